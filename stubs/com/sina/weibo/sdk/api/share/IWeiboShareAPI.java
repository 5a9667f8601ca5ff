/*
 * Stand-in for the Weibo SDK (not served). Weibo is not on the device: sign-in and share report a
 * cancel, unless a test hands over an identity with SsoHandler.setTestIdentity; then they complete
 * with that identity, and the open API answers that account's profile. Answers arrive later on the
 * main thread. Written from the app's calls.
 */
package com.sina.weibo.sdk.api.share;

import android.app.Activity;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

public interface IWeiboShareAPI {

    boolean registerApp();

    boolean sendRequest(Activity activity, SendMultiMessageToWeiboRequest request, AuthInfo authInfo,
                        String token, WeiboAuthListener listener);
}
