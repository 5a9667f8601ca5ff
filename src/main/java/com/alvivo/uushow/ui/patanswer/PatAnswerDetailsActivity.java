/*
 * Shows one paid video answer to a question: it loads the answer's details from PatAnswerEngine,
 * lets the viewer play the video only after paying, and asks for like feedback. findViewById
 * requests the details, and MySub receives the engine results; it is registered in onResume and
 * unregistered in onDestroy. A successful details response stores mRrsp and isPay, wires the
 * thumbnail and start-button clicks, and fills the views through updateUI. A click plays at once
 * when isPay is 1; otherwise the pay dialog calls getIsLook, and that result either plays the
 * returned URL or offers a top-up. When the player raises its like callback, a dialog opens with a
 * 5-second timer that submits "like" if nothing is chosen.
 */
package com.alvivo.uushow.ui.patanswer;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvivo.uushow.R;
import com.alvivo.uushow.base.BaseToolBarActivity;
import com.alvivo.uushow.dialog.MyAlertDialog;
import com.alvivo.uushow.interfaces.IisLikeCallBack;
import com.alvivo.uushow.model.GetVideoBean;
import com.alvivo.uushow.model.VideoListBean;
import com.alvivo.uushow.model.patanswer.PatAnswerDetailsBean;
import com.alvivo.uushow.network.engine.PatAnswerEngine;
import com.alvivo.uushow.network.impl.PatAnswerCallBack;
import com.alvivo.uushow.network.resp.BaseResp;
import com.alvivo.uushow.share.IShareListener;
import com.alvivo.uushow.tool.DataTools;
import com.alvivo.uushow.ui.GoTopUpActivity;
import com.alvivo.uushow.util.DialogUtil;
import com.alvivo.uushow.util.LoadImageUtil;
import com.alvivo.uushow.util.LogUtil;
import com.alvivo.uushow.util.Options;
import com.alvivo.uushow.util.ToastUtils;
import com.alvivo.uushow.util.UserController;
import com.alvivo.uushow.view.playview.JCVideoPlayer;
import com.alvivo.uushow.view.playview.JCVideoPlayerStandard;
import com.alvivo.uushow.widget.CircleImageView;
import com.alvivo.uushow.widget.dialog.NormalRecyDialog;

// 播放拍答视频
public class PatAnswerDetailsActivity extends BaseToolBarActivity {
    /**
     * Views filled from the details response in updateUI; follow is hidden as soon as it is found.
     */
    private TextView tv_user, tv_look_num, tv_look_money, tv_money, tv_questions, tv_nick_name, tv_worker, tv_fans, tv_look, tv_start, tv_like,
            tv_max_nums, tv_yellow_play;
    JCVideoPlayerStandard videoplayer;
    private ImageView follow, iv_start;
    private CircleImageView ic_avatar;
    int question_id;
    PatAnswerEngine mEngine;
    MySub mySub;
    private int isPay; // 是否买过   0:没有 1：买过了
    PatAnswerDetailsBean.ListBean mRrsp;
    /**
     * Taken from the "pixel" intent extra, 0 when absent, and handed to the player's
     * setScreenHeight.
     */
    private double pixel;  //适配屏幕
    MyAlertDialog dialog;

    @Override
    protected void initDataBeforeView() {
        // Falls back to 0 when the "id" extra is missing; every engine call sends this id as the
        // question.
        question_id = getIntent().getIntExtra("id", 0);
        pixel = getIntent().getDoubleExtra("pixel", 0);
    }

    @Override
    public void initDataAfterView() {

    }

