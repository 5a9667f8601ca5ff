/*
 * Lists questions fetched with getPatAnswerBeAskedQuestion for the logged-in user's id, one page
 * at a time. A tap on a type-0 entry copies its details into shared preferences and opens the
 * recording screen, and a tap on a type-1 entry opens the details screen. Every tap also logs an
 * analytics event. Results return asynchronously through MySub, which is registered in onResume
 * and unregistered in onDestroy and merges pages into mEntity. Page and refresh flags come from
 * BaseFragmentForList and move the same way as in the other question lists.
 */
package com.alvivo.uushow.fragment.patanswer;

import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.alvivo.uushow.R;
import com.alvivo.uushow.adapter.patanswer.PatBeAskedAdapter;
import com.alvivo.uushow.app.AppApplication;
import com.alvivo.uushow.base.BaseFragmentForList;
import com.alvivo.uushow.model.patanswer.PatAnswerMyQuestionList;
import com.alvivo.uushow.network.engine.PatAnswerEngine;
import com.alvivo.uushow.network.impl.PatAnswerCallBack;
import com.alvivo.uushow.util.JumpUtil;
import com.alvivo.uushow.util.LogUtil;
import com.alvivo.uushow.util.SharedpreferncesUtil;
import com.alvivo.uushow.util.TDevice;
import com.alvivo.uushow.util.UserController;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * 拍啊答 - 有人向我提问
 */

public class PatBeAskedFragment extends BaseFragmentForList {
    /**
     * Backing rows for the adapter. A refresh response with at least one item clears it first;
     * every other non-empty response appends to it.
     */
    private ArrayList<PatAnswerMyQuestionList.ListBean> mEntity = new ArrayList<PatAnswerMyQuestionList.ListBean>();
    private PatBeAskedAdapter mAdapter;
    public PatAnswerEngine mEngine;
    /**
     * Whether the pending request came from the initial load, so the callbacks can pick a
     * full-screen status view over a toast.
     */
    private boolean isInit;
    private MySub mySub;
    /**
     * Checked inside refreshData. While it is false, no load path (initial, refresh or load-more)
     * sends a request, although the offline branch still runs.
     */
    private boolean isLoad = false;

    public void setChange(boolean isLoad) {
        this.isLoad = isLoad;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        RelativeLayout.LayoutParams mp = (RelativeLayout.LayoutParams) this.mAbPullToRefreshView.getLayoutParams();
        mp.topMargin = (int) getResources().getDimension(R.dimen.list_top);
        mp.leftMargin = (int) getResources().getDimension(R.dimen.list_top);
        mp.rightMargin = (int) getResources().getDimension(R.dimen.list_top);
        mList.setDivider(null);
        // The row gap uses list_top2, while the outer margins use list_top.
        mList.setDividerHeight((int) getResources().getDimension(R.dimen.list_top2));
        mAdapter = new PatBeAskedAdapter(getActivity());
        mEngine = new PatAnswerEngine();
        mySub = new MySub();
        LogUtil.d("ACTIVITY", "PatBeAskedFragment");
        // The click position indexes mEntity directly, so rows must stay in mEntity's order.
        mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long l) {
                // For type 0, the question id, asker line, amount and question text are written to
                // shared preferences under fixed keys before jumping with argument 2. Type 1 opens
                // the details screen, and other types only log the event.
                if (mEntity.get(i).getType() == 0) {
                    SharedpreferncesUtil.setInt("question_id", mEntity.get(i).getQuestion_id());
                    SharedpreferncesUtil.setInt("question_id", mEntity.get(i).getQuestion_id());
                    // The stored strings are already formatted for display: the nickname is
                    // wrapped in a prefix and suffix, and the amount gets the yuan sign.
                    SharedpreferncesUtil.setString("user_name", "来自" + mEntity.get(i).getNickName() + "的提问");
                    SharedpreferncesUtil.setString("money", "￥" + mEntity.get(i).getMoney());
                    SharedpreferncesUtil.setString("question", mEntity.get(i).getQuestion());
                    JumpUtil.jumpRecordingVideoActivity(getActivity(), 2);
                } else if (1 == mEntity.get(i).getType()) {
                    JumpUtil.jumpPatAnswerDetailsActivityById(getActivity(), mEntity.get(i).getQuestion_id(), 0, mEntity.get(i).getPixel());
                }
                // Logged for every tap, whatever the entry's type.
                MobclickAgent.onEvent(AppApplication.getContext(), "TakenStatistics");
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
        // Load-more advances the page only after the first refresh has landed. Failure and offline
        // paths undo that step, so a failed page 3 goes back to 2 and is retried.
        if (isNextPage) {
            if (!isRefresh)
                currentPage++;
            refreshData(false);
        } else {
            mAbPullToRefreshView.onFooterLoadFinish();
        }
    }

