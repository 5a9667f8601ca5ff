/*
 * Shows the current user's recharge history as a paged list with pull-to-refresh and load-more.
 * Each request goes through PatAnswerEngine, and the answer comes back to the inner MySub
 * callback. That callback fills the shared list, refreshes the adapter and switches between the
 * empty, failed and list views. The page field is shared by the refresh, load-more, retry and
 * callback paths, so the callback can tell a first page from a later one.
 */
package com.alvivo.uushow.ui;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvivo.uushow.R;
import com.alvivo.uushow.adapter.PrepaidRecordsAdapter;
import com.alvivo.uushow.base.BaseToolBarActivity;
import com.alvivo.uushow.model.PrepaidRecordsBean;
import com.alvivo.uushow.network.engine.PatAnswerEngine;
import com.alvivo.uushow.network.impl.PatAnswerCallBack;
import com.alvivo.uushow.pullview.AbPullToRefreshView;
import com.alvivo.uushow.util.ToastUtils;
import com.alvivo.uushow.util.UserController;
import com.alvivo.uushow.view.LoadDateHintView;

import java.util.ArrayList;
import java.util.List;

/**
 * 充值记录
 */
public class PrepaidRecordsActivity  extends BaseToolBarActivity implements
        AbPullToRefreshView.OnHeaderRefreshListener,
        AbPullToRefreshView.OnFooterLoadListener {
    private MySub mySub;
    private PatAnswerEngine patAnswerEngine;
    private AbPullToRefreshView abPullToRefreshView;
    private ListView listView;
    private TextView load_retry;
    private RelativeLayout load_fail;
    private RelativeLayout no_data;
    private PrepaidRecordsAdapter adapter;
    private LoadDateHintView hintView;
    /**
     * One-based page number of the latest request: refresh and retry reset it to 1, load-more
     * increments it, and a failed load-more rolls it back.
     */
    private int page=1;
    /**
     * Backing list shared with the adapter; it is changed in place, so the adapter must be told
     * after each change.
     */
    private List<PrepaidRecordsBean.ListBean> list=new ArrayList<>();
    @Override
    protected void initDataBeforeView() {

    }
    @Override
    protected void onResume() {
        super.onResume();
        // Registration relies on initDataAfterView having already created both patAnswerEngine and
        // mySub. Unregistering in onDestroy stops callbacks from touching views after the screen
        // is gone.
        patAnswerEngine.register(mySub);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        patAnswerEngine.unregister(mySub);
    }
    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_prepaid_records);
    }
    @Override
    public String getTitleString() {
        return "充值记录";
    }
    @Override
    public void findViewById() {
        load_retry = (TextView) findViewById(R.id.load_retry);
        load_retry.setOnClickListener(this);
        no_data = (RelativeLayout) findViewById(R.id.no_data);
        load_fail = (RelativeLayout) findViewById(R.id.load_fail);
        hintView=(LoadDateHintView) findViewById(R.id.hintView);
        abPullToRefreshView = (AbPullToRefreshView) findViewById(R.id.mPullRefreshView);
        listView = (ListView) findViewById(R.id.lv_mian_chating);
        adapter=new PrepaidRecordsAdapter(list,this);
        listView.setAdapter(adapter);
    }
    @Override
    public void initDataAfterView() {
        // The callback and the engine are created here, and the first page is requested at once.
        mySub=new MySub();
        patAnswerEngine=new PatAnswerEngine();
        patAnswerEngine.getPersionMoneyHistory(UserController.getInstance().getUserId(),page);
    }
    @Override
    protected void setListener() {
        abPullToRefreshView.setOnHeaderRefreshListener(this);
        abPullToRefreshView.setOnFooterLoadListener(this);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.load_retry:
               // Retry after a failure starts over from page 1, so the list is cleared and
               // refilled when the answer arrives.
               page=1;
                patAnswerEngine.getPersionMoneyHistory(UserController.getInstance().getUserId(),page);
                break;
        }
    }

    @Override
    public void onFooterLoad(AbPullToRefreshView view) {
        // Load-more asks for the next page. If it fails, the fail callback lowers page again, so
        // the next pull asks for the same page.
        page++;
        patAnswerEngine.getPersionMoneyHistory(UserController.getInstance().getUserId(), page);
    }

    @Override
    public void onHeaderRefresh(AbPullToRefreshView view) {
        page=1;
        patAnswerEngine.getPersionMoneyHistory(UserController.getInstance().getUserId(), page);
    }
    /**
     * Receives history results from the engine. In every branch it stops both the header and
     * footer animations, so whichever gesture started the load is released.
     */
    class MySub extends PatAnswerCallBack.Stud {
        @Override
        public void onGetPatWallPrepaidHistorySuccess(PrepaidRecordsBean rsp) {
            super.onGetPatWallPrepaidHistorySuccess(rsp);
                if (rsp.getStatus()==1) {
                    no_data.setVisibility(View.GONE);
                    load_fail.setVisibility(View.GONE);

                    // Pages hold up to 10 items here, so a short page means the end was reached.
                    // For example, 4 items on page 2 shows the toast and still appends those 4
                    // items.
                    if (rsp.getList().size()<10){
                        ToastUtils.show("没有更多数据了....");
                    }
                    // A first-page result replaces the list instead of adding to it, so refresh
                    // and retry don't duplicate rows.
                    if (page==1){
                        list.clear();
                    }
                    if (page==1&&rsp.getList().size()==0){
                        no_data.setVisibility(View.VISIBLE);
                    }
                    list.addAll(rsp.getList());
                    adapter.notifyDataSetChanged();
                    abPullToRefreshView.onHeaderRefreshFinish();
                    abPullToRefreshView.onFooterLoadFinish();
                }else {
                    // When the server answers with a status other than 1, the already loaded rows
                    // stay visible. The empty view shows only when nothing has been loaded yet.
                    no_data.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                    load_fail.setVisibility(View.GONE);
                    abPullToRefreshView.onHeaderRefreshFinish();
                    abPullToRefreshView.onFooterLoadFinish();

                }
        }
        @Override
        public void onGetPatWallPrepaidHistoryFail(int errCode, String msg) {
            super.onGetPatWallPrepaidHistoryFail(errCode, msg);
            // Rolls back the increment from onFooterLoad. For example, if a request for page 3
            // fails, page goes back to 2, so the next load-more asks for 3 again. Page 1 is never
            // lowered.
            if (page>1){
                page--;
            }
            no_data.setVisibility(View.GONE);
            load_fail.setVisibility(View.VISIBLE);
            abPullToRefreshView.onHeaderRefreshFinish();
            abPullToRefreshView.onFooterLoadFinish();
        }
    }
}
