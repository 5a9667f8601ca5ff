/*
 * Builds an Alipay order string from the set subject, trade number and amount, signs it with RSA,
 * and runs the Alipay SDK on a worker thread. The outcome goes back to the UI thread through
 * PayUtils.showPayResult. The three setters must be called before pay(), or the string carries
 * null and 0.0.
 */
package com.alvivo.uushow.pay;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;
import com.alvivo.uushow.util.Global;
import com.alvivo.uushow.util.PrivateKeyUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 支付宝支付：设置商品名、订单号和金额后 pay()，用签好的订单信息调支付宝 SDK，结果在主线程提示。
 */
public class Alipay {

    /** 支付成功的 resultStatus */
    private static final String STATUS_PAID = "9000";

    private Activity mActivity;
    private String subject;
    private String out_trade_no;
    private double total_fee;

    public Alipay(Activity activity) {
        mActivity = activity;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setOut_trade_no(String out_trade_no) {
        this.out_trade_no = out_trade_no;
    }

    public void setTotal_fee(double total_fee) {
        this.total_fee = total_fee;
    }

    public void pay() {
        // Each value is wrapped in double quotes and joined with &; body repeats subject, and
        // notify_url is the common URL plus the payNotify action. total_fee uses Java's double
        // text, so 100 becomes "100.0" and 0.1 stays "0.1".
        String orderInfo = "partner=\"" + PayUtilsConfig.ALIPAY_PARTNER + "\"&seller_id=\"" + PayUtilsConfig.ALIPAY_SELLER
                + "\"&out_trade_no=\"" + out_trade_no + "\"&subject=\"" + subject + "\"&body=\"" + subject
                + "\"&total_fee=\"" + total_fee + "\"&notify_url=\"" + Global.getCommonUrl() + PayUtilsConfig.payNotify
                + "\"&service=\"mobile.securitypay.pay\"&payment_type=\"1\"&_input_charset=\"utf-8\"";
        // The exact orderInfo text is signed, so changing any byte of it after this line would
        // break the signature.
        String sign = SignUtils.sign(orderInfo, PrivateKeyUtils.RSA_PRIVATE);
        try {
            // A null signature from SignUtils is encoded as an empty string, so the order still
            // goes out with an empty sign value; URL encoding turns characters such as + and /
            // into percent escapes.
            sign = URLEncoder.encode(sign == null ? "" : sign, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        final String payInfo = orderInfo + "&sign=\"" + sign + "\"&sign_type=\"RSA\"";
        // PayTask.pay blocks until the user finishes in Alipay, so it must not run on the main
        // thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result = new PayTask(mActivity).pay(payInfo, true);
                // Success is decided only by finding the paid status code inside braces in the
                // result text; any other status, including a cancel, counts as not paid.
                final boolean paid = result.contains("resultStatus={" + STATUS_PAID + "}");
                // The result toast and the page handlers are reached from the UI thread rather
                // than this worker.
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
