/*
 * Shows a screen whose TitleBar is set up entirely in code: the status bar and the bar background
 * use c_eeeeee, there is a right-hand image, a right-hand "..." text and a fixed title. None of
 * the lifecycle hooks or click handlers do any other work, so the screen only displays this
 * configuration.
 */
package com.alvivo.uushow.ui.activity;

import android.view.View;

import com.alvivo.uushow.R;
import com.alvivo.uushow.base.BaseTitleBarActivity;
import com.alvivo.uushow.util.TitleColorUtils;
import com.alvivo.uushow.view.TitleBar;

public class CeShiActivity extends BaseTitleBarActivity {
    private TitleBar titleBar;

    @Override
    protected void initDataBeforeView() {
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_ce_shi);
    }

    @Override
    public void findViewById() {
        titleBar=(TitleBar)getViewById(R.id.titleBar);
        TitleColorUtils.addStatusBarView(this,R.color.c_eeeeee);
        titleBar.setBackgroundColor(R.color.c_eeeeee);
        titleBar.setRightImageResource(R.drawable.ic_avatar);
        titleBar.setRightTvText("...");
        titleBar.setTitleText("标题");
        // Both right-side callbacks are empty, so taps on the right text or image have no effect.
        titleBar.setOnClickListener(new TitleBar.OnClickListener() {
            @Override
            public void onRightTvClick() {

            }

            @Override
            public void onRightIvClick() {

            }
        });
    }

    @Override
    public void initDataAfterView() {
    }

    @Override
    protected void setListener() {

    }

    @Override
    public void onClick(View view) {
    }
}
