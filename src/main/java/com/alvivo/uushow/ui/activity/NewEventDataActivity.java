/*
 * Shows one contest entrant's detail page: it takes an activity id, a user id and a title from the
 * launching intent, then asks ActivityEngine for the entry details. When they arrive, the code
 * fills in the profile, the picture banner, the vote, share and ranking counts, and the HTML rules
 * text. The response is kept in rsps, and only the first element of its details list is ever read;
 * voting and sharing do nothing until it has arrived. The first detail request is sent from
 * initDataAfterView, while both callback subscribers are registered in onResume and unregistered
 * in onDestroy. A successful vote disables the button, raises the shown count by one and sets
 * result code 1.
 */
package com.alvivo.uushow.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alvivo.uushow.R;
import com.alvivo.uushow.base.BaseToolBarActivity;
import com.alvivo.uushow.interfaces.IOnItemClickListener;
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
import com.alvivo.uushow.widget.CircleImageView;
import com.alvivo.uushow.widget.dialog.NormalRecyDialog;
import com.alvivo.uushow.widget.viewpager.CBViewHolderCreator;
import com.alvivo.uushow.widget.viewpager.ConvenientBanner;
import com.alvivo.uushow.widget.viewpager.Holder;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;

import java.util.ArrayList;
import java.util.List;

/**
 * Lifecycle hooks from BaseToolBarActivity read the intent, set the layout, bind views and create
 * the engines; the toolbar's first right image opens the share dialog.
 */
public class NewEventDataActivity extends BaseToolBarActivity {
    private CircleImageView eventdata_icon;
    private TextView eventdata_nice_name, eventdata_sex, eventdata_age, eventdata_height, eventdata_weight, eventdata_phone, eventdata_introduce;
    private TextView eventdata_ranking_num, eventdata_share_num, eventdata_votes_num, rules, enrollway;
    private ScrollView myScrollView;
    private Button eventdata_comment;
    /**
     * Both ids fall back to -1 when the intent lacks the extra; user_id comes from the intent and
     * is sent alongside the logged-in user's id from UserController, not instead of it.
     */
    private int activityId, user_id;
    /**
     * introduce is copied from the detail response in initview and reused as the share
     * description, so it stays null until details arrive.
     */
    private String title,introduce;
    /**
     * Set only in initview; while it is null the vote click and the share dialog both do nothing.
     */
    private EventDataResp rsps;
    private ConvenientBanner mBanner;
    private MyVideoSub myVideoSub;
    private VideoEngine mVideoEngine;
    private MyActivitySub myActivitySub;
    private ActivityEngine mActivityEngine;
    private IWeiboShareAPI mWeiboShareAPI = null;
    /**
     * Becomes 1 after a successful vote and is returned as the string "1" in the result intent.
     */
    private int vote_status = 0;
    @Override
    protected void initDataBeforeView() {
        activityId = getIntent().getIntExtra("INTENT_FLAG_OBJECT", -1);
        user_id = getIntent().getIntExtra("INTENT_FLAG_KEY", -1);
        title = getIntent().getStringExtra("INTENT_FLAG_TYPE");
    }

    @Override
    protected void loadViewLayout() {
        LogUtil.d("进入页面：EventDataActivity");
        setContentView(R.layout.activity_new_event_data);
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
        mBanner = (ConvenientBanner) getViewById(R.id.custom_videoplayer_standard);
        eventdata_comment = (Button) getViewById(R.id.eventdata_comment);
        eventdata_comment.setOnClickListener(this);
        // rules and enrollway are looked up with the activity's own findViewById rather than
        // getViewById, and are later filled with text parsed from HTML.
        rules = (TextView) findViewById(R.id.rules);
        enrollway = (TextView) findViewById(R.id.enrollway);
        //解决button不能上下滑动
        eventdata_comment.getParent().requestDisallowInterceptTouchEvent(true);
        myScrollView = (ScrollView) findViewById(R.id.myscrollview);
        // Starts the page scrolled to the top.
        myScrollView.smoothScrollTo(0, 0);
    }

    @Override
    public void initDataAfterView() {
        mActivityEngine = new ActivityEngine();
        myActivitySub = new MyActivitySub();
        mVideoEngine = new VideoEngine();
        myVideoSub = new MyVideoSub();
        // The reply lands in MyActivitySub.onGetActivityDetaSuccess, which passes it to initview.
        mActivityEngine.getActivityDeta(activityId, user_id, UserController.getInstance().getUserId());
    }

