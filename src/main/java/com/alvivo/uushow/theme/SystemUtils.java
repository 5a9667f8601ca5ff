/*
 * Reads the platform's status bar height by resource name at run time and gives it in pixels, or 0
 * when it cannot be found.
 */
package com.alvivo.uushow.theme;

import android.content.Context;

/**
 * 系统界面尺寸
 */
public class SystemUtils {

    /**
     * 状态栏高度（像素），取不到时为 0
     */
    public static int getStatusHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when no resource has that name, so any positive id can be read.
        if (resourceId > 0) {
            return context.getResources().getDimensionPixelSize(resourceId);
        }
        return 0;
    }
}
