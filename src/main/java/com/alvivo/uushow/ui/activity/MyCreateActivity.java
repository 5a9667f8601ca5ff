/*
 * Shows the current user's created activities as a paged list with pull-to-refresh, load-more and
 * per-row delete. Setup requests the first page of the circle list for the user id from
 * UserController. The MyActivitySub callback appends each non-empty batch, then uses the batch
 * size to enable or disable load-more. A delete stores the tapped row index in mIndex, and the
 * delete-success callback removes that index. The callback is registered in onResume and
 * unregistered in onDestroy. The right toolbar image opens MyTakeinActivity.
 */
package com.alvivo.uushow.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alvivo.uushow.R;
import com.alvivo.uushow.adapter.activity.MyCreateActivityAdapter;
import com.alvivo.uushow.base.BaseToolBarActivity;
import com.alvivo.uushow.model.activity.MyCreateActivityInfo;
import com.alvivo.uushow.network.engine.ActivityEngine;
import com.alvivo.uushow.network.impl.ActivityCallback;
import com.alvivo.uushow.network.resp.BaseResp;
import com.alvivo.uushow.pullview.AbPullToRefreshView;
import com.alvivo.uushow.ui.MyDetailsActivity;
import com.alvivo.uushow.ui.MyTakeinActivity;
import com.alvivo.uushow.util.UserController;

import java.util.ArrayList;

/**
 * @Descrip: 我创建的活动页面
 */
public class MyCreateActivity extends BaseToolBarActivity implements AbPullToRefreshView.OnHeaderRefreshListener, AbPullToRefreshView.OnFooterLoadListener {

    private ListView lv_mian;
    private RelativeLayout rl_nodata;
    private ArrayList<MyCreateActivityInfo.ListAtivityBean> lists;
    private MyCreateActivityAdapter adapter;
    private boolean isNextPage = true;// 是否还有下一页
    private boolean isRefresh = true;// 是否需要刷新
    /**
     * Index of the row whose delete request is pending, read back in
     * onDeleteCircleActivitySuccess. A second delete before the first response overwrites it, so
     * only the later index is removed.
     */
    public int mIndex;
    public int currentPage = 1;// 当前页码
    /**
     * Next page number for load-more. The success handler raises it after each non-empty batch;
     * refresh and an empty first result reset it to 1.
     */
    private int page = 1;
    ActivityEngine mActivityEngine;
    private MyActivitySub myActivitySub;
    private AbPullToRefreshView mPullRefreshView;

    @Override
    protected void initDataBeforeView() {
    }

    @Override
    public int getRightImg1Resource() {
        return R.drawable.icon_white_share;
    }

