/*
 * Shows one contestant's profile in a contest and lets the signed-in user vote for them and share
 * the page. The contestant's user id, contest id and name arrive in the "args" bundle, and the
 * profile is requested from PatAnswerEngine while the views are bound. The inner MySub fills the
 * fields, the vote button state and a three-picture auto-turning banner from the response. A
 * successful vote switches code to RESULT_OK, and code is passed to setResult on both the toolbar
 * back button and the hardware back key. The share icon opens a bottom share dialog built from the
 * stored response.
 */
package com.alvivo.uushow.ui.signup;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alvivo.uushow.R;
import com.alvivo.uushow.base.BaseToolBarActivity;
import com.alvivo.uushow.fragment.NewContestantsFragment;
import com.alvivo.uushow.interfaces.IOnItemClickListener;
import com.alvivo.uushow.model.VideoListBean;
import com.alvivo.uushow.model.patanswer.PersonHomeInfoBean;
import com.alvivo.uushow.network.engine.PatAnswerEngine;
import com.alvivo.uushow.network.impl.PatAnswerCallBack;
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

import java.util.ArrayList;
import java.util.List;

public class PersonHomeActivity extends BaseToolBarActivity {


    private CircleImageView eventdata_icon;
    private TextView eventdata_nice_name;
    private TextView eventdata_age;
    private TextView tv_weight;
    private TextView eventdata_height;
    private TextView eventdata_measurements;
    private TextView eventdata_introduce;
    private TextView eventdata_ranking_num;
    private TextView eventdata_share_num;
    private TextView eventdata_votes_num;
    private ConvenientBanner mBanner;
    private Button eventdata_comment;

    /**
     * These three identify whose page this is. They are set once from the bundle and reused in
     * every engine call and in the title.
     */
    int attention_user_id;
    int attention_contest_id;
    String attention_user_name;
    PatAnswerEngine mEngine;
    MySub mySub;
    /**
     * Last profile response with status 1. It stays null until one arrives, and sharing is offered
     * only after that.
     */
    PersonHomeInfoBean mRsp;
    private ScrollView myscrollview;
    private TextView enrollway;
    private TextView rules;

    /**
     * Result handed back on exit. It starts as canceled and becomes RESULT_OK only after a vote
     * succeeds.
     */
    private int code=NewContestantsFragment.RESULT_CANCELED;
    @Override
    protected void initDataBeforeView() {
        // The intent must carry a Bundle under "args"; Bundle.getInt returns 0 for a missing id.
        Bundle bundle = getIntent().getBundleExtra("args");
        attention_user_id = bundle.getInt("attention_user_id");
        attention_contest_id = bundle.getInt("attention_contest_id");
        attention_user_name = bundle.getString("attention_user_name");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The result is set before the default key handling runs, so it is in place when the
            // activity closes.
            setResult(code);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackButtonClick() {
        super.onBackButtonClick();
        setResult(code);
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_person_home);
    }

    @Override
    public void findViewById() {
        eventdata_icon = (CircleImageView) getViewById(R.id.eventdata_icon);
        eventdata_nice_name = (TextView) getViewById(R.id.eventdata_nice_name);
        tv_weight = (TextView) getViewById(R.id.tv_weight);
        eventdata_age = (TextView) getViewById(R.id.eventdata_age);
        eventdata_height = (TextView) getViewById(R.id.eventdata_height);
        eventdata_measurements = (TextView) getViewById(R.id.eventdata_measurements);
        eventdata_introduce = (TextView) getViewById(R.id.eventdata_introduce);
        eventdata_ranking_num = (TextView) getViewById(R.id.eventdata_ranking_num);
        eventdata_share_num = (TextView) getViewById(R.id.eventdata_share_num);
        eventdata_votes_num = (TextView) getViewById(R.id.eventdata_votes_num);
        mBanner = (ConvenientBanner) getViewById(R.id.custom_videoplayer_standard);
        eventdata_comment = (Button) getViewById(R.id.eventdata_comment);
        myscrollview = (ScrollView) findViewById(R.id.myscrollview);
        // Starts the page scrolled to the top.
        myscrollview.smoothScrollTo(0, 0);
        enrollway = (TextView) findViewById(R.id.enrollway);
        rules = (TextView) findViewById(R.id.rules);
        mEngine = new PatAnswerEngine();
        mySub = new MySub();
        // Sends the viewer's id together with the contest and contestant ids; the viewer id is 0
        // when nobody is signed in.
        mEngine.getQueryContestInfo(UserController.getInstance().getUserId(), attention_contest_id, attention_user_id);
    }

