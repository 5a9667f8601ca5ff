/*
 * Stand-in for the Weibo SDK (not served). Weibo is not on the device: sign-in and share report a
 * cancel, unless a test hands over an identity with SsoHandler.setTestIdentity; then they complete
 * with that identity, and the open API answers that account's profile. Answers arrive later on the
 * main thread. Written from the app's calls.
 */
package com.sina.weibo.sdk.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;

import org.json.JSONObject;

import java.util.Map;

/**
 * Runs an open-API request. Standing in for Weibo's servers, it knows one call, users/show, and
 * answers it with the profile of the account a test signed in with when uid and token match.
 */
public class AsyncWeiboRunner {

    public AsyncWeiboRunner(Context context) {
    }

    public void requestAsync(final String url, final Map<String, String> params, String httpMethod,
                             final RequestListener listener) {
        // httpMethod is never read and no request leaves the device, where the SDK calls Weibo's
        // servers; every other URL fails with the same exception.
        final JSONObject identity = SsoHandler.testIdentity();
        final String token = SsoHandler.testToken();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (url.endsWith("/users/show.json") && identity != null
                        && identity.optString("idstr").equals(params.get("uid"))
                        && token.equals(params.get("access_token"))) {
                    listener.onComplete(identity.toString());
                } else {
                    listener.onWeiboException(new WeiboException("21327 expired_token: " + url));
                }
            }
        });
    }
}