    @Override
    protected void setListener() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.eventdata_comment:
                if (UserController.getInstance().isLogin()) {
                    if (rsps != null) {
                        // Votes for the applicant of the first details entry; the reply is handled
                        // in MyVideoSub.onVoteActivitySuccess. A user who is not logged in is sent
                        // to login instead, and no vote is sent.
                        mVideoEngine.addVote(activityId, rsps.getDetailsList().get(0).getApplicant_id(), user_id, UserController.getInstance().getUserId());
                    }
                } else {
                    JumpUtil.jumpLoginActivity(this);
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registration runs on every resume, while unregistering happens only in onDestroy.
        mActivityEngine.register(myActivitySub);
        mVideoEngine.register(myVideoSub);
        // Requested again on each resume; its success callback only calls super, so nothing on
        // this page changes.
        mVideoEngine.getActivityDetailsById(String.valueOf(activityId), 1, user_id);//获取视频信息
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mActivityEngine.unregister(myActivitySub);
        mVideoEngine.unregister(myVideoSub);
    }

    /**
     * 分享
     */

    public void showShareSelect() {
        // Nothing is shown if the dialog could not be created or the details have not loaded yet.
        NormalRecyDialog normalRecyDialog = DialogUtil.CreateShareDialog(this, null);
        if (normalRecyDialog != null && rsps != null) {
            // The bean carries the first entry's share URL and cover image, plus the introduce
            // text as the description.
            final VideoListBean bean = new VideoListBean();
            bean.setState_state(1);
            bean.setShare_url(rsps.getDetailsList().get(0).getShare_url());
            bean.setVideo_cover(rsps.getDetailsList().get(0).getCoverAvatar());
            bean.setDescription(introduce);
            normalRecyDialog.DefaultBtnClick(bean);
            normalRecyDialog.setGRAVITY(Gravity.BOTTOM);
            normalRecyDialog.show();
            normalRecyDialog.setiShareListener(new IShareListener() {
                @Override
                public void onComplete(String platformName, int share_code) {
                    // A copy action only shows a toast; every other completed share is reported
                    // through updataVideoShare with the entry's enrollId, and the shown share
                    // count is not changed here.
                    if(platformName.equals("复制")){
                        ToastUtils.show("已复制到剪切板!");
                    }else{
                        bean.setState_state(1);
                        mActivityEngine.updataVideoShare(rsps.getDetailsList().get(0).getEnrollId());
                        ToastUtils.showToastByMain(NewEventDataActivity.this, "分享成功!");
                    }
                }

                @Override
                public void onCancel(String platformName, int share_code) {
                    bean.setState_state(1);
                    ToastUtils.showToastByMain(NewEventDataActivity.this, "分享取消!");
                }

                @Override
                public void onError(String platformName, int share_code, String error) {
                    bean.setState_state(1);
                    ToastUtils.showToastByMain(NewEventDataActivity.this, "分享失败! 错误码:" + share_code + " 错误信息:" + error);
                }
            });
        }
    }

