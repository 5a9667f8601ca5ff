/*
 * Opens the Qupai SDK recording page as soon as the activity's data setup runs, and handles the
 * recorded clip in onActivityResult. The "INTENT_FLAG_OBJECT" extra, held in fromtype, picks where
 * the clip goes. With 1 or 3, it is returned to the caller as a bean in the result intent. With 2,
 * it opens in StarAnswerQuestionActivity's player. Any other value opens it in PlayActivity,
 * passing along the "INTENT_FLAG_TYPE" extra when that extra is set. The activity has no layout of
 * its own and finishes after every result.
 */
package com.alvivo.uushow.ui;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.duanqu.qupai.sdk.android.QupaiManager;
import com.duanqu.qupai.sdk.android.QupaiService;
import com.alvivo.uushow.base.BaseImmerToolBarActivity;
import com.alvivo.uushow.model.CommunicationBean;
import com.alvivo.uushow.model.UploadVideoBaseBean;
import com.alvivo.uushow.qupaisdk.common.Contant;
import com.alvivo.uushow.qupaisdk.common.RequestCode;
import com.alvivo.uushow.qupaisdk.result.RecordResult;
import com.alvivo.uushow.qupaisdk.utils.AppGlobalSetting;
import com.alvivo.uushow.ui.patanswer.StarAnswerQuestionActivity;
import com.alvivo.uushow.util.LogUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class RecordingVideoActivity extends BaseImmerToolBarActivity {
    private  String waterMarkPath;
    private int mWaterMark = -1;
    private float mMinDurationLimit;
    private float mDurationLimit;
    private int mVideoBitrate;
    private int beautySkinProgress;
    private String type;
    /**
     * Destination selector read from "INTENT_FLAG_OBJECT": 1, 2 and 3 are handled specially, and
     * -1 (the default) falls through to the PlayActivity branch.
     */
    private int fromtype=-1;//视频来源

    @Override
    protected void initDataBeforeView() {
        type= getIntent().getStringExtra("INTENT_FLAG_TYPE");
     fromtype= getIntent().getIntExtra("INTENT_FLAG_OBJECT",-1);

    }

    @Override
    protected void loadViewLayout() {

    }

    @Override
    public void findViewById() {

    }

    @Override
    public void initDataAfterView() {
        setSettingVideo();
    }

    @Override
    protected void setListener() {

    }

    @Override
    public void onClick(View v) {

    }

    /**
     * 视频录制界面
     */
    private void setSettingVideo() {
        MobclickAgent.onEvent(RecordingVideoActivity.this, "TakenStatistics");
        // Without a service no recorder page is opened, and only a toast is shown.
        final QupaiService qupaiService = QupaiManager.getQupaiService(getApplicationContext());
        if (qupaiService == null){
            Toast.makeText(RecordingVideoActivity.this,"插件没有初始化，无法获取 QupaiService", Toast.LENGTH_LONG).show();
        }else {

            mDurationLimit = Contant.DEFAULT_DURATION_LIMIT;
            mMinDurationLimit = Contant.DEFAULT_MIN_DURATION_LIMIT;
            mVideoBitrate = Contant.DEFAULT_BITRATE;

            mWaterMark =  Integer.valueOf("1");
            waterMarkPath = Contant.WATER_MARK_PATH;
            String skinProgress = "80";
            beautySkinProgress = Integer.valueOf(skinProgress);
            AppGlobalSetting sp = new AppGlobalSetting(this);
            // The guide flag defaults to true and is stored as false right after the recorder is
            // opened, so only the first recording on this install asks the SDK to show its guide.
            Boolean isGuideShow = sp.getBooleanGlobalItem("Qupai_has_video_exist_in_user_list_pref", true);

            // The recorder returns through onActivityResult on this activity, under the request
            // code RequestCode.RECORDE_SHOW.
            qupaiService.showRecordPage(RecordingVideoActivity.this, RequestCode.RECORDE_SHOW,
                    isGuideShow);
            sp.saveGlobalConfigItem("Qupai_has_video_exist_in_user_list_pref", false);
        }

    }
    String videoFile;
    String[] thum;
    @Override
    protected void onActivityResult(int requestCode,
                                    int resultCode, Intent data) {
        // The request code is not checked, and only the result code decides whether the clip is
        // used. A cancelled or failed recording skips straight to finish.
        if (resultCode == Activity.RESULT_OK){
            Log.e("RecordingVideoActivity","onActivityResult");
            RecordResult result = new RecordResult(data);

            videoFile = result.getPath();
            // Only the first thumbnail path is placed into the returned beans. The player branches
            // get the whole array.
            thum = result.getThumbnail();
            result.getDuration();
            LogUtil.d("pcy",fromtype+"=fromtype");
            // Branch 1 hands an upload description back to the caller through setResult, with the
            // video path, the first thumbnail as the cover, and default values elsewhere.
            if (fromtype==1){
                Intent intent = new Intent();//上传回调函数
                UploadVideoBaseBean bean = new UploadVideoBaseBean();
                bean.setUser_id(user_id);
                bean.setVideo_url(videoFile);
                bean.setDescription("");
                bean.setGif_avatar("");
                bean.setCover_avatar(thum[0]);
                // Divides the recorder's duration by 1000 with integer division, so for example
                // 15500 becomes 15.
                bean.setDuration(result.getDuration() / 1000);
                bean.setSize(0);
                bean.setStatus("1");
                // The pixel field holds the default bitrate constant as text, not the clip's
                // actual size.
                bean.setPixel(Contant.DEFAULT_BITRATE+"");
                intent.putExtra("videobean", bean);
                setResult(Activity.RESULT_OK, intent);
            }else if(fromtype==2){//问答
                StarAnswerQuestionActivity.Config  config =  StarAnswerQuestionActivity.configPlayer(RecordingVideoActivity.this)
                        .setScaleType("")
                        .setDefaultRetryTime(5000L)
                        .setFullScreenOnly(false)
                        .setTitle(videoFile)
                        .setVideoFile(videoFile).setVideoImgFile(thum);

                config.play();
            }else if(fromtype==3){
                Intent intent = new Intent();
                CommunicationBean.ListBean bean = new   CommunicationBean.ListBean();
                bean.setPraiseCommentNum(0);
                bean.setIsLikeComment(0);
                bean.setComment_id(0);
                bean.setContent("");
                bean.setCover_avatar(thum[0]);
                bean.setDate("");
                bean.setGuest_id("0");
                bean.setVideo_width(0.0);
                bean.setVideo_url(videoFile);
                bean.setVideo_height(0.0);
                bean.setUser_id(0);
                bean.setUser_avatar("");
                bean.setType("1");
                bean.setPictureList(new ArrayList<>());
                bean.setGuest_name("");
                bean.setNick_name("");
                intent.putExtra("videobean", bean);
                setResult(Activity.RESULT_OK, intent);
            } else {
                PlayActivity.Config config =  PlayActivity.configPlayer(RecordingVideoActivity.this)
                        .setScaleType("")
                        .setDefaultRetryTime(5000L)
                        .setFullScreenOnly(false)
                        .setTitle(videoFile)
                        .setVideoFile(videoFile).setVideoImgFile(thum);
                // The optional type extra is passed to the player only when it is non-empty;
                // otherwise the player is started with the default settings.
                if(!TextUtils.isEmpty(type)){
                    config.setType(type).play();
                }else{
                    config.play();
                }

            }

        }
        // Runs for every result code and every branch, so this activity never stays on screen
        // after the recorder returns.
        finish();
    }

}
