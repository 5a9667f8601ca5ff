/*
 * Stand-in for the Qupai recorder SDK (not served). The recorder is a device: showRecordPage
 * "records" at once, writing a small video file and a cover image under the app's files dir
 * (getFilesDir()/qupai/), and hands their paths back, later on the main thread, to the
 * activity's onActivityResult as RESULT_OK with the extras "path", "thumbnail" (String[]) and
 * "duration" (ms). The upload service is a storage server: it copies the video and cover under
 * getFilesDir()/qupai/<space>/ and reports completion with the stored id. Written from the app's
 * calls.
 */
package com.duanqu.qupai.bean;

import android.content.Context;

import java.io.File;

public class QupaiUploadTask {

    private final Context context;
    private final String uuid;
    private final File videoFile;
    private final File thumbnail;
    private final String accessToken;
    private final String space;
    private final int share;
    private final String tags;
    private final String description;

    public QupaiUploadTask(Context context, String uuid, File videoFile, File thumbnail,
                           String accessToken, String space, int share, String tags,
                           String description) {
        this.context = context;
        this.uuid = uuid;
        this.videoFile = videoFile;
        this.thumbnail = thumbnail;
        this.accessToken = accessToken;
        this.space = space;
        this.share = share;
        this.tags = tags;
        this.description = description;
    }

    public Context getContext() {
        return context;
    }

    public String getUuid() {
        return uuid;
    }

    public File getVideoFile() {
        return videoFile;
    }

    public File getThumbnail() {
        return thumbnail;
    }

    public String getSpace() {
        return space;
    }
}
