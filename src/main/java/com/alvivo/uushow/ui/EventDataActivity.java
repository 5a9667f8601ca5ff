/*
 * Shows one contestant's entry in a voting event and lets the user vote for it or share it. The
 * event id, user id and toolbar title come from the launching intent, and ActivityEngine is asked
 * for the contestant details. Those details arrive in MyActivitySub, which keeps them in rsps and
 * fills the page from the first element of the details list. Voting and sharing both read rsps, so
 * they do nothing until the details have loaded. A successful vote, reported to MyVideoSub, marks
 * the button as used and sets result code 1 for the calling screen.
 */
package com.alvivo.uushow.ui;

import android.content.Intent;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alvivo.uushow.R;
import com.alvivo.uushow.base.BaseToolBarActivity;
import com.alvivo.uushow.model.EventDataResp;
import com.alvivo.uushow.model.MyActivityEventBean;
import com.alvivo.uushow.model.VideoListBean;
import com.alvivo.uushow.network.engine.ActivityEngine;
import com.alvivo.uushow.network.engine.VideoEngine;
import com.alvivo.uushow.network.impl.ActivityCallback;
import com.alvivo.uushow.network.impl.VideoCallback;
import com.alvivo.uushow.network.resp.BaseResp;
import com.alvivo.uushow.share.IShareListener;
import com.alvivo.uushow.util.DialogUtil;
import com.alvivo.uushow.util.JumpUtil;
import com.alvivo.uushow.util.LoadImageUtil;
import com.alvivo.uushow.util.LogUtil;
import com.alvivo.uushow.util.Options;
import com.alvivo.uushow.util.ToastUtils;
import com.alvivo.uushow.util.UserController;
import com.alvivo.uushow.view.playview.JCVideoPlayerStandard;
import com.alvivo.uushow.widget.CircleImageView;
import com.alvivo.uushow.widget.dialog.NormalRecyDialog;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;

/**
 * 活动详情页
 */
public class EventDataActivity extends BaseToolBarActivity {
    private ActivityEngine mActivityEngine;//赛事数据
    private MyActivitySub myActivitySub;
    private VideoEngine mVideoEngine;
    private MyVideoSub myVideoSub;
    /**
     * Id from the intent, -1 when the extra is absent; it is sent to both engines alongside the
     * logged-in user's id.
     */
    private int user_id;
    /**
     * Only becomes 1 after a successful vote, and is returned to the caller as the string "1".
     */
    private int vote_status=0;//投票状态 0未 1已投
    //参赛选手所有信息
    private EventDataResp rsps;
    private CircleImageView eventdata_icon;//参赛者用户头像
    private TextView eventdata_nice_name;//参赛者用户名
    private TextView eventdata_sex;//参赛者用户性别
    private TextView eventdata_age;//参赛者用户年龄
    private TextView eventdata_height;//参赛者用户身高
    private TextView eventdata_weight;//参赛者用户体重
    private TextView eventdata_phone;//参赛者用户电话
    private TextView eventdata_share_num;//参赛者分享数
    private TextView eventdata_votes_num;//参赛者用户得票
    private TextView eventdata_introduce;//参赛者用户简介
    private TextView eventdata_ranking_num;//参赛者排名
    private Button eventdata_comment;//点击按钮
    /**
     * Falls back to -1 when the launching intent has no "INTENT_FLAG_OBJECT" extra.
     */
    private int activityId;//活动ID
    private TextView rules,enrollway;
    /**
     * Cached introduction text, used as the description of the shared item.
     */
    private String introduce;
    private ScrollView myScrollView;
    private JCVideoPlayerStandard custom_videoplayer_standard;
    private IWeiboShareAPI mWeiboShareAPI = null;
    /**
     * Returned by getTitleString as the toolbar title; null if the intent carried no
     * "INTENT_FLAG_TYPE".
     */
    private String title;
    @Override
    protected void initDataBeforeView() {
        activityId=getIntent().getIntExtra("INTENT_FLAG_OBJECT",-1);
        user_id=getIntent().getIntExtra("INTENT_FLAG_KEY",-1);
        title=getIntent().getStringExtra("INTENT_FLAG_TYPE");



    }

    @Override
    protected void loadViewLayout() {
        LogUtil.d("进入页面：EventDataActivity");
        setContentView(R.layout.activity_eventdata);

    }

    @Override
    public String getTitleString() {
        return title;
    }

    @Override
    public int getRightImg1Resource() {
        return R.drawable.icon_white_share;
    }

    @Override
    public void onRightImg1Click() {
        super.onRightImg1Click();
        // Opens the share dialog, which stays hidden until the contestant details have loaded.
        showShareSelect();
    }

