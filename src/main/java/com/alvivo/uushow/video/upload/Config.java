/*
 * Static settings shared by the upload code: the external storage prefix, the upload credentials,
 * the endpoint and bucket, the object prefix for videos, and recording limits.
 */
package com.alvivo.uushow.video.upload;

import android.os.Environment;

public class Config {

    public static final String TAG = "AliUpLoadUtils";
    /**
     * Evaluated once, when the class loads.
     */
    public static String filePathPrefix = Environment.getExternalStorageDirectory().toString() + "/";

    public static String accessKeyId = "YOUR_ACCESS_KEY_ID";
    public static String accessKeySecret = "YOUR_ACCESS_KEY_SECRET";
    public static String secretToken = null;
    public static String expireTime = "5*1000";
    public static String endpoint = "http://oss-cn-hangzhou.aliyuncs.com";
    public static String bucket = "hybucket";
    /**
     * UpLoadUtils prepends this to its alipath to form each object key.
     */
    public static String vodPath = "shanjiao/video/";

    public static int MAX_DURATION_RECORD = 600000;
    public static int MAX_FILE_SIZE_RECORD = 2000000000;

}