    @Override
    public void findViewById() {
        follow = (ImageView) findViewById(R.id.follow);
        follow.setVisibility(View.GONE);
        tv_user = (TextView) findViewById(R.id.tv_user);
        tv_money = (TextView) findViewById(R.id.tv_money);
        tv_questions = (TextView) findViewById(R.id.tv_questions);
        ic_avatar = (CircleImageView) findViewById(R.id.ic_avatar);
        tv_nick_name = (TextView) findViewById(R.id.tv_nick_name);
        tv_worker = (TextView) findViewById(R.id.tv_worker);
        tv_fans = (TextView) findViewById(R.id.tv_fans);
        tv_look = (TextView) findViewById(R.id.tv_look);
        tv_start = (TextView) findViewById(R.id.tv_start);
        tv_like = (TextView) findViewById(R.id.tv_like);
        tv_look_num = (TextView) findViewById(R.id.tv_look_num);
        tv_look_money = (TextView) findViewById(R.id.tv_look_money);
        tv_max_nums = (TextView) findViewById(R.id.tv_max_nums);
        tv_yellow_play = (TextView) getViewById(R.id.tv_yellow_play);
        iv_start = (ImageView) getViewById(R.id.start);
        videoplayer = (JCVideoPlayerStandard) getViewById(R.id.videoplayer);

        // Relies on pixel having been read from the intent before the views are looked up.
        videoplayer.setScreenHeight(videoplayer, pixel);

        mEngine = new PatAnswerEngine();
        mySub = new MySub();
        // Details are fetched only for a nonzero user id; otherwise the views stay empty and the
        // click listeners are never attached, because that happens only in the success callback.
        if (UserController.getInstance().getUserId() != 0) {
            mEngine.getPatAnswerDetails(question_id, UserController.getInstance().getUserId());
        }

        // The player calls back here when it wants like feedback, which opens the like dialog with
        // its timeout.
        videoplayer.setIsLikeCallBack(new IisLikeCallBack() {
            @Override
            public void isLike() {
                isLikeDaliog();
            }
        });
    }

    @Override
    public String getTitleString() {
        return "拍答详情";
    }

