/*
 * Wraps the Intent returned by the recording screen and reads the video path, thumbnail paths and
 * duration from its extras under the keys below; the Intent must be non-null.
 */
package com.alvivo.uushow.qupaisdk.result;

import android.content.Intent;

/**
 * 读取趣拍录制页返回的结果：视频路径、封面路径和时长
 */
public class RecordResult {

    public static final String RESULT_KEY_PATH = "path";
    public static final String RESULT_KEY_THUMBNAIL = "thumbnail";
    public static final String RESULT_KEY_DURATION = "duration";

    private final Intent mIntent;

    public RecordResult(Intent intent) {
        mIntent = intent;
    }

    /**
     * Null when the extra is absent, as with getThumbnail.
     */
    public String getPath() {
        return mIntent.getStringExtra(RESULT_KEY_PATH);
    }

    public String[] getThumbnail() {
        return mIntent.getStringArrayExtra(RESULT_KEY_THUMBNAIL);
    }

    /**
     * Returns 0 when the extra is absent.
     */
    public int getDuration() {
        return mIntent.getIntExtra(RESULT_KEY_DURATION, 0);
    }
}
