/*
 * Shows a paged list of the activities the user has joined, with pull-to-refresh at the top and
 * load-more at the bottom. findViewById wires the views, gives `lists` to the adapter and requests
 * page 1. Each success in MyActivitySub appends to `lists`, notifies the adapter, advances `page`
 * and uses the page size to turn load-more on or off. A header refresh clears the list and starts
 * over at page 1, while a footer load requests whatever `page` currently holds. The callback stub
 * is registered in onResume.
 */
package com.alvivo.uushow.ui;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.alvivo.uushow.R;
import com.alvivo.uushow.adapter.MyTakeinAdapter;
import com.alvivo.uushow.base.BaseToolBarActivity;
import com.alvivo.uushow.model.MyTakeinBean;
import com.alvivo.uushow.network.engine.ActivityEngine;
import com.alvivo.uushow.network.impl.ActivityCallback;
import com.alvivo.uushow.pullview.AbPullToRefreshView;
import com.alvivo.uushow.util.ToastUtils;
import com.alvivo.uushow.util.UserController;

import java.util.ArrayList;

public class MyTakeinActivity extends BaseToolBarActivity implements AbPullToRefreshView.OnHeaderRefreshListener, AbPullToRefreshView.OnFooterLoadListener {
    /**
     * Rows shown by the adapter. The code mutates this list and then calls notifyDataSetChanged.
     */
    private ArrayList<MyTakeinBean.ListBean> lists;
    private AbPullToRefreshView mPullRefreshView;
    private ListView lv_mian;
    private MyTakeinAdapter adapter;
    ActivityEngine mActivityEngine;
    private MyActivitySub myActivitySub;
    private boolean isNextPage = true;
    private boolean isRefresh = true;
    public int currentPage = 1;
    /**
     * The next page to request. It starts at 1 and goes up by one after each successful response
     * that has rows to show.
     */
    private int page = 1;
    private RelativeLayout rl_nodata;
    public int mIndex;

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
        setContentView(R.layout.activity_my_takein);
    }

    @Override
    public String getRightTvString() {
        return "活动说明";
    }

    @Override
    public void onRightTvClick() {
        super.onRightTvClick();
        ToastUtils.show("活动说明");
    }

    /**
     * 初始化控件，调用其他的findViewById方法也在这里
     */
    @Override
    public void findViewById() {
        lists = new ArrayList<MyTakeinBean.ListBean>();
        mPullRefreshView = (AbPullToRefreshView) getViewById(R.id.mPullRefreshView);
        lv_mian = (ListView) getViewById(R.id.lv_mian);
        rl_nodata = (RelativeLayout) getViewById(R.id.rl_nodata);
        // The adapter gets `lists`, which later appends and clears update in place.
        adapter = new MyTakeinAdapter(this, lists);
        mPullRefreshView.setOnHeaderRefreshListener(this);
        mPullRefreshView.setOnFooterLoadListener(this);
        // Sets the spinner drawable shown while the footer is loading.
        mPullRefreshView.getFooterView().setFooterProgressBarDrawable(getResources().getDrawable(R.drawable.load_loading));
        mActivityEngine = new ActivityEngine();
        // Initial request for page 1 for the current user.
        mActivityEngine.myTakeinActivity(UserController.getInstance().getUserId() + "", page + "");
        myActivitySub = new MyActivitySub();
        lv_mian.setAdapter(adapter);
    }


    @Override
    protected void onResume() {
        super.onResume();
        mActivityEngine.register(myActivitySub);

    }

    @Override
    public String getTitleString() {
        return "我参加的活动";
    }

    /**
     * 重写本方法，可以在调用initView之后做的一些初始化事件。
     */
    @Override
    public void initDataAfterView() {

    }

    /**
     * Resets the paging flags and currentPage to their starting values.
     */
    protected void defParams() {
        isNextPage = true;
        isRefresh = true;
        currentPage = 1;
    }


    @Override
    public void onHeaderRefresh(AbPullToRefreshView view) {
        // The old rows are cleared before the request so that page 1 replaces them instead of
        // being appended.
        lists.clear();
        adapter.notifyDataSetChanged();
        page = 1;
        mActivityEngine.myTakeinActivity(UserController.getInstance().getUserId() + "", page + "");
    }

    @Override
    public void onFooterLoad(AbPullToRefreshView view) {
        // Requests `page`, which the success handler has already moved past the last loaded page.
        mActivityEngine.myTakeinActivity(UserController.getInstance().getUserId() + "", page + "");
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * 在这里为控件添加点击方法
     */
    @Override
    protected void setListener() {

    }

    class MyActivitySub extends ActivityCallback.Stub {

        @Override
        public void onGetMyTakeinActivitySuccess(MyTakeinBean rsp) {
            super.onGetMyTakeinActivitySuccess(rsp);
            // Status 0 shows the empty view and ends the pull indicators.
            if (rsp.getStatus() == 0) {
                mPullRefreshView.onHeaderRefreshFinish();
                mPullRefreshView.onFooterLoadFinish();
                rl_nodata.setVisibility(View.VISIBLE);
            } else if (rsp.getStatus() == 1) {
                // Taken when either the response or the list already shown has rows. For example,
                // if page 2 returns 0 rows while 10 are shown, nothing is appended, load-more is
                // disabled because 0 < 10, and `page` still becomes 3.
                if (rsp.getList().size() != 0 || lists.size() != 0) {
                    lists.addAll(rsp.getList());
                    adapter.notifyDataSetChanged();
                    // A page with fewer than 10 rows is taken as the last one, so load-more is
                    // switched off. A full page of 10 keeps it on.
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
                    rl_nodata.setVisibility(View.GONE);
                } else if (rsp.getList().size() == 0 && lists.size() == 0) {
                    mPullRefreshView.onHeaderRefreshFinish();
                    mPullRefreshView.setPullRefreshEnable(true);
                    page = 1;
                    rl_nodata.setVisibility(View.VISIBLE);
                }
            }
        }

        /**
         * On failure only the indicators stop. `page` and `lists` are unchanged, so the next pull
         * asks for the same page again.
         */
        @Override
        public void onGetMyTakeinActivityFail(int errCode, String msg) {
            super.onGetMyTakeinActivityFail(errCode, msg);
            mPullRefreshView.onHeaderRefreshFinish();
            mPullRefreshView.onFooterLoadFinish();
        }
    }

}
