/*
 * Holds the actions and account identifiers that the pay classes read.
 */
package com.alvivo.uushow.pay;

/**
 * 支付相关配置。接口地址是相对 Global.getCommonUrl() 的 action，由 HttpUtils 补全。
 */
public class PayUtilsConfig {

    /**
     * 生成订单号（支付宝和微信共用），返回 status、msg、merchantNo
     */
    public static final String zhifubaopay = "appPayAction!createOrder.action";
    /**
     * 支付平台的支付结果通知地址
     */
    public static final String payNotify = "appPayAction!payNotify.action";

    /**
     * WX_APP_ID registers the WeChat API and goes in the pay request together with WX_PARTNER_ID.
     */
    public static final String WX_APP_ID = "YOUR_WX_APP_ID";
    public static final String WX_PARTNER_ID = "YOUR_WX_PARTNER_ID";

    /**
     * Both Alipay identifiers go into the order string that Alipay signs, so they must match the
     * signing key.
     */
    public static final String ALIPAY_PARTNER = "YOUR_ALIPAY_PARTNER";
    public static final String ALIPAY_SELLER = "YOUR_ALIPAY_SELLER";
}
