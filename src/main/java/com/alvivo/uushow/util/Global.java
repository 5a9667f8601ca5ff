/*
 * Holds process-wide environment and device state: which backend environment is active, the base
 * URL and host derived from it, a cached user-agent style string, app version and channel numbers,
 * and phone identifiers. init must run before the environment switch takes effect, because until
 * then sAppStatus stays -1 and the URL and host getters fall back to the release values. The
 * user-agent string and Android id are built lazily on first request and kept in static fields for
 * later calls.
 */
package com.alvivo.uushow.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.text.TextUtils;

import com.alvivo.uushow.app.AppApplication;
import com.alvivo.uushow.constants.GConstants;

/**
 * 全局变量管理类
 * <p/>
 * 管理全局变，是否是dev版本，以及其他。
 */
public class Global {

    /**
     * Environment codes compared against the integer saved under "key_environment"; the URL and
     * host getters switch on them.
     */
    public static final int APP_DEV = 0;
    public static final int APP_LOCAL = 1;
    public static final int APP_RELEASE = 2;
    public static final int APP_ALPHA = 3;//测试环境
    /**
     * Stays -1 until init reads a saved setting; -1 also comes back when no environment was ever
     * saved.
     */
    public static int sAppStatus = -1;
    public static final int PROTO_VERSION = 1;

    public static boolean isDev() {
        return false;
    }

    /**
     * 判断是否是内测版本
     */
    public static boolean isTest() {
        return false;
    }

    public static boolean isRelease() {
        return true;
    }

    /**
     * job 不要耗时过高
     * 依赖context
     */
    public static void init() {
        genPhoneTerminal();
        // Reads the saved environment after the identifiers are filled, so calling init again also
        // refreshes sAppStatus.
        sAppStatus = SharedpreferncesUtil.getIntSetting("key_environment", -1);
    }

    public static String getCommonUrl() {
        String cgiBase = "";
        // A saved code outside 0 to 3, e.g. 7, hits the default branch and returns the empty
        // string instead of the release base.
        if (Global.sAppStatus != -1) {
            switch (Global.sAppStatus) {
                case APP_DEV:
                    cgiBase = GConstants.CGI_DEV;
                    break;
                case APP_LOCAL:
                    // The local environment uses a base URL saved as a setting, falling back to
                    // the dev base when none is stored.
                    cgiBase = SharedpreferncesUtil.getStringSetting("key_environment-ip", GConstants.CGI_DEV);
                    break;
                case APP_RELEASE:
                    cgiBase = "http://www.shop.example:8080/uu_show/app/";
                    break;
                case APP_ALPHA:
                    cgiBase = GConstants.CGI_TEST;
                    break;
                default:
                    break;
            }
        } else {
            cgiBase = "http://www.shop.example:8080/uu_show/app/";
        }

        return cgiBase;
    }

    public static String getCommonHost() {
        String hostBase = "";
        if (sAppStatus != -1) {
            switch (sAppStatus) {
                case APP_DEV:
                    hostBase = GConstants.HOST_DEV;
                    break;
                case APP_LOCAL:
                    // Same local pattern as the URL getter, but with its own setting key for the
                    // host.
                    hostBase = SharedpreferncesUtil.getStringSetting("key_environment-hostip", GConstants.HOST_DEV);
                    break;
                case APP_RELEASE:
                    hostBase = "www.shop.example";
                    break;
                case APP_ALPHA:
                    hostBase = GConstants.HOST_TEST;
                    break;
                default:
                    break;
            }
        } else {
            hostBase = "www.shop.example";
        }
        return hostBase;
    }

    public static String getWUA() {
        // Built once and cached; an empty result is rebuilt on the next call, so device values
        // read at that first build stay fixed afterwards.
        if (TextUtils.isEmpty(sWUA)) {
            genWUA();
        }
        return sWUA;
    }

