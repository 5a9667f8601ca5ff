/*
 * Stand-in for the WeChat open SDK (not served): a pay request. WeChat is never installed here,
 * so a PayReq is never paid. Written from the app's calls.
 */
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class PayReq extends BaseReq {

    public String appId;
    public String partnerId;
    public String prepayId;
    public String packageValue;
    public String nonceStr;
    /**
     * The SDK's PayReq also has sign.
     */
    public String timeStamp;
}
