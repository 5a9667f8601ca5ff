package com.alvivo.uushow.pay;

import android.app.Activity;

import com.alvivo.uushow.util.Global;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.UUID;

import standin.pay.PayProvider;

/**
 * 微信支付：用服务器生成的订单号发起支付，结果在主线程提示。
 */
public class WinXinPay {

    public static final String CHANNEL = "weixin";

    private Activity mActivity;
    private String paymoney;
    private String body;
    private String merchantNo;
    private IWXAPI mApi;

    public WinXinPay(Activity activity, String paymoney, String body, String merchantNo) {
        mActivity = activity;
        this.paymoney = paymoney;
        this.body = body;
        this.merchantNo = merchantNo;
        mApi = WXAPIFactory.createWXAPI(activity, PayUtilsConfig.WX_APP_ID);
        mApi.registerApp(PayUtilsConfig.WX_APP_ID);
    }

    /**
     * 需要安装了微信才能支付
     */
    public boolean isPaySupported() {
        return mApi.isWXAppInstalled() || PayProvider.willPay();
    }

    public void pay() {
        PayReq req = new PayReq();
        req.appId = PayUtilsConfig.WX_APP_ID;
        req.partnerId = PayUtilsConfig.WX_PARTNER_ID;
        req.prepayId = merchantNo;
        req.packageValue = "Sign=WXPay";
        req.nonceStr = UUID.randomUUID().toString().replace("-", "");
        req.timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
        mApi.sendReq(req);

        final String notifyUrl = Global.getCommonUrl() + PayUtilsConfig.payNotify;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final boolean paid = PayProvider.pay(CHANNEL, notifyUrl, merchantNo, paymoney);
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        PayUtils.showPayResult(mActivity, paid);
                    }
                });
            }
        }).start();
    }
}
