/*
 * Stand-in for the QQ connect SDK (not served). QQ is not on the device: sign-in, user info and
 * share report a cancel, unless a test hands over an identity with Tencent.setTestIdentity; then
 * they complete with that identity. Answers arrive later on the main thread, as the SDK's do.
 * Written from the app's calls.
 */
package com.tencent.tauth;

public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
