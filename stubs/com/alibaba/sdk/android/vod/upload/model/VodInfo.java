/*
 * Stand-in for the Aliyun VOD upload SDK (not served). It is the storage server: start() really
 * stores each queued file, copying it under the app's files dir (getFilesDir()/vod/<object>), and
 * reports progress and success for that object through the callback, on the upload thread; a file
 * that cannot be read is reported as failed. Written from the app's calls.
 */
package com.alibaba.sdk.android.vod.upload.model;

import java.util.List;

/**
 * Has setters only, and its values are never read, since VODUploadClientImpl.addFile drops the
 * VodInfo it is given.
 */
public class VodInfo {

    private String title;
    private String desc;
    private Integer cateId;
    private Boolean isProcess;
    private String userData;
    private String coverUrl;
    private List<String> tags;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setCateId(Integer cateId) {
        this.cateId = cateId;
    }

    public void setIsProcess(Boolean isProcess) {
        this.isProcess = isProcess;
    }

    public void setUserData(String userData) {
        this.userData = userData;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }
}
