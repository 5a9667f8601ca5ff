/*
 * Thin wrappers that pass an ImageView and display options to the ImageLoader singleton, which
 * must already be initialised. Options supplies the default placeholder settings.
 */
package com.alvivo.uushow.util;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 通过 ImageLoader 显示网络或本地图片
 */
public class LoadImageUtil {

    public static void displayImage(String url, ImageView imageView) {
        ImageLoader.getInstance().displayImage(url, imageView, Options.getOtherImageOptions());
    }

    public static void displayImage(String url, ImageView imageView, DisplayImageOptions options) {
        ImageLoader.getInstance().displayImage(url, imageView, options);
    }

    /**
     * Behaves identically to the three-argument displayImage; the caller supplies the avatar
     * options.
     */
    public static void displayImageAvatar(String url, ImageView imageView, DisplayImageOptions options) {
        ImageLoader.getInstance().displayImage(url, imageView, options);
    }

    /**
     * 显示本地文件，path 为文件的绝对路径
     */
    public static void displayFromSDCard(String path, ImageView imageView) {
        // Prefixes the file scheme so ImageLoader reads path as a local file.
        ImageLoader.getInstance().displayImage("file://" + path, imageView, Options.getOtherImageOptions());
    }
}
