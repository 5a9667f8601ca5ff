/*
 * Shows a paged list of celebrity entries in a pull-to-load XListView. Pages are fetched through
 * PatAnswerEngine, and results arrive in the inner MyPatAnswerSub callback. AddItemToContainer
 * records whether the request replaces the list (type 1, refresh) or appends to it (type 2, load
 * more). loadData sends the request only when a connection exists and setChange(true) has been
 * called. The callback then updates the adapter, stops the refresh or load-more indicator, and
 * sets state to 0 once a page arrives with fewer than ten items. The subscriber is registered in
 * onResume and unregistered in onDestroy.
 */
package com.alvivo.uushow.fragment.patanswer;

import android.view.View;

import com.alvivo.uushow.R;
import com.alvivo.uushow.adapter.patanswer.CelebrityCircleListAdapter;
import com.alvivo.uushow.base.BaseNewFragment;
import com.alvivo.uushow.list.internal.PLA_AdapterView;
import com.alvivo.uushow.list.view.XListView;
import com.alvivo.uushow.model.patanswer.SuperStartListBean;
import com.alvivo.uushow.network.engine.PatAnswerEngine;
import com.alvivo.uushow.network.impl.PatAnswerCallBack;
import com.alvivo.uushow.remote.NetWorkHelper;
import com.alvivo.uushow.util.JumpUtil;
import com.alvivo.uushow.util.LogUtil;

import java.util.ArrayList;

/**
 * description : 名人圈
 */
public class CelebrityCircleFragment extends BaseNewFragment implements XListView.IXListViewListener {
    private XListView mListView = null;
    private CelebrityCircleListAdapter mAdapter = null;
    private PatAnswerEngine mEngine;
    private MyPatAnswerSub mySub;
    /**
     * Local copy of the loaded items; on a load-more success it is replaced by the list that the
     * adapter's addItemLast returns.
     */
    private ArrayList<SuperStartListBean.ListBean> lists;
    /**
     * Last page received successfully; it advances only in the type 2 success branches, so a
     * failed load more asks for the same page number again.
     */
    private int currentPage = 1;
    /**
     * 1 when the result should replace the list, 2 when it should append; the callback reads
     * whatever value was set last to pick its branch.
     */
    private int type;
    /**
     * Network gate: while false loadData sends nothing, so the initial call from initAfterView
     * requests nothing unless setChange(true) came first.
     */
    private boolean isLoad = false;
    public void setChange(boolean change)
    {
        isLoad=change;
    }

    public void AddItemToContainer(int pageindex, int type)
    {
        this.type = type;
        loadData(pageindex);
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.fragment_super_list;
    }

    public void loadData(int pageindex) {
        if (!NetWorkHelper.checkConnection(getActivity())) {
            JumpUtil.showToastShort(getActivity(), "网络不可用,请检查网络连接是否正常");
            // Stops the footer spinner so a load more without network does not stay in its loading
            // state.
            mListView.stopLoadMore();
        } else {
            if (isLoad) {
                mEngine.getSuperStartList(pageindex);
            }
        }
    }

    @Override
    protected void initBeforeView()
    {

    }

    @Override
    protected void findViewById()
    {
        LogUtil.d("ACTIVITY", "CelebrityCircleFragment");
        mEngine = new PatAnswerEngine();
        mySub = new MyPatAnswerSub();
        lists = new ArrayList<>();

        mListView = getViewById(R.id.list);
        mListView.setCacheColorHint(0);
        mListView.setPullLoadEnable(true);
        mListView.setXListViewListener(this);
    }

    @Override
    protected void initAfterView()
    {
        // Requests page 1 in replace mode, still subject to the isLoad gate in loadData.
        AddItemToContainer(currentPage, 1);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Relies on setListener having created mAdapter before the fragment resumes.
        mAdapter.notifyDataSetChanged();
        mEngine.register(mySub);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mEngine.unregister(mySub);
    }

    @Override
    public void onRefresh()
    {
        // Zeroing and then pre-incrementing requests page 1 and leaves currentPage at 1; resetting
        // state to 100 lets load more work again after an earlier short page.
        currentPage = 0;
        state = 100;
        AddItemToContainer(++currentPage, 1);
        // The local list is emptied after the request is sent; a type 1 success clears and refills
        // it anyway.
        if(lists!=null) {
            lists.clear();
        }
    }

    @Override
    protected void setListener()
    {
        mAdapter = new CelebrityCircleListAdapter(getActivity());
        mListView.setOnItemClickListener(new PLA_AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(PLA_AdapterView<?> parent, View view, int position, long id) {
            }
        });
        mListView.setAdapter(mAdapter);
    }

    /**
     * 100 while more pages may follow, 0 once an empty or short page has arrived; only onRefresh
     * sets it back to 100.
     */
    private int state = 100;

    @Override
    public void onLoadMore()
    {
        // Once a short or empty page has arrived, load more only shows the no-more message and
        // sends nothing until the next refresh.
        if (state == 0) {
            mListView.stopLoadMore();
            mListView.noMoreMessage();
            state = 0;
        } else {
            // Asks for the page after the last successful one: with currentPage 2 this requests
            // page 3, and currentPage becomes 3 only when a non-empty page comes back.
            AddItemToContainer(currentPage + 1, 2);
        }
    }

    class MyPatAnswerSub extends PatAnswerCallBack.Stud
    {
        @Override
        public void onGetSuperStartListFail(int errCode, String msg) {
            super.onGetSuperStartListFail(errCode, msg);
            mListView.stopRefresh();
            mListView.stopLoadMore();
            JumpUtil.showToastShort(getActivity(), "数据加载失败");
        }

        @Override
        public void onGetSuperStartListSuccess(SuperStartListBean rsp) {
            super.onGetSuperStartListSuccess(rsp);

            // A null response or list counts as a failure; an empty list is treated as the end of
            // data and leaves the adapter untouched.
            if (rsp != null && rsp.getList() != null) {
                if (rsp.getList().size() == 0) {
                    state = 0;
                    mListView.noMoreMessage();
                    mListView.stopRefresh();
                    mListView.stopLoadMore();
                } else if (rsp.getList().size() == 10) {
                    if (type == 1) {
                        lists.clear();
                        lists.addAll(rsp.getList());
                        mAdapter.addItemTop(lists);
                        mAdapter.notifyDataSetChanged();
                        mListView.stopRefresh();
                    } else if (type == 2) {
                        lists = mAdapter.addItemLast(rsp.getList());
                        currentPage++;
                        mListView.stopLoadMore();
                        mAdapter.notifyDataSetChanged();
                    }
                } else if (rsp.getList().size() > 0 && rsp.getList().size() < 10) {
                    state = 0;
                    mListView.noMoreMessage();
                    if (type == 1) {
                        lists.clear();
                        lists.addAll(rsp.getList());
                        mAdapter.addItemTop(lists);
                        mAdapter.notifyDataSetChanged();
                        mListView.stopRefresh();
                    } else if (type == 2) {
                        lists = mAdapter.addItemLast(rsp.getList());
                        currentPage++;
                        mListView.stopLoadMore();
                        mAdapter.notifyDataSetChanged();
                    }
                }
            } else {
                mListView.stopRefresh();
                mListView.stopLoadMore();
                JumpUtil.showToastShort(getActivity(), "数据加载失败");
            }
        }
    }

    @Override
    public void onClick(View v)
    {

    }
}
