/*
 * Shows a paged question-and-answer ranking list and opens a question's detail screen when a row
 * is tapped. Requests go out through PatAnswerEngine, and results come back asynchronously to the
 * inner MySub callback, which merges each page into mEntity and hands it to the adapter. MySub is
 * registered in onResume and unregistered in onDestroy. Paging state (currentPage, isRefresh,
 * isNextPage) is shared with BaseFragmentForList: the request methods advance or roll back the
 * page, and the callback decides whether more pages exist.
 */
package com.alvivo.uushow.fragment.patanswer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.alvivo.uushow.R;
import com.alvivo.uushow.adapter.patanswer.PatAnswerTopListAdapter;
import com.alvivo.uushow.base.BaseFragmentForList;
import com.alvivo.uushow.interfaces.VedioItemClickListener;
import com.alvivo.uushow.model.patanswer.PatAnswerListBean;
import com.alvivo.uushow.network.engine.PatAnswerEngine;
import com.alvivo.uushow.network.impl.PatAnswerCallBack;
import com.alvivo.uushow.util.JumpUtil;
import com.alvivo.uushow.util.LogUtil;
import com.alvivo.uushow.util.TDevice;
import com.alvivo.uushow.util.UserController;

import java.util.ArrayList;

/**
 * 问答排行榜fragment
 */
public class PatAnswerTopListFragment extends BaseFragmentForList implements VedioItemClickListener {
    /**
     * Backing rows for the adapter. A refresh response with at least one item clears it first;
     * every other non-empty response appends to it.
     */
    private ArrayList<PatAnswerListBean.ListBean> mEntity = new ArrayList<PatAnswerListBean.ListBean>();
    private PatAnswerTopListAdapter mAdapter;
    public PatAnswerEngine mEngine;
    /**
     * Records whether the pending request came from the initial load. The callbacks use it to
     * choose a full-screen status view over a toast.
     */
    private boolean isInit;
    private MySub mySub;
    private PatAnswerListBean rspp;
    /**
     * Gates the first load. While it is false, loadNetworkData only shows the loading state and
     * resets paging, and sends no request.
     */
    private boolean isLoad = false;

