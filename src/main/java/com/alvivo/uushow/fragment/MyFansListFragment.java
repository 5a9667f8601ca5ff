/*
 * Lists the users returned by UserEngine's follow-list request for user_id in
 * BaseFragmentForList's pull-to-refresh list, and lets the viewer follow or unfollow each one from
 * its row. The first load, pull refresh and load-more all end in refreshData, which requests
 * currentPage. MyUserSub then replaces or appends mEntity, updates the paging flags and picks the
 * empty, failed or loaded state. Row toggles and returns from a user's home page both change the
 * mutual-concern flag of the row recorded when it was tapped. Replies are received only between
 * onResume registration and onDestroy.
 */
package com.alvivo.uushow.fragment;

import android.content.Intent;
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
 * 我的粉丝
 */
public class MyFansListFragment extends BaseFragmentForList implements AdapterView.OnItemClickListener {
    private MyAttentionAdapter mAdapter;
    /**
     * Rows shown by mAdapter; cleared and refilled in place, then pushed again with setData after
     * every change.
     */
    private final List<FansBean.ListBean> mEntity = new ArrayList<FansBean.ListBean>();
    private UserEngine mUserEngine;
    private MyUserSub myUserSub;
    /**
     * position is the row of the last follow toggle, used by the concern callbacks; mPositin is
     * the row last opened, used in onActivityResult.
     */
    private int position,mPositin;
    /**
     * True for the first load, where an empty or failed reply shows a full-page state instead of a
     * toast.
     */
    private boolean isInit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        LogUtil.d("ACTIVITY", "MyFansListFragment");
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView(View view) {
        super.initView(view);

        RelativeLayout.LayoutParams mp = (RelativeLayout.LayoutParams) mAbPullToRefreshView.getLayoutParams();
        mp.topMargin = (int) getResources().getDimension(R.dimen.dp10);

        mAdapter = new MyAttentionAdapter(getActivity(),user_id,2);
        mAdapter.setiCommentCallback(new ICommentCallback() {
            @Override
            public void ClickLike(int pos, boolean isAdd) {
                position = pos;
                // Only sends the request; the row's flag changes in the success callback once the
                // status is 1.
                if (isAdd) mUserEngine.getAddConcren(user_id, mEntity.get(position).getUser_id());
                else mUserEngine.getDelConcern(user_id, mEntity.get(position).getUser_id());
            }
        });
        mList.setAdapter(mAdapter);
        mList.setOnItemClickListener(this);

        mUserEngine = new UserEngine();
        myUserSub = new MyUserSub();
    }

    @Override
    public void loadNetworkData() {
        showLoading(LOAD_LOADING);
        currentPage = 1;// 默认起始页
        isRefresh = true;
        refreshData(true);
    }

    /**
     * Sends the follow-list request for currentPage, or, with no internet, ends both refresh
     * indicators and reports the error as a full-page state on the first load or as a toast
     * otherwise.
     */
    @Override
    public void refreshData(boolean isInit) {
        this.isInit = isInit;
        if (!TDevice.hasInternet()) {
            mAbPullToRefreshView.onHeaderRefreshFinish();
            mAbPullToRefreshView.onFooterLoadFinish();
            // Undoes the increment from loadMoreTask so the same page is asked for next time; for
            // example, load-more raised currentPage from 2 to 3 and going offline brings it back
            // to 2.
            if (isNextPage && currentPage > 1)
                currentPage--;
            if (isInit) {
                showLoading(LOAD_NO_NETWORK);
            } else {
                JumpUtil.showToastLong(getActivity(), R.string.tip_network_error);
            }
        } else {
            mUserEngine.getFollowList(user_id, 2, currentPage);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        mPositin = position;

        Bundle bundle = new Bundle();
        bundle.putInt("attention_user_id", mEntity.get(position).getUser_id());
        JumpUtil.showSimpleBackForResult(this, SimpleBackPage.PERSON_INFO_USER_HOME, bundle);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Codes 16 and 17 set the opened row's mutual flag to 1 and 0 respectively.
        if (resultCode == 16) {// 关注了对方
            mEntity.get(mPositin).setMutual_concern(1);
            mAdapter.notifyDataSetChanged();
        } else if (resultCode == 17) {// 取消关注对方
            mEntity.get(mPositin).setMutual_concern(0);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void loadMoreTask() {
        // While isRefresh is still true the first page's reply has not been handled, so the same
        // page is requested again instead of skipped.
        if (isNextPage) {
            if (!isRefresh)
                currentPage++;
            refreshData(false);
        } else {
            mAbPullToRefreshView.onFooterLoadFinish();
        }
    }

    @Override
    public void refreshTask() {
        // Pull-to-refresh reload through the base class's defParams; errors appear as toasts
        // because isInit is false.
        defParams();
        refreshData(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        mUserEngine.register(myUserSub);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mUserEngine.unregister(myUserSub);
    }

    /**
     * Receives follow-list and follow/unfollow replies from mUserEngine.
     */
    class MyUserSub extends UserCallback.Stud {
        @Override
        public void onGetFollowListSuccess(FansBean rsp) {
            super.onGetFollowListSuccess(rsp);

            mAbPullToRefreshView.onHeaderRefreshFinish();
            mAbPullToRefreshView.onFooterLoadFinish();
            if (rsp == null || rsp.getList() == null) {
                showLoading(LOAD_NODATA);
            } else {
                // A reply shorter than pageSize is the last page, so load-more is disabled.
                if (rsp.getList().size() < pageSize) {// 如果小于一页数据 警告提示上拉刷新加载完成
                    isNextPage = false;
                    mAbPullToRefreshView.setLoadMoreEnable(false);// 不加载 上拉加载

                    // Empty page: a first load shows the no-data page, a pull refresh empties the
                    // list, and load-more toasts that nothing is left. The early return skips the
                    // append below.
                    if (rsp.getList().size() == 0) {//下一页是空
                        if (isRefresh) {
                            if (isInit) {
                                showLoading(LOAD_NODATA);
                            } else {
                                mEntity.clear();
                                mAdapter.setData(mEntity);
                            }
                        } else
                            JumpUtil.showToastShort(getActivity(), R.string.load_no_more);
                        mAbPullToRefreshView.onFooterLoadState(4);//显示没有内容了
                        return;
                    }
                    mAbPullToRefreshView.onFooterLoadState(3);//显示加载结束
                } else {
                    mAbPullToRefreshView.setLoadMoreEnable(true);// 加载 上拉加载
                    isNextPage = true;
                }
                // Only the first reply after a refresh clears the list; the flag is then reset so
                // later pages append.
                if (isRefresh) {
                    mEntity.clear();
                    isRefresh = false;//刷新完成
                }

                if (rsp.getList().size() > 0)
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
            if (isInit) {
                showLoading(LOAD_FAILED);
            } else {
                if (isRefresh)
                    JumpUtil.showToastShort(getActivity(), R.string.load_refresh_faile);
                else
                    JumpUtil.showToastShort(getActivity(), R.string.load_date_faile);
            }
            // Same rollback as in refreshData, so a retry asks for the page that failed.
            if (isNextPage && currentPage > 1)
                currentPage--;
        }

        @Override
        public void onAddConcernSuccess(BaseResp rsp) {
            super.onAddConcernSuccess(rsp);
            // A status of 1 means the server accepted it; anything else shows the server's
            // message.
            if (rsp.getStatus() == 1) {// 成功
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
            if (rsp.getStatus() == 1) {// 成功
                // position is the row from the latest ClickLike.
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
