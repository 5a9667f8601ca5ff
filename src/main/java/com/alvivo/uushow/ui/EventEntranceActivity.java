/*
 * Shows one event's page: a header with the event picture, rules, sign-up and ranking buttons,
 * above a two-column staggered grid of entries that loads page by page as the user scrolls. The
 * event id from the launching intent goes into every VideoEngine request. Replies arrive through
 * the inner MyVideoSub, which fills the header, appends entries to the shared lists and advances
 * page. The isLoad flag keeps the load-more listener from sending another page request until a
 * reply reopens it. Voting stores the tapped position in mPosition so that a successful vote, or a
 * non-"0" result for request code 0, can raise that entry's count locally through refreshUI.
 */
package com.alvivo.uushow.ui;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Html;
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
import com.alvivo.uushow.adapter.ActivityDetailsAdapter;
import com.alvivo.uushow.base.BaseToolBarActivity;
import com.alvivo.uushow.model.MyActivityEventBean;
import com.alvivo.uushow.model.VideoListBean;
import com.alvivo.uushow.network.engine.VideoEngine;
import com.alvivo.uushow.network.impl.VideoCallback;
import com.alvivo.uushow.network.resp.BaseResp;
import com.alvivo.uushow.share.IShareListener;
import com.alvivo.uushow.theme.SystemUtils;
import com.alvivo.uushow.util.DialogUtil;
import com.alvivo.uushow.util.JumpUtil;
import com.alvivo.uushow.util.LoadImageUtil;
import com.alvivo.uushow.util.LogUtil;
import com.alvivo.uushow.util.Options;
import com.alvivo.uushow.util.ToastUtils;
import com.alvivo.uushow.util.UserController;
import com.alvivo.uushow.widget.MyStartActionBar;
import com.alvivo.uushow.widget.dialog.NormalRecyDialog;
import com.alvivo.uushow.widget.recyclerview.HeaderAndFooterWrapper;
import com.alvivo.uushow.widget.recyclerview.LoadMoreWrapper;

import java.util.ArrayList;

public class EventEntranceActivity extends BaseToolBarActivity {
    /**
     * Load-more gate: true means the next page may be requested. It is cleared when a request goes
     * out, and set again by the failure callback and by replies that carry a list or have status
     * 0.
     */
    private boolean isLoad = true;

    private RecyclerView entrance_rv;
    private ActivityDetailsAdapter mAdapter;
    private String activityId;
    private MyStartActionBar mStatusBar;
    private VideoEngine mVideoEngine;
    private MyVideoSub myVideoSub;
    private HeaderAndFooterWrapper<Object> ofWrapper;
    private View header;
    private View footer;

    private LoadMoreWrapper mLoadMoreWrapper;

    private TextView footTv;
    private ProgressBar footpb;
    private RelativeLayout sign_rl, ranking_rl;
    /**
     * Last event details reply with a non-zero status. It stays null until one arrives, which is
     * why share, search and sign-up check it before use.
     */
    private MyActivityEventBean mRsp;
    private TextView tv_sign, tv_rules;
    private LinearLayout mLl_head;
    private boolean isRestart = true;
    /**
     * Next page to request. It starts at 1, goes up by one after each reply that carries a list,
     * and is reset to 1 in onRestart.
     */
    int page = 1;
    /**
     * Every entry loaded so far, across all pages; each reply's list is appended here and the
     * whole list is handed to the adapter.
     */
    private ArrayList<MyActivityEventBean.ListEntity> lists;
    private ImageView mPic;
    /**
     * Adapter data index of the entry last voted on or updated; refreshUI changes the entry at
     * this index.
     */
    int mPosition;
    private String result;

    @Override
    protected void initDataBeforeView() {

    }

    @Override
    protected void loadViewLayout() {
    	LogUtil.d("EventEntranceActivity");
        setContentView(R.layout.activity_event_entrance);
        // The id arrives as a string but is later parsed with Integer.valueOf and
        // Integer.parseInt, so it must be numeric or those calls throw.
        activityId = getIntent().getStringExtra("event_url");
    }