    @Override
    public void onRightImg1Click() {
        super.onRightImg1Click();
        // A user id of 0 sends the viewer to login. Otherwise sharing waits until a profile with a
        // map has loaded.
        if (UserController.getInstance().getUserId() == 0) { JumpUtil.jumpLoginActivity(this); } else {
            if (mRsp != null && mRsp.getMap() != null) {
                showShareSelect();
            }
        }
    }

    @Override
    public int getRightImg1Resource() {
        return R.drawable.icon_white_share;
    }

    @Override
    public void initDataAfterView() {

    }

    @Override
    public String getTitleString() {
        // For example, a name of 小美 gives the title 小美主页.
        return attention_user_name+"主页";
    }

    @Override
    protected void setListener() {
        eventdata_comment.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.eventdata_comment:
                if (UserController.getInstance().getUserId() == 0) {
                    JumpUtil.jumpLoginActivity(this);
                } else {
                    // Sends the vote. The button's look and clickability are updated afterwards in
                    // onAddContestVoteSuccess.
                    mEngine.addContestVote(UserController.getInstance().getUserId(), attention_contest_id, attention_user_id);
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mEngine.register(mySub);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mEngine.unregister(mySub);
    }

    /**
     * Receives the engine's results for this page while registered. Each handler calls super
     * first, then either fills the page or shows the server message as a toast.
     */
    class MySub extends PatAnswerCallBack.Stud {
        @Override
        public void onQueryContestInfoFail(int errCode, String msg) {
            super.onQueryContestInfoFail(errCode, msg);
            ToastUtils.show(msg);
        }

        @Override
        public void onQueryContestInfoSuccess(PersonHomeInfoBean rsp) {
            super.onQueryContestInfoSuccess(rsp);
            LogUtil.d("agahaha");
            // Only status 1 stores mRsp and fills the page; any other status just shows the server
            // message.
            if (rsp.getStatus() == 1) {
                mRsp = rsp;
                PersonHomeInfoBean.MapBean bean = rsp.getMap();
                LoadImageUtil.displayImage(bean.getUser_avatar(), eventdata_icon, Options.getListOptionsAvatar());
                eventdata_nice_name.setText(bean.getReal_name());
                tv_weight.setText(String.valueOf(bean.getWeight()));
                eventdata_age.setText(String.valueOf(bean.getAge()));
                eventdata_height.setText(String.valueOf(bean.getHeight()));
                // Builds one line from the three values, separated by two spaces. For example, 84,
                // 60 and 88 give 胸围-84  腰围-60  臀围-88.
                eventdata_measurements.setText("胸围-" + bean.getBust() + "  腰围-" + bean.getWaist() + "  臀围-" + bean.getHipline());
                eventdata_introduce.setText(bean.getInterest());
                eventdata_ranking_num.setText(String.valueOf(bean.getRank()));
                eventdata_share_num.setText(String.valueOf(bean.getShare()));
                eventdata_votes_num.setText(String.valueOf(bean.getVote()) + "票");
                rules.setText(bean.getContestDate());
                enrollway.setText(bean.getVoteWay());
                // voteState 1 means this viewer has already voted: the button gets the written
                // style, becomes unclickable and reads 已投票. Any other value makes the button
                // clickable with the label 投票.
                if (bean.getVoteState() == 1) {
                    eventdata_comment.setBackgroundResource(R.drawable.btn_colorprimary_select_write);
                    eventdata_comment.setClickable(false);
                    eventdata_comment.setText("已投票");
                } else {
                    eventdata_comment.setBackgroundResource(R.drawable.btn_colorprimary_select);
                    eventdata_comment.setClickable(true);
                    eventdata_comment.setText("投票");
                }

                // 设置图片地址
                List<String> banner = new ArrayList<>();
                // The banner always gets three pages in this order: the main picture, then
                // picture2, then picture3.
                banner.add(bean.getPictureUrl());
                banner.add(bean.getPicture2());
                banner.add(bean.getPicture3());
                setBanner(banner);
            } else {
                ToastUtils.show(rsp.getMsg());
            }
        }

        @Override
        public void onAddContestVoteSuccess(BaseResp rsp) {
            super.onAddContestVoteSuccess(rsp);
            if (rsp.getStatus() == 1) {
                ToastUtils.show("投票成功");
                // Switching code here makes the later setResult report RESULT_OK instead of
                // RESULT_CANCELED.
                code=NewContestantsFragment.RESULT_OK;
                // Puts the button into the same voted state used on load, so a second vote cannot
                // be started from this page.
                eventdata_comment.setBackgroundResource(R.drawable.btn_colorprimary_select_write);
                eventdata_comment.setClickable(false);
                eventdata_comment.setText("已投票");
            } else {
                ToastUtils.show(rsp.getMsg());
            }
        }

        @Override
        public void onAddContestVoteFail(int errCode, String msg) {
            super.onAddContestVoteFail(errCode, msg);
            ToastUtils.show(msg);
        }

        @Override
        public void onShareFail(int errCode, String msg) {
            super.onShareFail(errCode, msg);
        }

        @Override
        public void onShareSuccess(BaseResp rsp) {
            super.onShareSuccess(rsp);
        }
    }

    public void showShareSelect() {
        // The dialog may come back null, and then nothing is shown.
        NormalRecyDialog normalRecyDialog = DialogUtil.CreateShareDialog(this,null);
        if (normalRecyDialog != null) {
            // The share data is packed into a VideoListBean: state 1, the share url, the main
            // picture as cover and the share title as description.
            VideoListBean mBean = new VideoListBean();
            mBean.setState_state(1);
            mBean.setShare_url(mRsp.getMap().getShare_url());
            mBean.setVideo_cover(mRsp.getMap().getPictureUrl());
            mBean.setDescription(mRsp.getMap().getShareTitle());
            normalRecyDialog.DefaultBtnClick(mBean);
            normalRecyDialog.setGRAVITY(Gravity.BOTTOM);
            normalRecyDialog.show();
            normalRecyDialog.setiShareListener(new IShareListener() {
                @Override
                public void onComplete(String type, int status) {
                    // A completed copy only shows a clipboard toast. Every other completed share
                    // also calls addShareNum with the contest id, the viewer's id and the
                    // contestant's user id.
                    if (type.equals("复制")) {
                        com.alvivo.uushow.util.ToastUtils.show("已复制到剪切板!");
                    } else {
                        com.alvivo.uushow.util.ToastUtils.showToastByMain(PersonHomeActivity.this, "分享成功!");
                        mEngine.addShareNum(mRsp.getMap().getContest_id(), UserController.getInstance().getUserId(), mRsp.getMap().getUser_id());
                    }
                }

                @Override
                public void onCancel(String type, int status) {
                    com.alvivo.uushow.util.ToastUtils.showToastByMain(PersonHomeActivity.this, "分享取消!");
                }

                @Override
                public void onError(String type, int status, String msg) {
                    com.alvivo.uushow.util.ToastUtils.showToastByMain(PersonHomeActivity.this, "分享失败! 错误码:" + status + " 错误信息:" + msg);
                }
            });
        }
    }

    private void setBanner(List<String> banners) {
        // Each banner page is drawn by a new FindEventHolderView. The two drawables are the
        // indicator for the other pages and for the current page.
        mBanner.setPages(new CBViewHolderCreator<FindEventHolderView>() {
                             @Override
                             public FindEventHolderView createHolder() {
                                 return new FindEventHolderView();
                             }
                         }, banners)
                .setPageIndicator(new int[]{R.drawable.aio_face_indicator, R.drawable
                        .aio_face_indicator_current})
                .setOnItemClickListener(new IOnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                    }

                    @Override
                    public void onItemLongClick(View view, int position) {

                    }
                });
        // Pages advance every 3000 ms, so each picture shows for three seconds.
        mBanner.startTurning(3000);
    }


    /**
     * Draws one banner page. createView inflates the layout and keeps its ImageView, and UpdateUI
     * loads the page's URL into that ImageView, so createView must run first.
     */
    class FindEventHolderView implements com.alvivo.uushow.widget.viewpager.Holder<String> {
        private ImageView findevent_img;


        @Override
        public View createView(Context context) {
            View view = LinearLayout.inflate(context, R.layout.item_person_home, null);
            findevent_img = (ImageView) view.findViewById(R.id.findevent_img);

            return view;
        }

        @Override
        public void UpdateUI(Context context, int position, String data) {
            // data is one of the three picture URLs handed to setBanner.
            LoadImageUtil.displayImage(data, findevent_img, Options.getOtherImageOptions());
        }
    }
}
