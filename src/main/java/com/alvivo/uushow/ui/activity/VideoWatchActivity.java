/*
 * Screen that sets the video-watch layout and inflates a header and a loading footer, without
 * attaching either to any view. All other lifecycle hooks and the click handler are empty.
 */
package com.alvivo.uushow.ui.activity;

import android.view.View;
import android.widget.LinearLayout;

import com.alvivo.uushow.R;
import com.alvivo.uushow.base.BaseImmerToolBarActivity;

public class VideoWatchActivity extends BaseImmerToolBarActivity {
    /**
     * Both views are inflated with a null parent, so they stay detached until added somewhere.
     */
    View header;
    View footer;

    @Override
    protected void initDataBeforeView() {

    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_video_watch);
    }

    @Override
    public void findViewById() {
        header = LinearLayout.inflate(this, R.layout.head_video, null);
        footer = LinearLayout.inflate(this, R.layout.view_loading, null);
    }

    @Override
    public void initDataAfterView() {

    }

    @Override
    protected void setListener() {

    }

    @Override
    public void onClick(View v) {

    }
}
