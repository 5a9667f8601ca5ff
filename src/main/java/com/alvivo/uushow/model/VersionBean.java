/*
 * Describes an app release on top of BaseResp: client name, update time, a force flag, version
 * text, version number, download link and description. Accessors only store and return values.
 */
package com.alvivo.uushow.model;

import com.alvivo.uushow.network.resp.BaseResp;

public class VersionBean extends BaseResp {
    private String appClient;
    /**
     * Stored as a long, so a large numeric time value fits without overflow. The unit is whatever
     * the caller supplied.
     */
    private long updateTime;

    public String getAppClient() {
        return appClient;
    }

    public void setAppClient(String appClient) {
        this.appClient = appClient;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * The boolean getter is named isforce, with a lower-case f, while its setter is setIsforce.
     * Any code that pairs accessors by name must use these exact names.
     */
    public boolean isforce() {
        return isforce;
    }

    public void setIsforce(boolean isforce) {
        this.isforce = isforce;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public int getVersioncode() {
        return versioncode;
    }

    public void setVersioncode(int versioncode) {
        this.versioncode = versioncode;
    }

    public String getAppDescription() {
        return appDescription;
    }

    public void setAppDescription(String appDescription) {
        this.appDescription = appDescription;
    }

    /**
     * The fields are declared after the accessors that use them, which Java allows.
     */
    private boolean isforce;
    private String appVersion;
    private String downloadUrl;
    /**
     * An int kept apart from the String appVersion. Numeric comparisons should use this field,
     * because comparing version strings as text can misorder them, for example "10" sorting before
     * "9".
     */
    private int versioncode;
    private String appDescription;

}
