/*
 * Adds a plain View the height of the status bar at the top of the activity's decor view, so a
 * colour can show under a see-through status bar. setStatusBarTintEnabled creates the block once
 * and then only switches its visibility. setStatusBarTintResource has no effect until the block
 * exists, so it must be called after an enable.
 */
package com.alvivo.uushow.ui;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import com.alvivo.uushow.theme.SystemUtils;

/**
 * 给透明状态栏下方加一个着色块（状态栏已设为透明时使用）
 */
public class SystemBarTintManager {

    private final Activity mActivity;
    /**
     * Created on the first enable and kept from then on; it is never removed.
     */
    private View mStatusBarTintView;

    public SystemBarTintManager(Activity activity) {
        mActivity = activity;
    }

    public void setStatusBarTintEnabled(boolean enabled) {
        // The block is created only once, and later enables reuse it.
        if (enabled && mStatusBarTintView == null) {
            Window window = mActivity.getWindow();
            ViewGroup decorView = (ViewGroup) window.getDecorView();
            mStatusBarTintView = new View(mActivity);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, SystemUtils.getStatusHeight(mActivity));
            // Pins the block to the top edge of the window.
            params.gravity = Gravity.TOP;
            mStatusBarTintView.setLayoutParams(params);
            decorView.addView(mStatusBarTintView);
        }
        if (mStatusBarTintView != null) {
            mStatusBarTintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
        }
    }

    public void setStatusBarTintResource(int res) {
        // Ignored until an enable has created the block.
        if (mStatusBarTintView != null) {
            mStatusBarTintView.setBackgroundResource(res);
        }
    }
}