    @Override
    protected void setListener() {

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.start:   //播放按钮
            case R.id.thumb:   //缩略图
                // isPay comes from the details response and becomes 1 after a successful purchase,
                // so paid viewers skip the dialog and the play is reported as a free watch.
                if (isPay == 0) { // 没有购买
                    Log.e("xxxxx", "没有购买");
                    showPayDialog();
                } else {   //购买了
                    Log.e("xxxxx", "已经购买");
                    videoplayer.palyVideo(v);
                    mEngine.getAddFreeWatchNumber(question_id);
                }
                break;
        }
    }


    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_pat_answer_details);

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Subscribes MySub to engine results; the matching unregister is in onDestroy.
        mEngine.register(mySub);
    }

    @Override
    public int getRightImg1Resource() {
        return R.drawable.icon_white_share;
    }

    @Override
    public void onRightImg1Click() {
        super.onRightImg1Click();
        // Sharing needs loaded details with a non-empty share URL, since showShareSelect reads
        // mRrsp without checking it.
        if (mRrsp != null && !TextUtils.isEmpty(mRrsp.getShare_stardetail_url()))
            showShareSelect();

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops every player instance when the screen leaves the foreground.
        JCVideoPlayer.releaseAllVideos();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a pending default-like timer so it cannot dismiss a dialog or send a request
        // after the activity is gone.
        handler.removeCallbacks(runnable);
        mEngine.unregister(mySub);
    }

    public void updateUI(PatAnswerDetailsBean.ListBean rsp) {
        tv_user.setText("来自" + rsp.getQuestioner() + "的问题");
        tv_money.setText("￥" + rsp.getMoney());
        tv_questions.setText(rsp.getQuestions());
        tv_nick_name.setText(rsp.getStarName());
        tv_worker.setText(rsp.getIntroduce());
        tv_fans.setText("粉丝: " + rsp.getFans());
        tv_look.setText("拍答: " + rsp.getAnswerNume());
        tv_start.setText(rsp.getDetails());
        // Show type 1 when the viewer is not the answering star and -1 on the star's own answer;
        // the like flow later resets it to 0.
        if (rsp.getStarUserId() != UserController.getInstance().getUserId()) {
            LogUtil.d("pcy", rsp.getStarUserId() + " " + UserController.getInstance().getUserId());
            videoplayer.setShowType(1);
        } else {
            videoplayer.setShowType(-1);
        }


        // setStyle enlarges everything except the trailing suffix: for 12 likes the text "12人觉得好"
        // has 6 chars, minus 4 leaves the span on 0..2, i.e. just "12".
        tv_like.setText(setStyle(rsp.getLikeNume() + "人觉得好", 4));
        // Same scheme with a 3-char suffix, so only the play count is enlarged.
        tv_look_num.setText(setStyle(rsp.getPlayNume() + "人围观", 3));
        tv_max_nums.setText(rsp.getAuctionPrice() + "元拍答");
        tv_look_money.setVisibility(View.VISIBLE);
        // Colours chars 0..2, the "1元" part.
        tv_look_money.setText(setStyleFontNew("1元围观", 0, 2));
        tv_max_nums.setVisibility(View.VISIBLE);
        tv_max_nums.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // mRrsp is assigned just before updateUI is called, so it matches rsp here; an
        // already-bought video is loaded straight away without the pay prompt.
        if (isPay == 1) { // 已经买过了
            tv_yellow_play.setVisibility(View.GONE);
            videoplayer.setUp(videoplayer, mRrsp.getVideoAnswerUrl(), new Object[]{""});
        }
        LoadImageUtil.displayImage(rsp.getStarAvatarUrl(), ic_avatar, Options.getListOptionsAvatar());
        LoadImageUtil.displayImage(rsp.getCover_avatar(), videoplayer.thumbImageView, Options.getOtherImageOptions());
    }

    /**
     * Colours from index end through the end of the text.
     */
    public SpannableString setStyleFont(String payid, int end) {
        SpannableString msp = new SpannableString(payid);
        msp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.t_color)), end, payid.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return msp;
    }

    /**
     * Colours the half-open range start..end.
     */
    public SpannableString setStyleFontNew(String payid, int start, int end) {
        SpannableString msp = new SpannableString(payid);
        msp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.t_color)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return msp;
    }

    /**
     * Applies a 16dp size to all but the last end chars; an end larger than the text length gives
     * a negative span end, which setSpan rejects with an exception.
     */
    public SpannableString setStyle(String payid, int end) {
        SpannableString msp = new SpannableString(payid);
        msp.setSpan(new AbsoluteSizeSpan(DataTools.dip2px(this, 16)), 0, payid.length() - end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return msp;
    }

    public void showShareSelect() {
        final NormalRecyDialog normalRecyDialog = DialogUtil.CreateShareDialog(this, null);
        if (normalRecyDialog != null) {
            // Share data is built from the loaded details; state is set to 1 here and again in
            // every callback.
            final VideoListBean bean = new VideoListBean();
            bean.setState_state(1);
            //这是视频的分享信息
            bean.setShare_url(mRrsp.getShare_stardetail_url());
            bean.setVideo_cover(mRrsp.getCover_avatar());
            bean.setDescription(mRrsp.getStarName());
            normalRecyDialog.DefaultBtnClick(bean);
            normalRecyDialog.setGRAVITY(Gravity.BOTTOM);
            normalRecyDialog.show();

            normalRecyDialog.setiShareListener(new IShareListener() {
                @Override
                public void onComplete(String platform, int act) {
                    // The copy platform only puts the link on the clipboard, so it gets its own
                    // toast instead of a success message.
                    if (platform.equals("复制")) {
                        ToastUtils.show("已复制到剪切板!");
                    } else {
                        bean.setState_state(1);
                        ToastUtils.showToastByMain(PatAnswerDetailsActivity.this, "分享成功!");
                    }
                }

                @Override
                public void onCancel(String platform, int act) {
                    bean.setState_state(1);
                    ToastUtils.showToastByMain(PatAnswerDetailsActivity.this, "分享取消!");
                }

                @Override
                public void onError(String platform, int act, String errorMsg) {
                    bean.setState_state(1);
                    ToastUtils.showToastByMain(PatAnswerDetailsActivity.this, "分享失败! 错误码:" + act + " 错误信息:" + errorMsg);
                }
            });
        }
    }


    /**
     * This local dialog shadows the dialog field, which is reserved for the like dialog and its
     * timer.
     */
    public void showPayDialog() {
        MyAlertDialog dialog = new MyAlertDialog(this).builder().setMsg("确定支付").setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        dialog.setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Not bought yet: hides the yellow prompt and requests the purchase; the outcome
                // arrives in onGetPatAnswerLookSuccess.
                if (isPay == 0) { // 没有购买
                    tv_yellow_play.setVisibility(View.GONE);
                    mEngine.getIsLook(UserController.getInstance().getUserId(), question_id);
                } else {
                    videoplayer.setUp(videoplayer, mRrsp.getVideoAnswerUrl(), new Object[]{""});
                    videoplayer.startPlayLocic();
                }

            }
        });
        dialog.show();
    }

    /**
     * 余额不足  前往充值
     */
    public void showIsPayDialog() {
        // Shown when the purchase reply has status 2; confirming opens the top-up screen.
        MyAlertDialog dialog = new MyAlertDialog(this).builder().setMsg("余额不足是否前往充值").setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        dialog.setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(PatAnswerDetailsActivity.this, GoTopUpActivity.class));

            }
        });
        dialog.show();
    }

    /**
     * 是否喜欢 这个视频
     */
    public void isLikeDaliog() {
        // Stored in the field so the timeout runnable can dismiss this same dialog.
        dialog = new MyAlertDialog(this).builder().setMsg("你是否喜欢这视频?").setNegativeButton("不喜欢", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling the timer first keeps the default "like" from being sent after the
                // user's own choice.
                handler.removeCallbacks(runnable);
                videoplayer.setShowType(0);
                // The second argument is the choice: 0 for dislike, 1 for like.
                mEngine.getStarIsLike(UserController.getInstance().getUserId(), 0, question_id);
            }
        });
        dialog.setPositiveButton("喜欢", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handler.removeCallbacks(runnable);
                videoplayer.setShowType(0);
                mEngine.getStarIsLike(UserController.getInstance().getUserId(), 1, question_id);
            }
        });
        dialog.show();
        // If neither button is pressed within 5000 ms, runnable sends a like.
        handler.postDelayed(runnable, 5000);
    }


    /**
     * Created on the activity's thread, so the timeout runs on that same thread.
     */
    Handler handler = new Handler();
    Runnable runnable = new Runnable() {
        public void run() {
            try {
                // 5秒内未选择时默认为喜欢
                videoplayer.setShowType(0);
                dialog.dismiss();
                mEngine.getStarIsLike(UserController.getInstance().getUserId(), 1, question_id);
            } catch (Exception e) {
                videoplayer.setShowType(0);
                dialog.dismiss();
                e.printStackTrace();
            }

        }
    };


    /**
     * 订阅者：订阅发布者的 接口事件
     */
    class MySub extends PatAnswerCallBack.Stud {

        @Override
        public void onGetPatAnswerDetailsFail(int errCode, String msg) {
            super.onGetPatAnswerDetailsFail(errCode, msg);
        }

        @Override
        public void onGetPatAnswerDetailsSuccess(PatAnswerDetailsBean rsp) {     //拍答 详情
            super.onGetPatAnswerDetailsSuccess(rsp);
            // Only status 1 applies the data; any other status leaves the screen unfilled and
            // unclickable.
            if (rsp.getStatus() == 1) {
                mRrsp = rsp.getList();
                isPay = rsp.getList().getIsPay();
                // Listeners are attached only now, so a click cannot happen before isPay and mRrsp
                // are known.
                videoplayer.thumbImageView.setOnClickListener(PatAnswerDetailsActivity.this);
                iv_start.setOnClickListener(PatAnswerDetailsActivity.this);
                updateUI(rsp.getList());

            }
        }

        @Override
        public void onGetPatAnswerLookFail(int errCode, String msg) {
            super.onGetPatAnswerLookFail(errCode, msg);
        }

        @Override
        public void onGetPatAnswerLookSuccess(GetVideoBean rsp) {  //拍答 围观
            super.onGetPatAnswerLookSuccess(rsp);
            if (rsp.getStatus() == 1) {  //购买成功
                // Marks the video as bought so later clicks play it directly.
                isPay = 1;
                videoplayer.setUp(videoplayer, rsp.getVideo_url(), new Object[]{""});
                videoplayer.startPlayLocic();
            } else if (rsp.getStatus() == 0) {   //失败
                ToastUtils.show(rsp.getMsg());
            } else if (rsp.getStatus() == 2) {   //没有钱  前往充值
                ToastUtils.show(rsp.getMsg());
                showIsPayDialog();
            } else {
                ToastUtils.show("系统异常");
            }
        }

        @Override
        public void onGetPatAnswerFreeWatchNumberFail(int errCode, String msg) {
            super.onGetPatAnswerFreeWatchNumberFail(errCode, msg);
        }

        @Override
        public void onGetPatAnswerFreeWatchNumberSuccess(BaseResp rsp) { //免费的观看人次
            super.onGetPatAnswerFreeWatchNumberSuccess(rsp);
            // A successful reply needs no screen change.
            if (rsp.getStatus() == 1) {

            }
        }

        @Override  //给该视频是否是 喜欢的
        public void onGetPatAnswerStarIsLikeSuccess(BaseResp rsp) {
            super.onGetPatAnswerStarIsLikeSuccess(rsp);
            // The like was already reflected when the dialog closed; the reply is not used
            // further.
            if (rsp.getStatus() == 1) {

            }
        }

        @Override
        public void onGetPatAnswerStarIsLikeFail(int errCode, String msg) {
            super.onGetPatAnswerStarIsLikeFail(errCode, msg);
        }
    }


}
