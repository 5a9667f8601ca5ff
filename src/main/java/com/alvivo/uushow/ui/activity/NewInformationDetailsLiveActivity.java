/*
 * Plays one video stream full-screen with a PLVideoView, taking its URL, directId, type,
 * live-streaming flag and codec from the launching intent. When type is 0 it reports viewing time
 * through activityEngine.addDirectTime in several places: once in onCreate, every 60 seconds
 * through runnable on mHandler, and again in onPause and onDestroy. onResume restarts that minute
 * timer, and onPause and onDestroy remove it. Player errors that can recover post RESTART_PLAYER
 * to hander, which reopens the URL five seconds later. Touching the video shows playSetView and
 * releasing hides it 3 seconds later; its right text button closes the screen, with a guard
 * against repeated clicks.
 */
package com.alvivo.uushow.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.alvivo.uushow.R;
import com.alvivo.uushow.network.engine.ActivityEngine;
import com.alvivo.uushow.network.impl.ActivityCallback;
import com.alvivo.uushow.util.LogUtil;
import com.alvivo.uushow.util.ToastUtils;
import com.alvivo.uushow.util.UserController;
import com.alvivo.uushow.view.PlaySetView;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLMediaPlayer;
import com.pili.pldroid.player.widget.PLVideoView;

import java.util.Calendar;

public class NewInformationDetailsLiveActivity extends Activity {
    /**
     * Defaults to 0 when the intent has no "directId"; it is passed to every addDirectTime call.
     */
    int directId ;
    MyStub myStub ;
    private ActivityEngine activityEngine;
    /**
     * Set to false in onResume and to true in onPause.
     */
    private boolean mIsActivityPaused = true;

    private PLVideoView videoPlayView;
    private String videoTitle;
    private String videoUrl;
    /**
     * Message code for hander. restart() removes any pending copy before queueing a new one, so at
     * most one replay is ever waiting.
     */
    private static final int RESTART_PLAYER = 1000;
    private int isLiveStreaming;
    private final String TAG = "video";
    /**
     * Overwritten with the player position on every buffering update.
     */
    private long poss ;
    /**
     * Milliseconds: a close click is ignored unless more than 3000 ms have passed since the last
     * accepted one.
     */
    public static final int MIN_CLICK_DELAY_TIME = 3000;
    private long lastClickTime = 0;
    PlaySetView playSetView;
    /**
     * Only 0 turns on the viewing-time reports and the minute timer; other values play the video
     * without reporting.
     */
    int type =0;

    /**
     * Created during construction on the main thread, so RESTART_PLAYER messages are handled on
     * the main thread.
     */
    private Handler hander = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case RESTART_PLAYER:
                    // Sets the path again before start() so the player reopens the stream rather
                    // than resuming a failed session.
                    videoPlayView.setVideoPath(videoUrl);
                    videoPlayView.start();

                    break;
                default:
            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The same value is given as both flag and mask, so only that one window flag bit changes.
        getWindow().setFlags(1024,
                1024);
        setContentView(R.layout.activity_new_information_details_live);
        directId = getIntent().getIntExtra("directId", 0);
        videoUrl = getIntent().getStringExtra("videoUrl");
        LogUtil.d("pcy",videoUrl);
        type =   getIntent().getIntExtra("type",0);
        activityEngine = new ActivityEngine();
        myStub = new MyStub();
        videoPlayView = (PLVideoView) findViewById(R.id.pili_video_play_pldplayer);
        videoPlayView.setVideoPath(videoUrl);
        videoPlayView.start();
        if(type==0){
            // The timestamp is the current time in seconds: for example, 12345678 ms / 1000 gives
            // 12345.
            activityEngine.addDirectTime(UserController.getUser_Id(),directId,0,(int) (System.currentTimeMillis()/1000));
            // The first periodic report comes 60 s after opening, and runnable then reposts
            // itself.
            mHandler.postDelayed(runnable, 60000);
        }

        AVOptions options = new AVOptions();

