/*
 * Stand-in for the WeChat open SDK (not served). WeChat is never installed here: the API answers
 * isWXAppInstalled() false, sends nothing and receives no result. Written from the app's calls.
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {

    public interface ErrCode {
        /**
         * Only three of the SDK's error codes.
         */
        int ERR_OK = 0;
        int ERR_USER_CANCEL = -2;
        int ERR_AUTH_DENIED = -4;
    }

    public int errCode;
    public String errStr;
}
