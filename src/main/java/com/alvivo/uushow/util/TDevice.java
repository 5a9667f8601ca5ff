/*
 * Small device helpers that work from the application context or a passed view: network state, dp
 * to pixel conversion and hiding the soft keyboard.
 */
package com.alvivo.uushow.util;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.alvivo.uushow.app.AppApplication;

/**
 * 网络、尺寸与软键盘工具
 */
public class TDevice {

    public static boolean hasInternet() {
        ConnectivityManager cm = (ConnectivityManager) AppApplication.getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // Also true while a connection is still being set up, and false when no network is active.
        return info != null && info.isConnectedOrConnecting();
    }

    public static float dpToPixel(float dp) {
        // Multiplies by the screen density: at density 2.0, 10 dp gives 20 px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                AppApplication.getContext().getResources().getDisplayMetrics());
    }

    /**
     * 收起当前焦点所在的软键盘
     */
    public static void hide(Activity activity) {
        View view = activity.getCurrentFocus();
        // With nothing focused, the decor view stands in, since any view of the window supplies
        // its window token.
        if (view == null)
            view = activity.getWindow().getDecorView();
        hideSoftKeyboard(view);
    }

    public static void hideSoftKeyboard(View view) {
        if (view == null)
            return;
        InputMethodManager imm = (InputMethodManager) view.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // With flags 0 the keyboard is hidden however it was shown.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
