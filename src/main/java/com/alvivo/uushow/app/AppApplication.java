/*
 * Runs once per process before any activity starts. It stores the application context and package
 * name in static fields and records the screen size in DeviceUtils. It then initialises Global,
 * the image loader and Umeng analytics, in that order. Code without a Context reads the context
 * through getContext().
 */
package com.alvivo.uushow.app;

import android.app.Application;
import android.content.Context;
import android.util.DisplayMetrics;

import com.alvivo.uushow.util.DeviceUtils;
import com.alvivo.uushow.util.Global;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.umeng.analytics.MobclickAgent;

/**
 * 应用入口：保存全局 Context，初始化环境设置、图片加载和统计。
 */
public class AppApplication extends Application {

    private static Context sContext;
    public static String sPackageName;

    @Override
    public void onCreate() {
        super.onCreate();
        // The application context lives as long as the process, so keeping it in a static field
        // holds no activity.
        sContext = getApplicationContext();
        sPackageName = getPackageName();

        DisplayMetrics dm = getResources().getDisplayMetrics();
        // The sizes are in pixels and taken once at start-up, so a later rotation does not change
        // them.
        DeviceUtils.currentDeviceWidth = dm.widthPixels;
        DeviceUtils.currentDeviceHeight = dm.heightPixels;

        Global.init();
        initImageLoader(this);

        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
        // Analytics installs no crash handler of its own, so uncaught exceptions go to the default
        // handler.
        MobclickAgent.setCatchUncaughtExceptions(false);
    }

    public static Context getContext() {
        return sContext;
    }

    private void initImageLoader(Context context) {
        // Uses three loader threads, keeps one memory copy per image instead of one per size, and
        // caps the disk cache at 50 × 1024 × 1024 = 52,428,800 bytes.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPoolSize(3)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheSize(50 * 1024 * 1024)
                .build();
        ImageLoader.getInstance().init(config);
    }
}
