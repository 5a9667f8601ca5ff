/*
 * Builds Universal Image Loader display options on first use and keeps them in static fields. All
 * callers then share one instance per kind.
 */
package com.alvivo.uushow.util;

import android.graphics.Bitmap;

import com.alvivo.uushow.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * 图片加载的显示配置
 */
public class Options {

    private static DisplayImageOptions sAvatarOptions;
    private static DisplayImageOptions sOtherOptions;

    /**
     * 头像：加载中、地址为空和失败时显示默认头像
     */
    public static DisplayImageOptions getListOptionsAvatar() {
        // Built once on first use and reused afterwards.
        if (sAvatarOptions == null) {
            // Memory and disk caching are on; RGB_565 uses 2 bytes per pixel instead of 4 and has
            // no alpha.
            sAvatarOptions = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.ic_avatar)
                    .showImageForEmptyUri(R.drawable.ic_avatar)
                    .showImageOnFail(R.drawable.ic_avatar)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .build();
        }
        return sAvatarOptions;
    }

    /**
     * 封面等其他图片：加载中、地址为空和失败时显示默认图
     */
    public static DisplayImageOptions getOtherImageOptions() {
        if (sOtherOptions == null) {
            // Same settings as the avatar options except for the placeholder drawable.
            sOtherOptions = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.empty_photo)
                    .showImageForEmptyUri(R.drawable.empty_photo)
                    .showImageOnFail(R.drawable.empty_photo)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .build();
        }
        return sOtherOptions;
    }
}
