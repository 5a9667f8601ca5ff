/*
 * Shows a finished withdrawal's date, card number and amount, taken from intent extras, and sends
 * the user to the wallet screen on confirm. initDataBeforeView must read the extras first, because
 * findViewById fills the views right away through refreshUI.
 */
package com.alvivo.uushow.ui.patanswer;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alvivo.uushow.R;
import com.alvivo.uushow.base.BaseToolBarActivity;
import com.alvivo.uushow.ui.MyWalletActivity;
import com.alvivo.uushow.util.JumpUtil;

public class PresentPartCularsActivity extends BaseToolBarActivity {

    private TextView tv_time, tv_card_num, tv_money;
    private Button btn_ok;
    /**
     * Each is null when its extra is missing, which leaves the matching view empty.
     */
    String paymentDate, cardNo, withdrawalAmount;

    @Override
    protected void initDataBeforeView() {
        paymentDate = getIntent().getStringExtra("paymentDate");
        cardNo = getIntent().getStringExtra("cardNo");
        withdrawalAmount = getIntent().getStringExtra("withdrawalAmount");
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_present_particulars);
        // With the toolbar back button hidden, the confirm button is the screen's own way onward.
        hideBackButton();
    }

    @Override
    public String getTitleString() {
        return "提现详情";
    }

    @Override
    public void findViewById() {
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_card_num = (TextView) findViewById(R.id.tv_card_num);
        tv_money = (TextView) findViewById(R.id.tv_money);
        btn_ok = (Button) findViewById(R.id.btn_ok);
        refreshUI();
    }

    @Override
    public void initDataAfterView() {

    }

    @Override
    protected void setListener() {
        btn_ok.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_ok:
                // Opens the wallet screen through JumpUtil.
                JumpUtil.startActivity(PresentPartCularsActivity.this, MyWalletActivity.class);
                break;
        }
    }

    public void refreshUI() {
        tv_time.setText(paymentDate);
        tv_card_num.setText(cardNo);
        tv_money.setText(withdrawalAmount);
    }
}
