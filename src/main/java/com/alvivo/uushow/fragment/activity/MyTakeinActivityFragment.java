/*
 * Shows the activities the signed-in user has joined in a pull-to-refresh list, loaded page by
 * page through ActivityEngine.myTakeinActivity with the user id and page passed as strings.
 * findViewById creates the list, adapter and engine and requests the first page, while the inner
 * MyActivitySub receives results once registered in onResume, until onDestroy unregisters it.
 * Header refresh clears the rows and restarts at page 1, footer load asks for the current page,
 * and each successful non-empty response appends rows and advances page. Tapping a row opens
 * MyDetailsActivity with that row's title, image URL and detail URL.
 */
package com.alvivo.uushow.fragment.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.alvivo.uushow.R;
import com.alvivo.uushow.adapter.MyTakeinAdapter;
import com.alvivo.uushow.base.BaseNewFragment;
import com.alvivo.uushow.model.MyTakeinBean;
import com.alvivo.uushow.network.engine.ActivityEngine;
import com.alvivo.uushow.network.impl.ActivityCallback;
import com.alvivo.uushow.pullview.AbPullToRefreshView;
import com.alvivo.uushow.ui.MyDetailsActivity;
import com.alvivo.uushow.util.LogUtil;
import com.alvivo.uushow.util.UserController;

import java.util.ArrayList;

/**
 * 参加的活动
 *
 */
public class MyTakeinActivityFragment extends BaseNewFragment implements AbPullToRefreshView.OnHeaderRefreshListener, AbPullToRefreshView.OnFooterLoadListener {


    private MyTakeinAdapter adapter;
    private MyActivitySub myActivitySub;
    private ListView lv_mian;
    private RelativeLayout rl_nodata;
    ActivityEngine mActivityEngine;
    /***
     * 刷新控件
     */
    private AbPullToRefreshView mPullRefreshView;
    /**
     * Shared by the adapter and the click handler, so a tapped position maps straight to an entry
     * here.
     */
    private ArrayList<MyTakeinBean.ListBean> lists;
    /**
     * Next page to request; starts at 1, is reset by header refresh and is incremented only after
     * a response that reaches the append branch.
     */
    private int page=1;
    @Override
    public int getLayoutId() {
        return R.layout.activity_my_takein;
    }

    @Override
    protected void initBeforeView() {
        LogUtil.d("ACTIVITY", "MyTakeinActivityFragment");
    }

    @Override
    protected void findViewById() {
        lists=new ArrayList<>();
        mPullRefreshView=getViewById(R.id.mPullRefreshView);
        lv_mian=getViewById(R.id.lv_mian);
        rl_nodata=getViewById(R.id.rl_nodata);
        // The adapter gets this same list instance, so later code only changes lists and calls
        // notifyDataSetChanged, never passing the adapter new data.
        adapter=new MyTakeinAdapter(getActivity(),lists);
        mPullRefreshView.setOnHeaderRefreshListener(this);
        mPullRefreshView.setOnFooterLoadListener(this);
        mActivityEngine = new ActivityEngine();
        mActivityEngine.myTakeinActivity(String.valueOf(UserController.getInstance().getUserId()), String.valueOf(page));
        myActivitySub = new MyActivitySub();
        lv_mian.setAdapter(adapter);
        lv_mian.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent=new Intent(getActivity(), MyDetailsActivity .class);
                intent.putExtra("title",lists.get(position).getTitle());
                intent.putExtra("photourl", lists.get(position).getAtivityUrl());
                intent.putExtra("url",lists.get(position).getAtivityDetails());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void setListener() {

    }

    @Override
    public void onResume() {
        super.onResume();
        mActivityEngine.register(myActivitySub);
    }

    @Override
    protected void initAfterView() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onFooterLoad(AbPullToRefreshView view) {
        // Sends page as it stands, which the last successful response has already moved past the
        // pages on screen.
        mActivityEngine.myTakeinActivity(String.valueOf(UserController.getInstance().getUserId()), String.valueOf(page));
    }

    @Override
    public void onHeaderRefresh(AbPullToRefreshView view) {
        // Rows are cleared here, not in the callback, because the success handler always appends;
        // without this a refresh would repeat page 1 below the old rows.
        lists.clear();
        adapter.notifyDataSetChanged();
        page=1;
        mPullRefreshView.setLoadMoreEnable(true);
        mActivityEngine.myTakeinActivity(String.valueOf(UserController.getInstance().getUserId()), String.valueOf(page));
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        mActivityEngine.unregister(myActivitySub);
    }

    class MyActivitySub extends ActivityCallback.Stub{
        @Override
        public void onGetMyTakeinActivitySuccess(MyTakeinBean rsp) {
            super.onGetMyTakeinActivitySuccess(rsp);
            if (rsp.getStatus()==1){
                // With no rows at all, the empty view is shown and page stays at 1; an empty reply
                // while rows exist goes to the else branch and turns load more off.
                if (rsp.getList().size()==0&&lists.size()==0){
                    if (rsp.getList().size()==0&&lists.size()==0){
                        mPullRefreshView.onHeaderRefreshFinish();
                        mPullRefreshView.setPullRefreshEnable(true);
                        page=1;
                        rl_nodata.setVisibility(View.VISIBLE);
                    }
                }else {
                    lists.addAll(rsp.getList());
                    adapter.notifyDataSetChanged();
                    // Fewer than 10 rows is taken as the last page, so load more is switched off;
                    // 10 or more keeps it on.
                    if (rsp.getList().size()<10){
                        mPullRefreshView.onHeaderRefreshFinish();
                        mPullRefreshView.onFooterLoadFinish();
                        mPullRefreshView.setLoadMoreEnable(false);
                    }else {
                        mPullRefreshView.onHeaderRefreshFinish();
                        mPullRefreshView.onFooterLoadFinish();
                        mPullRefreshView.setLoadMoreEnable(true);
                    }
                    mPullRefreshView.setPullRefreshEnable(true);
                    page++;
                    rl_nodata.setVisibility(View.GONE);
                }
            }else {
                // A status other than 1 stops both spinners and shows the empty view, while the
                // rows already loaded are kept.
                mPullRefreshView.onHeaderRefreshFinish();
                mPullRefreshView.onFooterLoadFinish();
                rl_nodata.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onGetMyTakeinActivityFail(int errCode, String msg) {
            // Failure only stops the spinners; rows and page stay unchanged, so the next footer
            // load asks for the same page again.
            super.onGetMyTakeinActivityFail(errCode, msg);
            mPullRefreshView.onHeaderRefreshFinish();
            mPullRefreshView.onFooterLoadFinish();
        }
    }
}