    /**
     * Must be called with true before loadNetworkData runs, or that method never sends the first
     * request.
     */
    public void setChange(boolean isLoad) {
        this.isLoad = isLoad;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        // The cast requires the pull-to-refresh view to sit in a RelativeLayout. One dimension,
        // list_top, sets the top, left and right margins and also the gap between rows below.
        RelativeLayout.LayoutParams mp = (RelativeLayout.LayoutParams) this.mAbPullToRefreshView.getLayoutParams();
        mp.topMargin = (int) getResources().getDimension(R.dimen.list_top);
        mp.leftMargin = (int) getResources().getDimension(R.dimen.list_top);
        mp.rightMargin = (int) getResources().getDimension(R.dimen.list_top);
        mList.setDivider(null);
        mList.setDividerHeight((int) getResources().getDimension(R.dimen.list_top));
        mAdapter = new PatAnswerTopListAdapter(getActivity());
        mEngine = new PatAnswerEngine();
        mySub = new MySub();
        LogUtil.d("ACTIVITY", "PatAnswerTopListFragment");
        // The click position is used directly as an index into mEntity, so rows must stay in the
        // same order as mEntity.
        mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long l) {
                // Only logged-in users reach the detail screen. Anyone else is sent to the login
                // screen instead.
                if (!UserController.getInstance().isLogin()) {
                    JumpUtil.jumpLoginActivity(getActivity());
                } else {
                    JumpUtil.jumpPatAnswerDetailsActivityById(getActivity(), mEntity.get(i).getProblem_id(), 1, mEntity.get(i).getPixel());

                }
            }
        });

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Attaches the callback on every resume. It is detached only in onDestroy.
        mEngine.register(mySub);
    }

    @Override
    public void initData() {
        super.initData();
        mList.setAdapter(mAdapter);

    }

    @Override
    protected void loadMoreTask() {
        // Worked example: after page 2 has loaded, a load-more raises currentPage to 3 and
        // requests it. If that request fails or the device is offline, the handlers lower it back
        // to 2, so the next attempt asks for page 3 again. While isRefresh is still true, the page
        // stays where loadNetworkData put it.
        if (isNextPage) {
            if (!isRefresh)
                currentPage++;
            refreshData(false);
        } else {
            mAbPullToRefreshView.onFooterLoadFinish();
        }
    }

    @Override
    protected void refreshTask() {
        // defParams runs before the request, so any paging values it sets are in place when
        // refreshData reads currentPage.
        defParams();
        refreshData(false);
    }

    @Override
    protected void refreshData(boolean isInit) {
        this.isInit = isInit;
        // With no connection, no request is made. Both pull indicators are stopped and a load-more
        // increment is undone. The user then sees the no-network screen on the initial load, or a
        // long toast otherwise.
        if (!TDevice.hasInternet()) {
            mAbPullToRefreshView.onHeaderRefreshFinish();
            mAbPullToRefreshView.onFooterLoadFinish();
            if (isNextPage && !isRefresh)
                currentPage--;
            if (isInit)
                this.showLoading(LOAD_NO_NETWORK);
            else
                JumpUtil.showToastLong(getActivity(), R.string.tip_network_error);
        } else {

            // The result arrives later in MySub, through either onGetPatAnswerQuerySuccess or
            // onGetPatAnswerQueryFail.
            mEngine.getPatqueryAnswerList(currentPage);

        }
    }

    @Override
    public void loadNetworkData() {
        showLoading(LOAD_LOADING);
        // Page 1 with isRefresh set to true makes the next non-empty response replace mEntity
        // instead of appending to it.
        currentPage = 1;
        isRefresh = true;
        if (isLoad)
            refreshData(true);
    }


    class MySub extends PatAnswerCallBack.Stud {
        @Override
        public void onGetPatAnswerQuerySuccess(PatAnswerListBean rsp) {
            super.onGetPatAnswerQuerySuccess(rsp);
            rspp = rsp;
            mAbPullToRefreshView.onHeaderRefreshFinish();
            mAbPullToRefreshView.onFooterLoadFinish();
            // A null list shows the failure screen only when status is -1. For any other status,
            // only the pull indicators are stopped.
            if (rsp.getList() == null) {
                if (rsp.getStatus() == -1) {
                    showLoading(LOAD_FAILED);
                }
            } else {
                // A short page ends paging. For example, with a pageSize of 20, a page of 12 items
                // turns load-more off but is still shown, while a full page of 20 keeps load-more
                // on.
                if (rsp.getList().size() < pageSize) {
                    isNextPage = false;
                    mAbPullToRefreshView.setLoadMoreEnable(false);
                    // An empty page returns early, before mEntity is touched, so earlier rows stay
                    // on screen. The message shown depends on whether this was a refresh and
                    // whether it was the initial load.
                    if (rsp.getList().size() == 0) {
                        if (isRefresh) {
                            if (isInit) {
                                showLoading(LOAD_NODATA);
                            } else {
                                JumpUtil.showToastShort(getActivity(), R.string.load_refresh_faile);
                            }
                        } else {
                            JumpUtil.showToastShort(getActivity(), R.string.load_no_more);
                        }

                        mAbPullToRefreshView.onFooterLoadState(4);
                        return;
                    }
                    mAbPullToRefreshView.onFooterLoadState(3);
                } else {
                    mAbPullToRefreshView.setLoadMoreEnable(true);
                    isNextPage = true;
                }

                // isRefresh is cleared only here, once data has arrived. After that, loadMoreTask
                // starts incrementing the page.
                if (isRefresh) {
                    mEntity.clear();
                    isRefresh = false;
                }
                mEntity.addAll(rsp.getList());
                mAdapter.setList(mEntity);

                showLoading(LOAD_OK);

            }

        }

        @Override
        public void onGetPatAnswerQueryFail(int errCode, String msg) {
            super.onGetPatAnswerQueryFail(errCode, msg);
            mAbPullToRefreshView.onHeaderRefreshFinish();
            mAbPullToRefreshView.onFooterLoadFinish();
            // Same choice as on success: the initial load gets the full-screen failure view, and
            // later loads get a toast that differs for refresh and load-more.
            if (isInit) {
                showLoading(LOAD_FAILED);
            } else {
                if (isRefresh) {
                    JumpUtil.showToastShort(getActivity(), R.string.load_refresh_faile);
                } else {
                    JumpUtil.showToastShort(getActivity(), R.string.load_date_faile);
                }
            }

            // Undoes the load-more increment so the same page is requested again next time.
            if (isNextPage && !isRefresh)
                currentPage--;
        }
    }

    /**
     * The remaining VedioItemClickListener callbacks do nothing in this list.
     */
    @Override
    public void onUserClickListener(View v, int position) {

    }

    @Override
    public void onUserFollowClickListener(View v, int position, boolean isFollow) {

    }

    @Override
    public void onUpDataListener(View v, int position) {

    }

    @Override
    public void onCommentClickListener(View v, int position) {
    }

    @Override
    public void onMoreClickListener(View v, int position) {
    }

    @Override
    public void onVideoLikeClickListener(View v, int position, boolean isLike) {
    }

    @Override
    public void onVideoDeleteClickListener(View v, int position) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onResume.
        mEngine.unregister(mySub);
    }
}
