/*
 * Stand-in for the Weibo SDK (not served). Weibo is not on the device: sign-in and share report a
 * cancel, unless a test hands over an identity with SsoHandler.setTestIdentity; then they complete
 * with that identity, and the open API answers that account's profile. Answers arrive later on the
 * main thread. Written from the app's calls.
 */
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;

public class WeiboShareSDK {

    public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
        return new IWeiboShareAPI() {
            @Override
            public boolean registerApp() {
                return true;
            }

            /** Posted for the signed-in test account; cancelled without one. */
            @Override
            public boolean sendRequest(Activity activity, SendMultiMessageToWeiboRequest request,
                                       AuthInfo authInfo, String token, WeiboAuthListener listener) {
                // The request is never read and Weibo never opens, whereas the SDK hands the
                // message to Weibo.
                SsoHandler.answerLater(listener);
                return true;
            }
        };
    }
}
