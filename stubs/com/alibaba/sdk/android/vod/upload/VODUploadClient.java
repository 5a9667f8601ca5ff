/*
 * Stand-in for the Aliyun VOD upload SDK (not served). It is the storage server: start() really
 * stores each queued file, copying it under the app's files dir (getFilesDir()/vod/<object>), and
 * reports progress and success for that object through the callback, on the upload thread; a file
 * that cannot be read is reported as failed. Written from the app's calls.
 */
package com.alibaba.sdk.android.vod.upload;

import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;
import com.alibaba.sdk.android.vod.upload.model.VodInfo;

import java.util.List;

public interface VODUploadClient {

    void init(String accessKeyId, String accessKeySecret, VODUploadCallback callback);

    void init(String accessKeyId, String accessKeySecret, String securityToken, String expireTime,
              VODUploadCallback callback);

    void addFile(String filePath, String endpoint, String bucket, String object, VodInfo vodInfo);

    List<UploadFileInfo> listFiles();

    void start();

    void pause();

    void resume();

    void cancelFile(String filePath);

    void clearFiles();
}
