/*
 * Helpers for image files. saveBitmap writes a bitmap to disk as JPEG, falling back to
 * ImageUtils.getAlbumDir when no directory is given. compressImage re-encodes a bitmap toward a
 * size target, and getPath resolves a file or content Uri to a filesystem path.
 */
package com.alvivo.uushow.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片文件的保存、压缩与路径解析
 */
public class FileUtils {

    /**
     * 把图片以 JPEG 存为 dirPath/fileName.jpg；dirPath 为 null 时存到 ImageUtils.getAlbumDir()。
     * 失败时返回 null。
     */
    public static File saveBitmap(Bitmap bitmap, String dirPath, String fileName, Context context) {
        File dir = dirPath != null ? new File(dirPath) : ImageUtils.getAlbumDir();
        // The mkdirs result is not checked; if it fails, opening the stream throws and the method
        // returns null.
        if (!dir.exists())
            dir.mkdirs();
        // An existing file with the same name is overwritten.
        File file = new File(dir, fileName + ".jpg");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // JPEG at quality 90; any alpha channel is dropped because JPEG has none.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 降低 JPEG 质量，直到不超过 100KB（质量最低到 10）
     */
    public static Bitmap compressImage(Bitmap image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int options = 100;
        image.compress(Bitmap.CompressFormat.JPEG, options, baos);
        // Quality falls from 100 in steps of 10. Integer division means anything under 101*1024
        // bytes is accepted, so 100.9 KB passes. The loop stops at quality 10 even if the result
        // is still larger.
        while (baos.toByteArray().length / 1024 > 100 && options > 10) {
            baos.reset();
            options -= 10;
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        // Decodes the re-encoded bytes, so the returned bitmap carries the JPEG loss; the input
        // bitmap is not modified.
        return BitmapFactory.decodeStream(isBm, null, null);
    }

    /**
     * file:// 与 content:// 地址对应的文件路径，无法解析时为 null
     */
    public static String getPath(Context context, Uri uri) {
        if (uri == null)
            return null;
        String scheme = uri.getScheme();
        // A Uri with no scheme is treated like a plain file path.
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        }
        if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = null;
            try {
                // Queries the MediaStore DATA column; a provider that doesn't expose it leads to
                // null.
                cursor = context.getContentResolver().query(uri,
                        new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1)
                        return cursor.getString(index);
                }
            } finally {
                // The cursor is closed on every path, including the early return.
                if (cursor != null)
                    cursor.close();
            }
        }
        return null;
    }
}
