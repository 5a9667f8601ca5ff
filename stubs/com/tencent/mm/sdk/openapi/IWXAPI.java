/*
 * Stand-in for the WeChat open SDK (not served). WeChat is never installed here: the API answers
 * isWXAppInstalled() false, sends nothing and receives no result. Written from the app's calls.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {

    boolean registerApp(String appId);

    boolean isWXAppInstalled();

    boolean sendReq(BaseReq req);

    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
