/*
 * Shows a paged list of entries fetched through ActivityEngine, with pull-down refresh and pull-up
 * loading, and opens a details screen for a tapped row or a create screen from the create button.
 * findViewById builds the views and requests page 1 straight away. A header pull resets to page 1,
 * and a footer pull requests the current page. Results come back on MyActivitySub, which is
 * registered in onResume and unregistered in onDestroy. The shared page counter moves forward only
 * after a successful non-empty response, so it names the next page to fetch.
 */
package com.alvivo.uushow.fragment.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.alvivo.uushow.R;
import com.alvivo.uushow.adapter.activity.DirectSeedingAdapter;
import com.alvivo.uushow.base.BaseNewFragment;
import com.alvivo.uushow.model.activity.DirectSeedingListBean;
import com.alvivo.uushow.network.engine.ActivityEngine;
import com.alvivo.uushow.network.impl.ActivityCallback;
import com.alvivo.uushow.pullview.AbPullToRefreshView;
import com.alvivo.uushow.ui.activity.CreateDirectSeedingActivity;
import com.alvivo.uushow.ui.activity.DirectSeedingDetailsActivity;
import com.alvivo.uushow.util.JumpUtil;
import com.alvivo.uushow.util.LogUtil;
import com.alvivo.uushow.util.ToastUtils;
import com.alvivo.uushow.util.UserController;

import java.util.ArrayList;

public class DirectSeedingFragment extends BaseNewFragment implements AbPullToRefreshView.OnHeaderRefreshListener,
        AbPullToRefreshView.OnFooterLoadListener {

    private AbPullToRefreshView mPullRefreshView;
    private ListView lv_mian;
    DirectSeedingAdapter adapter;
    ActivityEngine mActivityEngine;
    private MyActivitySub myActivitySub;
    /**
     * Rows gathered across all loaded pages. The list has no header view, so a row's ListView
     * position equals its index here.
     */
    private ArrayList<DirectSeedingListBean.ListBean> lists;

    /**
     * Next page to request. It starts at 1, rises by one after each page is applied, and is reset
     * to 1 by a header refresh.
     */
    int page = 1;
    private ImageView iv_create;

    @Override
    public int getLayoutId() {
        return R.layout.fragement_dir_seending;
    }

    @Override
    protected void initBeforeView() {
        LogUtil.d("ACTIVITY", "DirectSeedingFragment");
    }
    /**
     * End-of-list row, attached only while the last page received held fewer than 10 rows.
     */
    View footView;
    @Override
    protected void findViewById() {
        mPullRefreshView = (AbPullToRefreshView) getViewById(R.id.mPullRefreshView);
        lv_mian = (ListView) getViewById(R.id.lv_mian);
        footView = View.inflate(getActivity(), R.layout.list_foot_view, null);
        iv_create = (ImageView) getViewById(R.id.iv_create);
        adapter = new DirectSeedingAdapter(getActivity());
        mPullRefreshView.setOnHeaderRefreshListener(this);
        mPullRefreshView.setOnFooterLoadListener(this);
        lists = new ArrayList<>();
        mActivityEngine = new ActivityEngine();
        mActivityEngine.getDirectSeedingList(page);
        myActivitySub = new MyActivitySub();
        lv_mian.setAdapter(adapter);

        lv_mian.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // the footer row has no list entry
                if (position >= lists.size()) {
                    return;
                }
                Intent intent=new Intent(getActivity(), DirectSeedingDetailsActivity.class);
                Log.e("pcy","直播id:"+lists.get(position).getDirectId());
                intent.putExtra("id",lists.get(position).getDirectId());
                startActivity(intent);
            }

        });

    }

    @Override
    protected void setListener() {
        iv_create.setOnClickListener(this);
    }

    @Override
    protected void initAfterView() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_create:
                // A user id of 0 counts as logged out, so the login screen opens instead of the
                // create screen.
                if (UserController.getUser_Id() == 0) {
                    JumpUtil.jumpLoginActivity(getActivity());
                } else {
                    Intent i = new Intent(getActivity(), CreateDirectSeedingActivity.class);
                    getActivity().startActivity(i);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onFooterLoad(AbPullToRefreshView view) {
        // Page is not changed here; if this request fails, the next footer pull asks for the same
        // page again.
        mActivityEngine.getDirectSeedingList(page);
    }

    @Override
    public void onHeaderRefresh(AbPullToRefreshView view) {
        // Load more is re-enabled because a short page may have turned it off.
        page = 1;
        mPullRefreshView.setLoadMoreEnable(true);
        mActivityEngine.getDirectSeedingList(page);
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        mActivityEngine.unregister(myActivitySub);
    }

    @Override
    public void onResume() {
        super.onResume();
        mActivityEngine.register(myActivitySub);
    }


    class MyActivitySub extends ActivityCallback.Stub {

        @Override
        public void onGetDirectSeedingListFail(int errCode, String msg) {
            super.onGetDirectSeedingListFail(errCode, msg);
            // Either pull may have started the failed request, so both indicators are stopped.
            mPullRefreshView.onHeaderRefreshFinish();
            mPullRefreshView.onFooterLoadFinish();
            ToastUtils.show(msg);
        }

        @Override
        public void onGetDirectSeedingListSuccess(DirectSeedingListBean rsp) {
            super.onGetDirectSeedingListSuccess(rsp);
            // Status 0 shows the server message. Any status other than 0 or 1 is ignored.
            if (rsp.getStatus() == 0) {
                ToastUtils.show(rsp.getMsg());
                mPullRefreshView.onHeaderRefreshFinish();
                mPullRefreshView.onFooterLoadFinish();

            } else if (rsp.getStatus() == 1) {
                // The footer is removed first and re-added below only for a short page, so it is
                // never attached twice.
                lv_mian.removeFooterView(footView);
                iv_create.setVisibility(View.VISIBLE);
                // Both lists are empty, so there is nothing to show; page stays 1. If a refresh
                // returns no rows while old rows exist, the else branch clears them, because page
                // is 1.
                if (rsp.getList().size() == 0 && lists.size() == 0) {
                    mPullRefreshView.onHeaderRefreshFinish();
                    mPullRefreshView.onFooterLoadFinish();
                    page =1;
                } else {
                    if (page == 1)
                        lists.clear();
                    lists.addAll(rsp.getList());
                    adapter.setData(lists);
                    adapter.notifyDataSetChanged();
                    // A page with fewer than 10 rows is taken as the last one. For example, page 2
                    // returning 7 rows turns load more off, adds the footer and sets page to 3.
                    if (rsp.getList().size()<10){
                        mPullRefreshView.setLoadMoreEnable(false);
                        lv_mian.addFooterView(footView);
                    } else {
                        mPullRefreshView.setLoadMoreEnable(true);
                    }
                    mPullRefreshView.onHeaderRefreshFinish();
                    mPullRefreshView.onFooterLoadFinish();
                    page++;
                }
            }
        }
    }
}
