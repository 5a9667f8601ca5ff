/*
 * Shows the signed-in user's created activities in a pull-to-refresh list, backed by an
 * ActivityEngine whose results arrive on the inner MyActivitySub callback. findViewById builds the
 * views and engine and requests the first page, while the callback is registered in onResume and
 * unregistered in onDestroy. Header refresh, footer load and a 1001 result from CreateActivity all
 * call getUserAtivityCircle, and the callback merges results into lists, advances page and toggles
 * the empty view. Deletion stores the row index in mIndex and asks the engine to delete; that row
 * is removed when the delete response reports status 1.
 */
package com.alvivo.uushow.fragment.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvivo.uushow.R;
import com.alvivo.uushow.adapter.activity.MyCreateActivityAdapter;
import com.alvivo.uushow.base.BaseNewFragment;
import com.alvivo.uushow.model.activity.MyCreateActivityInfo;
import com.alvivo.uushow.network.engine.ActivityEngine;
import com.alvivo.uushow.network.impl.ActivityCallback;
import com.alvivo.uushow.network.resp.BaseResp;
import com.alvivo.uushow.pullview.AbPullToRefreshView;
import com.alvivo.uushow.ui.MyDetailsActivity;
import com.alvivo.uushow.ui.activity.CreateActivity;
import com.alvivo.uushow.util.LogUtil;
import com.alvivo.uushow.util.ToastUtils;
import com.alvivo.uushow.util.UserController;

import java.util.ArrayList;

/**
 * 创建的活动
 *
 */
public class MyCreateActivityFragment extends BaseNewFragment implements AbPullToRefreshView.OnHeaderRefreshListener, AbPullToRefreshView.OnFooterLoadListener {


    private MyCreateActivityAdapter adapter;
    private MyActivitySub myActivitySub;
    private ListView lv_mian;
    private RelativeLayout rl_nodata;
    TextView tv_create;
    ActivityEngine mActivityEngine;
    /***
     * 刷新控件
     */
    private AbPullToRefreshView mPullRefreshView;
    /**
     * Rows in display order; item clicks and deletes index into it by adapter position, so it must
     * stay the list last handed to the adapter.
     */
    private ArrayList<MyCreateActivityInfo.ListAtivityBean> lists;
    public int currentPage = 1;
    /**
     * Next page number for footer load; reset to 1 by refresh and by a 1001 result, and
     * incremented after each successful response that takes the else branch. Example: the first
     * response fills page 1, page becomes 2, so the next footer load asks for page 2.
     */
    private int page = 1;
    /**
     * Row chosen for deletion, kept here because the delete success callback receives no index of
     * its own.
     */
    public int mIndex;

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
    public int getLayoutId() {
        return R.layout.activity_my_create;
    }

    @Override
    protected void initBeforeView() {
        LogUtil.d("ACTIVITY", "MyCreateActivityFragment");
    }

