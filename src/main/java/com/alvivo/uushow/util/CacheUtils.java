/*
 * Measures and clears the app's internal cache directory, plus its external cache directory when
 * external storage is mounted. Sizes are summed recursively and formatted by getFormatSize.
 * Clearing empties each directory's contents but keeps the directories themselves.
 */
package com.alvivo.uushow.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

/**
 * 应用缓存（内部与外部缓存目录）的大小统计与清理
 */
public class CacheUtils {

    public static String getTotalCacheSize(Context context) throws Exception {
        long cacheSize = getFolderSize(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            // getExternalCacheDir can return null, and getFolderSize counts that as 0.
            cacheSize += getFolderSize(context.getExternalCacheDir());
        }
        return getFormatSize(cacheSize);
    }

    public static void clearAllCache(Context context) {
        deleteDir(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteDir(context.getExternalCacheDir());
        }
    }

    /**
     * 删除目录下的内容，目录本身保留
     */
    private static boolean deleteDir(File dir) {
        // A null directory counts as success, and the result is always true whatever the
        // individual deletes return.
        if (dir == null)
            return true;
        if (dir.isDirectory()) {
            String[] children = dir.list();
            if (children != null) {
                for (String child : children) {
                    File file = new File(dir, child);
                    if (file.isDirectory()) {
                        // Subdirectories are emptied first because File.delete fails on a
                        // directory that still has contents.
                        deleteDir(file);
                    }
                    file.delete();
                }
            }
        }
        return true;
    }

    private static long getFolderSize(File file) {
        long size = 0;
        if (file == null)
            return 0;
        File[] fileList = file.listFiles();
        // listFiles returns null for a plain file or an unreadable directory, so a file
        // contributes its length and an unreadable directory contributes 0.
        if (fileList == null)
            return file.isFile() ? file.length() : 0;
        for (File f : fileList) {
            if (f.isDirectory()) {
                size += getFolderSize(f);
            } else {
                size += f.length();
            }
        }
        return size;
    }

    /**
     * 格式化大小，如 0K、12.5KB、3.21MB
     */
    public static String getFormatSize(double size) {
        // Each unit divides by 1024; for example, 1536 bytes gives 1.5 and prints as "1.50KB",
        // rounded half up to two decimals.
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            // Anything under 1024 bytes, including 0, shows as "0K".
            return "0K";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            return new BigDecimal(kiloByte).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
        }
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            return new BigDecimal(megaByte).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
        }
        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            return new BigDecimal(gigaByte).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
        }
        return new BigDecimal(teraBytes).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB";
    }
}