    @Override
    public void findViewById() {
        eventdata_icon = (CircleImageView) getViewById(R.id.eventdata_icon);
        eventdata_nice_name = (TextView) getViewById(R.id.eventdata_nice_name);
        eventdata_sex = (TextView) getViewById(R.id.eventdata_sex);
        eventdata_age = (TextView) getViewById(R.id.eventdata_age);
        eventdata_height = (TextView) getViewById(R.id.eventdata_height);
        eventdata_weight = (TextView) getViewById(R.id.eventdata_weight);
        eventdata_phone = (TextView) getViewById(R.id.eventdata_phone);
        eventdata_introduce = (TextView) getViewById(R.id.eventdata_introduce);
        eventdata_ranking_num = (TextView) getViewById(R.id.eventdata_ranking_num);
        eventdata_share_num = (TextView) getViewById(R.id.eventdata_share_num);
        eventdata_votes_num = (TextView) getViewById(R.id.eventdata_votes_num);
        custom_videoplayer_standard= (JCVideoPlayerStandard) getViewById(R.id.custom_videoplayer_standard);
        eventdata_comment = (Button) getViewById(R.id.eventdata_comment);
        // Vote clicks are handled in onClick below.
        eventdata_comment.setOnClickListener(this);
        rules= (TextView) findViewById(R.id.rules);
        enrollway= (TextView) findViewById(R.id.enrollway);
        // Asks the button's parent not to intercept touch events.
        eventdata_comment.getParent().requestDisallowInterceptTouchEvent(true);
        myScrollView= (ScrollView) findViewById(R.id.myscrollview);
        // Starts the page scrolled to the top.
        myScrollView.smoothScrollTo(0,0);

    }

    @Override
    public void initDataAfterView() {
        mActivityEngine = new ActivityEngine();
        myActivitySub = new MyActivitySub();
        mVideoEngine = new VideoEngine();
        myVideoSub = new MyVideoSub();
        // The answer comes back to MyActivitySub.onGetActivityDetaSuccess, which fills the views
        // through initview.
        mActivityEngine.getActivityDeta(activityId, user_id, UserController.getInstance().getUserId());//获取参赛选手详情数据

    }

