/*
 * Shows a paged list of a user's fans through the same UserEngine request as the attention list,
 * with list type 2. onCreate takes the ids from the arguments, and initView wires up the adapter,
 * the follow toggle callback, row clicks and the engine. Requests go out from loadNetworkData,
 * refreshTask and loadMoreTask, and their results come back asynchronously in MyUserSub, which is
 * registered in onResume. Both sides share currentPage, isRefresh, isNextPage, isInit, position
 * and mEntity, so each callback depends on the flags left by the request that triggered it.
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
 * 粉丝列表
 */
public class FriendsFansListFragment extends BaseFragmentForList implements AdapterView.OnItemClickListener {

    /**
     * Holds every loaded fan row in adapter order. A refresh result clears it once and later pages
     * are added after the existing rows.
     */
    private final List<FansBean.ListBean> mEntity = new ArrayList<>();
    private MyAttentionAdapter mAdapter;
    /**
     * position is the row of the most recent follow toggle and is read back when the engine
     * answers. mAttUserId selects whose fans are listed, and mUserId goes first in every engine
     * call.
     */
    private int position, mUserId, mAttUserId;
    private UserEngine mUserEngine;
    private MyUserSub myUserSub;
    /**
     * Set from each refreshData call, so an outstanding first load reports through showLoading and
     * other requests report through toasts.
     */
    private boolean isInit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.d("ACTIVITY", "FriendsFansListFragment");
        Bundle bundle = getArguments();
        // This throws if the fragment was created without arguments. Missing keys read as 0.
        mAttUserId = bundle.getInt("attention_user_id", 0);
        mUserId = bundle.getInt("user_id", 0);
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        RelativeLayout.LayoutParams mp = (RelativeLayout.LayoutParams) mAbPullToRefreshView.getLayoutParams();
        mp.topMargin = (int) getResources().getDimension(R.dimen.margin_top);
        mAdapter = new MyAttentionAdapter(getActivity(),mUserId,2);
        // The toggle handler is attached before the adapter is set on the list. mUserEngine is
        // created below and is first used only when a user taps.
        mAdapter.setiCommentCallback(new ICommentCallback() {
            @Override
            public void ClickLike(int pos, boolean isAdd) {
                position = pos;
                if (isAdd) {
                    // The saved position lets onAddConcernSuccess mark the same row when the
                    // answer arrives.
                    mUserEngine.getAddConcren(mUserId, mEntity.get(position).getUser_id());
                } else {
                    mUserEngine.getDelConcern(mUserId, mEntity.get(position).getUser_id());
                }
            }
        });
        mList.setAdapter(mAdapter);
        mList.setOnItemClickListener(this);
        mUserEngine = new UserEngine();
        myUserSub = new MyUserSub();
    }

    @Override
    public void loadNetworkData() {
        // Resets to page 1 and sets isRefresh so the first result replaces the current rows.
        showLoading(LOAD_LOADING);
        currentPage = 1;
        isRefresh = true;
        refreshData(true);
    }

    @Override
    public void refreshData(boolean isInit) {
        this.isInit = isInit;
        // With no connection, the indicators stop, and if this was a load-more the page it moved
        // forward is stepped back, for example from 3 to 2. A refresh leaves the page unchanged.
        // First loads show the no-network state, and other requests show a long toast.
        if (!TDevice.hasInternet()) {
            mAbPullToRefreshView.onHeaderRefreshFinish();
            mAbPullToRefreshView.onFooterLoadFinish();
            if (!isRefresh) {
                currentPage--;
            }
            if (isInit) {
                showLoading(LOAD_NO_NETWORK);
            } else {
                JumpUtil.showToastLong(getActivity(), R.string.tip_network_error);
            }
        } else {
            // List type 2 asks for fans, where the attention fragment uses 1 in this call.
            mUserEngine.getFollowList(mAttUserId, mUserId, 2, currentPage);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        // Opens the tapped fan's home page, using the key that this fragment reads as mAttUserId.
        bundle.putInt("attention_user_id",mEntity.get(position).getUser_id());
        JumpUtil.showSimpleBack(getActivity(), SimpleBackPage.PERSON_INFO_USER_HOME, bundle);
    }

    @Override
    public void loadMoreTask() {
        // The page moves forward only once isRefresh is false. Until the first page succeeds,
        // load-more repeats the same page. With no next page it only stops the footer indicator.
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
        // The base class's defParams runs before the reload. isInit is false, so problems show as
        // toasts.
        defParams();
        refreshData(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration happens on each resume and is undone in onDestroy.
        mUserEngine.register(myUserSub);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mUserEngine.unregister(myUserSub);
    }

    /**
     * Engine subscriber for this fragment. It updates the outer list, the paging flags and the
     * refresh view, and it depends on isRefresh and isInit still matching the request being
     * answered.
     */
    class MyUserSub extends UserCallback.Stud {

        @Override
        public void onGetFollowListSuccess(FansBean rsp) {
            super.onGetFollowListSuccess(rsp);
            mAbPullToRefreshView.onHeaderRefreshFinish();
            mAbPullToRefreshView.onFooterLoadFinish();
            // When the list is null, nothing beyond stopping the indicators happens. A short page
            // turns off load-more: with a pageSize of 20, a page of 5 rows is added under footer
            // state 3. A page of 0 rows sets footer state 4, shows a no-data view or a toast, and
            // returns before any rows are cleared or added.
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
                // Only the first page after a refresh clears the old rows, and isRefresh is then
                // dropped so later pages are added.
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
            // On first load the failed view is shown. Otherwise a toast tells a refresh failure
            // apart from a load-more failure.
            if (isInit) {
                showLoading(LOAD_FAILED);
            } else {
                if (isRefresh) {
                    JumpUtil.showToastShort(getActivity(), R.string.load_refresh_faile);
                } else {
                    JumpUtil.showToastShort(getActivity(), R.string.load_date_faile);
                }
            }
            // A failed load-more undoes its page increment, for example from 4 back to 3, so the
            // next attempt requests the same page.
            if (!isRefresh) {
                currentPage--;
            }
        }

        @Override
        public void onAddConcernSuccess(BaseResp rsp) {
            super.onAddConcernSuccess(rsp);
            // Only a status of 1 changes the row, setting mutual_concern to 1. Otherwise the
            // server's message is shown.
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
                // A status of 1 sets the saved row's mutual_concern back to 0, and any other
                // status shows the server message.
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
