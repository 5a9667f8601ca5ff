/*
 * Stand-in for the Weibo SDK (not served). Weibo is not on the device: sign-in and share report a
 * cancel, unless a test hands over an identity with SsoHandler.setTestIdentity; then they complete
 * with that identity, and the open API answers that account's profile. Answers arrive later on the
 * main thread. Written from the app's calls.
 */
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

import org.json.JSONException;
import org.json.JSONObject;

public class SsoHandler {

    /** The Weibo account a test signs in with; null: no account, sign-in is cancelled. */
    private static JSONObject testIdentity;
    private static String testToken;

    /** Test-only: the next sign-ins complete as this Weibo user (null uid: back to cancel). */
    public static void setTestIdentity(String uid, String accessToken, String name, String avatarUrl) {
        // setTestIdentity, testIdentity, testToken and answerLater exist only in this stub, not in
        // the SDK.
        if (uid == null) {
            testIdentity = null;
            testToken = null;
            return;
        }
        try {
            testIdentity = new JSONObject()
                    .put("idstr", uid)
                    .put("name", name)
                    .put("screen_name", name)
                    .put("avatar_hd", avatarUrl == null ? "" : avatarUrl)
                    .put("avatar_large", avatarUrl == null ? "" : avatarUrl)
                    .put("gender", "n");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        testToken = accessToken;
    }

    /** The profile of the account a test signed in with, or null. */
    public static JSONObject testIdentity() {
        return testIdentity;
    }

    /** The token of the account a test signed in with, or null. */
    public static String testToken() {
        return testToken;
    }

    /** Later on the main thread: onComplete with the identity's token, or onCancel without one. */
    public static void answerLater(final WeiboAuthListener listener) {
        final JSONObject identity = testIdentity;
        final String token = testToken;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (identity == null) {
                    listener.onCancel();
                    return;
                }
                Bundle values = new Bundle();
                values.putString("uid", identity.optString("idstr"));
                values.putString("access_token", token);
                // A fixed lifetime for every test account.
                values.putString("expires_in", "157679999");
                listener.onComplete(values);
            }
        });
    }

    public SsoHandler(Activity activity, AuthInfo authInfo) {
    }

    public void authorize(WeiboAuthListener listener) {
        // Opens neither Weibo nor the web sign-in the SDK falls back to.
        answerLater(listener);
    }

    /** No Weibo screen was started, so there is no result to read. */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
