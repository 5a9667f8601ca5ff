/*
 * Drives one on-screen player through the states NORMAL, PREPAREING, PLAYING, PAUSE, AUTO_COMPLETE
 * and ERROR; setStateAndUi is the only place that maps a state to visible views. Starting makes
 * this view JCMediaManager.listener, adds a fresh TextureView and prepares the shared MediaPlayer
 * once its surface exists. JCMediaManager then calls back onPrepared, onAutoCompletion or onError.
 * Going to and from fullscreen moves the listener and the surface without restarting, through
 * takeOverPlayback. While playing, a 500 ms task updates the seek bar and times, and the seek bar
 * is read as a percentage of the duration.
 */
package com.alvivo.uushow.view.playview;

import android.app.Activity;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.alvivo.uushow.R;
import com.alvivo.uushow.util.JumpUtil;

import java.util.Locale;

/**
 * Video player view on Android's MediaPlayer and a TextureView: a cover picture
 * ({@link #thumbImageView}) with a start button until playback starts, then the video with a
 * progress bar, times and a fullscreen button. Only one player plays at a time
 * ({@link #releaseAllVideos()} stops it). setUp's objects are: title, author id, whether to show
 * the follow button.
 */
public abstract class JCVideoPlayer extends FrameLayout implements View.OnClickListener,
        SeekBar.OnSeekBarChangeListener, TextureView.SurfaceTextureListener {

    /**
     * These values travel as intent extras to JCFullScreenActivity, which compares them with these
     * constants.
     */
    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPAREING = 1;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;
    public static final int CURRENT_STATE_ERROR = 7;

    private static final int PROGRESS_INTERVAL = 500;

    public ImageView thumbImageView;
    /** Whether the viewer follows the author; picks the follow button's picture. */
    public boolean isFollow;

    /**
     * Assigned only in setStateAndUi.
     */
    protected int currentState = CURRENT_STATE_NORMAL;
    protected String url = "";
    /**
     * setUp's arguments; never null, and passed on unchanged to the fullscreen screen.
     */
    protected Object[] objects = new Object[0];
    /**
     * True in the player JCFullScreenActivity builds; it turns the fullscreen button into back.
     */
    protected boolean ifFullScreen;

    protected ImageView startButton;
    protected ViewGroup textureViewContainer;
    protected ViewGroup topContainer;
    protected ViewGroup bottomContainer;
    protected TextView titleTextView;
    protected ImageView followButton;
    protected SeekBar progressBar;
    protected TextView currentTimeTextView;
    protected TextView totalTimeTextView;
    protected ImageView fullscreenButton;
    protected ProgressBar loadingProgressBar;

    private TextureView mTextureView;
    private Surface mSurface;
    /**
     * True while the user drags the seek bar, so the progress task leaves the bar and the current
     * time alone.
     */
    private boolean mTouchingProgressBar;
    private IFollowCallback mIFollowCallback;

    private final Runnable mProgressTask = new Runnable() {
        @Override
        public void run() {
            // The task stops itself once the state leaves PLAYING or another player takes the
            // shared MediaPlayer; setStateAndUi posts it again on the next PLAYING.
            if (currentState == CURRENT_STATE_PLAYING && isCurrentPlayer()) {
                updateProgress();
                postDelayed(this, PROGRESS_INTERVAL);
            }
        }
    };

    public JCVideoPlayer(Context context) {
        this(context, null);
    }

    public JCVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        // getLayoutId runs inside this constructor, before any subclass field is initialized, so
        // its result must not depend on them.
        LayoutInflater.from(context).inflate(getLayoutId(), this, true);
        startButton = (ImageView) findViewById(R.id.start);
        thumbImageView = (ImageView) findViewById(R.id.thumb);
        textureViewContainer = (ViewGroup) findViewById(R.id.jc_surface_container);
        topContainer = (ViewGroup) findViewById(R.id.jc_top);
        bottomContainer = (ViewGroup) findViewById(R.id.jc_bottom);
        titleTextView = (TextView) findViewById(R.id.jc_title);
        followButton = (ImageView) findViewById(R.id.jc_follow);
        progressBar = (SeekBar) findViewById(R.id.jc_progress);
        currentTimeTextView = (TextView) findViewById(R.id.jc_current);
        totalTimeTextView = (TextView) findViewById(R.id.jc_total);
        fullscreenButton = (ImageView) findViewById(R.id.jc_fullscreen);
        loadingProgressBar = (ProgressBar) findViewById(R.id.jc_loading);
        startButton.setOnClickListener(this);
        thumbImageView.setOnClickListener(this);
        textureViewContainer.setOnClickListener(this);
        fullscreenButton.setOnClickListener(this);
        followButton.setOnClickListener(this);
        // The player listens to its own views, and onClick tells them apart by id.
        progressBar.setOnSeekBarChangeListener(this);
    }

    /** Layout holding the ids this class looks up (start, thumb, jc_*). */
    public abstract int getLayoutId();

    /**
     * Sets the video. objects: [0] title, [1] author id, [2] true to show the follow button.
     * Returns false when this player already shows that video.
     */
    public boolean setUp(JCVideoPlayer player, String url, Object... objects) {
        // A player that already owns the running video at the same address keeps it, so binding it
        // again does not reset playback; every other case resets to the cover.
        if (isCurrentPlayer() && TextUtils.equals(url, JCMediaManager.url)
                && currentState != CURRENT_STATE_NORMAL) {
            return false;
        }
        this.url = url;
        this.objects = objects != null ? objects : new Object[0];
        // The title is objects[0] as text, or empty when it is missing or null.
        titleTextView.setText(this.objects.length > 0 && this.objects[0] != null ? this.objects[0].toString() : "");
        boolean showFollow = this.objects.length > 2 && Boolean.TRUE.equals(this.objects[2]);
        followButton.setVisibility(showFollow ? VISIBLE : GONE);
        // isFollow is read here, so it must be set before setUp for the picture to match.
        followButton.setImageResource(isFollow ? R.drawable.attention_has_h : R.drawable.attention_add_h);
        setStateAndUi(CURRENT_STATE_NORMAL);
        return true;
    }

    /** Makes the player's height pixel times its width (pixel is height / width, at most 1). */
    public void setScreenHeight(JCVideoPlayer player, double pixel) {
        // Ratios above 1 are capped, and zero or negative ones become 9/16. On a screen 1080 px
        // wide, 0.75 gives 810 px and 0 gives 607 px; the screen width is used, not the view's.
        double ratio = pixel > 0 ? Math.min(pixel, 1) : 9 / 16.0;
        int width = getResources().getDisplayMetrics().widthPixels;
        ViewGroup.LayoutParams lp = player.getLayoutParams();
        int height = (int) (width * ratio);
        if (lp == null) {
            player.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        } else {
            lp.height = height;
            player.setLayoutParams(lp);
        }
    }

    public void setmIFollowCallback(IFollowCallback iFollowCallback) {
        mIFollowCallback = iFollowCallback;
    }

    private boolean isCurrentPlayer() {
        return JCMediaManager.listener == this;
    }

    /** Shows the views of a state: cover and start button when idle, the video when playing. */
    protected void setStateAndUi(int state) {
        currentState = state;
        switch (state) {
            case CURRENT_STATE_NORMAL:
            case CURRENT_STATE_AUTO_COMPLETE:
            case CURRENT_STATE_ERROR:
                // Stopping the progress task keeps it from overwriting the reset times.
                removeCallbacks(mProgressTask);
                thumbImageView.setVisibility(VISIBLE);
                startButton.setVisibility(VISIBLE);
                startButton.setImageResource(R.drawable.jc_play);
                loadingProgressBar.setVisibility(GONE);
                bottomContainer.setVisibility(INVISIBLE);
                // Only NORMAL zeroes the bar and times; completion and error keep the last values
                // in the hidden controls.
                if (state == CURRENT_STATE_NORMAL) {
                    progressBar.setProgress(0);
                    currentTimeTextView.setText(R.string.jc_zero_time);
                    totalTimeTextView.setText(R.string.jc_zero_time);
                }
                break;
            case CURRENT_STATE_PREPAREING:
                // The cover stays up until the first frame, and PLAYING hides it.
                thumbImageView.setVisibility(VISIBLE);
                startButton.setVisibility(INVISIBLE);
                loadingProgressBar.setVisibility(VISIBLE);
                break;
            case CURRENT_STATE_PLAYING:
                thumbImageView.setVisibility(INVISIBLE);
                startButton.setVisibility(VISIBLE);
                startButton.setImageResource(R.drawable.jc_pause);
                loadingProgressBar.setVisibility(GONE);
                bottomContainer.setVisibility(VISIBLE);
                removeCallbacks(mProgressTask);
                // Removing before posting keeps a single progress loop when PLAYING is set twice.
                post(mProgressTask);
                break;
            case CURRENT_STATE_PAUSE:
                // Cover and controls are left as they were, so a pause keeps the frozen frame and
                // the controls on screen.
                startButton.setVisibility(VISIBLE);
                startButton.setImageResource(R.drawable.jc_play);
                removeCallbacks(mProgressTask);
                break;
            default:
                break;
        }
    }

    /** Starts playing this player's video (stopping any other). */
    public void startPlayLocic() {
        if (TextUtils.isEmpty(url)) {
            Toast.makeText(getContext(), R.string.jc_no_url, Toast.LENGTH_SHORT).show();
            return;
        }
        // Stops whatever is playing, this player included, and resets its owner to the cover
        // before this player becomes the owner.
        releaseAllVideos();
        JCMediaManager.listener = this;
        setStateAndUi(CURRENT_STATE_PREPAREING);
        addTextureView();
        // addTextureView has just cleared mSurface, so preparation normally waits for
        // onSurfaceTextureAvailable. That callback sees PREPAREING with no MediaPlayer and calls
        // prepare.
        if (mSurface != null) {
            JCMediaManager.prepare(url, mSurface);
        }
    }

    /** Starts playing, as a tap on the start button of a stopped player does. */
    public void palyVideo(View v) {
        startPlayLocic();
    }

    private void addTextureView() {
        textureViewContainer.removeAllViews();
        // A surface from an earlier TextureView is dropped; the listener supplies the new one.
        mSurface = null;
        mTextureView = new TextureView(getContext());
        mTextureView.setSurfaceTextureListener(this);
        textureViewContainer.addView(mTextureView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Shows the video that is already playing (handed over from another player). */
    protected void takeOverPlayback(int state) {
        // Claims the events of the running MediaPlayer without preparing it again; its output
        // moves here when the new texture's surface arrives.
        JCMediaManager.listener = this;
        addTextureView();
        // Any state other than PAUSE shows as PLAYING. The next two lines show the video and
        // controls, which the PAUSE branch of setStateAndUi leaves untouched.
        setStateAndUi(state == CURRENT_STATE_PAUSE ? CURRENT_STATE_PAUSE : CURRENT_STATE_PLAYING);
        thumbImageView.setVisibility(INVISIBLE);
        bottomContainer.setVisibility(VISIBLE);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        // The surface is kept even when another player owns the video, so a later start can use
        // it.
        mSurface = new Surface(surfaceTexture);
        if (!isCurrentPlayer()) {
            return;
        }
        if (currentState == CURRENT_STATE_PREPAREING && JCMediaManager.mediaPlayer == null) {
            JCMediaManager.prepare(url, mSurface);
        } else {
            // After a takeover or a recreated texture the MediaPlayer already exists, so only its
            // output moves.
            JCMediaManager.setSurface(mSurface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        if (mSurface != null) {
            mSurface.release();
            mSurface = null;
        }
        // Returning true lets TextureView release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    protected void onPrepared() {
        setStateAndUi(CURRENT_STATE_PLAYING);
    }

    protected void onAutoCompletion() {
        setStateAndUi(CURRENT_STATE_AUTO_COMPLETE);
        // The shared player is released and the TextureView removed, so the next start builds both
        // again.
        JCMediaManager.release();
        textureViewContainer.removeAllViews();
    }

    protected void onError(int what, int extra) {
        setStateAndUi(CURRENT_STATE_ERROR);
        JCMediaManager.release();
        textureViewContainer.removeAllViews();
        Toast.makeText(getContext(), R.string.jc_play_error, Toast.LENGTH_SHORT).show();
    }

    /** Back to the cover, without a video. */
    protected void resetToNormal() {
        textureViewContainer.removeAllViews();
        setStateAndUi(CURRENT_STATE_NORMAL);
    }

    private void updateProgress() {
        MediaPlayer mp = JCMediaManager.mediaPlayer;
        if (mp == null || mTouchingProgressBar) {
            return;
        }
        int position = mp.getCurrentPosition();
        int duration = mp.getDuration();
        if (duration > 0) {
            // Long arithmetic keeps long videos in range: 25,000,000 ms × 100 exceeds an int.
            // Example: 90,000 of 360,000 ms gives 25.
            progressBar.setProgress((int) (position * 100L / duration));
        }
        currentTimeTextView.setText(stringForTime(position));
        totalTimeTextView.setText(stringForTime(duration));
    }

    static String stringForTime(int timeMs) {
        // Zero and negative times show as 00:00.
        if (timeMs <= 0) {
            return "00:00";
        }
        int totalSeconds = timeMs / 1000;
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        // Example: 65,000 ms gives "01:05" and 3,725,000 ms gives "1:02:05"; Locale.US keeps the
        // digits ASCII.
        return hours > 0 ? String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds)
                : String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.start || id == R.id.thumb) {
            // Start button and cover share this toggle. Playing pauses, paused resumes, and a tap
            // while preparing is ignored. Any stopped state starts again through the overridable
            // onClickStart.
            switch (currentState) {
                case CURRENT_STATE_PLAYING:
                    if (JCMediaManager.mediaPlayer != null) {
                        JCMediaManager.mediaPlayer.pause();
                    }
                    setStateAndUi(CURRENT_STATE_PAUSE);
                    break;
                case CURRENT_STATE_PAUSE:
                    if (JCMediaManager.mediaPlayer != null) {
                        JCMediaManager.mediaPlayer.start();
                    }
                    setStateAndUi(CURRENT_STATE_PLAYING);
                    break;
                case CURRENT_STATE_PREPAREING:
                    break;
                default:
                    onClickStart(v);
                    break;
            }
        } else if (id == R.id.jc_surface_container) {
            if (currentState == CURRENT_STATE_PLAYING || currentState == CURRENT_STATE_PAUSE) {
                // Tapping the video toggles the controls, but only once there is a video.
                bottomContainer.setVisibility(bottomContainer.getVisibility() == VISIBLE ? INVISIBLE : VISIBLE);
            }
        } else if (id == R.id.jc_fullscreen) {
            // In fullscreen the button acts as back, so JCFullScreenActivity can hand the video
            // back.
            if (ifFullScreen) {
                ((Activity) getContext()).onBackPressed();
            } else {
                // Recorded before the jump so the fullscreen screen can return the video here on
                // back.
                JCMediaManager.backUp = this;
                JumpUtil.startActivityFromNormal(getContext(), currentState, url, isFollow, getClass(), objects);
            }
        } else if (id == R.id.jc_follow) {
            if (mIFollowCallback != null) {
                // The author id is used only when it is an Integer; otherwise 0 is passed.
                int authorId = objects.length > 1 && objects[1] instanceof Integer ? (Integer) objects[1] : 0;
                mIFollowCallback.clickFollow(v, isFollow, authorId);
            }
        }
    }

    /** A tap on start while stopped: starts the video. */
    protected void onClickStart(View v) {
        startPlayLocic();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        MediaPlayer mp = JCMediaManager.mediaPlayer;
        if (fromUser && mp != null && isCurrentPlayer()) {
            // While dragging, only the time label follows the thumb: progress 25 on a 360,000 ms
            // video shows 01:30. Seeking waits for release.
            currentTimeTextView.setText(stringForTime((int) ((long) progress * mp.getDuration() / 100)));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        mTouchingProgressBar = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        mTouchingProgressBar = false;
        MediaPlayer mp = JCMediaManager.mediaPlayer;
        if (mp != null && isCurrentPlayer()
                && (currentState == CURRENT_STATE_PLAYING || currentState == CURRENT_STATE_PAUSE)) {
            // Seeks only the video this player owns, and only while playing or paused; the bar
            // value is taken as a percentage of the duration.
            mp.seekTo((int) ((long) seekBar.getProgress() * mp.getDuration() / 100));
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops only the progress loop; the video keeps playing and the shared MediaPlayer stays
        // with its owner.
        removeCallbacks(mProgressTask);
        super.onDetachedFromWindow();
    }

    /** Stops the video that plays, if any, and puts its player back to the cover. */
    public static void releaseAllVideos() {
        JCVideoPlayer current = JCMediaManager.listener;
        // Cleared before the reset so the previous owner no longer counts as current while it
        // returns to the cover.
        JCMediaManager.listener = null;
        JCMediaManager.release();
        if (current != null) {
            current.resetToNormal();
        }
    }

    /** Tap on the follow button: the current follow state and the author id from setUp. */
    public interface IFollowCallback {
        void clickFollow(View v, boolean isFollow, int authorId);
    }
}
