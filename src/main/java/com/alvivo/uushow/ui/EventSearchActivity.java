/*
 * Runs a keyword search inside one event and shows the matching entries in a two-column grid where
 * each entry can be voted for. The event id and name come from the launching intent. Submitting
 * the search box requests page 1 through ActivityEngine, and MyActivitySub appends each returned
 * page, while LoadMoreWrapper asks for the next page with the same query. Votes go through
 * VideoEngine, and MyVideoSub or the activity-result handler then marks the item at Deleposition
 * as liked. Both callback objects are registered in onResume and unregistered in onDestroy.
 */
package com.alvivo.uushow.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alvivo.uushow.R;
import com.alvivo.uushow.adapter.EventSearchAdapter;
import com.alvivo.uushow.base.BaseToolBarActivity;
import com.alvivo.uushow.model.EventSearchBaseResp;
import com.alvivo.uushow.network.engine.ActivityEngine;
import com.alvivo.uushow.network.engine.VideoEngine;
import com.alvivo.uushow.network.impl.ActivityCallback;
import com.alvivo.uushow.network.impl.VideoCallback;
import com.alvivo.uushow.network.resp.BaseResp;
import com.alvivo.uushow.util.JumpUtil;
import com.alvivo.uushow.util.LogUtil;
import com.alvivo.uushow.util.TDevice;
import com.alvivo.uushow.util.ToastUtils;
import com.alvivo.uushow.util.UserController;
import com.alvivo.uushow.widget.recyclerview.LoadMoreWrapper;

import java.util.ArrayList;

public class EventSearchActivity extends BaseToolBarActivity {
    private String activity_id;
    private RecyclerView entrance_rv;
    private ArrayList<EventSearchBaseResp.ListBean> lists;
    private EventSearchAdapter adapter;
    private ActivityEngine mActivityEngine;
    private MyActivitySub myActivitySub;
    /**
     * Page number the next request asks for. It is reset to 1 by a new search and goes up by one
     * after each accepted page.
     */
    private int pageNo = 1;
    /**
     * Gate for load-more: a request is sent only while this is false. It starts true, so nothing
     * loads before the first search. A successful page sets it false, and a failure, an empty
     * result or status 0 sets it true.
     */
    private boolean isLoad = true;
    private LoadMoreWrapper mLoadMoreWrapper;
    private TextView footTv;
    private View footer;
    private ProgressBar footpb;
    private LinearLayout mLlNoData;
    /**
     * The last submitted query, reused by load-more so that later pages belong to the same search.
     */
    private String str;

    private String result;
    private String name;

    @Override
    protected void initDataBeforeView() {

    }

    @Override
    protected void loadViewLayout() {
        LogUtil.d("进入页面:EventSearchActivity");
        setContentView(R.layout.activity_registration);

        // Parsed with Integer.valueOf before every request and when the adapter is set up, so this
        // extra must hold a decimal integer string.
        activity_id = getIntent().getStringExtra("activity_id");

        name = getIntent().getStringExtra("name");


    }

    @Override
    public void findViewById() {
        entrance_rv = getViewById(R.id.entrance_rv);
        mLlNoData = getViewById(R.id.ll_nodata);
    }