        // Defaults to 1, which also turns on delay-optimization below.
        isLiveStreaming = getIntent().getIntExtra("liveStreaming", 1);
        // Both timeouts are 10 * 1000 = 10000 ms.
        options.setInteger("timeout", 10 * 1000);
        options.setInteger("get-av-frame-timeout", 10 * 1000);
        options.setInteger("live-streaming", isLiveStreaming);
        if (isLiveStreaming == 1) {
            options.setInteger("delay-optimization", 1);
        }
        // The "mediaCodec" extra, default 0, is passed on unchanged as the "mediacodec" option.
        int codec = getIntent().getIntExtra("mediaCodec", 0);
        options.setInteger("mediacodec", codec);
        options.setInteger("start-on-prepared", 0);

        videoPlayView.setAVOptions(options);

        videoPlayView.setOnInfoListener(mOnInfoListener);

        videoPlayView.setOnVideoSizeChangedListener(mOnVideoSizeChangedListener);
        videoPlayView.setOnBufferingUpdateListener(mOnBufferingUpdateListener);
        videoPlayView.setOnCompletionListener(mOnCompletionListener);
        videoPlayView.setOnSeekCompleteListener(mOnSeekCompleteListener);
        videoPlayView.setOnErrorListener(mOnErrorListener);
        // The listeners are attached by now, so errors from this open reach mOnErrorListener and
        // can trigger restart().
        videoPlayView.setVideoPath(videoUrl);

        videoPlayView.start();

        playSetView = (PlaySetView)findViewById(R.id.pl);
       playSetView.setImage(R.drawable.jc_shrink);
        playSetView.setOnClickListener(new PlaySetView.OnClickListener() {
            @Override
            public void onRightIvClick() {

            }

            @Override
            public void onRightTvClick() {
                long currentTimeStamp = Calendar.getInstance().getTimeInMillis();
                // With lastClickTime still 0, the first click always passes. After a click at 5000
                // ms, another at 7000 ms fails because 2000 is not greater than 3000.
                if (currentTimeStamp -   lastClickTime > MIN_CLICK_DELAY_TIME) {
                    lastClickTime = currentTimeStamp;
                    finish();
                }

            }
        });

        videoPlayView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true for every event consumes ACTION_DOWN, which is what lets the
                // matching ACTION_UP arrive here. Each release posts a separate hide 3000 ms
                // later.
                switch (event.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        playSetView.setVisibility(View.VISIBLE);
                        break;
                    case MotionEvent.ACTION_UP:
                        mHandler.postDelayed(thread, 3000);
                        break;
                }

                return true;
            }
        });

    }
/**
 * Main-thread handler shared by the minute timer and the delayed hiding of playSetView.
 */