    @Override
    protected void findViewById() {
        mPullRefreshView = getViewById(R.id.mPullRefreshView);
        lv_mian = getViewById(R.id.lv_mian);
        rl_nodata = getViewById(R.id.rl_nodata);
        tv_create = getViewById(R.id.tv_create);
        adapter=new MyCreateActivityAdapter(getActivity());
        mPullRefreshView.setOnHeaderRefreshListener(this);
        mPullRefreshView.setOnFooterLoadListener(this);
        lists = new ArrayList<>();
        mActivityEngine = new ActivityEngine();
        // The first page is requested before myActivitySub exists; the callback is only attached
        // to the engine later, in onResume.
        mActivityEngine.getUserAtivityCircle(UserController.getInstance().getUserId(), 2, 1);
        myActivitySub = new MyActivitySub();
        lv_mian.setAdapter(adapter);
        lv_mian.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), MyDetailsActivity.class);
                intent.putExtra("title", lists.get(position).getTitle());
                intent.putExtra("photourl", lists.get(position).getAtivityUrl());
                intent.putExtra("url", lists.get(position).getActivity_detail_url());
                startActivity(intent);
            }
        });
        adapter.setDeleteActivityClickListener(new MyCreateActivityAdapter.DeleteActivityClickListener() {
            @Override
            public void delete(int index) {
                mIndex=index;
                mActivityEngine.deleteUserAtivityCircle(lists.get(index).getAtivityId());
            }
        });

    }

    @Override
    protected void setListener() {
        tv_create.setOnClickListener(this);
    }

    @Override
    protected void initAfterView() {

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.tv_create:
                // Request code 0; onActivityResult ignores it and checks only the result code.
                startActivityForResult(new Intent(getActivity(), CreateActivity.class), 0);
                break;
        }

    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1001 reloads from page 1; any other result leaves the list as it is.
        if (resultCode == 1001) {
            page = 1;
            mActivityEngine.getUserAtivityCircle(UserController.getInstance().getUserId(), 2, 1);
        }
    }

    @Override
    public void onHeaderRefresh(AbPullToRefreshView view) {
        // Emptying the list first blanks the view at once, before the page-1 request goes out.
        lists.clear();
        adapter.setData(lists);
        adapter.notifyDataSetChanged();
        page = 1;
        mPullRefreshView.setPullRefreshEnable(true);
        mPullRefreshView.setLoadMoreEnable(true);
        mActivityEngine.getUserAtivityCircle(UserController.getInstance().getUserId(), 2, 1);
    }

    @Override
    public void onFooterLoad(AbPullToRefreshView view) {
        mPullRefreshView.setPullRefreshEnable(true);
        mPullRefreshView.setLoadMoreEnable(true);
        // Unlike refresh, this sends the stored page, so the rows it returns are appended after
        // the ones already shown.
        mActivityEngine.getUserAtivityCircle(UserController.getInstance().getUserId(), 2, page);
    }

    class MyActivitySub extends ActivityCallback.Stub {
        @Override
        public void onGetUserAtivityCircleSuccess(MyCreateActivityInfo rsp) {
            super.onGetUserAtivityCircleSuccess(rsp);
            // Any status other than 1 takes the else branch: the spinners stop and the empty view
            // is shown, while the loaded rows are kept.
            if (rsp.getStatus() == 1) {
                // The empty view and toast appear only when nothing has been loaded at all; an
                // empty reply while rows are shown goes to the else branch and just advances page.
                if (rsp.getListAtivity().size() == 0 && lists.size() == 0) {
                    if (rsp.getListAtivity().size() == 0 && lists.size() == 0) {
                        mPullRefreshView.onHeaderRefreshFinish();
                        mPullRefreshView.onFooterLoadFinish();
                        page =1;
                        rl_nodata.setVisibility(View.VISIBLE);
                        ToastUtils.show("没有更多的数据了");
                    }
                } else {
                    // A page-1 response replaces the rows instead of appending, so reloading after
                    // creating an activity does not repeat them.
                    if (page==1){
                        lists.clear();
                    }
                    lists.addAll(rsp.getListAtivity());
                    adapter.setData(lists);
                    adapter.notifyDataSetChanged();
                    if (rsp.getListAtivity().size() < 10) {
                        mPullRefreshView.setLoadMoreEnable(false);
                    }
                    mPullRefreshView.onHeaderRefreshFinish();
                    mPullRefreshView.onFooterLoadFinish();
                    page++;
                    rl_nodata.setVisibility(View.GONE);

                }
            } else {
                mPullRefreshView.onHeaderRefreshFinish();
                mPullRefreshView.onFooterLoadFinish();
                rl_nodata.setVisibility(View.VISIBLE);
            }
            mPullRefreshView.onHeaderRefreshFinish();
            mPullRefreshView.onFooterLoadFinish();
            mPullRefreshView.setPullRefreshEnable(true);
            mPullRefreshView.setLoadMoreEnable(true);
        }

        @Override
        public void onGetUserAtivityCircleFail(int errCode, String msg) {
            super.onGetUserAtivityCircleFail(errCode, msg);
            mPullRefreshView.onHeaderRefreshFinish();
            mPullRefreshView.onFooterLoadFinish();
        }

        @Override
        public void onDeleteCircleActivityFail(int errCode, String msg) {
            super.onDeleteCircleActivityFail(errCode, msg);
        }

        @Override
        public void onDeleteCircleActivitySuccess(BaseResp rsp) {
            super.onDeleteCircleActivitySuccess(rsp);
            if (rsp.getStatus()==1){
                // Skips removal when the stored index no longer falls inside the list, for example
                // after a refresh has cleared it.
                if (mIndex<lists.size()){
                    lists.remove(mIndex);
                }
                adapter.setData(lists);
                adapter.notifyDataSetChanged();
                if (lists.size()==0){
                    rl_nodata.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
