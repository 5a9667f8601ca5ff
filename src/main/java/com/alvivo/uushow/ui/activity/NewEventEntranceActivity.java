/*
 * Shows one event's detail page: a header with the event picture, rules, sign-up and ranking
 * entries, then a two-column staggered grid of entries that loads more pages as the user scrolls.
 * Detail pages are requested through a VideoEngine and arrive in the inner MyVideoSub callback,
 * which fills the header, appends entries to the shared lists, and advances page. Voting goes
 * through the adapter's callback, and a successful vote updates the entry at mPosition locally
 * through refreshUI. The callback is registered in onResume and unregistered in onDestroy, and
 * onRestart reloads everything from page one.
 */
package com.alvivo.uushow.ui.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvivo.uushow.R;
import com.alvivo.uushow.adapter.activity.NewActivityDetailsAdapter;
import com.alvivo.uushow.base.BaseImmerToolBarActivity;
import com.alvivo.uushow.model.MyActivityEventBean;
import com.alvivo.uushow.model.VideoListBean;
import com.alvivo.uushow.network.engine.VideoEngine;
import com.alvivo.uushow.network.impl.VideoCallback;
import com.alvivo.uushow.network.resp.BaseResp;
import com.alvivo.uushow.share.IShareListener;
import com.alvivo.uushow.util.DialogUtil;
import com.alvivo.uushow.util.JumpUtil;
import com.alvivo.uushow.util.LoadImageUtil;
import com.alvivo.uushow.util.LogUtil;
import com.alvivo.uushow.util.Options;
import com.alvivo.uushow.util.TitleColorUtils;
import com.alvivo.uushow.util.ToastUtils;
import com.alvivo.uushow.util.UserController;
import com.alvivo.uushow.widget.dialog.NormalRecyDialog;
import com.alvivo.uushow.widget.recyclerview.HeaderAndFooterWrapper;
import com.alvivo.uushow.widget.recyclerview.LoadMoreWrapper;

import java.util.ArrayList;

/**
 * description: 活动详情页
 */
public class NewEventEntranceActivity extends BaseImmerToolBarActivity {
    private RecyclerView entrance_rv;
    private NewActivityDetailsAdapter mAdapter;
    private MyActivityEventBean mRsp;
    private HeaderAndFooterWrapper<Object> ofWrapper;
    private LinearLayout mLl_head;
    private RelativeLayout sign_rl, ranking_rl;
    private ImageView mPic;
    private TextView footTv;
    private ProgressBar footpb;
    private View footer, header;
    private VideoEngine mVideoEngine;
    private MyVideoSub myVideoSub;
    /**
     * Gate for paging: false while a detail request is in flight, and set back to true only when a
     * response or failure arrives, so scroll events cannot stack duplicate page requests.
     */
    private boolean isLoad = true;
    private boolean isRestart = true;
    private String activityId;
    /**
     * Next page number to request; it only advances after a response that carries a list.
     */
    int page = 1;
    private String result;