    @Override
    public void initDataAfterView() {

        showSearch();


        lists = new ArrayList<>();
        mActivityEngine = new ActivityEngine();
        myActivitySub = new MyActivitySub();
        mVideoEngine = new VideoEngine();
        myVideoSub = new MyVideoSub();
        adapter = new EventSearchAdapter(this, lists);
        // Two columns, stacked vertically.
        entrance_rv.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        footer = LinearLayout.inflate(this, R.layout.view_loading, null);
        footTv = (TextView) footer.findViewById(R.id.tv_loading_tips);
        footpb = (ProgressBar) footer.findViewById(R.id.pb_loading);
        // The spinner stays hidden until a full page of 10 shows that more may follow.
        footpb.setVisibility(View.GONE);
        mLoadMoreWrapper = new LoadMoreWrapper<>(adapter);
        mLoadMoreWrapper.setLoadMoreView(footer);
        mLoadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // With nothing loaded, both footer views are hidden so the footer shows nothing
                // under the no-data view.
                if (lists.size() == 0) {
                    footTv.setVisibility(View.GONE);
                    footpb.setVisibility(View.GONE);
                }
                if (!isLoad) {
                    mActivityEngine.getSearchActivity(Integer.valueOf(activity_id), str, pageNo, UserController.getInstance().getUserId());
                }
            }
        });
        // The adapter gets the event id and name so that each entry's vote can refer to this
        // event.
        adapter.setActivtyId(Integer.valueOf(activity_id));
        entrance_rv.setAdapter(mLoadMoreWrapper);
        adapter.setName(name);
        adapter.setVoteListener(new EventSearchAdapter.VoteCallBack() {
            @Override
            public void vote(int applicant_id, int user_id, int position) {
                // The tapped position is saved because the vote reply and the activity-result
                // handler both update that item later.
                Deleposition = position;
                int loginUserId = UserController.getInstance().getUserId();
                // A user id of 0 means nobody is logged in, so the login screen opens instead of a
                // vote.
                if (loginUserId != 0) {
                    mVideoEngine.addVote(Integer.valueOf(activity_id), applicant_id, user_id, loginUserId);
                } else {
                    JumpUtil.jumpLoginActivity(EventSearchActivity.this);

                }
            }

            @Override
            public void updateUI(int position) {

                // Only the position is recorded here; the item changes once a result with
                // requestCode 1 comes back.
                Deleposition = position;
            }

        });

    }

    @Override
    protected void setListener() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onRightImg1Click() {
        super.onRightImg1Click();
        finish();

    }

    @Override
    public void IOnEditorAction() {
        super.IOnEditorAction();
        str = getEditTextString();
        if (!TextUtils.isEmpty(str)) {
            if (UserController.getInstance().getUserId() != 0) {
                // a new search starts again from the first page
                pageNo = 1;
                // Because pageNo is 1, the success callback clears the old results before adding
                // the new ones.
                mActivityEngine.getSearchActivity(Integer.valueOf(activity_id), str, pageNo, UserController.getInstance().getUserId());
            } else {
                JumpUtil.jumpLoginActivity(this);

            }
        } else {
            ToastUtils.show("请输入内容");

        }
        // The keyboard is hidden in every branch, including the empty-query toast.
        TDevice.hide(this);


    }

    class MyActivitySub extends ActivityCallback.Stub {
        @Override
        public void onGetSearchActivitySuccess(EventSearchBaseResp rsp) {
            super.onGetSearchActivitySuccess(rsp);
            // Status 0 is treated as "no results": the no-data view appears and load-more stays
            // blocked.
            if (rsp.getStatus() == 0) {
                isLoad = true;
                mLlNoData.setVisibility(View.VISIBLE);
            } else {
                // A page is accepted if it has items, or if it is a later page while results are
                // already shown. For example, page 3 coming back empty with 20 items loaded still
                // goes through, which ends paging.
                if (rsp != null && rsp.getList() != null && (rsp.getList().size() > 0 || (pageNo > 1 && lists.size() > 0))) {
                    if (pageNo == 1) {
                        lists.clear();
                    }
                    lists.addAll(rsp.getList());
                    // Pages hold 10 items, so a shorter page is the last one. Example: 7 items
                    // means no next page, the footer text shows and the spinner hides, while
                    // exactly 10 keeps load-more on with the spinner visible.
                    if (rsp.getList().size() < 10) {
                        mLoadMoreWrapper.setHasNextPosition(false);
                        footTv.setVisibility(View.VISIBLE);
                        footpb.setVisibility(View.GONE);
                    } else {
                        mLoadMoreWrapper.setHasNextPosition(true);
                        footTv.setVisibility(View.GONE);
                        footpb.setVisibility(View.VISIBLE);
                    }
                    mLoadMoreWrapper.notifyDataSetChanged();
                    // pageNo advances only here, after a page is taken, so a failed request asks
                    // for the same page again.
                    pageNo++;
                    isLoad = false;
                    mLlNoData.setVisibility(View.GONE);
                } else if ((rsp.getList() == null || rsp.getList().size() == 0) && (pageNo == 1 || lists.size() == 0)) {
                    isLoad = true;
                    mLlNoData.setVisibility(View.VISIBLE);
                }

            }
        }

        @Override
        public void onGetSearchActivityFail(int errCode, String msg) {
            super.onGetSearchActivityFail(errCode, msg);
            // After a failure, load-more stays blocked; a new search from the box still works
            // because it does not check this flag.
            isLoad = true;
            footTv.setVisibility(View.VISIBLE);
            footpb.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registration in onResume and removal in onDestroy mean replies can still arrive while
        // the screen is paused.
        mActivityEngine.register(myActivitySub);
        mVideoEngine.register(myVideoSub);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mActivityEngine.unregister(myActivitySub);
        mVideoEngine.unregister(myVideoSub);

    }

    @Override
    public int getRightImg1Resource() {
        return R.drawable.cancel;
    }

    int Deleposition;
    VideoEngine mVideoEngine;
    MyVideoSub myVideoSub;

    class MyVideoSub extends VideoCallback.Stub {
        @Override
        public void onVoteActivitySuccess(BaseResp rsp) {
            super.onVoteActivitySuccess(rsp);
            // Status 1 means the vote counted. The adapter's data is copied, is_like is set to 1
            // at Deleposition, the data is handed back, and only that row is refreshed. Status 0
            // shows the server message instead.
            if (rsp.getStatus() == 1) {
                ToastUtils.showToastByEvent(EventSearchActivity.this, "投票成功");
                // This local list shadows the search-result field of the same name.
                ArrayList<EventSearchBaseResp.ListBean> lists = new ArrayList<>();
                lists.addAll(adapter.getData());
                LogUtil.d("" + Deleposition);
                lists.get(Deleposition).setIs_like(1);
                adapter.setData(lists);
                mLoadMoreWrapper.notifyItemChanged(Deleposition);
            } else if (rsp.getStatus() == 0) {
                ToastUtils.showToastByEvent(EventSearchActivity.this, rsp.getMsg());
            }


        }

        @Override
        public void onVoteActivityFail(int errCode, String msg) {
            super.onVoteActivityFail(errCode, msg);

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only requestCode 1 with data is handled. A "result" of "0" leaves the list as it is, and
        // any other value marks the saved item as liked through the handler.
        if (data != null && requestCode == 1) {
            result = data.getStringExtra("result");
            if (!result.equals("0")) {

                handler.sendEmptyMessage(1);
            }


        }

    }

    /**
     * The Handler is created while the activity is built, so handleMessage runs on that thread's
     * looper.
     */
    public Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Message 1 performs the same like-marking as a successful vote, on the item at
                // Deleposition.
                case 1:
                    ArrayList<EventSearchBaseResp.ListBean> lists = new ArrayList<>();
                    lists.addAll(adapter.getData());
                    LogUtil.d("" + Deleposition);
                    lists.get(Deleposition).setIs_like(1);
                    adapter.setData(lists);
                    mLoadMoreWrapper.notifyItemChanged(Deleposition);

                    break;
            }

        }
    };
}
