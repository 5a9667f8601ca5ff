/*
 * Reads and writes boolean settings in one private SharedPreferences file; every instance opens
 * the same file, so values written through one instance are seen by all.
 */
package com.alvivo.uushow.qupaisdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 趣拍相关的全局设置，存在 SharedPreferences 中
 */
public class AppGlobalSetting {

    private static final String PREF_NAME = "qupai_global_setting";

    private final SharedPreferences mPreferences;

    public AppGlobalSetting(Context context) {
        mPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public boolean getBooleanGlobalItem(String key, boolean defValue) {
        return mPreferences.getBoolean(key, defValue);
    }

    public void saveGlobalConfigItem(String key, boolean value) {
        // apply updates memory at once and writes to disk in the background, so a read right after
        // sees the new value.
        mPreferences.edit().putBoolean(key, value).apply();
    }
}
