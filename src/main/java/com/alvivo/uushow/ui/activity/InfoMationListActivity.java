/*
 * Shows a paged list of query results for the name passed in the starting intent, and uses that
 * name as the page title. Page 1 is requested while the views are set up. The pull-to-refresh
 * header and footer request pages through the shared ActivityEngine. Results come back to the
 * MyActivitySub callback, which is registered in onResume and unregistered in onDestroy. That
 * callback fills the shared lists, advances page and decides when the last page has been reached,
 * which disables load-more and appends an end-of-list footer view.
 */
package com.alvivo.uushow.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alvivo.uushow.R;
import com.alvivo.uushow.adapter.activity.HomeInforMationAdapter;
import com.alvivo.uushow.base.BaseImmerToolBarActivity;
import com.alvivo.uushow.model.activity.InfoMationBean;
import com.alvivo.uushow.network.engine.ActivityEngine;
import com.alvivo.uushow.network.impl.ActivityCallback;
import com.alvivo.uushow.pullview.AbPullToRefreshView;
import com.alvivo.uushow.util.TitleColorUtils;
import com.alvivo.uushow.util.ToastUtils;

import java.util.ArrayList;

public class InfoMationListActivity extends BaseImmerToolBarActivity implements AbPullToRefreshView.OnHeaderRefreshListener, AbPullToRefreshView.OnFooterLoadListener {
    private ImageView iv_back;
    private TextView tv_title;
    ActivityEngine mActivityEngine;
    private MyActivitySub myActivitySub;
    private AbPullToRefreshView mPullRefreshView;
    private LinearLayout rl_nodata;
    private ListView lv_mian;
    private ArrayList<InfoMationBean.ListBean> lists;
    private HomeInforMationAdapter adapter;
    private int activityId;
    private String name;
    private int page = 1;
    View footView;

    @Override
    protected void initDataBeforeView() {
        // Defaults to 0 when the extra is absent; name has no default and feeds both the title and
        // every query.
        activityId = getIntent().getIntExtra("activityId", 0);
        name = getIntent().getStringExtra("name");
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_info_mation_list);
        TitleColorUtils.addStatusBarView(this);
    }

    @Override
    public void findViewById() {
        lists = new ArrayList<>();
        mPullRefreshView = getViewById(R.id.mPullRefreshView);
        rl_nodata = findViewById(R.id.rl_nodata);
        iv_back = getViewById(R.id.iv_back);
        tv_title = getViewById(R.id.tv_title);
        // Inflated once with no parent and reused. It is removed before each non-empty result is
        // applied and added only on the last page, so it never appears twice.
        footView=View.inflate(this, R.layout.list_foot_view, null);
        tv_title.setText(name);
        lv_mian = getViewById(R.id.lv_mian);
        adapter = new HomeInforMationAdapter(this);
        mPullRefreshView.setOnHeaderRefreshListener(this);
        mPullRefreshView.setOnFooterLoadListener(this);
        mActivityEngine = new ActivityEngine();
        myActivitySub = new MyActivitySub();
        lv_mian.setAdapter(adapter);
        // The first request uses page 1; page only advances in the success handler, so it stays 1
        // until a response arrives.
        mActivityEngine.getQueryContent(name, page);
        lv_mian.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Once the footer view is added it occupies the row at position lists.size(). With
                // 7 items, a tap on position 7 hits the footer and returns here instead of
                // indexing past the list.
                if (i >= lists.size()) {
                    return;
                }
                Intent intent = new Intent(InfoMationListActivity.this, InformationDetailsActivity.class);
                // The news id travels under the "activityId" key.
                intent.putExtra("activityId", lists.get(i).getNewsId());
                intent.putExtra("type", lists.get(i).getCommunType());
                startActivity(intent);
            }
        });

    }

    @Override
    public void initDataAfterView() {

    }

    @Override
    public void onResume() {
        super.onResume();
        mActivityEngine.register(myActivitySub);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mActivityEngine.unregister(myActivitySub);
    }

    @Override
    protected void setListener() {
        iv_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    public void onFooterLoad(AbPullToRefreshView view) {
        // Requests the current page value, which the last success already advanced. After a first
        // page of 10 items, this asks for page 2.
        mActivityEngine.getQueryContent(name, page);

    }

    @Override
    public void onHeaderRefresh(AbPullToRefreshView view) {
        // Resetting to 1 makes the next success clear lists before adding. Load-more is re-enabled
        // because an earlier short page may have turned it off.
        page = 1;
        mPullRefreshView.setLoadMoreEnable(true);
        mActivityEngine.getQueryContent(name, page);
    }

    class MyActivitySub extends ActivityCallback.Stub {
        @Override
        public void onGetQueryContentSuccess(InfoMationBean rsp) {
            super.onGetQueryContentSuccess(rsp);
            // Status 0 shows the server message. Status 1 carries data. Other statuses only end
            // the refresh indicators.
            if (rsp.getStatus() != 1) {
                mPullRefreshView.onHeaderRefreshFinish();
                mPullRefreshView.onFooterLoadFinish();
            }
            if (rsp.getStatus() == 0) {
                ToastUtils.show(rsp.getMsg());
            } else if (rsp.getStatus() == 1) {
                // Hides the whole pull view and shows the no-data layout only when nothing has
                // been shown yet. An empty page while rows exist falls to the else branch instead.
                if (rsp.getList().size() == 0 && lists.size() == 0) {
                    if (rsp.getList().size() == 0 && lists.size() == 0) {
                        mPullRefreshView.onHeaderRefreshFinish();
                        mPullRefreshView.onFooterLoadFinish();
                        page = 1;
                        rl_nodata.setVisibility(View.VISIBLE);
                        mPullRefreshView.setVisibility(View.GONE);
                    }
                } else {
                    lv_mian.removeFooterView(footView);
                    // Page 1 means a first load or a refresh, so the batch replaces the rows
                    // rather than appending to them.
                    if (page == 1) {
                        lists.clear();
                    }
                    lists.addAll(rsp.getList());
                    adapter.setData(lists);
                    adapter.notifyDataSetChanged();
                    // A batch of fewer than 10 is treated as the last page. With exactly 10 items
                    // load-more stays on. If the next page then returns 0 while rows exist, the
                    // else branch adds nothing, 0 < 10 holds, and load-more is disabled and the
                    // footer added.
                    if (rsp.getList().size() < 10) {
                        mPullRefreshView.setLoadMoreEnable(false);
                        lv_mian.addFooterView(footView);
                    }
                    mPullRefreshView.onHeaderRefreshFinish();
                    mPullRefreshView.onFooterLoadFinish();
                    // Advanced only after a non-empty apply, so page always names the next page to
                    // fetch.
                    page++;
                    rl_nodata.setVisibility(View.GONE);
                    mPullRefreshView.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        public void onGetQueryContentFail(int errCode, String msg) {
            super.onGetQueryContentFail(errCode, msg);
            // Both indicators are stopped whichever gesture started the request. page is left
            // unchanged, so a retry asks for the same page.
            mPullRefreshView.onHeaderRefreshFinish();
            mPullRefreshView.onFooterLoadFinish();
            ToastUtils.show("系统繁忙,请稍候再试");
        }
    }
}
