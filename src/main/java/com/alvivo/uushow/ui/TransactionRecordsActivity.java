/*
 * Shows the current user's transaction records as a paged list with pull-down refresh and pull-up
 * loading. initDataAfterView creates the engine and MySub and requests page 1; MySub, registered
 * from onResume until onDestroy, fills the shared list and toggles the empty and failure overlays.
 * Refresh and the retry button reset page to 1, a pull-up increments it before requesting, and a
 * failed load steps it back.
 */
package com.alvivo.uushow.ui;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvivo.uushow.R;
import com.alvivo.uushow.adapter.TransactionRecordsAdapter;
import com.alvivo.uushow.base.BaseToolBarActivity;
import com.alvivo.uushow.model.patanswer.TransactionRecordBean;
import com.alvivo.uushow.network.engine.PatAnswerEngine;
import com.alvivo.uushow.network.impl.PatAnswerCallBack;
import com.alvivo.uushow.pullview.AbPullToRefreshView;
import com.alvivo.uushow.util.UserController;
import com.alvivo.uushow.view.LoadDateHintView;

import java.util.ArrayList;
import java.util.List;

public class TransactionRecordsActivity extends BaseToolBarActivity implements AbPullToRefreshView.OnHeaderRefreshListener, AbPullToRefreshView.OnFooterLoadListener {
    /**
     * Backing list shared with the adapter; it is cleared and appended in place and the adapter
     * notified afterwards.
     */
    private List<TransactionRecordBean.ListBean> list = new ArrayList<>();
    private RelativeLayout no_data;
    private RelativeLayout load_fail;
    private LoadDateHintView hintView;
    private TextView load_retry;
    private MySub mySub;
    private PatAnswerEngine patAnswerEngine;
    /**
     * 1-based page number sent with each request.
     */
    private int page = 1;
    private AbPullToRefreshView abPullToRefreshView;
    private ListView listView;
    private TransactionRecordsAdapter adapter;

    @Override
    protected void initDataBeforeView() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume uses patAnswerEngine and mySub, so it relies on initDataAfterView having
        // created them first.
        patAnswerEngine.register(mySub);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        patAnswerEngine.unregister(mySub);
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_transaction_records);
    }

    @Override
    public String getTitleString() {
        return "交易记录";
    }

    @Override
    public void findViewById() {
        load_retry = (TextView) findViewById(R.id.load_retry);
        load_retry.setOnClickListener(this);
        no_data = (RelativeLayout) findViewById(R.id.no_data);
        load_fail = (RelativeLayout) findViewById(R.id.load_fail);
        hintView = (LoadDateHintView) findViewById(R.id.hintView);
        abPullToRefreshView = (AbPullToRefreshView) findViewById(R.id.mPullRefreshView);
        listView = (ListView) findViewById(R.id.lv_mian_chating);
        // The adapter holds the same list instance that MySub later clears and appends to.
        adapter = new TransactionRecordsAdapter(list, this);
        listView.setAdapter(adapter);
    }

    @Override
    public void initDataAfterView() {
        mySub = new MySub();
        patAnswerEngine = new PatAnswerEngine();
        // Initial load of page 1; the reply arrives through mySub.
        patAnswerEngine.getTransactionRecords(String.valueOf(UserController.getInstance().getUserId()), page);
    }

    @Override
    protected void setListener() {
        abPullToRefreshView.setOnHeaderRefreshListener(this);
        abPullToRefreshView.setOnFooterLoadListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.load_retry:
                // Retry restarts from page 1 rather than repeating the page that failed.
                page = 1;
                patAnswerEngine.getTransactionRecords(String.valueOf(UserController.getInstance().getUserId()), page);
                break;
            default:
                break;
        }
    }

    class MySub extends PatAnswerCallBack.Stud {
        @Override
        public void onGetTransactionSuccess(TransactionRecordBean rsp) {
            super.onGetTransactionSuccess(rsp);
            if (rsp.getStatus() == 1) {
                no_data.setVisibility(View.GONE);
                load_fail.setVisibility(View.GONE);
                if (rsp.getList().size() < 10) {

                }
                // Page 1 replaces the list and later pages append: with 10 rows shown, page 2
                // returning 5 rows gives 15.
                if (page == 1) {
                    list.clear();
                }
                // The empty-state overlay appears only when the first page comes back with no
                // rows; an empty later page keeps the existing rows.
                if (page == 1 && rsp.getList().size() == 0) {
                    no_data.setVisibility(View.VISIBLE);
                }
                list.addAll(rsp.getList());
                adapter.notifyDataSetChanged();
                // Both indicators are finished whichever gesture started the load.
                abPullToRefreshView.onHeaderRefreshFinish();
                abPullToRefreshView.onFooterLoadFinish();
            } else {
                // A non-1 status leaves the list untouched, shows no_data only when the list is
                // empty, and finishes the refresh indicators.
                no_data.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                load_fail.setVisibility(View.GONE);
                abPullToRefreshView.onHeaderRefreshFinish();
                abPullToRefreshView.onFooterLoadFinish();
            }
        }

        @Override
        public void onGetTransactionFail(int errCode, String msg) {
            super.onGetTransactionFail(errCode, msg);
            // Stepping back keeps the next pull-up on the failed page: if page 3 fails, page
            // returns to 2 and the next footer load asks for 3 again; page 1 stays at 1.
            if (page>1){
                page--;
            }
            no_data.setVisibility(View.GONE);
            // The failure overlay replaces the empty overlay, and rows already in the list are
            // kept.
            load_fail.setVisibility(View.VISIBLE);
            abPullToRefreshView.onHeaderRefreshFinish();
            abPullToRefreshView.onFooterLoadFinish();
        }
    }

    @Override
    public void onHeaderRefresh(AbPullToRefreshView view) {
        // Resetting to page 1 makes the success handler clear the list before adding the new rows.
        page = 1;
        patAnswerEngine.getTransactionRecords(String.valueOf(UserController.getInstance().getUserId()), page);
    }

    @Override
    public void onFooterLoad(AbPullToRefreshView view) {
        // Incremented before the request; if it fails, MySub steps it back.
        page++;
        patAnswerEngine.getTransactionRecords(String.valueOf(UserController.getInstance().getUserId()), page);
    }
}