    private static String sWUA;
    private static void genWUA() {
        WUABuilder builder = new WUABuilder();
        Context ct = AppApplication.getContext();

        ApplicationInfo applicationInfo = null;
        try {
            applicationInfo = ct.getPackageManager().getApplicationInfo(ct.getPackageName(),PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Stays -1 in the channel field when the manifest carries no meta-data bundle.
        int billno = -1;
        if(applicationInfo.metaData != null){
            billno= applicationInfo.metaData.getInt("UMENG_CHANNEL");
        }
        builder.mBuildNo = Global.getVersionCode();
        builder.mDeviceHeight = DeviceUtils.currentDeviceHeight;
        builder.mDeviceWidth = DeviceUtils.currentDeviceWidth;
        Configuration conf = ct.getResources().getConfiguration();
        builder.mFont = conf.fontScale;
        builder.mModel = Build.MODEL;
        builder.mPlatform = "Android";
        builder.mSdkVersion = Build.VERSION.RELEASE;
        builder.mBrand = Build.BRAND;
        builder.mVersionName = Global.getVersionName();
        builder.mChannelNo = ""+billno;
        // Every builder field is set before get, combining package, screen, font scale and OS
        // build data into one string.
        sWUA = builder.get();
    }


    public static int getVersionCode() {
        int verCode = 0;
        PackageInfo packageInfo = null;
        try {
            packageInfo = AppApplication.getContext().getPackageManager().getPackageInfo(AppApplication.sPackageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // If the package lookup throws, packageInfo stays null and the caller gets 0;
        // getVersionName returns null in the same case.
        if (packageInfo != null) {
            verCode = packageInfo.versionCode;
        }
        return verCode;
    }

    public static String getVersionName() {
        String verName = null;
        PackageInfo packageInfo = null;
        try {
            packageInfo = AppApplication.getContext().getPackageManager().getPackageInfo(AppApplication.sPackageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        if (packageInfo != null) {
            verName = packageInfo.versionName;
        }
        return verName;
    }


    private static void genPhoneTerminal() {
        sAndroidid = DeviceUtils.getAndroidIdInPhone();

        String[] imeiStrs = DeviceUtils.getImeiFromNative();
        // Prefers the first slot of the native identifier array and otherwise falls back to the
        // plain DeviceUtils lookup.
        if (DeviceUtils.isAvailableImeiImsi(imeiStrs, 0))
            sImei = imeiStrs[0];
        else
            sImei = DeviceUtils.getImei();
        // The second identifier has no fallback, so it keeps its previous value, or null, when
        // slot 1 is not usable.
        if (DeviceUtils.isAvailableImeiImsi(imeiStrs, 1))
            sImei2 = imeiStrs[1];

        String[] imsiStrs = DeviceUtils.getImsiFromNative();
        if (DeviceUtils.isAvailableImeiImsi(imsiStrs, 0))
            sImsi = imsiStrs[0];
        else
            sImsi = DeviceUtils.getImsi();
        if (DeviceUtils.isAvailableImeiImsi(imsiStrs, 1))
            sImsi2 = imsiStrs[1];
    }

    private static String sAndroidid;
    public static String getAndroidid(){
        // An empty id runs the whole init, so this also regenerates the other identifiers and
        // re-reads the environment.
        if(TextUtils.isEmpty(sAndroidid))
            init();
        return sAndroidid;
    }
    private static String sImei;
    private static String sImei2;
    private static String sImsi;
    private static String sImsi2;


    public static String getChannelID() {
        // Keeps "0" when the package lookup throws; otherwise the meta-data integer becomes its
        // decimal string.
        String billno = "0";
        try {
           int bill = AppApplication.getContext().getPackageManager().getApplicationInfo(AppApplication.getContext().getPackageName(), PackageManager.GET_META_DATA).metaData.getInt("UMENG_CHANNEL");
            billno = ""+bill;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return billno;
    }
}
