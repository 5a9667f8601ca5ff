/*
 * Plays a single video whose address arrives in the "url" extra, using the JCVideoPlayerStandard
 * from the layout. findViewById runs from onCreate after the layout is set, hands the url and a
 * fixed argument array to setUp, and installs a follow callback that ignores clicks. onPause
 * releases all players so playback stops when the screen is left.
 */
package com.alvivo.uushow.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.alvivo.uushow.R;
import com.alvivo.uushow.view.playview.JCVideoPlayer;
import com.alvivo.uushow.view.playview.JCVideoPlayerStandard;

public class VideoDeatilActivity extends AppCompatActivity {
    private JCVideoPlayerStandard player;

    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_deatil);
        url=getIntent().getStringExtra("url");
        findViewById();
    }

    public void findViewById() {
        player = (JCVideoPlayerStandard) findViewById(R.id.custom_videoplayer_standard);
        player.setUp(player, url, new Object[]{"", 0, true});
        player.setmIFollowCallback(new JCVideoPlayer.IFollowCallback() {
            @Override
            public void clickFollow(View view, boolean isFollow, int video_id) {

            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        JCVideoPlayer.releaseAllVideos();
    }
}
