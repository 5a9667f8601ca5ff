/*
 * Stand-in for the QQ connect SDK (not served). QQ is not on the device: sign-in, user info and
 * share report a cancel, unless a test hands over an identity with Tencent.setTestIdentity; then
 * they complete with that identity. Answers arrive later on the main thread, as the SDK's do.
 * Written from the app's calls.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {

    /** The QQ account a test signs in with; null: no account, every call is cancelled. */
    private static JSONObject testIdentity;

    /**
     * Test-only: the next sign-ins complete as this QQ user (null openid: back to cancel).
     * gender and figureUrl may be null.
     */
    public static void setTestIdentity(String openid, String accessToken, String nickname,
                                       String gender, String figureUrl) {
        // setTestIdentity and answerLater are hooks of this stub, absent from QQ's SDK.
        if (openid == null) {
            testIdentity = null;
            return;
        }
        try {
            // expires_in is the same fixed value for every test account.
            testIdentity = new JSONObject()
                    .put("openid", openid)
                    .put("access_token", accessToken)
                    .put("expires_in", "7776000")
                    .put("nickname", nickname)
                    .put("gender", gender == null ? "" : gender)
                    .put("figureurl_qq_2", figureUrl == null ? "" : figureUrl);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Hands the identity's fields named in keys to listener later, or a cancel without one. */
    public static void answerLater(final IUiListener listener, final String... keys) {
        final JSONObject identity = testIdentity;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (identity == null) {
                    listener.onCancel();
                    return;
                }
                JSONObject answer = new JSONObject();
                try {
                    for (String key : keys) {
                        answer.put(key, identity.get(key));
                    }
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
                listener.onComplete(answer);
            }
        });
    }

    private final QQToken token;

    private Tencent(String appId) {
        this.token = new QQToken(appId);
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        // QQ never opens and 0 is always returned, where the SDK starts QQ's sign-in.
        answerLater(listener, "openid", "access_token", "expires_in");
        return 0;
    }

    public QQToken getQQToken() {
        return token;
    }

    public String getOpenId() {
        return token.getOpenId();
    }

    public void setOpenId(String openId) {
        token.setOpenId(openId);
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        token.setAccessToken(accessToken, expiresIn);
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        // params are ignored; with a test identity the listener completes with an empty
        // JSONObject.
        answerLater(listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        answerLater(listener);
    }

    /** No QQ screen was started, so no result belongs to QQ. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data,
                                               IUiListener listener) {
        // The listener is never called.
        return false;
    }
}
