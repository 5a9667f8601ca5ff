/*
 * Shows a paged list of the users someone follows, fetched through UserEngine.getFollowList and
 * shown by a MyAttentionAdapter. onCreate reads the two user ids from the arguments. initView
 * builds the adapter, the row-click handler and the engine, and onResume registers MyUserSub so
 * that the engine's results reach it. The paging fields currentPage, isRefresh and isNextPage are
 * shared with the base class: loadNetworkData starts at page 1, loadMoreTask moves forward, and
 * the callbacks either add the results or step the page back. Follow and unfollow taps start in
 * the adapter callback and their answers come back through the same subscriber, which edits the
 * tapped row.
 */
package com.alvivo.uushow.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.alvivo.uushow.R;
import com.alvivo.uushow.adapter.MyAttentionAdapter;
import com.alvivo.uushow.base.BaseFragmentForList;
import com.alvivo.uushow.entity.SimpleBackPage;
import com.alvivo.uushow.interfaces.ICommentCallback;
import com.alvivo.uushow.model.FansBean;
import com.alvivo.uushow.network.engine.UserEngine;
import com.alvivo.uushow.network.impl.UserCallback;
import com.alvivo.uushow.network.resp.BaseResp;
import com.alvivo.uushow.util.JumpUtil;
import com.alvivo.uushow.util.LogUtil;
import com.alvivo.uushow.util.TDevice;
import com.alvivo.uushow.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 关注列表
 */
public class FriendsAttentionListFragment extends BaseFragmentForList implements AdapterView.OnItemClickListener {

