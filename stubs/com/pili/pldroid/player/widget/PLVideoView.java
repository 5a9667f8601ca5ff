/*
 * Stand-in for the Pili player SDK (not served): a renderer. PLVideoView is a plain View that
 * accepts the calls and keeps its state; it decodes and draws nothing. Written from the app's calls.
 */
package com.pili.pldroid.player.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.IMediaController;
import com.pili.pldroid.player.PLMediaPlayer;

public class PLVideoView extends FrameLayout implements IMediaController.MediaPlayerControl {

    private AVOptions options;
    private String videoPath;
    private boolean playing;
    private long position;
    /**
     * These listeners are kept but never called, so no info, error, buffering or completion event
     * ever arrives; the Pili player reports these as playback proceeds.
     */
    private PLMediaPlayer.OnInfoListener onInfoListener;
    private PLMediaPlayer.OnErrorListener onErrorListener;
    private PLMediaPlayer.OnCompletionListener onCompletionListener;
    private PLMediaPlayer.OnBufferingUpdateListener onBufferingUpdateListener;
    private PLMediaPlayer.OnSeekCompleteListener onSeekCompleteListener;
    private PLMediaPlayer.OnVideoSizeChangedListener onVideoSizeChangedListener;

    public PLVideoView(Context context) {
        super(context);
    }

    public PLVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PLVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAVOptions(AVOptions options) {
        this.options = options;
    }

    public void setOnInfoListener(PLMediaPlayer.OnInfoListener listener) {
        this.onInfoListener = listener;
    }

    public void setOnErrorListener(PLMediaPlayer.OnErrorListener listener) {
        this.onErrorListener = listener;
    }

    public void setOnCompletionListener(PLMediaPlayer.OnCompletionListener listener) {
        this.onCompletionListener = listener;
    }

    public void setOnBufferingUpdateListener(PLMediaPlayer.OnBufferingUpdateListener listener) {
        this.onBufferingUpdateListener = listener;
    }

    public void setOnSeekCompleteListener(PLMediaPlayer.OnSeekCompleteListener listener) {
        this.onSeekCompleteListener = listener;
    }

    public void setOnVideoSizeChangedListener(PLMediaPlayer.OnVideoSizeChangedListener listener) {
        this.onVideoSizeChangedListener = listener;
    }

    /** A new source starts from the beginning. */
    public void setVideoPath(String path) {
        this.videoPath = path;
        this.position = 0;
    }

    public void start() {
        playing = videoPath != null;
    }

    public void pause() {
        playing = false;
    }

    public void stopPlayback() {
        playing = false;
        videoPath = null;
        position = 0;
    }

    public void seekTo(long position) {
        // No seek-complete callback follows here; the Pili view calls its OnSeekCompleteListener
        // once the seek is done.
        this.position = position;
    }

    public boolean isPlaying() {
        return playing;
    }
}
