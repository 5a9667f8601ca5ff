/*
 * Downloads an image over HTTP into memory and decodes it. It then scales the bitmap down so its
 * longer side fits within maxSize, keeping the aspect ratio.
 */
package com.alvivo.uushow.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 位图工具
 */
public class BitmapUtil {

    /**
     * 下载图片并缩放到长边不超过 maxSize 像素（分享缩略图用）。须在非主线程调用。
     */
    public static Bitmap downloadBitmap(String imageUrl, int maxSize) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(imageUrl).openConnection();
        // Connect and read timeouts are 10 seconds each; exceeding either throws an IOException to
        // the caller.
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(10000);
        InputStream is = null;
        try {
            is = conn.getInputStream();
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = is.read(buffer)) != -1) {
                bos.write(buffer, 0, len);
            }
            byte[] data = bos.toByteArray();
            Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            // Data that can't be decoded yields null rather than an exception.
            if (bitmap == null)
                return null;
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int max = Math.max(width, height);
            if (max <= maxSize)
                return bitmap;
            // Example: 2000x1000 with maxSize 500 gives scale 0.25 and a 500x250 result, and
            // Math.max keeps each side at least 1 pixel.
            float scale = (float) maxSize / max;
            Bitmap thumb = Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (width * scale)),
                    Math.max(1, (int) (height * scale)), true);
            // createScaledBitmap may hand back the same object, so the original is recycled only
            // when a new bitmap was made.
            if (thumb != bitmap)
                bitmap.recycle();
            return thumb;
        } finally {
            // The stream and connection are released on every path, including exceptions.
            if (is != null)
                is.close();
            conn.disconnect();
        }
    }
}