    @Override
    protected void setListener() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.eventdata_comment://点击按钮
                if (UserController.getInstance().isLogin()) {
                    // Votes for the applicant of the first details entry, and the outcome reaches
                    // MyVideoSub.onVoteActivitySuccess. If details have not loaded yet, the click
                    // is silently ignored.
                    if (rsps != null) mVideoEngine.addVote(activityId,rsps.getDetailsList().get(0).getApplicant_id(), user_id, UserController.getInstance().getUserId());
                } else {
                    // A guest is sent to the login screen instead of voting.
                    JumpUtil.jumpLoginActivity(this);
                }
                break;
        }

    }
    @Override
    protected void onResume() {
        super.onResume();
        // Subscribers are attached here so engine results can reach this page.
        mActivityEngine.register(myActivitySub);
        mVideoEngine.register(myVideoSub);
        // Requests the event details with page 1. MyVideoSub.onNewGetActivityDetailsSuccess only
        // passes this result to the stub, so it does not change the page.
        mVideoEngine.getActivityDetailsById(String.valueOf(activityId), 1, user_id);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches both subscribers so the engines stop calling back into this finished page.
        mActivityEngine.unregister(myActivitySub);
        mVideoEngine.unregister(myVideoSub);
    }

    public void showShareSelect()
    {
        NormalRecyDialog normalRecyDialog = DialogUtil.CreateShareDialog(this,null);
        // The dialog is shown only when it could be created and rsps holds loaded details.
        if (normalRecyDialog!= null && rsps != null)
        {
            // The shared item is built from the first details entry's share link and cover image,
            // plus the cached introduction.
            final VideoListBean bean=new VideoListBean();
            bean.setState_state(1);
            bean.setShare_url(rsps.getDetailsList().get(0).getShare_url());
            bean.setVideo_cover(rsps.getDetailsList().get(0).getCoverAvatar());
            bean.setDescription(introduce);
            normalRecyDialog.DefaultBtnClick(bean);
            normalRecyDialog.setGRAVITY(Gravity.BOTTOM);
            normalRecyDialog.show();

            normalRecyDialog.setiShareListener(new IShareListener()
            {
                @Override
                public void onComplete(String name, int id)
                {
                    // A completion named "复制" (copy) only confirms the clipboard copy. Any other
                    // channel reports the share through updataVideoShare with the entry's enroll
                    // id, answered in MyActivitySub.onUpdateVideoSuccess.
                    if (name.equals("复制"))
                    {
                        ToastUtils.show("已复制到剪切板!");
                    } else {
                        bean.setState_state(1);
                        mActivityEngine.updataVideoShare(rsps.getDetailsList().get(0).getEnrollId());
                        ToastUtils.showToastByMain(EventDataActivity.this, "分享成功!");
                    }
                }

                @Override
                public void onCancel(String name, int id) {
                    bean.setState_state(1);
                    ToastUtils.showToastByMain(EventDataActivity.this, "分享取消!");
                }

                @Override
                public void onError(String name, int id, String meg) {
                    bean.setState_state(1);
                    ToastUtils.showToastByMain(EventDataActivity.this, "分享失败! 错误码:" + id + " 错误信息:" + meg);

                }
            });

        }
    }


    /**
     * 将获取的各项参赛者信息填充页面
     *
     * @param rsp
     */
    private void initview(EventDataResp rsp) {
        // Stored first, because voting, sharing and the vote count update all read rsps later.
        rsps = rsp;
        // Every field comes from index 0 of the details list, so an empty list makes get(0) throw
        // IndexOutOfBoundsException.
        LoadImageUtil.displayImage(rsp.getDetailsList().get(0).getUser_avatar(), eventdata_icon);
        LoadImageUtil.displayImage(rsp.getDetailsList().get(0).getCoverAvatar(), custom_videoplayer_standard.thumbImageView, Options.getListOptionsAvatar());
        eventdata_share_num.setText(String.valueOf(rsp.getDetailsList().get(0).getShareNum()));
        custom_videoplayer_standard.setUp(custom_videoplayer_standard, rsp.getDetailsList().get(0).getVideoUrl(),"");
        eventdata_votes_num.setText(String.valueOf(rsp.getDetailsList().get(0).getVoteNum())+"票");
        eventdata_nice_name.setText(rsp.getDetailsList().get(0).getName());
        // Only the value 1 shows male; 0 or any other value shows female.
        if (rsp.getDetailsList().get(0).getSex() == 1) {
            eventdata_sex.setText("男");
        } else {
            eventdata_sex.setText("女");
        }
        // is_like equal to 1 means this user already voted, so the button is locked. Otherwise it
        // keeps its layout state.
        if (rsp.getDetailsList().get(0).getIs_like()==1){
            this.eventdata_comment.setBackgroundResource(R.drawable.btn_colorprimary_select_write);
            this.eventdata_comment.setClickable(false);
            this.eventdata_comment.setText("已投票");
        }
        eventdata_age.setText(String.valueOf(rsp.getDetailsList().get(0).getAge()));
        eventdata_height.setText(rsp.getDetailsList().get(0).getHeight() + "cm");
        eventdata_weight.setText(rsp.getDetailsList().get(0).getWeight() + "kg");
        eventdata_phone.setText(rsp.getDetailsList().get(0).getPhone());
        eventdata_ranking_num.setText(String.valueOf(rsp.getDetailsList().get(0).getSort()));
        eventdata_share_num.setText(String.valueOf(rsp.getDetailsList().get(0).getShareNum()));
        eventdata_introduce.setText(rsp.getDetailsList().get(0).getIntroduce());
        introduce=rsp.getDetailsList().get(0).getIntroduce();

        // Rules and enrollment method arrive as HTML and are rendered with Html.fromHtml.
        rules.setText(Html.fromHtml(rsp.getDetailsList().get(0).getEnrollRule()));
        enrollway.setText(Html.fromHtml(rsp.getDetailsList().get(0).getEnrollWay()));
    }

    /**
     * Receives VideoEngine results. Only a vote result changes this page; the other callbacks
     * defer to the stub.
     */
    class MyVideoSub extends VideoCallback.Stub {

        @Override
        public void onNewGetActivityDetailsSuccess(MyActivityEventBean rsp) {
            super.onNewGetActivityDetailsSuccess(rsp);
        }

        @Override
        public void onVoteActivityFail(int errCode, String msg) {
            super.onVoteActivityFail(errCode, msg);
        }

        @Override
        public void onVoteActivitySuccess(BaseResp rsp) {
            super.onVoteActivitySuccess(rsp);

            // A status of 1 counts as success, while a null response or any other status shows the
            // failure toast.
            if (rsp != null && rsp.getStatus() == 1) {
                    eventdata_comment.setBackgroundResource(R.drawable.btn_colorprimary_select_write);
                    eventdata_comment.setClickable(false);
                    // Adds one to the loaded count without refetching: 41 loaded votes shows
                    // "42票". rsps is not changed, so a second update would show the same number.
                    eventdata_votes_num.setText(String.valueOf(rsps.getDetailsList().get(0).getVoteNum() + 1)+"票");
                    eventdata_comment.setText("已投票");
                    vote_status=1;
                    Intent intent=new Intent();
                    intent.putExtra("result",String.valueOf(vote_status));//存储意图

                    // Hands back result code 1 with extra "result" = "1", so the caller can see
                    // that a vote was cast.
                    setResult(1, intent);

            } else {
                ToastUtils.show("投票失败");
            }
        }
    }

    /**
     * Receives ActivityEngine results: a details success fills the page, and failures only reach
     * the stub.
     */
    class MyActivitySub extends ActivityCallback.Stub {
        @Override
        public void onGetActivityDetaSuccess(EventDataResp rsp) {
            super.onGetActivityDetaSuccess(rsp);
            // A null response leaves the page unfilled and rsps null, so vote and share stay
            // inert.
            if (rsp != null) {
                initview(rsp);
            }
        }

        @Override
        public void onGetActivityDetaFail(int errCode, String msg) {
            super.onGetActivityDetaFail(errCode, msg);
        }

        @Override
        public void onUpdateVideoFail(int errCode, String msg) {
            super.onUpdateVideoFail(errCode, msg);
        }

        @Override
        public void onUpdateVideoSuccess(BaseResp rsp) {
            super.onUpdateVideoSuccess(rsp);
            // Status 1 is only logged; the share count on screen is not refreshed.
            if (rsp.getStatus()==1)
            {
                LogUtil.d("成功");
            }

        }
    }
}
