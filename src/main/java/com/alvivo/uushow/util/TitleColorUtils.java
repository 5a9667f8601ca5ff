/*
 * Colours the status bar of an activity's window. From 5.0 on, the colour is set directly. On 4.4
 * the bar is made translucent, a coloured view of the bar's height is laid behind it, and the
 * content is pushed down below it. Earlier versions are left unchanged.
 */
package com.alvivo.uushow.util;

import android.app.Activity;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.alvivo.uushow.R;
import com.alvivo.uushow.theme.SystemUtils;

/**
 * 状态栏着色
 */
public class TitleColorUtils {

    /**
     * 状态栏设为主题色 colorPrimary
     */
    public static void addStatusBarView(Activity activity) {
        addStatusBarView(activity, R.color.colorPrimary);
    }

    /**
     * 状态栏设为 colorRes 的颜色。5.0 起直接设置窗口的状态栏颜色；4.4 上状态栏透明，
     * 在其下方放一个同高的色块。
     */
    public static void addStatusBarView(Activity activity, int colorRes) {
        int color = activity.getResources().getColor(colorRes);
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The translucent flag must be cleared and the bar-background flag set, or
            // setStatusBarColor has no visible effect.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            ViewGroup decorView = (ViewGroup) window.getDecorView();
            View statusBarView = new View(activity);
            // The height comes from SystemUtils, so the strip covers exactly the translucent bar.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, SystemUtils.getStatusHeight(activity));
            params.gravity = Gravity.TOP;
            statusBarView.setLayoutParams(params);
            statusBarView.setBackgroundColor(color);
            // Added last to the decor view, so it is drawn over the window's top edge, under the
            // status bar icons.
            decorView.addView(statusBarView);
            ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
            // Without this the content would start at the very top of the window and sit under the
            // coloured strip.
            content.setFitsSystemWindows(true);
        }
    }
}
