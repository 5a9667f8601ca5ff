/*
 * Holds the single MediaPlayer and its address in static fields that every player reads and
 * writes. prepare replaces any earlier player and starts playback as soon as it is prepared. It
 * passes prepared, completion and error events to whichever player is listener at that moment.
 * setSurface moves the output to another view's surface without restarting.
 */
package com.alvivo.uushow.view.playview;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.Surface;

import java.io.IOException;

/**
 * The one MediaPlayer shared by all players: only one video plays at a time. {@link #listener} is
 * the player whose screen shows it and that receives its events.
 */
class JCMediaManager {

    static MediaPlayer mediaPlayer;
    static String url;
    /** Player showing the video now. */
    static JCVideoPlayer listener;
    /** The small player that opened the fullscreen one, given the video back on return. */
    static JCVideoPlayer backUp;

    private JCMediaManager() {
    }

    /** Stops any video and prepares url on surface; the listener gets the events. */
    static void prepare(String videoUrl, Surface surface) {
        // Releasing first keeps at most one MediaPlayer alive. release also clears url, so setUp
        // no longer sees the old video as running.
        release();
        url = videoUrl;
        final MediaPlayer player = new MediaPlayer();
        mediaPlayer = player;
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Events from a player that has since been released or replaced are ignored by
                // comparing it with the current one.
                if (mp == mediaPlayer) {
                    mp.start();
                    if (listener != null) {
                        listener.onPrepared();
                    }
                }
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (mp == mediaPlayer && listener != null) {
                    listener.onAutoCompletion();
                }
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                if (mp == mediaPlayer && listener != null) {
                    listener.onError(what, extra);
                }
                // Returning true marks the error as handled, so MediaPlayer does not also call the
                // completion listener.
                return true;
            }
        });
        try {
            player.setDataSource(videoUrl);
            player.setSurface(surface);
            player.prepareAsync();
        } catch (IOException | IllegalArgumentException | IllegalStateException | SecurityException e) {
            // Failures before preparation reach the current listener at once, as an unknown error.
            if (listener != null) {
                listener.onError(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            }
        }
    }

    static void setSurface(Surface surface) {
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(surface);
        }
    }

    static void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        url = null;
    }
}