    @Override
    public void onRightImg1Click() {
        super.onRightImg1Click();
        startActivity(new Intent(this, MyTakeinActivity.class));
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_my_create);

    }

    @Override
    public void findViewById() {
        mPullRefreshView = getViewById(R.id.mPullRefreshView);
        lv_mian = getViewById(R.id.lv_mian);
        rl_nodata = getViewById(R.id.rl_nodata);
        adapter = new MyCreateActivityAdapter(this);
        mPullRefreshView.setOnHeaderRefreshListener(this);
        mPullRefreshView.setOnFooterLoadListener(this);
        mPullRefreshView.getFooterView()
                .setFooterProgressBarDrawable(getResources().getDrawable(R.drawable.load_loading));
        lists = new ArrayList<>();
        mActivityEngine = new ActivityEngine();
        mActivityEngine.getEventList(UserController.getInstance().getUserId(), page);
        myActivitySub = new MyActivitySub();
        lv_mian.setAdapter(adapter);
        lv_mian.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(MyCreateActivity.this, MyDetailsActivity.class);
                intent.putExtra("title", lists.get(i).getTitle());
                intent.putExtra("photourl", lists.get(i).getAtivityUrl());
                intent.putExtra("url", lists.get(i).getActivity_detail_url());
                startActivity(intent);
            }
        });
        // Loads the first page of rows with a literal page 1, independent of page. The argument 2
        // is passed through as given.
        mActivityEngine.getUserAtivityCircle(UserController.getInstance().getUserId(), 2, 1);
        adapter.setDeleteActivityClickListener(new MyCreateActivityAdapter.DeleteActivityClickListener() {
            @Override
            public void delete(int index) {
                mIndex = index;
                // The id comes from the same row whose index is saved, so the success handler
                // removes the row that was requested.
                mActivityEngine.deleteUserAtivityCircle(lists.get(index).getAtivityId());
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        mActivityEngine.register(myActivitySub);
    }

    @Override
    public String getTitleString() {
        return "我创建的活动";
    }


    @Override
    public void onHeaderRefresh(AbPullToRefreshView view) {
        // The success handler only appends and never clears. Clearing here keeps a refreshed page
        // 1 from being added on top of the old rows.
        lists.clear();
        adapter.setData(lists);
        adapter.notifyDataSetChanged();
        page = 1;
        // Requests a literal page 1 like the initial load. page is reset so that, after this
        // succeeds, load-more continues from 2.
        mActivityEngine.getUserAtivityCircle(UserController.getInstance().getUserId(), 2, 1);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        mActivityEngine.unregister(myActivitySub);


    }

    @Override
    public void initDataAfterView() {

    }

    protected void defParams() {
        isNextPage = true;
        isRefresh = true;
        currentPage = 1;
    }

    @Override
    protected void setListener() {
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onFooterLoad(AbPullToRefreshView view) {
        // page already points past the last loaded page: after a first batch of 10, this requests
        // page 2.
        mActivityEngine.getUserAtivityCircle(UserController.getInstance().getUserId(), 2, page);
    }

    class MyActivitySub extends ActivityCallback.Stub {

        @Override
        public void onDeleteCircleActivityFail(int errCode, String msg) {
            super.onDeleteCircleActivityFail(errCode, msg);
        }

        @Override
        public void onDeleteCircleActivitySuccess(BaseResp rsp) {
            super.onDeleteCircleActivitySuccess(rsp);
            if (rsp.getStatus() == 1) {
                // The guard matters because a refresh clears lists. An index saved before the
                // refresh can be out of range when the response arrives, and the removal is then
                // skipped.
                if (mIndex < lists.size()) {
                    lists.remove(mIndex);
                }
                adapter.setData(lists);
                adapter.notifyDataSetChanged();
                // Deleting the last row shows the no-data layout; the list view itself stays
                // visible.
                if (lists.size() == 0) {
                    rl_nodata.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        public void onGetUserAtivityCircleFail(int errCode, String msg) {
            super.onGetUserAtivityCircleFail(errCode, msg);
            mPullRefreshView.onHeaderRefreshFinish();
            mPullRefreshView.onFooterLoadFinish();
            Toast.makeText(MyCreateActivity.this, msg, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onGetUserAtivityCircleSuccess(MyCreateActivityInfo rsp) {
            super.onGetUserAtivityCircleSuccess(rsp);
            // Status 0 stops only the header indicator and shows no-data. A load-more that gets
            // status 0 leaves the footer indicator running.
            if (rsp.getStatus() == 0) {
                mPullRefreshView.onHeaderRefreshFinish();
                rl_nodata.setVisibility(View.VISIBLE);
            } else if (rsp.getStatus() == 1) {
                // An empty batch while rows already exist skips this branch. The else branch then
                // adds nothing, and because 0 < 10 it disables load-more.
                if (rsp.getListAtivity().size() == 0 && lists.size() == 0) {
                    if (rsp.getListAtivity().size() == 0 && lists.size() == 0) {
                        mPullRefreshView.onHeaderRefreshFinish();
                        mPullRefreshView.setPullRefreshEnable(true);
                        page = 1;
                        rl_nodata.setVisibility(View.VISIBLE);
                    }
                } else {
                    lists.addAll(rsp.getListAtivity());
                    adapter.setData(lists);
                    adapter.notifyDataSetChanged();
                    // Fewer than 10 rows marks the last page. A batch of 10 keeps load-more
                    // enabled, while a batch of 6 disables it. Both indicators are finished either
                    // way.
                    if (rsp.getListAtivity().size() < 10) {
                        mPullRefreshView.onHeaderRefreshFinish();
                        mPullRefreshView.onFooterLoadFinish();
                        mPullRefreshView.setLoadMoreEnable(false);
                    } else {
                        mPullRefreshView.onHeaderRefreshFinish();
                        mPullRefreshView.onFooterLoadFinish();
                        mPullRefreshView.setLoadMoreEnable(true);
                    }
                    mPullRefreshView.setPullRefreshEnable(true);
                    // Incremented only after rows were added, so an empty first result never
                    // advances it.
                    page++;
                    rl_nodata.setVisibility(View.GONE);
                }


            }
        }

    }
}