    /**
     * 初始化数据
     */
    private void initview(EventDataResp rsp) {
        // Stored before any view is filled so later vote and share actions can reach the same
        // response.
        rsps = rsp;
        LoadImageUtil.displayImage(rsp.getDetailsList().get(0).getUser_avatar(), eventdata_icon);
        //分享数量
        eventdata_share_num.setText(String.valueOf(rsp.getDetailsList().get(0).getShareNum()));
        //banner图片
        List<String> banner = new ArrayList<String>();
        // One banner page per picture URL, in list order; an empty picture list gives a banner
        // with no pages.
        for (int i = 0; i < rsp.getDetailsList().get(0).getPicturesList().size(); i++) {
            banner.add(rsp.getDetailsList().get(0).getPicturesList().get(i).getPicture_url());
        }
        setBanner(banner);
        eventdata_votes_num.setText(String.valueOf(rsp.getDetailsList().get(0).getVoteNum()) + "票");
        eventdata_nice_name.setText(rsp.getDetailsList().get(0).getName());
        // Any sex value other than 1, including 0 or an unknown code, shows the female label.
        if (rsp.getDetailsList().get(0).getSex() == 1) {
            eventdata_sex.setText("男");
        } else {
            eventdata_sex.setText("女");
        }
        // An is_like of 1 means this user already voted, so the button is restyled, made
        // unclickable and relabelled; any other value leaves the button as set in the layout.
        if (rsp.getDetailsList().get(0).getIs_like() == 1) {
            eventdata_comment.setBackgroundResource(R.drawable.btn_colorprimary_select_write);
            eventdata_comment.setClickable(false);
            eventdata_comment.setText("已投票");
        }
        eventdata_age.setText(String.valueOf(rsp.getDetailsList().get(0).getAge()));
        eventdata_height.setText(rsp.getDetailsList().get(0).getHeight() + "cm");
        eventdata_weight.setText(rsp.getDetailsList().get(0).getWeight() + "kg");
        eventdata_phone.setText(rsp.getDetailsList().get(0).getPhone());
        eventdata_ranking_num.setText(String.valueOf(rsp.getDetailsList().get(0).getSort()));
        eventdata_share_num.setText(String.valueOf(rsp.getDetailsList().get(0).getShareNum()));
        eventdata_introduce.setText(rsp.getDetailsList().get(0).getIntroduce());
        introduce = rsp.getDetailsList().get(0).getIntroduce();
        // Rules and enroll-way text come as HTML and are rendered as styled text, not shown as raw
        // tags.
        rules.setText(Html.fromHtml(rsp.getDetailsList().get(0).getEnrollRule()));
        enrollway.setText(Html.fromHtml(rsp.getDetailsList().get(0).getEnrollWay()));
    }

    /**
     * Each page is built by a FindEventHolderView; two drawables serve as the page dots, the click
     * and long-click listeners do nothing, and the pages turn automatically.
     */
    private void setBanner(List<String> banner) {
        mBanner.setPages(
                new CBViewHolderCreator<FindEventHolderView>() {
                    @Override
                    public FindEventHolderView createHolder() {
                        return new FindEventHolderView();
                    }
                }, banner)
                //设置两个点图片作为翻页指示器
                .setPageIndicator(new int[]{R.drawable.aio_face_indicator, R.drawable.aio_face_indicator_current})
                        //设置点击监听
                .setOnItemClickListener(new IOnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {

                    }
                    @Override
                    public void onItemLongClick(View view, int position) {

                    }
                });
        // Automatic paging starts with an interval argument of 3000.
        mBanner.startTurning(3000);
    }

    /**
     * createView must run before UpdateUI, because UpdateUI loads the URL into the ImageView that
     * createView found in the inflated item_person_home layout.
     */
    class FindEventHolderView implements Holder<String> {
        private ImageView findevent_img;

        @Override
        public View createView(Context context) {
            View inflate = LinearLayout.inflate(context, R.layout.item_person_home, null);
            findevent_img = (ImageView)inflate.findViewById(R.id.findevent_img) ;
            return inflate;
        }

        @Override
        public void UpdateUI(Context context, int position, String data) {
            LoadImageUtil.displayImage(data, findevent_img, Options.getOtherImageOptions());
        }
    }

    /**
     * Of its callbacks, only a vote success changes the page; the others just call super.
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
            // Only a non-null reply with status 1 counts as a vote; null or any other status shows
            // a failure toast.
            if (rsp != null&&rsp.getStatus()==1) {
                eventdata_comment.setBackgroundResource(R.drawable.btn_colorprimary_select_write);
                eventdata_comment.setClickable(false);
                // The new count is worked out locally from the loaded vote number rather than
                // fetched again, so a loaded 12 becomes "13票".
                eventdata_votes_num.setText(String.valueOf(rsps.getDetailsList().get(0).getVoteNum()+1) + "票");
                eventdata_comment.setText("已投票");
                vote_status=1;
                Intent intent=new Intent();
                intent.putExtra("result",String.valueOf(vote_status));
                // The caller receives result code 1 with the "result" extra set to "1".
                setResult(1,intent);
            } else {
                ToastUtils.show("投票失败");
            }
        }
    }

    /**
     * Turns the detail reply into page content; a failure leaves the page unfilled.
     */
    class MyActivitySub extends ActivityCallback.Stub {
        @Override
        public void onGetActivityDetaSuccess(EventDataResp rsp) {
            super.onGetActivityDetaSuccess(rsp);
            // A null reply is ignored, which leaves rsps null, so voting and sharing stay
            // inactive.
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
            // Only a status of 1 is logged; the page does not change either way.
            if (rsp.getStatus() == 1) {
                LogUtil.d("成功");
            }
        }
    }
}
