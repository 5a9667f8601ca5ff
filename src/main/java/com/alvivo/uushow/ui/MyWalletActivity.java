/*
 * Shows the user's wallet figures and links to the top-up, withdrawal and transaction-record
 * screens. initDataAfterView creates the engine and the MySub callback. onResume registers the
 * callback and requests the wallet on every resume, so the figures are fetched again whenever the
 * screen comes back into view. MySub fills the text views and stores the explanation page address,
 * which the right-hand toolbar text "说明" opens through JumpUtil. The callback is unregistered in
 * onDestroy.
 */
package com.alvivo.uushow.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvivo.uushow.R;
import com.alvivo.uushow.base.BaseToolBarActivity;
import com.alvivo.uushow.model.patanswer.My_walletBean;
import com.alvivo.uushow.network.engine.PatAnswerEngine;
import com.alvivo.uushow.network.impl.PatAnswerCallBack;
import com.alvivo.uushow.ui.patanswer.ReflectActivity;
import com.alvivo.uushow.util.JumpUtil;
import com.alvivo.uushow.util.UserController;

public class MyWalletActivity extends BaseToolBarActivity {
    private MySub mySub;
    private Button gopay, goreflect;
    private LinearLayout transaction_records;
    private TextView balance, my_month_money, my_all_money, money;
    private PatAnswerEngine patAnswerEngine;
    /**
     * Explanation page address from the last successful wallet response. It is null until one
     * arrives.
     */
    private String url;

    /**
     * 重写本方法，可以在调用initView之前做一些初始化事件。
     */
    @Override
    protected void initDataBeforeView() {

    }

    /**
     * 子类必须在重写的时候调用setContentView
     */
    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.my_wallet_activity);
    }

    /**
     * 初始化控件，调用其他的findViewById方法也在这里
     */
    @Override
    public void findViewById() {
        gopay = (Button) findViewById(R.id.gopay);
        gopay.setOnClickListener(this);
        goreflect = (Button) findViewById(R.id.goreflect);
        goreflect.setOnClickListener(this);
        transaction_records = (LinearLayout) findViewById(R.id.transaction_records);
        transaction_records.setOnClickListener(this);
        balance = (TextView) findViewById(R.id.balance);
        my_month_money = (TextView) findViewById(R.id.my_month_money);
        my_all_money = (TextView) findViewById(R.id.my_all_money);
        money = (TextView) findViewById(R.id.money);
    }

    @Override
    public String getTitleString() {
        return "我的钱包";
    }

    /**
     * 重写本方法，可以在调用initView方法之后做的一些初始化事件。
     */
    @Override
    public void initDataAfterView() {
        // Both objects must exist before onResume, which registers mySub and calls the engine.
        mySub = new MySub();
        patAnswerEngine = new PatAnswerEngine();
    }

    @Override
    public String getRightTvString() {
        return "说明";
    }

    @Override
    public void onRightTvClick() {
        super.onRightTvClick();
        JumpUtil.showInstructions(this, url);
    }


    /**
     * 在这里为控件添加点击方法
     */
    @Override
    protected void setListener() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        patAnswerEngine.register(mySub);
        // The wallet is requested after registering, so the reply reaches mySub.
        patAnswerEngine.getMyWallet(String.valueOf(UserController.getInstance().getUserId()));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        patAnswerEngine.unregister(mySub);
    }

    @Override
    public void onClick(View v) {
        // Each of the three registered views opens its own screen, and any other view id is
        // ignored.
        switch (v.getId()) {
            case R.id.gopay:
                Intent intent = new Intent(this, GoTopUpActivity.class);
                startActivity(intent);
                break;
            case R.id.goreflect:
                startActivity(new Intent(this, ReflectActivity.class));
                break;
            case R.id.transaction_records:
                startActivity(new Intent(this, TransactionRecordsActivity.class));
                break;
        }
    }



    public class MySub extends PatAnswerCallBack.Stud {
        @Override
        public void onGetMyWalletSuccess(My_walletBean rsp) {
            super.onGetMyWalletSuccess(rsp);
            // Only status 1 updates the figures. Any other status leaves the previous values in
            // place.
            if (rsp.getStatus() == 1) {
                balance.setText(rsp.getMyWallet().getRemainingSum());
                my_month_money.setText(rsp.getMyWallet().getMonthlyIncome());
                my_all_money.setText(rsp.getMyWallet().getTotal());
                url = rsp.getMyWallet().getExplainPage();
                // The money value is shown with a "=￥" prefix.
                money.setText("=￥" + rsp.getMyWallet().getMoney());
            }
        }

        /**
         * A failure only calls super, so the text views keep whatever they showed before.
         */
        @Override
        public void onGetMyWalletFail(int errCode, String msg) {
            super.onGetMyWalletFail(errCode, msg);
        }
    }

}
