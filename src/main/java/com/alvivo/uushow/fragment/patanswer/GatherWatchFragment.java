/*
 * Shows a paged list of gather-watch questions for the current user, driving the pull-to-refresh
 * view, list, page counter and paging flags of BaseFragmentForList. loadNetworkData starts a
 * full-screen first load, while refreshTask and loadMoreTask handle pull gestures. All three
 * funnel into refreshData, which checks connectivity and, only after setChange(true), asks
 * PatAnswerEngine for currentPage. Results come back through the inner MySub. It replaces or
 * extends mEntity, decides whether more pages exist, and shows either a full-screen state or a
 * toast depending on whether the request was the first load. Tapping a row opens the detail screen
 * for that entry's question id.
 */
package com.alvivo.uushow.fragment.patanswer;

import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.alvivo.uushow.R;
import com.alvivo.uushow.adapter.patanswer.GatherWatchAdapter;
import com.alvivo.uushow.base.BaseFragmentForList;
import com.alvivo.uushow.model.patanswer.GatherWatchBean;
import com.alvivo.uushow.network.engine.PatAnswerEngine;
import com.alvivo.uushow.network.impl.PatAnswerCallBack;
import com.alvivo.uushow.util.JumpUtil;
import com.alvivo.uushow.util.LogUtil;
import com.alvivo.uushow.util.TDevice;
import com.alvivo.uushow.util.UserController;

import java.util.ArrayList;

public class GatherWatchFragment extends BaseFragmentForList {
    /**
     * Whether the latest request came from loadNetworkData; the callbacks use it to choose a
     * full-screen loading state instead of a toast.
     */
    private boolean isInit;
    private GatherWatchAdapter mAdapter;
    public PatAnswerEngine mEngine;
    private MySub mySub;
    /**
     * Backs both the adapter and item clicks, so the clicked position indexes straight into it.
     */
    private ArrayList<GatherWatchBean.ListBean> mEntity = new ArrayList<>();
    /**
     * Network gate: while false refreshData sends no request, so nothing loads until the host
     * calls setChange(true).
     */
    private boolean isLoad = false;

    public void setChange(boolean load) {
        isLoad = load;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        LogUtil.d("ACTIVITY", "GatherWatchFragment");
        RelativeLayout.LayoutParams mp = (RelativeLayout.LayoutParams) mAbPullToRefreshView.getLayoutParams();
        // The same list_top dimension sets the top, left and right margins and the divider height.
        mp.topMargin = (int) getResources().getDimension(R.dimen.list_top);
        mp.leftMargin = (int) getResources().getDimension(R.dimen.list_top);
        mp.rightMargin = (int) getResources().getDimension(R.dimen.list_top);
        mList.setDivider(null);
        mList.setDividerHeight((int) getResources().getDimension(R.dimen.list_top));
        mAdapter = new GatherWatchAdapter(getActivity());
        mEngine = new PatAnswerEngine();
        mySub = new MySub();

        mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                JumpUtil.jumpPatAnswerDetailsActivityById(getActivity(), mEntity.get(i).getQuestion_id(), 1, mEntity.get(i).getPixel());
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mEngine.unregister(mySub);
    }

    @Override
    protected void loadMoreTask() {
        if (isNextPage) {
            // During a refresh the page counter is left alone so the refresh's own page is
            // requested; otherwise it is advanced before the request and rolled back on failure.
            if (!isRefresh) {
                currentPage++;
            }
            refreshData(false);
        } else {
            mAbPullToRefreshView.onFooterLoadFinish();
        }
    }

    @Override
    protected void refreshTask() {
        defParams();
        refreshData(false);
    }

    @Override
    protected void refreshData(final boolean isInit) {
        this.isInit = isInit;
        if (!TDevice.hasInternet()) {
            mAbPullToRefreshView.onHeaderRefreshFinish();
            mAbPullToRefreshView.onFooterLoadFinish();
            // Undoes the increment made by loadMoreTask: a load more that moved currentPage from 2
            // to 3 returns it to 2, so the next attempt asks for page 3 again.
            if (isNextPage && currentPage > 1) {
                currentPage--;
            }
            if (isInit) {
                showLoading(LOAD_NO_NETWORK);
            } else {
                JumpUtil.showToastLong(getActivity(), R.string.tip_network_error);
            }
        } else {
            if (isLoad) {
                mEngine.getPatAnswerGatherWatch(UserController.getInstance().getUserId(), currentPage);
            }
        }
    }

    @Override
    public void loadNetworkData() {
        showLoading(LOAD_LOADING);
        // Resetting to page 1 with isRefresh set makes the success callback clear mEntity before
        // adding the first page.
        currentPage = 1;
        isRefresh = true;
        refreshData(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        mEngine.register(mySub);
    }

    @Override
    public void initData() {
        super.initData();
        mList.setAdapter(mAdapter);
    }

    class MySub extends PatAnswerCallBack.Stud {

        @Override
        public void onGetPatAnswerGatherWatchSuccess(GatherWatchBean rsp) {
            super.onGetPatAnswerGatherWatchSuccess(rsp);
            mAbPullToRefreshView.onHeaderRefreshFinish();
            mAbPullToRefreshView.onFooterLoadFinish();
            if (rsp.getList() != null) {
                // A page shorter than pageSize is the last one, so load more is switched off until
                // a later success returns a full page.
                if (rsp.getList().size() < pageSize) {
                    isNextPage = false;
                    mAbPullToRefreshView.setLoadMoreEnable(false);
                    // An empty page returns before mEntity or the adapter change, so existing rows
                    // stay on screen; the message depends on whether this was the first load, a
                    // refresh or a load more.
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
                // The clear happens only after data has arrived, so a refresh that fails keeps the
                // old rows.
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
        public void onGetPatAnswerGatherWatchFail(int errCode, String msg) {
            super.onGetPatAnswerGatherWatchFail(errCode, msg);
            mAbPullToRefreshView.onHeaderRefreshFinish();
            mAbPullToRefreshView.onFooterLoadFinish();
            // A first-load failure replaces the screen with the failed state; refresh and
            // load-more failures only show a toast.
            if (isInit) {
                showLoading(LOAD_FAILED);
            } else if (isRefresh) {
                JumpUtil.showToastShort(getActivity(), R.string.load_refresh_faile);
            } else {
                JumpUtil.showToastShort(getActivity(), R.string.load_date_faile);
            }

            if (isNextPage && currentPage > 1) {
                currentPage--;
            }
        }
    }
}
