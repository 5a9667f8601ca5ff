/*
 * Lists the current user's own questions fetched with getPatAnswerMyQuestion by user id and page
 * number, and opens the details screen for type-3 entries only. Requests leave through
 * PatAnswerEngine, and responses arrive asynchronously in MySub, which is registered in onResume
 * and unregistered in onDestroy. MySub appends each page to mEntity, or replaces its contents
 * after a refresh. Page and refresh flags are inherited from BaseFragmentForList, and every load
 * sends its request without an extra gating flag.
 */
package com.alvivo.uushow.fragment.patanswer;

import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.alvivo.uushow.R;
import com.alvivo.uushow.adapter.patanswer.PatMyQuestionAdapter;
import com.alvivo.uushow.base.BaseFragmentForList;
import com.alvivo.uushow.model.patanswer.PatAnswerMyQuestionList;
import com.alvivo.uushow.network.engine.PatAnswerEngine;
import com.alvivo.uushow.network.impl.PatAnswerCallBack;
import com.alvivo.uushow.util.JumpUtil;
import com.alvivo.uushow.util.LogUtil;
import com.alvivo.uushow.util.TDevice;
import com.alvivo.uushow.util.UserController;

import java.util.ArrayList;

/**
 * 拍啊答 - 我的提问
 */

public class PatMyQuestionFragment extends BaseFragmentForList {
    /**
     * Backing rows for the adapter. A refresh response with at least one item clears it first;
     * every other non-empty response appends to it.
     */
    private ArrayList<PatAnswerMyQuestionList.ListBean> mEntity = new ArrayList<PatAnswerMyQuestionList.ListBean>();
    private PatMyQuestionAdapter mAdapter;
    public PatAnswerEngine mEngine;
    /**
     * Whether the pending request came from the initial load, which decides between a full-screen
     * status view and a toast.
     */
    private boolean isInit;
    private MySub mySub;


    @Override
    public void initView(View view) {
        super.initView(view);
        RelativeLayout.LayoutParams mp = (RelativeLayout.LayoutParams) this.mAbPullToRefreshView.getLayoutParams();
        mp.topMargin = (int) getResources().getDimension(R.dimen.list_top);
        mp.leftMargin = (int) getResources().getDimension(R.dimen.list_top);
        mp.rightMargin = (int) getResources().getDimension(R.dimen.list_top);
        mList.setDivider(null);
        // Margins use list_top and the row gap uses list_top2.
        mList.setDividerHeight((int) getResources().getDimension(R.dimen.list_top2));
        mAdapter = new PatMyQuestionAdapter(getActivity());
        mEngine = new PatAnswerEngine();
        mySub = new MySub();
        LogUtil.d("ACTIVITY", "PatMyQuestionFragment");
        mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long l) {
                // Taps on entries of any other type do nothing. The position indexes mEntity
                // directly.
                if (mEntity.get(i).getType() == 3) {
                    JumpUtil.jumpPatAnswerDetailsActivityById(getActivity(), mEntity.get(i).getQuestion_id(), 0, mEntity.get(i).getPixel());
                }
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
        // Load-more raises the page only once the first refresh has landed. For example, after
        // page 2, a load-more requests page 3.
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
        defParams();
        refreshData(false);
    }

    @Override
    protected void refreshData(boolean isInit) {
        this.isInit = isInit;
        // Offline: no request is sent, both pull indicators are stopped, and the user sees the
        // no-network screen on the initial load or a long toast otherwise.
        if (!TDevice.hasInternet()) {
            mAbPullToRefreshView.onHeaderRefreshFinish();
            mAbPullToRefreshView.onFooterLoadFinish();
            // The rollback here depends only on isRefresh, not on isNextPage. Any offline load
            // made after the first refresh has landed lowers currentPage by one.
            if (!isRefresh)
                currentPage--;
            if (isInit)
                this.showLoading(LOAD_NO_NETWORK);
            else
                JumpUtil.showToastLong(getActivity(), R.string.tip_network_error);
        } else {
            // The request carries the logged-in user's id from UserController and currentPage. Its
            // result comes back in MySub.
            mEngine.getPatAnswerMyQuestion(UserController.getInstance().getUserId(), currentPage);
        }
    }

    @Override
    public void loadNetworkData() {
        showLoading(LOAD_LOADING);
        // Page 1 with isRefresh set to true makes the next non-empty response replace mEntity.
        currentPage = 1;
        isRefresh = true;
        refreshData(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Callbacks are attached on each resume and detached only in onDestroy.
        mEngine.register(mySub);
    }

    @Override
    public void initData() {
        super.initData();
        mList.setAdapter(mAdapter);
    }

    class MySub extends PatAnswerCallBack.Stud {
        @Override
        public void onGetPatAnswerMyQuestionSuccess(PatAnswerMyQuestionList rsp) {
            super.onGetPatAnswerMyQuestionSuccess(rsp);
            mAbPullToRefreshView.onHeaderRefreshFinish();
            mAbPullToRefreshView.onFooterLoadFinish();
            // A null list only stops the pull indicators. No failure view is shown.
            if (rsp.getList() != null) {
                // A short page ends paging. For example, with a pageSize of 20, 12 items disable
                // load-more but are shown, while 20 items keep it on.
                if (rsp.getList().size() < pageSize) {
                    isNextPage = false;
                    mAbPullToRefreshView.setLoadMoreEnable(false);
                    // An empty page returns before mEntity changes, so earlier rows stay visible,
                    // and it shows a message chosen by the refresh and initial-load flags.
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

                // Clearing isRefresh only after real data arrives means the page counter starts
                // moving only from this point.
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
        public void onGetPatAnswerMyQuestionFail(int errCode, String msg) {
            super.onGetPatAnswerMyQuestionFail(errCode, msg);
            mAbPullToRefreshView.onHeaderRefreshFinish();
            mAbPullToRefreshView.onFooterLoadFinish();
            // The initial load gets the full-screen failure view. Later loads get a toast that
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

            // Like the offline path, this checks only isRefresh. For example, a failed load-more
            // of page 3 returns currentPage to 2, so the next attempt asks for page 3 again.
            if (!isRefresh)
                currentPage--;
        }
    }
}
