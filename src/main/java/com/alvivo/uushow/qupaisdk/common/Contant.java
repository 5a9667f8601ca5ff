/*
 * Holds fixed recording limits plus mutable static upload settings, all read straight from the
 * class without instances.
 */
package com.alvivo.uushow.qupaisdk.common;

/**
 * 趣拍录制和上传用到的常量
 */
public class Contant {

    /**
     * 录制时长上限和下限（秒）
     */
    public static final int DEFAULT_DURATION_LIMIT = 8;
    /**
     * In seconds, like the maximum above.
     */
    public static final int DEFAULT_MIN_DURATION_LIMIT = 2;
    /**
     * 视频码率
     */
    public static final int DEFAULT_BITRATE = 2000 * 1000;
    /**
     * 水印图片
     */
    public static final String WATER_MARK_PATH = "assets://qupai/watermark/logo.png";

    /**
     * 上传用的 token，拼在视频和封面地址后
     */
    public static String accessToken = "";
    /**
     * 上传参数：是否公开、标签、描述
     */
    public static int shareType = 0;
    /**
     * Mutable statics, so their values last for the whole process until something overwrites them.
     */
    public static String tags = "";
    public static String description = "";
}
