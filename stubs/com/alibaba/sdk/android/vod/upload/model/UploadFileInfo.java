/*
 * Stand-in for the Aliyun VOD upload SDK (not served). It is the storage server: start() really
 * stores each queued file, copying it under the app's files dir (getFilesDir()/vod/<object>), and
 * reports progress and success for that object through the callback, on the upload thread; a file
 * that cannot be read is reported as failed. Written from the app's calls.
 */
package com.alibaba.sdk.android.vod.upload.model;

public class UploadFileInfo {

    public enum Status {
        INIT, UPLOADING, SUCCESS, FAILURE, CANCELED
    }

    private final String filePath;
    private final String endpoint;
    private final String bucket;
    private final String object;
    private volatile Status status = Status.INIT;

    public UploadFileInfo(String filePath, String endpoint, String bucket, String object) {
        this.filePath = filePath;
        this.endpoint = endpoint;
        this.bucket = bucket;
        this.object = object;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public String getBucket() {
        return bucket;
    }

    public String getObject() {
        return object;
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }
}
