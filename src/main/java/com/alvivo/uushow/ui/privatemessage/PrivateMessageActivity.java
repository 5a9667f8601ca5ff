/*
 * Lists the user's private message conversations with pull-to-refresh, paged loading,
 * swipe-to-delete and tap-to-chat. PrivateMessageEngine sends the requests, and the results come
 * back to MyPrivateMessageCallBack, registered in onResume and unregistered in onDestroy. lists
 * holds the rows shown and is handed to the adapter after each change. page is the next page to
 * request and is reset to 1 on refresh, restart or retry. A delete records its row in deleteItem
 * and removes that row only after the server confirms.
 */
package com.alvivo.uushow.ui.privatemessage;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.alvivo.uushow.R;
import com.alvivo.uushow.adapter.privatemessage.PrivateMessageAdapter;
import com.alvivo.uushow.base.BaseImmerToolBarActivity;
import com.alvivo.uushow.model.privatemessage.PrivateMessageListBean;
import com.alvivo.uushow.network.engine.PrivateMessageEngine;
import com.alvivo.uushow.network.impl.PrivateMessageCallBack;
import com.alvivo.uushow.network.resp.BaseResp;
import com.alvivo.uushow.pullview.AbPullToRefreshView;
import com.alvivo.uushow.util.JumpUtil;
import com.alvivo.uushow.util.TitleColorUtils;
import com.alvivo.uushow.util.UserController;
import com.alvivo.uushow.view.LoadDateHintView;
import com.alvivo.uushow.view.SilderListViewMessage;

import java.util.ArrayList;

/**
 * 私信
 *
 */
public class PrivateMessageActivity extends BaseImmerToolBarActivity implements AbPullToRefreshView.OnHeaderRefreshListener, AbPullToRefreshView.OnFooterLoadListener {


    private ImageView iv_back, iv_right_btn;
    private AbPullToRefreshView mPullRefreshView;
    private SilderListViewMessage lv_mian;
    private PrivateMessageAdapter mAdapter;
    private PrivateMessageEngine mPrivateMessageEngine;
    private MyPrivateMessageCallBack myCallBack;
    private LoadDateHintView noData;
    /**
     * Next page for a footer load; it advances only after a response with at least 10 rows.
     */
    private int page = 1;
    private ArrayList<PrivateMessageListBean.ListEntity> lists = new ArrayList<>();
    /**
     * Row whose delete request is pending. It is removed from lists when that request succeeds.
     */
    private PrivateMessageListBean.ListEntity deleteItem;

