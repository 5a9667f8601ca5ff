/*
 * Locates the app's picture directory and loads local images with power-of-two downsampling to
 * limit memory.
 */
package com.alvivo.uushow.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.alvivo.uushow.app.AppApplication;

import java.io.File;

/**
 * 图片目录与读取
 */
public class ImageUtils {

    /**
     * 应用的图片目录（外部存储不可用时为内部 files/Pictures），不存在时创建
     */
    public static File getAlbumDir() {
        File dir = AppApplication.getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            // getExternalFilesDir returns null when external storage is unavailable, hence the
            // internal files fallback.
            dir = new File(AppApplication.getContext().getFilesDir(), Environment.DIRECTORY_PICTURES);
        }
        if (!dir.exists())
            dir.mkdirs();
        return dir;
    }

    /**
     * 读取本地图片，长边大于 1280 时按 2 的倍数缩小
     */
    public static Bitmap getBitmapByPath(String filePath) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        // The first pass reads only the dimensions into opts, with no pixel data.
        BitmapFactory.decodeFile(filePath, opts);
        int sample = 1;
        int max = Math.max(opts.outWidth, opts.outHeight);
        // Example: a 4000-pixel long side gives sample 4, because 4000/2 = 2000 is over 1280 but
        // 4000/4 = 1000 is not, so about 1000 pixels are decoded.
        while (max / sample > 1280) {
            sample *= 2;
        }
        opts.inJustDecodeBounds = false;
        opts.inSampleSize = sample;
        return BitmapFactory.decodeFile(filePath, opts);
    }
}
