/*
 * Reads and writes single values in the application's default SharedPreferences, fetching the
 * store from the application context on each call.
 */
package com.alvivo.uushow.util;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.alvivo.uushow.app.AppApplication;

/**
 * 读写应用默认的 SharedPreferences。
 * 运行环境的设置（key_environment、key_environment-ip 等）也存在这里。
 */
public class SharedpreferncesUtil {

    private static SharedPreferences getPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(AppApplication.getContext());
    }

    public static String getString(String key, String defValue) {
        return getPreferences().getString(key, defValue);
    }

    public static void setString(String key, String value) {
        // apply() updates memory at once and writes the file in the background, so a following get
        // already sees the new value.
        getPreferences().edit().putString(key, value).apply();
    }

    public static int getInt(String key, int defValue) {
        return getPreferences().getInt(key, defValue);
    }

    public static void setInt(String key, int value) {
        getPreferences().edit().putInt(key, value).apply();
    }

    /**
     * 环境设置项
     */
    public static int getIntSetting(String key, int defValue) {
        // Same store and key space as getInt, so a key saved with setInt is read back here.
        return getPreferences().getInt(key, defValue);
    }

    public static String getStringSetting(String key, String defValue) {
        return getPreferences().getString(key, defValue);
    }
}