    /**
     * Rows handed to the adapter. A result is added to the end unless it is the first page after a
     * refresh, which clears the list first, so clicks and follow callbacks look up rows by the
     * adapter's positions.
     */
    private final List<FansBean.ListBean> mEntity = new ArrayList<>();
    private MyAttentionAdapter mAdapter;
    /**
     * position holds the row of the last follow or unfollow tap until the engine answers. A second
     * tap before that answer overwrites it, and the answer then updates the newer row. mAttUserId
     * is the user whose list is loaded, and mUserId is passed first to the adapter and to every
     * engine call.
     */
    private int position, mUserId, mAttUserId;
    private UserEngine mUserEngine;
    private MyUserSub myUserSub;
    /**
     * Records whether the current request came from the first load, so the callbacks can choose
     * between a showLoading state and a toast.
     */
    private boolean isInit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.d("ACTIVITY", "FriendsAttentionListFragment");
        Bundle bundle = getArguments();
        // getArguments() must not be null here, or this line throws. A missing key defaults to 0.
        mAttUserId = bundle.getInt("attention_user_id", 0);
        mUserId = bundle.getInt("user_id", 0);
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        // The cast requires the pull-to-refresh view to sit inside a RelativeLayout. The top
        // margin is changed on its existing params object.
        RelativeLayout.LayoutParams mp = (RelativeLayout.LayoutParams) mAbPullToRefreshView.getLayoutParams();
        mp.topMargin = (int) getResources().getDimension(R.dimen.margin_top);
        mAdapter = new MyAttentionAdapter(getActivity(),mUserId,2);
        mList.setAdapter(mAdapter);
        // mUserEngine is assigned a few lines below, but it is read only when a tap arrives, after
        // initView has returned.
        mAdapter.setiCommentCallback(new ICommentCallback() {
            @Override
            public void ClickLike(int pos, boolean isAdd) {
                position = pos;
                if (isAdd) {
                    // The result returns to MyUserSub.onAddConcernSuccess or onAddConcernFail,
                    // which uses the saved position rather than pos.
                    mUserEngine.getAddConcren(mUserId, mEntity.get(position).getUser_id());
                } else {
                    mUserEngine.getDelConcern(mUserId, mEntity.get(position).getUser_id());
                }
            }
        });
        mList.setOnItemClickListener(this);
        mUserEngine = new UserEngine();
        myUserSub = new MyUserSub();
    }

    @Override
    public void loadNetworkData() {
        // Shows the loading state, goes back to page 1 and marks the next result as a refresh, so
        // that result replaces the old rows instead of being added to them.
        showLoading(LOAD_LOADING);
        currentPage = 1;
        isRefresh = true;
        refreshData(true);
    }

    @Override
    public void refreshData(boolean isInit) {
        this.isInit = isInit;
        // With no connection, both pull indicators are stopped. A page that loadMoreTask moved
        // forward is stepped back, for example from 3 to 2, but never below 1. The error shows in
        // the loading view on first load and as a long toast otherwise.
        if (!TDevice.hasInternet()) {
            mAbPullToRefreshView.onHeaderRefreshFinish();
            mAbPullToRefreshView.onFooterLoadFinish();
            if (currentPage > 1) {
                currentPage--;
            }
            if (isInit) {
                showLoading(LOAD_NO_NETWORK);
            } else {
                JumpUtil.showToastLong(getActivity(), R.string.tip_network_error);
            }
        } else {
            // Passes list type 1, where the fans fragment passes 2 to the same call. The answer
            // arrives later in MyUserSub.
            mUserEngine.getFollowList(mAttUserId, mUserId, 1, currentPage);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        // Opens the tapped user's home page and passes their id under the same key this fragment
        // reads into mAttUserId.
        bundle.putInt("attention_user_id",mEntity.get(position).getUser_id());
        JumpUtil.showSimpleBack(getActivity(), SimpleBackPage.PERSON_INFO_USER_HOME, bundle);
    }

    @Override
    public void loadMoreTask() {
        // currentPage moves forward only after a successful first page has cleared isRefresh.
        // While a refresh is still pending, the same page is requested again. When there is no
        // next page, it only stops the footer indicator.
        if (isNextPage) {
            if (!isRefresh) {
                currentPage++;
            }
            refreshData(false);
        } else {
            mAbPullToRefreshView.onFooterLoadFinish();
        }
    }

    @Override
    public void refreshTask() {
        // Runs the base class's defParams and then reloads with isInit false, so failures show as
        // toasts instead of loading states.
        defParams();
        refreshData(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered in onResume and released only in onDestroy. Results reach MyUserSub only
        // while it is registered.
        mUserEngine.register(myUserSub);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mUserEngine.unregister(myUserSub);
    }


    /**
     * Handles every UserEngine result for this fragment. It reads and writes the outer paging
     * fields and mEntity, so each method depends on the isRefresh and isInit values set by the
     * request that triggered it.
     */
    class MyUserSub extends UserCallback.Stud {

        @Override
        public void onGetFollowListSuccess(FansBean rsp) {
            super.onGetFollowListSuccess(rsp);
            mAbPullToRefreshView.onHeaderRefreshFinish();
            mAbPullToRefreshView.onFooterLoadFinish();
            // A null list only stops the indicators. A page shorter than pageSize is the last one:
            // with a pageSize of 10, a page of 7 rows is added with footer state 3 and load-more
            // turned off. A page of 0 rows returns early with footer state 4, which skips the
            // clear below, so a refresh that comes back empty keeps the old rows.
            if (rsp.getList() != null) {
                if (rsp.getList().size() < pageSize) {
                    isNextPage = false;
                    mAbPullToRefreshView.setLoadMoreEnable(false);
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
                    } else {
                        mAbPullToRefreshView.onFooterLoadState(3);
                    }
                } else {
                    mAbPullToRefreshView.setLoadMoreEnable(true);
                    isNextPage = true;
                }
                // The first successful page after a refresh replaces the old rows, and later pages
                // are added after them.
                if (isRefresh) {
                    mEntity.clear();
                    isRefresh = false;
                }
                mEntity.addAll(rsp.getList());
                mAdapter.setData(mEntity);
                showLoading(LOAD_OK);
            }
        }

        @Override
        public void onGetFollowListFail(int errcode, String msg) {
            super.onGetFollowListFail(errcode, msg);
            mAbPullToRefreshView.onHeaderRefreshFinish();
            mAbPullToRefreshView.onFooterLoadFinish();
            // A failure on first load uses the failed view, and any other failure shows a toast. A
            // page that loadMoreTask moved forward, for example 3, is stepped back to 2 so the
            // next load-more tries it again.
            if (isInit) {
                showLoading(LOAD_FAILED);
            } else {
                if (isRefresh) {
                    JumpUtil.showToastShort(getActivity(), R.string.load_refresh_faile);
                } else {
                    JumpUtil.showToastShort(getActivity(), R.string.load_date_faile);
                }
            }
            if (currentPage > 1) {
                currentPage--;
            }
        }

        @Override
        public void onAddConcernSuccess(BaseResp rsp) {
            super.onAddConcernSuccess(rsp);
            // A status of 1 sets the saved row's mutual_concern to 1 and refreshes the adapter.
            // Any other status shows the server's message and leaves the row unchanged.
            if (rsp.getStatus() == 1) {
                mEntity.get(position).setMutual_concern(1);
                mAdapter.setData(mEntity);
            } else {
                ToastUtils.show(rsp.getMsg());
            }
        }

        @Override
        public void onAddConcernFail(int errcode, String msg) {
            super.onAddConcernFail(errcode, msg);
            ToastUtils.show(R.string.attention_fail);
        }

        @Override
        public void onDelConcernSuccess(BaseResp rsp) {
            super.onDelConcernSuccess(rsp);
            if (rsp.getStatus() == 1) {
                // Same as the add case, but a status of 1 sets mutual_concern back to 0.
                mEntity.get(position).setMutual_concern(0);
                mAdapter.setData(mEntity);
            } else {
                ToastUtils.show(rsp.getMsg());
            }
        }

        @Override
        public void onDelConcernFail(int errcode, String msg) {
            super.onDelConcernFail(errcode, msg);
            ToastUtils.show(R.string.cancel_attention_fail);
        }
    }

}
