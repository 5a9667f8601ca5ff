/*
 * Lists the current user's direct-seeding entries with paging, pull-to-refresh, load-more and
 * delete. The right button opens a creation screen, and tapping a row opens the details for its
 * direct id. Page 1 is requested during view setup. MyActivitySub is registered in onResume and
 * appends each non-empty batch to lists, then advances page. A delete remembers the tapped entry
 * object in mDeleteItem, and the delete-success callback removes that object from lists. Refresh
 * clears lists before asking for page 1 again.
 */
package com.alvivo.uushow.ui.activity;

import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alvivo.uushow.R;
import com.alvivo.uushow.adapter.activity.MyyDirectSeedingAdapter;
import com.alvivo.uushow.base.BaseImmerToolBarActivity;
import com.alvivo.uushow.model.activity.MyDirectSeedingInfo;
import com.alvivo.uushow.network.engine.ActivityEngine;
import com.alvivo.uushow.network.impl.ActivityCallback;
import com.alvivo.uushow.network.resp.BaseResp;
import com.alvivo.uushow.pullview.AbPullToRefreshView;
import com.alvivo.uushow.util.TitleColorUtils;
import com.alvivo.uushow.util.ToastUtils;
import com.alvivo.uushow.util.UserController;

import java.util.ArrayList;
import java.util.List;

