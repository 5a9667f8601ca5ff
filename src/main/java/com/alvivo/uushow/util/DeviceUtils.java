/*
 * Reads device identifiers from system settings and from TelephonyManager using the application
 * context, and builds simple rounded backgrounds. Per-slot dual-SIM values come from calling the
 * int-taking overloads of getDeviceId and getSubscriberId through reflection. isAvailableImeiImsi
 * filters those per-slot results.
 */
package com.alvivo.uushow.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.alvivo.uushow.app.AppApplication;

import java.lang.reflect.Method;

/**
 * 设备信息：屏幕尺寸、Android ID、IMEI/IMSI（双卡时按卡槽读取）
 */
public class DeviceUtils {

    /**
     * 屏幕宽高（像素），在 AppApplication 启动时设置
     */
    public static int currentDeviceWidth;
    /**
     * These static fields are shared process-wide and hold 0 until assigned.
     */
    public static int currentDeviceHeight;

    public static String getAndroidIdInPhone() {
        return Settings.Secure.getString(AppApplication.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    private static TelephonyManager getTelephonyManager() {
        return (TelephonyManager) AppApplication.getContext().getSystemService(Context.TELEPHONY_SERVICE);
    }

    /**
     * 没有权限或读取失败时为 null
     */
    public static String getImei() {
        try {
            // Any exception, such as a SecurityException when phone permission is missing, yields
            // null instead of propagating.
            return getTelephonyManager().getDeviceId();
        } catch (Exception e) {
            return null;
        }
    }

    public static String getImsi() {
        try {
            return getTelephonyManager().getSubscriberId();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 按卡槽 0、1 读取的 IMEI，读不到的卡槽为 null
     */
    public static String[] getImeiFromNative() {
        return readBySlot("getDeviceId");
    }

    /**
     * 按卡槽 0、1 读取的 IMSI，读不到的卡槽为 null
     */
    public static String[] getImsiFromNative() {
        return readBySlot("getSubscriberId");
    }

    private static String[] readBySlot(String methodName) {
        String[] result = new String[2];
        TelephonyManager tm = getTelephonyManager();
        for (int slot = 0; slot < result.length; slot++) {
            try {
                // Looks up the overload that takes an int slot; if the platform lacks it, the
                // exception leaves that slot null.
                Method method = TelephonyManager.class.getMethod(methodName, int.class);
                Object value = method.invoke(tm, slot);
                // The result always has two entries, for slots 0 and 1.
                result[slot] = value != null ? value.toString() : null;
            } catch (Exception e) {
                result[slot] = null;
            }
        }
        return result;
    }

    /**
     * 数组中 index 位置的值是否可用：非空且不全是 0
     */
    public static boolean isAvailableImeiImsi(String[] values, int index) {
        if (values == null || index < 0 || index >= values.length)
            return false;
        String value = values[index];
        if (TextUtils.isEmpty(value))
            return false;
        // Values made only of zeros, such as "000000000000000", count as unavailable.
        return !value.matches("^0*$");
    }

    /**
     * 圆角纯色背景
     */
    public static Drawable cornerDrawable(int bgColor, float radius) {
        GradientDrawable drawable = new GradientDrawable();
        // The same radius applies to all four corners.
        drawable.setCornerRadius(radius);
        drawable.setColor(bgColor);
        return drawable;
    }
}
