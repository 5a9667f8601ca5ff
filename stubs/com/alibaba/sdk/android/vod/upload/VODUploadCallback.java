/*
 * Stand-in for the Aliyun VOD upload SDK (not served). It is the storage server: start() really
 * stores each queued file, copying it under the app's files dir (getFilesDir()/vod/<object>), and
 * reports progress and success for that object through the callback, on the upload thread; a file
 * that cannot be read is reported as failed. Written from the app's calls.
 */
package com.alibaba.sdk.android.vod.upload;

import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;

public abstract class VODUploadCallback {

    public abstract void onUploadSucceed(UploadFileInfo info);

    public abstract void onUploadFailed(UploadFileInfo info, String code, String message);

    public abstract void onUploadProgress(UploadFileInfo info, long uploadedSize, long totalSize);

    /**
     * Never called by VODUploadClientImpl here, while the real SDK calls it when an upload's token
     * expires.
     */
    public abstract void onUploadTokenExpired();

    public abstract void onUploadRetry(String code, String message);

    public abstract void onUploadRetryResume();
}