public class MyyDirectSeedingActivity extends BaseImmerToolBarActivity implements
        AbPullToRefreshView.OnHeaderRefreshListener, AbPullToRefreshView.OnFooterLoadListener {
    private ImageView iv_back;
    private TextView tv_right_btn;
    ActivityEngine mActivityEngine;
    private MyActivitySub myActivitySub;
    private AbPullToRefreshView mPullRefreshView;
    private TextView tv_nodata;
    private ListView lv_mian;
    private List<MyDirectSeedingInfo.ListBean> lists;
    MyyDirectSeedingAdapter adapter;
    /**
     * Next page to request; advanced by each non-empty success and reset to 1 on refresh or an
     * empty first result.
     */
    int page = 1;

    @Override
    protected void initDataBeforeView() {

    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_my_dir_seending);
        // Pans the window rather than resizing it when the soft keyboard appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        TitleColorUtils.addStatusBarView(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mActivityEngine.register(myActivitySub);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mActivityEngine.unregister(myActivitySub);


    }

    @Override
    public void findViewById() {
        iv_back = getViewById(R.id.iv_back);
        tv_right_btn = getViewById(R.id.tv_right_btn);
        lists = new ArrayList<>();
        mPullRefreshView = getViewById(R.id.mPullRefreshView);
        lv_mian = getViewById(R.id.lv_mian);
        tv_nodata = getViewById(R.id.tv_nodata);
        adapter = new MyyDirectSeedingAdapter(this);
        mPullRefreshView.setOnHeaderRefreshListener(this);
        mPullRefreshView.setOnFooterLoadListener(this);
        mPullRefreshView.getFooterView()
                .setFooterProgressBarDrawable(getResources().getDrawable(R.drawable.load_loading));
        mActivityEngine = new ActivityEngine();
        mActivityEngine.getMyDirectSeeding(UserController.getInstance().getUserId(), page);
        myActivitySub = new MyActivitySub();
        lv_mian.setAdapter(adapter);

        adapter.setDeleteActivityClickListener(new MyyDirectSeedingAdapter.DeleteActivityClickListener() {
            @Override
            public void delete(int index) {
                // The entry itself is kept rather than its position. If rows shift or are cleared
                // before the response, the success handler removes this object or nothing, never a
                // different row.
                mDeleteItem = lists.get(index);
                mActivityEngine.deleteDirectSeeding(lists.get(index).getDirectId());
            }
        });
        lv_mian.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(MyyDirectSeedingActivity.this, DirectSeedingDetailsActivity.class);
                // Only the direct id is passed; the details screen works from that single extra.
                intent.putExtra("id",lists.get(i).getDirectId());
                startActivity(intent);
            }
        });
    }

    @Override
    public void initDataAfterView() {

    }

    @Override
    protected void setListener() {
        iv_back.setOnClickListener(this);
        tv_right_btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();

                break;
            case R.id.tv_right_btn: {
                Intent intent = new Intent(this, CreateDirectSeedingActivity.class);
                startActivity(intent);
            }
            break;
        }
    }

    @Override
    public void onFooterLoad(AbPullToRefreshView view) {
        // Re-enables load-more before asking for page, which the previous success has already
        // advanced.
        mPullRefreshView.setLoadMoreEnable(true);
        mActivityEngine.getMyDirectSeeding(UserController.getInstance().getUserId(), page);
    }

    @Override
    public void onHeaderRefresh(AbPullToRefreshView view) {
        // The success handler only appends. Clearing first keeps the refreshed page 1 from
        // duplicating the old rows.
        lists.clear();
        adapter.setData(lists);
        adapter.notifyDataSetChanged();
        page = 1;
        mPullRefreshView.setLoadMoreEnable(true);
        mActivityEngine.getMyDirectSeeding(UserController.getInstance().getUserId(), page);
    }

    /**
     * Entry awaiting delete confirmation. A second delete before the first response replaces it,
     * so only the later entry is removed.
     */
    private MyDirectSeedingInfo.ListBean mDeleteItem;

    class MyActivitySub extends ActivityCallback.Stub {
        @Override
        public void onGetMyDirectSeedingSuccess(MyDirectSeedingInfo rsp) {
            super.onGetMyDirectSeedingSuccess(rsp);
            if (rsp.getStatus() == 1) {
                // Shows no-data only when nothing is listed. An empty later page goes to the else
                // branch, adds nothing, and disables load-more.
                if (rsp.getList().size() == 0 && lists.size() == 0) {
                    if (rsp.getList().size() == 0 && lists.size() == 0) {
                        mPullRefreshView.onHeaderRefreshFinish();
                        mPullRefreshView.setPullRefreshEnable(true);
                        page = 1;
                        tv_nodata.setVisibility(View.VISIBLE);
                    }
                } else {
                    tv_nodata.setVisibility(View.GONE);
                    lists.addAll(rsp.getList());
                    adapter.setData(lists);
                    adapter.notifyDataSetChanged();
                    // A batch under 10 items is taken as the last page, for example 4 items turns
                    // load-more off. A full 10 leaves it on for another request.
                    if (rsp.getList().size() < 10) {
                        mPullRefreshView.onHeaderRefreshFinish();
                        mPullRefreshView.onFooterLoadFinish();
                        mPullRefreshView.setLoadMoreEnable(false);
                    } else {
                        mPullRefreshView.onHeaderRefreshFinish();
                        mPullRefreshView.onFooterLoadFinish();
                        mPullRefreshView.setLoadMoreEnable(true);
                    }
                    mPullRefreshView.setPullRefreshEnable(true);
                    page++;
                }
            }
        }

        @Override
        public void onGetMyDirectSeedingFail(int errCode, String msg) {
            // Stops both indicators without a message. page stays unchanged, so pulling again
            // retries the same page.
            super.onGetMyTakeinActivityFail(errCode, msg);
            mPullRefreshView.onHeaderRefreshFinish();
            mPullRefreshView.onFooterLoadFinish();
        }

        @Override
        public void onGetDeleteDirectSeedingFail(int errCode, String msg) {
            super.onGetDeleteDirectSeedingFail(errCode, msg);
        }

        @Override
        public void onGetDeleteDirectSeedingSuccess(BaseResp rsp) {
            super.onGetDeleteDirectSeedingSuccess(rsp);
            if (rsp.getStatus() == 1) {
                // List.remove(Object) returns false and leaves lists unchanged when the entry is
                // gone, for example after a refresh replaced the rows.
                lists.remove(mDeleteItem);
                if (lists.size()==0){
                    tv_nodata.setVisibility(View.VISIBLE);
                }
                adapter.setData(lists);
                adapter.notifyDataSetChanged();
            } else {
                // Any status other than 1 keeps the row and shows the server message.
                ToastUtils.show(rsp.getMsg());
            }
        }
    }
}