    public void onStart() {
        super.onStart();
        LogUtil.d("pcy", "onStart");


    }

    @Override
    protected void refreshTask() {
        defParams();
        refreshData(false);
    }

    @Override
    protected void refreshData(boolean isInit) {
        this.isInit = isInit;
        // Offline: no request is made, both indicators are stopped, a load-more increment is
        // undone, and the user sees the no-network screen on the initial load or a toast
        // otherwise.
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
            // The request carries the logged-in user's id from UserController together with
            // currentPage.
            if (isLoad)
                mEngine.getPatAnswerBeAskedQuestion(UserController.getInstance().getUserId(), currentPage);
        }
    }

    @Override
    public void loadNetworkData() {
        // Unlike the ranking list, this method always calls refreshData(true). Whether a request
        // actually goes out is decided there by isLoad.
        showLoading(LOAD_LOADING);
        currentPage = 1;
        isRefresh = true;
        refreshData(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Callbacks are attached on each resume and detached only in onDestroy.
        mEngine.register(mySub);
        LogUtil.d("pcy", "onResume");
    }

    @Override
    public void initData() {
        super.initData();
        mList.setAdapter(mAdapter);
    }

    class MySub extends PatAnswerCallBack.Stud {
        @Override
        public void onGetPatAnswerBeAskedSuccess(PatAnswerMyQuestionList rsp) {
            super.onGetPatAnswerBeAskedSuccess(rsp);
            mAbPullToRefreshView.onHeaderRefreshFinish();
            mAbPullToRefreshView.onFooterLoadFinish();
            // A null list only stops the pull indicators. No failure view is shown.
            if (rsp.getList() != null) {
                // A short page ends paging. For example, with a pageSize of 20, a page of 12 items
                // disables load-more but is still shown, while 20 items keep it enabled.
                if (rsp.getList().size() < pageSize) {
                    isNextPage = false;
                    mAbPullToRefreshView.setLoadMoreEnable(false);
                    // An empty page returns before mEntity is touched, so previous rows remain
                    // visible.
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

                // The first non-empty page after a refresh replaces the rows. Clearing isRefresh
                // here lets later load-more calls increment the page.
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
        public void onGetPatAnswerBeAskedFail(int errCode, String msg) {
            super.onGetPatAnswerBeAskedFail(errCode, msg);
            mAbPullToRefreshView.onHeaderRefreshFinish();
            mAbPullToRefreshView.onFooterLoadFinish();
            // The initial load shows the full-screen failure view. Later loads show a toast that
            // differs for refresh and load-more.
            if (isInit) {
                showLoading(LOAD_FAILED);
            } else {
                if (isRefresh) {
                    JumpUtil.showToastShort(getActivity(), R.string.load_refresh_faile);
                } else {
                    JumpUtil.showToastShort(getActivity(), R.string.load_date_faile);
                }
            }

            if (isNextPage && !isRefresh)
                currentPage--;
        }
    }
}
