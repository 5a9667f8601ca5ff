/*
 * Stand-in for the Pili player SDK (not served): a renderer. PLVideoView is a plain View that
 * accepts the calls and keeps its state; it decodes and draws nothing. Written from the app's calls.
 */
package com.pili.pldroid.player;

import android.view.View;

public interface IMediaController {

    /** The player a controller drives. */
    interface MediaPlayerControl {
    }

    void setMediaPlayer(MediaPlayerControl player);

    void show();

    void show(int timeout);

    void hide();

    boolean isShowing();

    void setAnchorView(View view);
}