    @Override
    protected void initDataBeforeView() {
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_new_event_entrance);
        TitleColorUtils.addStatusBarView(this);
        // The extra holds the event id, which is later parsed with Integer.valueOf and
        // Integer.parseInt, so it must be a numeric string.
        activityId = getIntent().getStringExtra("event_url");
    }

    @Override
    public void findViewById() {
        entrance_rv = (RecyclerView) getViewById(R.id.entrance_rv);
        tv_title = (TextView) getViewById(R.id.tv_title);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_right_btn = (ImageView) findViewById(R.id.iv_right_btn);
    }

    @Override
    public void initDataAfterView() {
        mVideoEngine = new VideoEngine();
        myVideoSub = new MyVideoSub();
        lists = new ArrayList<>();
        int user_id = UserController.getInstance().getUserId();
        // Clears the gate before the first request so the load-more footer cannot fire a second
        // request for the same page.
        isLoad = false;
        mVideoEngine.getActivityDetailsById(activityId, page, user_id);
        entrance_rv.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        mAdapter = new NewActivityDetailsAdapter(this);
        // A non-numeric or null id makes this parse throw and stops the screen from starting.
        mAdapter.setActivtyId(Integer.valueOf(activityId));
        header = LayoutInflater.from(this).inflate(R.layout.new_year_header, null);
        sign_rl = (RelativeLayout) header.findViewById(R.id.sign_rl);
        tv_sign = (TextView) header.findViewById(R.id.tv_sign);
        tv_rules = (TextView) header.findViewById(R.id.tv_rules);
        ranking_rl = (RelativeLayout) header.findViewById(R.id.ranking_rl);
        mPic = (ImageView) header.findViewById(R.id.header_img);
        mLl_head = (LinearLayout) header.findViewById(R.id.ll_head);
        // The footer holds either a progress bar (more pages expected) or a tips text (no more
        // pages or failure); the response callbacks toggle one visible and the other gone.
        footer = LinearLayout.inflate(this, R.layout.view_loading, null);
        footTv = (TextView) footer.findViewById(R.id.tv_loading_tips);
        footpb = (ProgressBar) footer.findViewById(R.id.pb_loading);
        // The adapter is wrapped twice: first to add the header, then to add the load-more footer,
        // so adapter positions are shifted by one header row and refreshes go through the
        // outermost mLoadMoreWrapper.
        ofWrapper = new HeaderAndFooterWrapper<>(mAdapter);
        ofWrapper.addHeaderView(header);
        mLoadMoreWrapper = new LoadMoreWrapper<>(ofWrapper);
        mLoadMoreWrapper.setLoadMoreView(footer);
        mLoadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (isLoad) {//上拉加载更多时
                    isLoad = false;
                    // Requests the current page value, which the success callback has already
                    // advanced past the last loaded page.
                    loadData(page);
                }
            }
        });
        entrance_rv.setAdapter(mLoadMoreWrapper);
        SpacesItemDecoration decoration = new SpacesItemDecoration(4);
        entrance_rv.addItemDecoration(decoration);
        mAdapter.setVoteListener(new NewActivityDetailsAdapter.VoteCallBack() {
            @Override
            public void vote(int applicant_id, int user_id, int position) {
                // The tapped position is stored before the login check, so refreshUI later updates
                // this entry once the vote succeeds.
                mPosition = position;
                int loginUserId = UserController.getInstance().getUserId();
                // A user id of 0 is treated as not logged in, which sends the user to login
                // instead of voting.
                if (loginUserId != 0) {
                    mVideoEngine.addVote(Integer.valueOf(activityId), applicant_id, user_id,
                            UserController.getInstance().getUserId());
                } else {
                    JumpUtil.jumpLoginActivity(NewEventEntranceActivity.this);
                }
            }

            @Override
            public void updateUI(int position) {
                mPosition = position;
            }
        });
    }

    /**
     * Uses the engine already created in initDataAfterView, so it must not be called before that.
     */
    public void loadData(int page) {
        mVideoEngine.getActivityDetailsById(activityId, page, UserController.getInstance().getUserId());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registration happens on every resume while removal happens only in onDestroy, so the
        // same callback object is registered again each time the page resumes.
        mVideoEngine.register(myVideoSub);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Restarting resets paging and empties the shared list, so the reload replaces the grid
        // instead of appending duplicate entries.
        page = 1;
        isRestart = false;
        lists.clear();
        mVideoEngine.getActivityDetailsById(activityId, page, UserController.getInstance().getUserId());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mVideoEngine.unregister(myVideoSub);
    }

    @Override
    protected void setListener() {
        sign_rl.setOnClickListener(this);
        ranking_rl.setOnClickListener(this);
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
                // The share button checks the user id while the sign-up button checks isLogin;
                // both send a logged-out user to the login page.
                if (UserController.getInstance().getUserId() == 0) {
                    JumpUtil.jumpLoginActivity(NewEventEntranceActivity.this);
                } else {
                    showShareSelect();
                }

                break;
            case R.id.sign_rl:
                if (!UserController.getInstance().isLogin()) {
                    JumpUtil.jumpLoginActivity(this);
                } else {
                    // Registration opens only after details have loaded and the server reports the
                    // user as not yet registered; register 0 means not signed up.
                    if (mRsp != null && mRsp.getRegister() == 0) {
                        if (!TextUtils.isEmpty(activityId)) {
                            Intent intent = new Intent(this, NewEventRegistrationActviity.class);
                            intent.putExtra("INTENT_FLAG_OBJECT", Integer.parseInt(activityId));
                            intent.putExtra("INTENT_FLAG_COUNT", mRsp.getPic());
                            intent.putExtra("title", mRsp.getActivityName());
                            startActivity(intent);
                        }

                    }
                }
                break;
            case R.id.ranking_rl:
                if (!TextUtils.isEmpty(activityId)) {
                    JumpUtil.jumpRankingActivity(this, Integer.parseInt(activityId));
                }
                break;
            default:
                break;

        }
    }

    /**
     * show 分享的弹窗
     */
    public void showShareSelect() {
        NormalRecyDialog normalRecyDialog = DialogUtil.CreateShareDialog(this, null);
        if (normalRecyDialog != null) {
            VideoListBean bean = new VideoListBean();
            // The share bean is filled only when the event has both a picture and a name;
            // otherwise the dialog still opens, just without that default content.
            if (mRsp != null && !TextUtils.isEmpty(mRsp.getPic()) && !TextUtils.isEmpty(mRsp.getActivityName())) {
                bean.setState_state(1);
                bean.setVideo_cover(mRsp.getPic());
                bean.setDescription(mRsp.getActivityName());
                bean.setShare_url(mRsp.getShare_activity_url());
                normalRecyDialog.DefaultBtnClick(bean);
            } else {
                LogUtil.d("dev", "no  ok");
            }

            normalRecyDialog.setGRAVITY(Gravity.BOTTOM);
            normalRecyDialog.show();
            normalRecyDialog.setiShareListener(new IShareListener() {
                @Override
                public void onComplete(String paltform, int action) {
                    // The platform label for copying is compared as text, so a copy action gets a
                    // clipboard message while every other platform gets a success message.
                    if (paltform.equals("复制")) {
                        ToastUtils.show("已复制到剪切板!");
                    } else {
                        ToastUtils.show("分享成功!");
                    }
                }

                @Override
                public void onError(String paltform, int action, String msg) {
                    ToastUtils.show("分享失败! 错误码:" + action + " 错误信息:" + msg);
                }

                @Override
                public void onCancel(String paltform, int action) {
                    ToastUtils.show("分享取消!");
                }
            });
        }
    }

    public void refreshUI() {
        // Works on a copy of the adapter's data; mPosition indexes this data list and must be
        // within its size, otherwise get throws.
        ArrayList<MyActivityEventBean.ListEntity> lists = new ArrayList<>();
        lists.addAll(mAdapter.getData());
        lists.get(mPosition).setIs_like(1);
        // Adds one vote locally and marks the entry as liked instead of reloading the page from
        // the server.
        lists.get(mPosition).setVoteNum(lists.get(mPosition).getVoteNum() + 1);
        mAdapter.setData(lists);
        mLoadMoreWrapper.notifyDataSetChanged();
    }

    private LoadMoreWrapper mLoadMoreWrapper;
    int mPosition;

    class MyVideoSub extends VideoCallback.Stub {
        @Override
        public void onNewGetActivityDetailsSuccess(MyActivityEventBean rsp) {
            super.onNewGetActivityDetailsSuccess(rsp);
            // Status 0 is handled as an empty result: loading is re-enabled but page does not
            // advance and the header is left unchanged.
            if (rsp.getStatus() == 0) {
                isLoad = true;
                isRestart = true;
            } else {
                mRsp = rsp;
                mAdapter.setIsRes(rsp.getRegister());
                mAdapter.setName(rsp.getActivityName());
                LoadImageUtil.displayImage(rsp.getPic(), mPic, Options.getOtherImageOptions());
                // Long names are cut for the toolbar: a 15-character name shows its first 10
                // characters plus "...", while names of up to 12 characters show in full.
                if (!TextUtils.isEmpty(mRsp.getActivityName()))
                    if (mRsp.getActivityName().length() > 12) {
                        tv_title.setText(mRsp.getActivityName().substring(0, 10) + "...");
                    } else {
                        tv_title.setText(mRsp.getActivityName());
                    }
                tv_rules.setText(mRsp.getActivityRules());
                // Header text and background switch on the registration flag, matching the check
                // the sign-up click uses.
                if (rsp.getRegister() == 0) {
                    tv_sign.setText("报名");
                    mLl_head.setBackgroundResource(R.drawable.event_top);
                } else {
                    tv_sign.setText("已报名");
                    mLl_head.setBackgroundResource(R.drawable.sign_up_suceess);
                }
                if (rsp != null && rsp.getList() != null) {
                    // New entries are appended to the shared list, which keeps every loaded page;
                    // onRestart is the only place that clears it.
                    lists.addAll(rsp.getList());
                    mAdapter.setData(lists);
                    // Ten entries are treated as a full page: a shorter page ends paging and shows
                    // the tips text, while a full one keeps the progress bar for the next request.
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
                    isLoad = true;
                    isRestart = true;
                    // Advanced only here, so a failed request retries the same page on the next
                    // scroll.
                    page++;
                }
            }
        }

        @Override
        public void onNewGetActivityDetailsFail(int errCode, String msg) {
            super.onNewGetActivityDetailsFail(errCode, msg);
            // A failure reopens the gate and swaps the progress bar for the tips text.
            isLoad = true;
            isRestart = true;
            footTv.setVisibility(View.VISIBLE);
            footpb.setVisibility(View.GONE);

        }

        @Override
        public void onVoteActivityFail(int errCode, String msg) {
            super.onVoteActivityFail(errCode, msg);
        }

        @Override
        public void onVoteActivitySuccess(BaseResp rsp) {
            super.onVoteActivitySuccess(rsp);
            // Status 1 is a counted vote and triggers the local vote-count update; status 0 only
            // shows the server's message.
            if (rsp.getStatus() == 1) {
                ToastUtils.showToastByEvent(NewEventEntranceActivity.this, "投票成功");
                refreshUI();
            } else if (rsp.getStatus() == 0) {
                ToastUtils.showToastByEvent(NewEventEntranceActivity.this, rsp.getMsg());
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // onActivityResult方法中接受值
        if (data != null && requestCode == 0) {
            result = data.getStringExtra("result");
            if (!result.equals("0")) {
                handler.sendEmptyMessage(1);
            }
        }

    }

    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 1 is the only one handled, and it runs refreshUI on the main thread.
            switch (msg.what) {
                case 1:
                    refreshUI();
                    break;
                default:
                    break;
            }
        }
    };
    private ImageView iv_back, iv_right_btn;
    private TextView tv_sign;
    private TextView tv_rules;
    private ArrayList<MyActivityEventBean.ListEntity> lists;
    private TextView tv_title;


    /**
     * Adds spacing between grid cells: every item gets the given left space and 2 pixels on the
     * right and bottom.
     */
    public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

        private int space;

        public SpacesItemDecoration(int space) {
            this.space = space;

        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

            outRect.left = space;
            outRect.right = 2;
            outRect.bottom = 2;

            // Add top margin only for the first item
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.top = space;
            }
        }
    }

}