    @Override
    protected void initDataBeforeView() {

    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_private_message);
        TitleColorUtils.addStatusBarView(this);
    }

    @Override
    public void findViewById() {
        iv_back = getViewById(R.id.iv_back);
        iv_right_btn = getViewById(R.id.iv_right_btn);


        mPrivateMessageEngine = new PrivateMessageEngine();
        myCallBack = new MyPrivateMessageCallBack();
        mPullRefreshView = getViewById(R.id.mPullRefreshView);
        lv_mian = getViewById(R.id.lv_mian);
        noData = getViewById(R.id.hintView);
        noData.setVisibility(View.VISIBLE);
        mPullRefreshView.setOnHeaderRefreshListener(this);
        mPullRefreshView.setOnFooterLoadListener(this);


        // The first page is requested here, before onResume registers myCallBack.
        mPrivateMessageEngine.getPrivateMessageList(UserController.getInstance().getUserId(), 1);
        mAdapter = new PrivateMessageAdapter(this);
        lv_mian.setAdapter(mAdapter);


        mAdapter.setDeletePrivateMessageClickListener(new PrivateMessageAdapter.DeletePrivateMessageClickListener() {
            @Override
            public void delete(int position) {
                // The row is kept by reference, so the success handler removes the same entry even
                // if positions change meanwhile. The guest id is parsed to an int, which throws on
                // a non-numeric value.
                deleteItem = lists.get(position);
                mPrivateMessageEngine.deletePrivateMessageList(UserController.getInstance().getUserId(), Integer.parseInt(lists.get(position).getGuset_id()));
            }
        });

        lv_mian.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Tapping the user's own conversation does nothing; any other row opens the chat
                // with that guest's id and name.
                if (UserController.getInstance().getUserId() != Integer.parseInt(lists.get(position).getGuset_id())) {
                    JumpUtil.jumpChatingActivity(PrivateMessageActivity.this, Integer.parseInt(lists.get(position).getGuset_id()),lists.get(position).getName());
                }
            }
        });
    }

    @Override
    public void initDataAfterView() {
        noData.loadingData();

    }

    @Override
    protected void setListener() {
        iv_back.setOnClickListener(this);
        iv_right_btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_right_btn:
                JumpUtil.jumpSelectFansActivity(this);
                break;
        }
    }

    @Override
    public void onFooterLoad(AbPullToRefreshView view) {
        // The page sent here was advanced by the previous full-page response.
        mPrivateMessageEngine.getPrivateMessageList(UserController.getInstance().getUserId(), page);
    }

    @Override
    public void onHeaderRefresh(AbPullToRefreshView view) {
        // The shown rows are cleared before reloading so the old rows do not stay visible while
        // page 1 is fetched.
        lists.clear();
        mAdapter.setData(lists);
        mAdapter.notifyDataSetChanged();
        page = 1;
        mPrivateMessageEngine.getPrivateMessageList(UserController.getInstance().getUserId(), 1);

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The rows are not cleared here; the success handler clears lists when page is 1,
        // replacing them with the new first page.
        page = 1;
        mPrivateMessageEngine.getPrivateMessageList(UserController.getInstance().getUserId(), 1);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mPrivateMessageEngine.register(myCallBack);
    }

    class MyPrivateMessageCallBack extends PrivateMessageCallBack.Stub {
        @Override
        public void onGetPrivateMessageListFail(int errCode, String msg) {
            super.onGetPrivateMessageListFail(errCode, msg);
            mPullRefreshView.onHeaderRefreshFinish();
            mPullRefreshView.onFooterLoadFinish();
            mPullRefreshView.setPullRefreshEnable(true);
            // Stops both indicators and shows a retry hint whose action resets page to 1 and
            // reloads.
            noData.loadFailure(new LoadDateHintView.OperateListener() {
                @Override
                public void operate() {
                    page = 1;
                    mPrivateMessageEngine.getPrivateMessageList(UserController.getInstance().getUserId(), 1);
                }
            });
        }

        @Override
        public void onGetPrivateMessageListSuccess(PrivateMessageListBean rsp) {
            super.onGetPrivateMessageListSuccess(rsp);
            Log.e("xxxxxxxxx",(rsp.getList() == null ? 0 : rsp.getList().size())+"");
            if (rsp.getStatus() == 1) {
                if (rsp.getList() != null && rsp.getList() != null) {
                    // A page 1 response replaces the rows, and later pages are appended.
                    if (page == 1) {
                        lists.clear();
                    }
                    lists.addAll(rsp.getList());
                    mAdapter.setData(lists);
                    mAdapter.notifyDataSetChanged();
                    // Fewer than 10 rows marks the last page: load more is turned off and page
                    // stays put. For example, 7 rows on page 1 leaves page at 1 with no footer,
                    // while 10 rows moves page to 2.
                    if (rsp.getList().size() < 10) {
                        mPullRefreshView.onHeaderRefreshFinish();
                        mPullRefreshView.onFooterLoadFinish();
                        mPullRefreshView.setLoadMoreEnable(false);
                    } else {
                        mPullRefreshView.onHeaderRefreshFinish();
                        mPullRefreshView.onFooterLoadFinish();
                        mPullRefreshView.setLoadMoreEnable(true);
                        mPullRefreshView.setPullRefreshEnable(true);
                        page++;
                    }
                }else if (rsp.getList() != null && rsp.getList().size() == 0 && lists.size()==0) {
                    mPullRefreshView.onHeaderRefreshFinish();
                    mPullRefreshView.onHeaderRefreshFinish();
                    mPullRefreshView.setLoadMoreEnable(false);
                    mPullRefreshView.setPullRefreshEnable(true);
                    page = 1;
                }
            } else if (rsp.getStatus() == 0) {
                // Status 0 only stops the indicators and leaves the rows unchanged.
                mPullRefreshView.onHeaderRefreshFinish();
                mPullRefreshView.onFooterLoadFinish();
            }
            // Whatever the status, pull-to-refresh is re-enabled and the loading hint is hidden.
            mPullRefreshView.setPullRefreshEnable(true);
            noData.hideLoading();
        }

        @Override
        public void onDeletePrivateMessageListFail(int errCode, String msg) {
            // On failure the row stays in the list, and deleteItem keeps it until the next delete
            // tap overwrites it.
            super.onDeletePrivateMessageListFail(errCode, msg);
        }

        @Override
        public void onDeletePrivateMessageListSuccess(BaseResp rsp) {
            super.onDeletePrivateMessageListSuccess(rsp);
            // A null response or a status other than 1 leaves the list untouched.
            if (rsp!=null && rsp.getStatus() == 1) {
                // Removes the row recorded when delete was tapped, then hands the same list
                // back to the adapter.
                lists.remove(deleteItem);
                mAdapter.setData(lists);
                mAdapter.notifyDataSetChanged();
            }
        }


    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in onResume so the engine stops calling back into this finished
        // screen.
        mPrivateMessageEngine.unregister(myCallBack);
    }

}
