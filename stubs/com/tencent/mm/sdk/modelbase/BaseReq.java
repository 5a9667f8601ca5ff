/*
 * Stand-in for the WeChat open SDK (not served). WeChat is never installed here: the API answers
 * isWXAppInstalled() false, sends nothing and receives no result. Written from the app's calls.
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {

    public String transaction;
}
