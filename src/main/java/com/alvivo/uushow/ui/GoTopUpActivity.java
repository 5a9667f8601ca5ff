/*
 * Shows the user's balance and a list of recharge packages fetched from PatAnswerEngine. On each
 * onResume, MyStub is registered, the shared package list is cleared and a request is sent for the
 * current user id. The success callback fills the two text views and refills that list, which the
 * adapter displays. Tapping a row builds a PayDiloag from that row's rmb and jiaobi values. The
 * title bar's right text opens the recharge records screen.
 */
package com.alvivo.uushow.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alvivo.uushow.R;
import com.alvivo.uushow.adapter.PaPersionAdapter;
import com.alvivo.uushow.base.BaseToolBarActivity;
import com.alvivo.uushow.model.PaPersionMoneyBean;
import com.alvivo.uushow.network.engine.PatAnswerEngine;
import com.alvivo.uushow.network.impl.PatAnswerCallBack;
import com.alvivo.uushow.pay.PayDiloag;
import com.alvivo.uushow.util.UserController;

import java.util.ArrayList;
import java.util.List;

/**
 * 类的作用:充值界面
 */
public class GoTopUpActivity extends BaseToolBarActivity {

    private TextView balance, money;
    private PaPersionAdapter adapter;
    /**
     * Backing list shared with the adapter. MyStub appends to it and onResume empties it, so each
     * resume shows only the rows from the latest response.
     */
    private List<PaPersionMoneyBean.ListBean> list = new ArrayList<>();
    private PatAnswerEngine patAnswerEngine;
    private MyStub myStub;
    private ListView list_money;
    public static Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };
    private PayDiloag dialog;

    @Override
    protected void initDataBeforeView() {

    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_go_top_up);
    }

    @Override
    public void findViewById() {

        balance = (TextView) findViewById(R.id.balance);
        money = (TextView) findViewById(R.id.money);
        list_money = (ListView) findViewById(R.id.list_money);

        // The adapter holds this same list instance, so later changes need only
        // notifyDataSetChanged rather than a new adapter.
        adapter = new PaPersionAdapter(list, this);

        list_money.setAdapter(adapter);

    }

    @Override
    public void initDataAfterView() {
        myStub = new MyStub();
        patAnswerEngine = new PatAnswerEngine();
    }

    @Override
    protected void setListener() {

        list_money.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the same list the adapter shows, so the dialog gets the price
                // and coin amount of the tapped row.
                dialog = new PayDiloag(GoTopUpActivity.this, GoTopUpActivity.this, list.get(position).getRmb(),list.get(position).getJiaobi());
            }
        });

    }

    @Override
    public String getTitleString() {
        return "充值";
    }

    @Override
    public void onClick(View v) {

    }

    class MyStub extends PatAnswerCallBack.Stud {
        @Override
        public void onGetPaPersionMoneySuccess(
                PaPersionMoneyBean rsp) {
            super.onGetPaPersionMoneySuccess(rsp);
            // Only status 1 updates the screen; any other status leaves the text views as they
            // were and the list as onResume left it.
            if (rsp.getStatus() == 1) {
                balance.setText(rsp.getBalance() + " 椒币");
                money.setText(rsp.getMoney() + "椒币)");
                list.addAll(rsp.getList());
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onGetPaPersionMoneyFail(int errCode, String msg) {
            super.onGetPaPersionMoneyFail(errCode, msg);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // MyStub is registered just before the request it should answer, and onDestroy unregisters
        // it.
        patAnswerEngine.register(myStub);
        // Clearing before the refetch stops rows from the previous resume appearing twice once
        // addAll runs.
        list.clear();
        patAnswerEngine.getPersionMoney(UserController.getInstance()
                .getUserId());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        patAnswerEngine.unregister(myStub);
    }

    @Override
    public String getRightTvString() {
        return "充值记录";
    }

    @Override
    public void onRightTvClick() {
        super.onRightTvClick();
        startActivity(new Intent(this, PrepaidRecordsActivity.class));
    }
}
