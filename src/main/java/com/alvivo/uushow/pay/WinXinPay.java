/*
 * Registers the app with the WeChat SDK at construction, checks that WeChat is installed, and
 * sends a pay request built from the server order number with a fresh nonce and timestamp.
 */
package com.alvivo.uushow.pay;

import android.app.Activity;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.UUID;

/**
 * 微信支付：用服务器生成的订单号向微信发起支付；支付结果由微信回调，服务器另收支付通知。
 */
public class WinXinPay {

    private String merchantNo;
    private IWXAPI mApi;

    /**
     * 金额和商品描述已随订单（merchantNo）在服务器生成，这里不再使用
     */
    public WinXinPay(Activity activity, String paymoney, String body, String merchantNo) {
        this.merchantNo = merchantNo;
        mApi = WXAPIFactory.createWXAPI(activity, PayUtilsConfig.WX_APP_ID);
        // Registration happens before any request, so pay() can be called right after
        // construction.
        mApi.registerApp(PayUtilsConfig.WX_APP_ID);
    }

    /**
     * 需要安装了微信才能支付
     */
    public boolean isPaySupported() {
        return mApi.isWXAppInstalled();
    }

    public void pay() {
        PayReq req = new PayReq();
        req.appId = PayUtilsConfig.WX_APP_ID;
        req.partnerId = PayUtilsConfig.WX_PARTNER_ID;
        // The server order number goes in as the prepay id.
        req.prepayId = merchantNo;
        req.packageValue = "Sign=WXPay";
        // A random UUID without dashes gives a 32-character hex nonce that differs on every call.
        req.nonceStr = UUID.randomUUID().toString().replace("-", "");
        // The timestamp is in seconds, so milliseconds are divided by 1000.
        req.timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
        mApi.sendReq(req);
    }
}