Handler mHandler = new Handler();
    private void restart() {

        // Player error callbacks can come from another thread, so the message work goes through
        // the UI thread. Removing first means a burst of errors leads to one replay, 5000 ms after
        // the latest error.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hander.removeMessages(RESTART_PLAYER);
                hander.sendEmptyMessageDelayed(RESTART_PLAYER, 5 * 1000);
            }
        });
    }
    @Override
    protected void onResume() {
        super.onResume();
        // myStub receives engine callbacks only between onResume and onPause.
        activityEngine.register(myStub);
        mIsActivityPaused = false;
        videoPlayView.start();
        if(type==0){
            // onCreate already posted runnable, so removing it first keeps exactly one timer
            // running after the first onResume.
            mHandler.removeCallbacks(runnable);
            mHandler.postDelayed(runnable, 60000);
        }

    }

    Runnable runnable = new Runnable() {
        @Override
        public void run() {

            try {
                // Reschedules before the report, so an exception from addDirectTime does not stop
                // the 60-second cycle.
                mHandler.postDelayed(this, 60000);
                activityEngine.addDirectTime(UserController.getUser_Id(),directId,0,(int) (System.currentTimeMillis()/1000));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };



    Runnable thread = new Runnable() {

        @Override
        public void run() {
            try {
                playSetView.setVisibility(View.GONE);
            } catch (Exception e) {
                playSetView.setVisibility(View.GONE);
                e.printStackTrace();
            }
        }
    };

    @Override
    protected void onPause() {
        super.onPause();
        activityEngine.unregister(myStub);
        mIsActivityPaused = true;
        videoPlayView.pause();
        // The timer is removed for any type; the final report below is sent only when type is 0.
        mHandler.removeCallbacks(runnable);
        if(type==0){
            activityEngine.addDirectTime(UserController.getUser_Id(),directId,0,(int) (System.currentTimeMillis()/1000));
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the timer and any pending replay before stopping playback, so neither touches the
        // player after stopPlayback.
        mHandler.removeCallbacks(runnable);
        hander.removeMessages(RESTART_PLAYER);
        videoPlayView.stopPlayback();
        if(type==0){
            activityEngine.addDirectTime(UserController.getUser_Id(),directId,0,(int) (System.currentTimeMillis()/1000));
        }
    }

    private PLMediaPlayer.OnInfoListener mOnInfoListener = new PLMediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(PLMediaPlayer plMediaPlayer, int what, int extra) {
            Log.d(TAG, "onInfo: " + what + ", " + extra);
            // Returning false marks the info event as not consumed.
            return false;
        }
    };

    private PLMediaPlayer.OnErrorListener mOnErrorListener = new PLMediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(PLMediaPlayer plMediaPlayer, int errorCode) {
            Log.e(TAG, "Error happened, errorCode = " + errorCode);
            // Restart is scheduled for -110, -11, -5, -2001, -2002 and any code not listed; the
            // other listed codes are only logged. For example, -110 logs "Connection timeout !"
            // and the stream reopens 5000 ms later.
            switch (errorCode) {
                case -2:
                    LogUtil.d("pcy","Invalid URL !");
                    break;
                case -875574520:
                    LogUtil.d("pcy","404 resource not found");
                    break;
                case -111:
                    LogUtil.d("pcy","Connection refused !");
                    break;
                case -110:
                    LogUtil.d("pcy","Connection timeout !");
                    restart();
                    break;
                case -541478725:
                    LogUtil.d("pcy","Empty playlist !");
                    break;
                case -11:
                    LogUtil.d("pcy","Stream disconnected !");
                    restart();
                    break;
                case -5:
                    LogUtil.d("pcy","Network IO Error !");
                    restart();
                    break;
                case -825242872:
                    LogUtil.d("pcy","Unauthorized Error !");
                    break;
                case -2001:
                    LogUtil.d("pcy","Prepare timeout");
                    restart();
                    break;
                case -2002:
                    LogUtil.d("pcy","Read frame timeout !");
                    restart();
                    break;
                default:
                    LogUtil.d("pcy","unknown error !");
                    restart();
                    break;
            }
            // Return true means the error has been handled
            return true;
        }
    };

    private PLMediaPlayer.OnCompletionListener mOnCompletionListener = new PLMediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(PLMediaPlayer plMediaPlayer) {
            Log.d(TAG, "Play Completed !");
            ToastUtils.show("Play Completed !");
        }
    };

    private PLMediaPlayer.OnBufferingUpdateListener mOnBufferingUpdateListener = new PLMediaPlayer.OnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(PLMediaPlayer plMediaPlayer, int precent) {

           poss =  plMediaPlayer.getCurrentPosition();
            Log.d(TAG, "onBufferingUpdate: " + precent);
        }
    };

    private PLMediaPlayer.OnSeekCompleteListener mOnSeekCompleteListener = new PLMediaPlayer.OnSeekCompleteListener() {
        @Override
        public void onSeekComplete(PLMediaPlayer plMediaPlayer) {
            Log.d(TAG, "onSeekComplete !");
        }
    };

    private PLMediaPlayer.OnVideoSizeChangedListener mOnVideoSizeChangedListener = new PLMediaPlayer.OnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(PLMediaPlayer plMediaPlayer, int width, int height) {
            Log.d(TAG, "onVideoSizeChanged: " + width + "," + height);

        }
    };
    /**
     * Declares no overrides, so every callback uses the ActivityCallback.Stub behaviour.
     */
    class MyStub extends ActivityCallback.Stub {

    }
}
