/*
 * Shows the fan list for the current user id, fetched through UserEngine, and opens a chat with
 * the fan that is tapped. The list loads once after the views are built, but only if the device
 * has a network connection and a non-zero user id is stored. It loads again on each pull-down
 * refresh. Results come back through the inner MyUserSub, which is registered with the engine in
 * onResume and unregistered in onDestroy. MyUserSub copies each new list into both the lists field
 * and the adapter, so a tapped position maps to the same fan in both.
 */
package com.alvivo.uushow.ui.privatemessage;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.alvivo.uushow.R;
import com.alvivo.uushow.adapter.privatemessage.SelectFansListAdapter;
import com.alvivo.uushow.base.BaseImmerToolBarActivity;
import com.alvivo.uushow.model.privatemessage.PrivateMessageFansListBean;
import com.alvivo.uushow.network.engine.UserEngine;
import com.alvivo.uushow.network.impl.UserCallback;
import com.alvivo.uushow.pullview.AbPullToRefreshView;
import com.alvivo.uushow.util.JumpUtil;
import com.alvivo.uushow.util.TDevice;
import com.alvivo.uushow.util.TitleColorUtils;
import com.alvivo.uushow.util.UserController;

import java.util.ArrayList;

/***
 * 选择粉丝
 */
public class SelectFansActivity extends BaseImmerToolBarActivity implements AdapterView.OnItemClickListener, AbPullToRefreshView.OnHeaderRefreshListener {

    private ListView listMain;

    private SelectFansListAdapter mAdapter;

    /**
     * Holds the same rows the adapter shows, so onItemClick can turn a position into a fan. It
     * must be replaced together with the adapter data, or positions go out of step.
     */
    private ArrayList<PrivateMessageFansListBean.ListBean> lists = new ArrayList<>();

    private AbPullToRefreshView mPullListView;

    private UserEngine mUserEngine;

    private MyUserSub myUserSub;

    private ImageView iv_back;
    @Override
    protected void initDataBeforeView() {

    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_select_fans);
        TitleColorUtils.addStatusBarView(this);
    }

    @Override
    public void findViewById() {
        listMain = (ListView) getViewById(R.id.listInfo);
        mPullListView = (AbPullToRefreshView) getViewById(R.id.mPullRefreshView);
        iv_back=(ImageView)getViewById(R.id.iv_back);
        mUserEngine = new UserEngine();
        myUserSub = new MyUserSub();
        mAdapter = new SelectFansListAdapter(this);
        listMain.setAdapter(mAdapter);
        listMain.setOnItemClickListener(this);
        mPullListView.setOnHeaderRefreshListener(this);
        // Load-more is switched off and the footer is marked finished from the start, so only the
        // header can start a reload.
        mPullListView.setLoadMoreEnable(false);
        mPullListView.onFooterLoadFinish();
    }

    @Override
    public void initDataAfterView() {
        if (!TDevice.hasInternet()) {
            JumpUtil.showToastLong(this, R.string.tip_network_error);
        } else {
            // A user id of 0 counts as no signed-in user: no request is sent and the list stays
            // empty.
            if (UserController.getInstance().getUserId() != 0) {
                mUserEngine.getPrivateMessageFansList(UserController.getInstance().getUserId());
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mUserEngine.unregister(myUserSub);
    }

    @Override
    protected void setListener() {
        iv_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Tapping the row whose guest id equals the current user id does nothing. Any other row
        // opens the chat screen with that fan's guest id and name.
        if (UserController.getInstance().getUserId() != lists.get(position).getGuset_id()) {
            JumpUtil.jumpChatingActivity(this, lists.get(position).getGuset_id(), lists.get(position).getName());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // MyUserSub receives engine callbacks only while registered, and it stays registered until
        // onDestroy.
        mUserEngine.register(myUserSub);
    }

    @Override
    public void onHeaderRefresh(AbPullToRefreshView view) {
        // Reloads the same list; either callback in MyUserSub then stops the header spinner.
        mUserEngine.getPrivateMessageFansList(UserController.getInstance().getUserId());
    }

    class MyUserSub extends UserCallback.Stud {

        @Override
        public void onPrivateMessageFansFail(int errCode, String msg) {
            super.onPrivateMessageFansFail(errCode, msg);
            // Stops the pull-down spinner on failure too, so the header does not stay in its
            // refreshing state.
            mPullListView.onHeaderRefreshFinish();
        }

        @Override
        public void onPrivateMessageFansSuccess(PrivateMessageFansListBean rsp) {
            super.onPrivateMessageFansSuccess(rsp);
            if (rsp != null) {
                // Only status 1 replaces the rows. A null list leaves the rows already shown in
                // place.
                if (rsp.getStatus() == 1) {
                    if (rsp.getList() != null) {
                        lists.clear();
                        lists.addAll(rsp.getList());
                        mAdapter.setData(rsp.getList());
                        mAdapter.notifyDataSetChanged();
                    }
                } else if (rsp.getStatus() == 0) {
                }
                // Both finish calls run for every non-null response, whatever its status.
                mPullListView.onHeaderRefreshFinish();
                mPullListView.onFooterLoadFinish();
            }
        }
    }

}
