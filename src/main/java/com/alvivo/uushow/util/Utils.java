/*
 * Holds two separate helpers. One is a one-shot server check for a newer version that ends in the
 * update dialog or a toast. The other builds the text shown for a map location result.
 */
package com.alvivo.uushow.util;

import android.app.Activity;
import android.text.TextUtils;

import com.alvivo.uushow.model.VersionBean;
import com.alvivo.uushow.network.engine.SystemEngine;
import com.alvivo.uushow.network.impl.SystemCallback;
import com.amap.api.location.AMapLocation;

/**
 * 杂项工具：检查更新、定位结果文字
 */
public class Utils {

    /**
     * 向服务器查询新版本。有新版本时弹出更新对话框；showToast 为 true 时，已是最新版本或查询失败也会提示。
     */
    public static void checkUpdate(final Activity context, final boolean showToast) {
        final SystemEngine engine = new SystemEngine();
        // Each call makes a new engine and callback. Each callback unregisters itself first, so it
        // is not kept after its single answer.
        engine.register(new SystemCallback.Stud() {
            @Override
            public void onGetUpdateSuccess(VersionBean versionBean) {
                engine.unregister(this);
                // All three must hold: status 1, a larger version code than the installed one (13
                // against 12 passes, 12 against 12 does not), and a download address.
                if (versionBean.getStatus() == 1
                        && versionBean.getVersioncode() > Global.getVersionCode()
                        && !TextUtils.isEmpty(versionBean.getDownloadUrl())) {
                    // A finishing activity gets neither the dialog nor a toast.
                    if (!context.isFinishing())
                        UpdateManager.showUpdateDialog(context, versionBean);
                } else if (showToast) {
                    ToastUtils.show("当前已是最新版本");
                }
            }

            @Override
            public void onGetUpdateFail(int errcode, String msg) {
                engine.unregister(this);
                if (showToast) {
                    ToastUtils.show("检查更新失败");
                }
            }
        });
        engine.getUpdate(String.valueOf(Global.getVersionCode()));
    }

    /**
     * 定位结果显示的文字：成功时为 城市+区县，否则为失败提示
     */
    public static String getLocationList(AMapLocation location) {
        // Error code 0 means success; any other code, or no location at all, gives the failure
        // text.
        if (location == null || location.getErrorCode() != 0) {
            return "定位失败";
        }
        String city = location.getCity() == null ? "" : location.getCity();
        // A missing part becomes empty, so a result with only a city returns just the city.
        String district = location.getDistrict() == null ? "" : location.getDistrict();
        return city + district;
    }
}
