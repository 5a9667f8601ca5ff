/*
 * Stand-in for the QQ connect SDK (not served). QQ is not on the device: sign-in, user info and
 * share report a cancel, unless a test hands over an identity with Tencent.setTestIdentity; then
 * they complete with that identity. Answers arrive later on the main thread, as the SDK's do.
 * Written from the app's calls.
 */
package com.tencent.connect.auth;

public class QQToken {

    private String openId;
    private String accessToken;
    private String expiresIn;

    /**
     * Drops the app id, which QQ's QQToken keeps.
     */
    public QQToken(String appId) {
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setAccessToken(String accessToken, String expiresInSeconds) {
        this.accessToken = accessToken;
        this.expiresIn = expiresInSeconds;
    }
}
