/*
 * Shows a paged pull-to-refresh list of free question items and opens a detail screen, or the
 * login screen when no user is logged in, on tap. loadNetworkData starts at page 1, and
 * refreshData checks connectivity before asking PatAnswerEngine for currentPage. Results come back
 * through the MySub subscriber, which onResume registers and onDestroy unregisters. MySub replaces
 * or extends mEntity and sets the footer and loading state. The paging flags isRefresh and
 * isNextPage, together with currentPage, are shared by the load, refresh and callback methods.
 */
package com.alvivo.uushow.fragment.patanswer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.alvivo.uushow.R;
import com.alvivo.uushow.adapter.patanswer.PatanswerFreeListAdapter;
import com.alvivo.uushow.base.BaseFragmentForList;
import com.alvivo.uushow.interfaces.VedioItemClickListener;
import com.alvivo.uushow.model.patanswer.FreeListBean;
import com.alvivo.uushow.network.engine.PatAnswerEngine;
import com.alvivo.uushow.network.impl.PatAnswerCallBack;
import com.alvivo.uushow.util.JumpUtil;
import com.alvivo.uushow.util.LogUtil;
import com.alvivo.uushow.util.TDevice;
import com.alvivo.uushow.util.UserController;

import java.util.ArrayList;

public class PatanswerFreelistFragment extends BaseFragmentForList implements VedioItemClickListener {

    private PatanswerFreeListAdapter mAdapter;
    /**
     * onResume and onDestroy dereference mEngine and mySub, so they rely on initView having
     * created both first.
     */
    public PatAnswerEngine mEngine;
    private MySub mySub;

    /**
     * True only for the request started by loadNetworkData, which decides whether an outcome shows
     * a full-screen loading state or just a toast.
     */
    private boolean isInit;
    /**
     * Rows gathered across all loaded pages; the item click indexes it by list position, so it
     * must stay in step with the adapter's list.
     */
    private ArrayList<FreeListBean.ListBean> mEntity=new ArrayList<>();
    private FreeListBean rspp;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // 注册网络订阅者
        mEngine.register(mySub);
    }

    @Override
    public void initView(View contentView) {
        super.initView(contentView);
        RelativeLayout.LayoutParams mp = (RelativeLayout.LayoutParams) mAbPullToRefreshView.getLayoutParams();
        mp.topMargin = (int) getResources().getDimension(R.dimen.list_top);
        mp.leftMargin= (int) getResources().getDimension(R.dimen.list_top);
        mp.rightMargin= (int) getResources().getDimension(R.dimen.list_top);
        // 去除分割线，仅保留间距
        mList.setDivider(null);
        // The divider is removed but its height is kept as spacing equal to the list_top margin.
        mList.setDividerHeight((int) getResources().getDimension(R.dimen.list_top));
        mAdapter = new PatanswerFreeListAdapter(getActivity());
        mEngine = new PatAnswerEngine();

        // 订阅网络请求结果类
        mySub = new MySub();
        LogUtil.d("ACTIVITY", "PatanswerFreelistFragment");
        mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!UserController.getInstance().isLogin()) {
                    JumpUtil.jumpLoginActivity(getActivity());
                } else {
                    // Passes the row's problem_id and pixel with a fixed 0 as the middle argument.
                    JumpUtil.jumpPatAnswerDetailsActivityById(getActivity(),mEntity.get(position).getProblem_id(),0,mEntity.get(position).getPixel());
                }
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        mList.setAdapter(mAdapter);
    }

    /**
     * 网络事件订阅类
     */
    class MySub extends PatAnswerCallBack.Stud {

        @Override
        public void onGetPatAnswerSuccess(FreeListBean rsp) {
            super.onGetPatAnswerSuccess(rsp);
            // Both indicators are finished whichever gesture started the request, since one
            // callback serves refresh and load-more.
            mAbPullToRefreshView.onHeaderRefreshFinish();
            mAbPullToRefreshView.onFooterLoadFinish();
            rspp=rsp;
            // 添加数据
            if(rsp.getList()!=null) {

                // 配置下一页刷新动作
                if (rsp.getList().size() < pageSize) {
                    // 下一页没有更多数据了
                    isNextPage = false;
                    mAbPullToRefreshView.setLoadMoreEnable(false);
                    // An empty page returns before the isRefresh branch, so mEntity and isRefresh
                    // are left unchanged and footer state 4 is set.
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

                // 如果是重新加载重置集合
                if (isRefresh) {
                    // A refresh replaces the rows instead of appending, and clearing the flag
                    // makes later pages append.
                    mEntity.clear();
                    isRefresh = false;
                }

                // 集合更改
                mEntity.addAll(rsp.getList());
                // 数据交给适配器
                mAdapter.setList(mEntity);
                showLoading(LOAD_OK);
            }

        }

        @Override
        public void onGetPatAnswerFail(int errCode, String msg) {
            super.onGetPatAnswerFail(errCode, msg);
            mAbPullToRefreshView.onHeaderRefreshFinish();
            mAbPullToRefreshView.onFooterLoadFinish();

            // The first load shows a full-screen failure; later refreshes and page loads only
            // toast.
            if (isInit) {
                showLoading(LOAD_FAILED);
            } else if (isRefresh) {
                JumpUtil.showToastShort(getActivity(), R.string.load_refresh_faile);
            } else {
                JumpUtil.showToastShort(getActivity(), R.string.load_date_faile);
            }

            // 重置当前页
            if (isNextPage && !isRefresh) {
                currentPage--;
            }
        }
    }

    /**
     * 加载更多任务
     */
    @Override
    protected void loadMoreTask() {

        // The page is not advanced while a refresh is still pending, so the request stays on the
        // current page.
        if (isNextPage) {
            // 增加页数并刷新
            if (!isRefresh) {
                currentPage++;
            }
            refreshData(false);
        } else {
            // 没有下一页
            mAbPullToRefreshView.onFooterLoadFinish();
        }
    }

    /**
     * 刷新任务
     */
    @Override
    protected void refreshTask() {

        defParams();
        // Passing false makes failures appear as toasts rather than full-screen states.
        refreshData(false);
    }

    /**
     * 刷新数据
     */
    @Override
    protected void refreshData(boolean isInit) {

        this.isInit = isInit;

        // 无网络
        if (!TDevice.hasInternet()) {
            // Without a network this mirrors the failure callback: indicators finish and the
            // load-more page increment is rolled back.
            mAbPullToRefreshView.onHeaderRefreshFinish();
            mAbPullToRefreshView.onFooterLoadFinish();
            if (isNextPage && !isRefresh) {
                currentPage--;
            }
            if (isInit) {
                showLoading(LOAD_NO_NETWORK);
            } else {
                JumpUtil.showToastLong(getActivity(), R.string.tip_network_error);
            }
            return;
        }
        // The outcome arrives in MySub's success or fail callback rather than as a return value.
        mEngine.getPantAnswerList(currentPage);
    }

    /**
     * 加载网络数据
     */
    @Override
    public void loadNetworkData() {

        showLoading(LOAD_LOADING);
        // Page 1 with isRefresh set makes the first successful response clear mEntity before
        // adding rows.
        currentPage = 1;
        isRefresh = true;
        refreshData(true);
    }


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
        // Drops the mySub subscription that onResume registered on mEngine.
        super.onDestroy();

        // 注销
        mEngine.unregister(mySub);
    }
}