    @Override
    public void findViewById() {
        mStatusBar = (MyStartActionBar) findViewById(
                R.id.status_bar);
        entrance_rv = getViewById(R.id.entrance_rv);
    }

    @Override
    public void initDataAfterView() {
        showToolBarView(true, true, true, true, false);
        mVideoEngine = new VideoEngine();
        myVideoSub = new MyVideoSub();
        lists = new ArrayList<>();
        int user_id = UserController.getInstance().getUserId();
        // Cleared before the first request so load-more cannot send a second request for page 1
        // before the reply arrives.
        isLoad = false;
        mVideoEngine.getActivityDetailsById(activityId, page, user_id);
        entrance_rv.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        mAdapter = new ActivityDetailsAdapter(this);
        mAdapter.setActivtyId(Integer.valueOf(activityId));
        header = LayoutInflater.from(this).inflate(R.layout.new_year_header, null);
        sign_rl = (RelativeLayout) header.findViewById(R.id.sign_rl);
        tv_sign = (TextView) header.findViewById(R.id.tv_sign);
        tv_rules = (TextView) header.findViewById(R.id.tv_rules);
        ranking_rl = (RelativeLayout) header.findViewById(R.id.ranking_rl);
        mPic = (ImageView) header.findViewById(R.id.header_img);
        mLl_head = (LinearLayout) header.findViewById(R.id.ll_head);
        footer = LinearLayout.inflate(this, R.layout.view_loading, null);
        footTv = (TextView) footer.findViewById(R.id.tv_loading_tips);
        footpb = (ProgressBar) footer.findViewById(R.id.pb_loading);

        // Adapters are nested: the entries adapter sits inside the header wrapper, which sits
        // inside the load-more wrapper that owns the footer view. The RecyclerView gets the
        // outermost wrapper, which is why later refreshes notify mLoadMoreWrapper.
        ofWrapper = new HeaderAndFooterWrapper<Object>(mAdapter);
        ofWrapper.addHeaderView(header);
        mLoadMoreWrapper = new LoadMoreWrapper<Object>(ofWrapper);
        mLoadMoreWrapper.setLoadMoreView(footer);
        mLoadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Ignores repeated load-more triggers while a page request is pending; the flag is
                // cleared before loadData, so a second trigger before the reply does nothing.
                if (isLoad) {
                    isLoad = false;
                    loadData(page);

                }
            }
        });

        entrance_rv.setAdapter(mLoadMoreWrapper);
        // Gives every item a 4px left gap and gives only the first adapter position a top gap; see
        // SpacesItemDecoration.
        SpacesItemDecoration decoration = new SpacesItemDecoration(4);
        entrance_rv.addItemDecoration(decoration);
        // From KitKat on, the status bar placeholder is sized to the system status bar height; on
        // earlier versions it is hidden.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mStatusBar.setVisibility(View.VISIBLE);
            mStatusBar.getLayoutParams().height =
                    SystemUtils.getStatusHeight(this);
            mStatusBar.setLayoutParams(mStatusBar.getLayoutParams());
        } else {
            mStatusBar.setVisibility(View.GONE);
        }


        mAdapter.setVoteListener(new ActivityDetailsAdapter.VoteCallBack() {
            @Override
            public void vote(int applicant_id, int user_id, int Position) {
                // Stored before the login check, so the index is kept even when the user is sent
                // to log in instead.
                mPosition = Position;
                int user_Id = UserController.getInstance().getUserId();
                // A user id of 0 means nobody is logged in, so the vote is replaced by the login
                // screen.
                if (user_Id != 0) {
                    mVideoEngine.addVote(Integer.valueOf(activityId), applicant_id, user_id, UserController.getInstance().getUserId());
                } else {
                    JumpUtil.jumpLoginActivity(EventEntranceActivity.this);
                }
            }

            @Override
            public void updateUI(int Position) {
                mPosition = Position;
            }
        });
    }

    /**
     * Requests the given page; the reply reaches MyVideoSub, which appends the entries and
     * increments page.
     */
    public void loadData(int page) {
        mVideoEngine.getActivityDetailsById(activityId, page, UserController.getInstance().getUserId());

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers the reply callback each time the activity resumes; it is unregistered only in
        // onDestroy.
        mVideoEngine.register(myVideoSub);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Returning to the activity reloads from page 1. The list is cleared first so the reply
        // replaces the entries already shown rather than adding to them.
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
    public String getTitleString() {
        return "";
    }

    @Override
    public void onRightImg2Click() {
        super.onRightImg2Click();
        // Search needs both the id and the loaded details, because the event name comes from mRsp;
        // until the details load, the tap does nothing.
        if (!TextUtils.isEmpty(activityId)) {
            if (mRsp != null) {
                JumpUtil.jumpSearchActivityById(EventEntranceActivity.this, activityId, mRsp.getActivityName());
            }
        } else {
            LogUtil.d("EventEntranceActivity" + ":活动ID为空");
        }
    }

    @Override
    public int getRightImg1Resource() {
        return R.drawable.icon_white_share;
    }

    public void showShareSelect() {
        NormalRecyDialog normalRecyDialog = DialogUtil.CreateShareDialog(EventEntranceActivity.this, null);
        if (normalRecyDialog != null) {
            VideoListBean bean = new VideoListBean();
            // The share data (cover, name, link) is filled in only when details with a picture and
            // a name have loaded; otherwise the dialog is shown without it.
            if (mRsp != null && !TextUtils.isEmpty(mRsp.getPic()) && !TextUtils.isEmpty(mRsp.getActivityName())) {
                bean.setState_state(1);
                bean.setVideo_cover(mRsp.getPic());
                bean.setDescription(mRsp.getActivityName());
                bean.setShare_url(mRsp.getShare_activity_url());
                normalRecyDialog.DefaultBtnClick(bean);
            } else {
                LogUtil.d("pcy", "no  ok");
            }
            normalRecyDialog.setGRAVITY(Gravity.BOTTOM);
            normalRecyDialog.show();
            normalRecyDialog.setiShareListener(new IShareListener() {
                @Override
                public void onComplete(String type, int code) {
                    // The copy type gets a clipboard message; every other type gets a success
                    // message.
                    if (type.equals("复制")) {
                        ToastUtils.show("已复制到剪切板!");
                    } else {
                        ToastUtils.show("分享成功!");
                    }
                }

                @Override
                public void onCancel(String type, int code) {
                    ToastUtils.show("分享取消!");
                }

                @Override
                public void onError(String type, int code, String msg) {
                    ToastUtils.show("分享失败! 错误码:" + code + " 错误信息:" + msg);
                }
            });
        }
    }

    @Override
    public void onRightImg1Click() {
        super.onRightImg1Click();
        // Sharing requires a login; a user id of 0 opens the login screen instead.
        if (UserController.getUser_Id() == 0) {
            JumpUtil.jumpLoginActivity(EventEntranceActivity.this);
        } else {
            showShareSelect();
        }
    }

    @Override
    protected void setListener() {
        sign_rl.setOnClickListener(this);
        ranking_rl.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sign_rl:
                if (!UserController.getInstance().isLogin()) {
                    JumpUtil.jumpLoginActivity(this);
                } else {
                    // Registration opens only when the details show register 0, the same value for
                    // which the header shows the sign-up label.
                    if (mRsp != null && mRsp.getRegister() == 0 && !TextUtils.isEmpty(activityId)) {
                        JumpUtil.jumpEventRegistrationActviityById(EventEntranceActivity.this, Integer.parseInt(activityId), mRsp.getPic());
                    }
                }
                break;
            case R.id.ranking_rl:
                if (!TextUtils.isEmpty(activityId)) {
                    JumpUtil.jumpRankingActivity(EventEntranceActivity.this, Integer.parseInt(activityId));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sets a left gap of space on every item, fixed 2px right and bottom gaps, and a top gap of
     * space only for adapter position 0. With space 4, each cell gets 4 left, 2 right and 2
     * bottom.
     */
    public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

        private int space;

        public SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view,
                                   RecyclerView parent, RecyclerView.State state) {
            outRect.left = space;
            outRect.right = 2;
            outRect.bottom = 2;
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.top = space;
            }
        }
    }

    /**
     * Receives VideoEngine replies for event details and votes, and updates the activity's shared
     * fields and views from them.
     */
    class MyVideoSub extends VideoCallback.Stub {
        @Override
        public void onNewGetActivityDetailsSuccess(MyActivityEventBean rsp) {
            super.onNewGetActivityDetailsSuccess(rsp);
            // Status 0 is treated as no data: nothing is drawn, and only the load gate reopens so
            // that scrolling can retry.
            if (rsp.getStatus() == 0) {
                isLoad = true;
                isRestart = true;

            } else {
                mRsp = rsp;
                mAdapter.setIsRes(rsp.getRegister());
                mAdapter.setName(rsp.getActivityName());
                tv_rules.setText(Html.fromHtml(mRsp.getActivityRules()));
                LoadImageUtil.displayImage(rsp.getPic(),
                        mPic, Options.getOtherImageOptions());
                if (!TextUtils.isEmpty(mRsp.getActivityName())) {
                    // Names longer than 12 characters are cut to their first 10 plus "...", so a
                    // 15-character name shows 10 characters and the dots. Names of 11 or 12
                    // characters are shown whole.
                    if (mRsp.getActivityName().length() > 12) {
                        mTitleView.setText(mRsp.getActivityName().substring(0, 10) + "...");
                    } else {
                        mTitleView.setText(mRsp.getActivityName());
                    }
                }
                // Register 0 selects the sign-up label and background; any other value selects the
                // signed-up ones.
                if (rsp.getRegister() == 0) {
                    tv_sign.setText("报名");
                    mLl_head.setBackgroundResource(R.drawable.event_top);
                } else {
                    tv_sign.setText("已报名");
                    mLl_head.setBackgroundResource(R.drawable.sign_up_suceess);
                }
                if (rsp != null && rsp.getList() != null) {
                    lists.addAll(rsp.getList());
                    mAdapter.setData(lists);
                    // A page with fewer than 10 entries is taken as the last one: load-more is
                    // switched off and the footer shows its tip text instead of the spinner. For
                    // example, 10 entries keep paging going and 7 end it.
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
                    // Page advances only when a list came back, so a reply without a list makes
                    // the next request ask for the same page again.
                    page++;
                }
            }
        }

        @Override
        public void onNewGetActivityDetailsFail(int errCode, String msg) {
            super.onNewGetActivityDetailsFail(errCode, msg);
            // On failure the gate reopens so a later scroll retries the same page, since page was
            // not advanced. The footer swaps its spinner for the tip text.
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
            // Status 1 updates the voted entry locally, status 0 shows the server's message, and
            // any other status does nothing.
            if (rsp.getStatus() == 1) {
                ToastUtils.showToastByEvent(EventEntranceActivity.this, "投票成功");
                refreshUI();

            } else if (rsp.getStatus() == 0) {

                ToastUtils.showToastByEvent(EventEntranceActivity.this, rsp.getMsg());
            }

        }
    }

    /**
     * Copies the adapter's current data, marks the entry at mPosition as liked and adds one to its
     * vote count, then gives the copy to the adapter and redraws. For example, voting on the third
     * entry (mPosition 2) with 5 votes shows 6.
     */
    public void refreshUI() {
        ArrayList<MyActivityEventBean.ListEntity> lists = new ArrayList<MyActivityEventBean.ListEntity>();
        lists.addAll(mAdapter.getData());
        lists.get(mPosition).setIs_like(1);
        lists.get(mPosition).setVoteNum(lists.get(mPosition).getVoteNum() + 1);
        mAdapter.setData(lists);
        mLoadMoreWrapper.notifyDataSetChanged();
    }

    /**
     * Message 1 runs refreshUI on the thread that created the activity; onActivityResult posts it.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    refreshUI();
                    break;
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            switch (requestCode) {
                // For request code 0, a "result" extra other than "0" triggers the same local
                // update as a successful vote for the entry at mPosition.
                case 0:
                    result = data.getStringExtra("result");
                    if (!result.equals("0")) {
                        handler.sendEmptyMessage(1);
                    }
                    break;
            }
        }

    }
}
