/*
 * Shows the people enrolled in one activity, identified by the directId intent extra, in a paged
 * pull-to-refresh list topped by a header with the creator's avatar and name. The organiser can
 * delete an enrollment or toggle its review status from a row. Every request goes through one
 * ActivityEngine, and every reply comes back to the inner MyActivitySub callback, which is
 * registered in onResume and unregistered in onDestroy. The fields lists, page, deleteItem and
 * examineIndex are shared between the click handlers that send requests and the callbacks that
 * apply the replies. A reply is therefore applied to whatever those fields hold when it arrives.
 */
package com.alvivo.uushow.ui.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alvivo.uushow.R;
import com.alvivo.uushow.adapter.activity.RegistrationManagementAdapter;
import com.alvivo.uushow.base.BaseImmerToolBarActivity;
import com.alvivo.uushow.model.activity.PersonManageListBean;
import com.alvivo.uushow.network.engine.ActivityEngine;
import com.alvivo.uushow.network.impl.ActivityCallback;
import com.alvivo.uushow.network.resp.BaseResp;
import com.alvivo.uushow.pullview.AbPullToRefreshView;
import com.alvivo.uushow.util.LoadImageUtil;
import com.alvivo.uushow.util.LogUtil;
import com.alvivo.uushow.util.TitleColorUtils;
import com.alvivo.uushow.util.ToastUtils;
import com.alvivo.uushow.util.UserController;

import java.util.ArrayList;

/**
 * 报名管理
 */

public class RegistrationManagementActivity extends BaseImmerToolBarActivity implements AbPullToRefreshView.OnHeaderRefreshListener, AbPullToRefreshView.OnFooterLoadListener {

