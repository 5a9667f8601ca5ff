/*
 * Shows short toasts from any thread. Each public method ends in a Toast shown directly when
 * already on the main looper, or posted to the main thread handler otherwise.
 */
package com.alvivo.uushow.util;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.widget.Toast;

import com.alvivo.uushow.app.AppApplication;
import com.alvivo.uushow.app.ThreadManager;

/**
 * 提示工具，可在任意线程调用
 */
public class ToastUtils {

    public static void show(final String msg) {
        showOnMain(AppApplication.getContext(), msg);
    }

    public static void show(int resId) {
        Context context = AppApplication.getContext();
        // The string is looked up on the calling thread; only the toast itself moves to the main
        // thread.
        showOnMain(context, context.getString(resId));
    }

    /**
     * 赛事页的操作结果提示
     */
    public static void showToastByEvent(Context context, String msg) {
        showOnMain(context, msg);
    }

    /**
     * 在主线程中提示（分享等回调可能在其他线程）
     */
    public static void showToastByMain(final Context context, final String msg) {
        // An Activity context goes through runOnUiThread, which runs the toast at once on the UI
        // thread and queues it otherwise. Other contexts take the looper check in showOnMain.
        if (context instanceof Activity) {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            showOnMain(context, msg);
        }
    }

    private static void showOnMain(final Context context, final String msg) {
        // Comparing loopers tells whether the caller is already on the main thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        } else {
            ThreadManager.getMainThreadHandler().post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
