/*
 * Stand-in for the Weibo SDK (not served). Weibo is not on the device: sign-in and share report a
 * cancel, unless a test hands over an identity with SsoHandler.setTestIdentity; then they complete
 * with that identity, and the open API answers that account's profile. Answers arrive later on the
 * main thread. Written from the app's calls.
 */
package com.sina.weibo.sdk.auth;

import android.os.Bundle;
import android.text.TextUtils;

public class Oauth2AccessToken {

    private String uid = "";
    private String token = "";
    /** When the token runs out, in ms since the epoch; 0 for none. */
    private long expiresTime;

    /** Reads uid, access_token and expires_in (seconds from now) from an auth answer. */
    public static Oauth2AccessToken parseAccessToken(Bundle values) {
        // Reads no refresh_token, unlike the SDK's parser, which keeps one too.
        Oauth2AccessToken accessToken = new Oauth2AccessToken();
        accessToken.setUid(values.getString("uid", ""));
        accessToken.setToken(values.getString("access_token", ""));
        String expiresIn = values.getString("expires_in");
        if (!TextUtils.isEmpty(expiresIn)) {
            accessToken.setExpiresTime(System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000);
        }
        return accessToken;
    }

    public boolean isSessionValid() {
        return !TextUtils.isEmpty(token) && expiresTime > System.currentTimeMillis();
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public long getExpiresTime() {
        return expiresTime;
    }

    public void setExpiresTime(long expiresTime) {
        this.expiresTime = expiresTime;
    }
}