    private ImageView iv_back;
    private ImageView iv_create_name;
    private TextView tv_create_name;
    private ListView lv_mian;
    RegistrationManagementAdapter adapter;
    private AbPullToRefreshView mPullRefreshView;
    /**
     * Every row loaded so far across pages; the adapter is handed this same list after each
     * change, and the indexes the adapter reports on a click are looked up in it.
     */
    private ArrayList<PersonManageListBean.ListBean> lists;
    //活动的id
    int directId;
    //当前要删除的条目
    PersonManageListBean.ListBean deleteItem;
    //当前修改审核状态的条目
    int examineIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initDataBeforeView() {
        // Without the extra, directId is 0 and that value is still sent with every list request.
        directId = getIntent().getIntExtra("directId", 0);
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_registration_management);
        TitleColorUtils.addStatusBarView(this);
    }

    @Override
    public void findViewById() {
        mPullRefreshView = (AbPullToRefreshView) getViewById(R.id.mPullRefreshView);
        iv_back = (ImageView) getViewById(R.id.iv_back);
        lv_mian = (ListView) getViewById(R.id.lv_mian);
        // Inflated against the list with attachToRoot false, so it takes the list's layout
        // parameters but is only added through addHeaderView below.
        View view = LayoutInflater.from(this).inflate(R.layout.registration_management_head, lv_mian, false);
        iv_create_name = (ImageView) view.findViewById(R.id.iv_create_name);
        tv_create_name = (TextView) view.findViewById(R.id.tv_create_name);
        lists = new ArrayList<>();
        mActivityEngine = new ActivityEngine();
        myActivitySub = new MyActivitySub();
        // Because a header is added, ListView wraps whatever adapter is set, even null, in a
        // HeaderViewListAdapter, which the success callback relies on when it casts getAdapter().
        lv_mian.addHeaderView(view);
        // Requests page 1 for this activity and the current user; the reply is applied by
        // myActivitySub.
        mActivityEngine.getPersonnelManageList(page,directId, UserController.getUser_Id());
        adapter=new RegistrationManagementAdapter(this);
        mPullRefreshView.setOnFooterLoadListener(this);
        mPullRefreshView.setOnHeaderRefreshListener(this);
        lv_mian.setAdapter(adapter);
        adapter.setDelelteClickListener(new RegistrationManagementAdapter.DelelteClickListener() {
            @Override
            public void delete(int index) {
                // Only one pending delete is tracked; a second tap before the reply overwrites the
                // row that the success callback removes.
                deleteItem = lists.get(index);
                mActivityEngine.deleteDirectEnroll(lists.get(index).getDirectEnrollId());
            }
            //审核
            @Override
            public void examine(int index) {
                // The index is kept so the success callback can flip the same row's status
                // locally.
                examineIndex = index;
                // Toggles the review status: a row at "3" is sent "2", and any other status is
                // sent "3"; for example "2" goes to "3" and back to "2" on the next tap.
                if (lists.get(index).getStatus().equals("3")) {
                    mActivityEngine.auditDirectenrolll(lists.get(index).getDirectEnrollId(), "2");
                } else {
                    mActivityEngine.auditDirectenrolll(lists.get(index).getDirectEnrollId(), "3");
                }
            }
        });

    }


    @Override
    public void initDataAfterView() {

    }

    @Override
    protected void setListener() {
        iv_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    ActivityEngine mActivityEngine;
    private MyActivitySub myActivitySub;
    /**
     * Next page to request; it starts at 1, is reset to 1 by a pull-down refresh or an empty first
     * load, and rises by one after each non-empty page.
     */
    int page = 1;

    @Override
    public void onDestroy() {
        super.onDestroy();
        mActivityEngine.unregister(myActivitySub);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration happens on each resume rather than once in onCreate; the only matching
        // unregister is in onDestroy.
        mActivityEngine.register(myActivitySub);
    }

    class MyActivitySub extends ActivityCallback.Stub {
        @Override
        public void onGetPersonnelManageListFail(int errCode, String msg) {
            super.onGetPersonnelManageListFail(errCode, msg);
            // Detaching the adapter hides the rows while lists keeps them; the next non-empty
            // success attaches it again.
            lv_mian.setAdapter(null);
            // Both indicators are finished because the request may have come from either a
            // pull-down refresh or a footer load.
            mPullRefreshView.onHeaderRefreshFinish();
            mPullRefreshView.onFooterLoadFinish();
        }

        @Override
        public void onGetPersonnelManageListSuccess(PersonManageListBean rsp) {
            super.onGetPersonnelManageListSuccess(rsp);
            // Status 0 is a refusal whose message is shown, status 1 carries data, and any other
            // status is ignored, leaving the refresh indicators running.
            if (rsp.getStatus() == 0) {
                ToastUtils.show(rsp.getMsg());
                mPullRefreshView.onHeaderRefreshFinish();
                mPullRefreshView.onFooterLoadFinish();
            } else if (rsp.getStatus() == 1) {
                // The empty branch is taken only when nothing has been loaded yet; if rows are
                // already held, an empty page falls through to the append branch instead.
                if (rsp.getList().size() == 0 && lists.size() == 0) {
                    if (rsp.getList().size() == 0 && lists.size() == 0) {
                        if (page == 1) {
                            // The header is still filled so the creator shows even when nobody has
                            // enrolled.
                            LoadImageUtil.displayImage(rsp.getCreatePeopleMap().getUserAvatar(), iv_create_name);
                            tv_create_name.setText(rsp.getCreatePeopleMap().getUserName());
                        }
                        lv_mian.setAdapter(null);
                        mPullRefreshView.onHeaderRefreshFinish();
                        mPullRefreshView.onFooterLoadFinish();
                        page = 1;
                    }
                } else {
                    if (page == 1) {
                        // Page 1 comes from the initial load or a refresh, so old rows are dropped
                        // before the new ones are appended.
                        lists.clear();
                        LogUtil.d("pcy", rsp.getCreatePeopleMap().getUserAvatar());
                        LogUtil.d("pcy", rsp.getCreatePeopleMap().getUserName());
                        LoadImageUtil.displayImage(rsp.getCreatePeopleMap().getUserAvatar(), iv_create_name);
                        tv_create_name.setText(rsp.getCreatePeopleMap().getUserName());
                    }
                    // A failed or empty load detached the adapter; attach it again.
                    if (((HeaderViewListAdapter) lv_mian.getAdapter()).getWrappedAdapter() != adapter) {
                        lv_mian.setAdapter(adapter);
                    }

                    lists.addAll(rsp.getList());
                    adapter.setData(lists);
                    adapter.notifyDataSetChanged();
                    // A short page is taken as the last one: with 25 enrollments the pages bring
                    // 10, 10 and 5 rows, and after the third the footer load is switched off and
                    // page stands at 4.
                    if (rsp.getList().size() < 10) {
                        mPullRefreshView.setLoadMoreEnable(false);
                    }
                    mPullRefreshView.onHeaderRefreshFinish();
                    mPullRefreshView.onFooterLoadFinish();
                    page++;
                }
            }
        }

        @Override
        public void onDeleteDirectEnrollFail(int errCode, String msg) {
            super.onDeleteDirectEnrollFail(errCode, msg);
            ToastUtils.show("系统繁忙,请稍候...");
        }

        @Override
        public void onDeleteDirectEnrollSuccess(BaseResp rsp) {
            super.onDeleteDirectEnrollSuccess(rsp);
            if (rsp.getStatus() == 0) {
                ToastUtils.show(rsp.getMsg());
            } else if (rsp.getStatus() == 1) {
                // Removes the row that was tapped. If a refresh has reloaded the list since, that
                // row is gone and nothing is removed.
                lists.remove(deleteItem);
                adapter.setData(lists);
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onAuditdirectenrolllFail(int errCode, String msg) {
            super.onAuditdirectenrolllFail(errCode, msg);
            ToastUtils.show("系统繁忙,请稍候...");
        }

        @Override
        public void onAuditdirectenrolllSuccess(BaseResp rsp) {
            super.onAuditdirectenrolllSuccess(rsp);
            if (rsp.getStatus() == 0) {
                ToastUtils.show(rsp.getMsg());
            } else if (rsp.getStatus() == 1) {
                // examineIndex still points at the row tapped last; its local status is flipped by
                // the same rule the request used, so the row shows the value just sent.
                if (lists.get(examineIndex).getStatus().equals("3")) {
                    lists.get(examineIndex).setStatus("2");
                } else {
                    lists.get(examineIndex).setStatus("3");
                }
                adapter.setData(lists);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onFooterLoad(AbPullToRefreshView view) {
        // Asks for the page after the last one loaded, since page was already advanced by the
        // previous success.
        mActivityEngine.getPersonnelManageList(page,directId, UserController.getUser_Id());
    }

    @Override
    public void onHeaderRefresh(AbPullToRefreshView view) {
        // Resetting page makes the reply replace lists instead of appending, and load-more is
        // re-enabled in case a short page had switched it off.
        page = 1;
        mPullRefreshView.setLoadMoreEnable(true);
        mActivityEngine.getPersonnelManageList(page,directId, UserController.getUser_Id());
    }
}
