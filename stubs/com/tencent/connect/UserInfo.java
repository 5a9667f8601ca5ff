/*
 * Stand-in for the QQ connect SDK (not served). QQ is not on the device: sign-in, user info and
 * share report a cancel, unless a test hands over an identity with Tencent.setTestIdentity; then
 * they complete with that identity. Answers arrive later on the main thread, as the SDK's do.
 * Written from the app's calls.
 */
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

public class UserInfo {

    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    /** The signed-in account's nickname, gender and avatar. */
    public void getUserInfo(IUiListener listener) {
        // The token goes unread and nothing is fetched, unlike QQ's SDK.
        Tencent.answerLater(listener, "nickname", "gender", "figureurl_qq_2");
    }
}
