/*
 * Wraps android.util.Log so all debug and error output goes through one isDebug switch, with a
 * shared default tag.
 */
package com.alvivo.uushow.util;

import android.util.Log;

/**
 * 日志工具，统一的 tag，可整体关闭
 */
public class LogUtil {

    private static final String TAG = "uushow";
    /**
     * Public and mutable, so any code can turn logging off at runtime.
     */
    public static boolean isDebug = true;

    public static void d(String msg) {
        // String.valueOf turns a null message into "null" instead of passing null to Log.
        if (isDebug)
            Log.d(TAG, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        if (isDebug)
            Log.d(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        if (isDebug)
            Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        if (isDebug)
            Log.e(tag, String.valueOf(msg));
    }
}
