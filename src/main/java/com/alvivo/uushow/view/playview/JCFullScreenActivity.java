/*
 * Reads the extras, builds a player of the requested class, and either hands it the running video
 * or starts a new one. On back it returns the video to the small player recorded in
 * JCMediaManager.backUp, or stops the video when there is none. The two players never play at
 * once: the shared MediaPlayer moves between them by changing JCMediaManager.listener and the
 * surface it draws on.
 */
package com.alvivo.uushow.view.playview;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

/**
 * Fullscreen player screen. Extras (see JumpUtil): URL, VIDEO_PLAYER_CLASS (the player class to
 * build), CURRENT_STATE (state of the small player), DIRECT_FULLSCREEN (start playing at once),
 * isFollow and bundle/OBJECTS (setUp's objects). A video already playing in the small player goes
 * on here and returns to it on back.
 */
public class JCFullScreenActivity extends Activity {

    private JCVideoPlayer mPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        int state = getIntent().getIntExtra("CURRENT_STATE", JCVideoPlayer.CURRENT_STATE_NORMAL);
        boolean direct = getIntent().getBooleanExtra("DIRECT_FULLSCREEN", false);
        String url = getIntent().getStringExtra("URL");
        Class<?> playerClass = (Class<?>) getIntent().getSerializableExtra("VIDEO_PLAYER_CLASS");
        Bundle bundle = getIntent().getBundleExtra("bundle");
        Object[] objects = bundle != null ? (Object[]) bundle.getSerializable("OBJECTS") : null;

        try {
            // The class needs a public constructor taking a Context; any failure there falls back
            // to the standard player.
            mPlayer = (JCVideoPlayer) (playerClass != null ? playerClass : JCVideoPlayerStandard.class)
                    .getConstructor(android.content.Context.class).newInstance(this);
        } catch (Exception e) {
            mPlayer = new JCVideoPlayerStandard(this);
        }
        // In fullscreen, the fullscreen button goes back instead of opening another fullscreen
        // screen.
        mPlayer.ifFullScreen = true;
        // Set before setUp, which reads it to pick the follow button's picture.
        mPlayer.isFollow = getIntent().getBooleanExtra("isFollow", false);
        setContentView(mPlayer);
        mPlayer.setUp(mPlayer, url, objects);
        mPlayer.fullscreenButton.setImageResource(com.alvivo.uushow.R.drawable.jc_shrink);

        boolean playing = state == JCVideoPlayer.CURRENT_STATE_PLAYING || state == JCVideoPlayer.CURRENT_STATE_PAUSE;
        // Takes over only when the small player was playing or paused and the shared MediaPlayer
        // is still alive on the same address. Otherwise a new video starts only when
        // DIRECT_FULLSCREEN asks for it.
        if (playing && JCMediaManager.mediaPlayer != null && url != null && url.equals(JCMediaManager.url)) {
            mPlayer.takeOverPlayback(state);
        } else if (direct) {
            mPlayer.startPlayLocic();
        }
    }

    @Override
    public void onBackPressed() {
        JCVideoPlayer backUp = JCMediaManager.backUp;
        // Cleared first so that a later fullscreen screen cannot hand back to this small player.
        JCMediaManager.backUp = null;
        // The handover needs a small player, a live MediaPlayer and this screen still owning it.
        // If this screen owns the video without those, the video is stopped; if another player
        // owns it, nothing is touched.
        if (backUp != null && JCMediaManager.listener == mPlayer && JCMediaManager.mediaPlayer != null) {
            backUp.takeOverPlayback(mPlayer.currentState);
        } else if (JCMediaManager.listener == mPlayer) {
            JCVideoPlayer.releaseAllVideos();
        }
        super.onBackPressed();
    }
}
