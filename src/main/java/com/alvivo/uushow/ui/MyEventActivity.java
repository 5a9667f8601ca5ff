/*
 * Lists the current user's events page by page in a pull-to-refresh ListView. The first page is
 * requested while the views are bound. Pulling the header clears the list and asks for page 1, and
 * pulling the footer asks for the next page. All replies arrive at MyActivitySub, which appends
 * items, advances page and turns load-more on or off, and tapping a row opens that event's
 * details.
 */
package com.alvivo.uushow.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.alvivo.uushow.R;
import com.alvivo.uushow.adapter.kaadapter.MyEventAdpater;
import com.alvivo.uushow.base.BaseToolBarActivity;
import com.alvivo.uushow.model.MyEventBean;
import com.alvivo.uushow.network.engine.ActivityEngine;
import com.alvivo.uushow.network.impl.ActivityCallback;
import com.alvivo.uushow.pullview.AbPullToRefreshView;
import com.alvivo.uushow.util.JumpUtil;
import com.alvivo.uushow.util.UserController;

import java.util.ArrayList;

public class MyEventActivity extends BaseToolBarActivity implements AbPullToRefreshView.OnHeaderRefreshListener, AbPullToRefreshView.OnFooterLoadListener {

    private AbPullToRefreshView mPullRefreshView;//刷新控件
    private ListView lv_mian;
    private MyEventAdpater adapter;
    private ArrayList<MyEventBean.ListEntity> lists;
    ActivityEngine mActivityEngine;
    /**
     * Receives the engine's replies; it is attached in onResume and detached in onDestroy.
     */
    private MyActivitySub myActivitySub;

    private boolean isNextPage = true;
    private boolean isRefresh = true;
    public int currentPage = 1;
    /**
     * Next page to request: it starts at 1 and rises by one after each successful non-null reply,
     * so after two full pages it is 3.
     */
    private int page = 1;

    @Override
    public String getTitleString() {
        return "我的活动";
    }

    @Override
    protected void initDataBeforeView() {
    }

    @Override
    public void onFooterLoad(AbPullToRefreshView view) {
        // Requests whatever page currently holds; because page is advanced after each reply, a
        // footer load asks for the page after the last one received.
        mActivityEngine.getEventList(UserController.getInstance().getUserId(), page);
    }

    /**
     * 设定信息在刷新时初始化
     */
    protected void defParams() {
        isNextPage = true;
        isRefresh = true;
        currentPage = 1;
    }

    @Override
    public void onHeaderRefresh(AbPullToRefreshView view) {
        // The list is emptied before the request so the page-1 reply replaces the old rows instead
        // of being appended after them, and page is reset so later footer loads continue from 2.
        lists.clear();
        page = 1;
        mActivityEngine.getEventList(UserController.getInstance().getUserId(), 1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mActivityEngine.unregister(myActivitySub);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void findViewById() {
        mPullRefreshView = getViewById(R.id.mPullRefreshView);
        lv_mian = getViewById(R.id.lv_mian);
        adapter = new MyEventAdpater(this);
        mPullRefreshView.setOnHeaderRefreshListener(this);
        mPullRefreshView.setOnFooterLoadListener(this);
        // lists, the engine and the subscriber are all created here, so the click handler and the
        // refresh callbacks rely on this method having run first.
        mPullRefreshView.getFooterView().setFooterProgressBarDrawable(getResources().getDrawable(R.drawable.load_loading));
        lists = new ArrayList<>();
        mActivityEngine = new ActivityEngine();
        mActivityEngine.getEventList(UserController.getInstance().getUserId(), page);
        myActivitySub = new MyActivitySub();
        lv_mian.setAdapter(adapter);
        lv_mian.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes lists directly, which matches the adapter because setData is
                // always given this same list.
                JumpUtil.jumpEventDataActivityByIds(MyEventActivity.this, lists.get(position).getActivity_id(), user_id, lists.get(position).getTitle());
            }
        });

    }

    @Override
    public void initDataAfterView() {

    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_my_event);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        mActivityEngine.register(myActivitySub);
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    class MyActivitySub extends ActivityCallback.Stub {

        @Override
        public void onGetActivityListSuccess(MyEventBean rsp) {
            super.onGetActivityListSuccess(rsp);
            // Only status 1 with a non-null list changes the screen; other statuses are ignored
            // without any message.
            if (rsp != null) {
                if (rsp.getStatus() != 0) {
                    if (rsp.getStatus() == 1) {
                        if (rsp.getList() != null) {
                            lists.addAll(rsp.getList());
                            adapter.setData(lists);
                            adapter.notifyDataSetChanged();
                            // A page shorter than 10 items is taken as the last one: a reply of 10
                            // keeps load-more on, while a reply of 4 or 0 turns it off. Both
                            // refresh indicators are stopped either way.
                            if (rsp.getList().size() < 10) {
                                mPullRefreshView.onHeaderRefreshFinish();
                                mPullRefreshView.onFooterLoadFinish();
                                mPullRefreshView.setLoadMoreEnable(false);
                            } else {
                                mPullRefreshView.onHeaderRefreshFinish();
                                mPullRefreshView.onFooterLoadFinish();
                                mPullRefreshView.setLoadMoreEnable(true);
                            }
                            mPullRefreshView.setPullRefreshEnable(true);
                            page++;
                        } else if (rsp.getList() != null && rsp.getList().size() == 0) {
                            if (lists.size() == 0) {
                                mPullRefreshView.onHeaderRefreshFinish();
                                mPullRefreshView.setPullRefreshEnable(true);
                                page = 1;
                            }
                        }
                    }
                }
            }
        }

        @Override
        public void onGetActivityListFail(int errCode, String msg) {
            super.onGetActivityListFail(errCode, msg);
            // Both indicators are stopped on failure so no spinner is left running; the error text
            // is shown only when present.
            mPullRefreshView.onHeaderRefreshFinish();
            mPullRefreshView.onFooterLoadFinish();
            if (msg != null) {
                Toast.makeText(MyEventActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
