/*
 * Stand-in for the Pili player SDK (not served): a renderer. PLVideoView is a plain View that
 * accepts the calls and keeps its state; it decodes and draws nothing. Written from the app's calls.
 */
package com.pili.pldroid.player;

public class PLMediaPlayer {

    public interface OnInfoListener {
        boolean onInfo(PLMediaPlayer player, int what, int extra);
    }

    public interface OnErrorListener {
        boolean onError(PLMediaPlayer player, int errorCode);
    }

    public interface OnCompletionListener {
        void onCompletion(PLMediaPlayer player);
    }

    public interface OnBufferingUpdateListener {
        void onBufferingUpdate(PLMediaPlayer player, int percent);
    }

    public interface OnSeekCompleteListener {
        void onSeekComplete(PLMediaPlayer player);
    }

    public interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(PLMediaPlayer player, int width, int height);
    }

    private long currentPosition;

    /**
     * Always 0 here, as nothing sets the position; the Pili player reports the current playback
     * position.
     */
    public long getCurrentPosition() {
        return currentPosition;
    }
}
