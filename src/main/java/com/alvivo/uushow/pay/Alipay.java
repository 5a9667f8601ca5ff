package com.alvivo.uushow.pay;

import android.app.Activity;

import com.alvivo.uushow.util.Global;

import standin.pay.PayProvider;

/**
 * 支付宝支付：设置商品名、订单号和金额后 pay()，结果在主线程提示。
 */
public class Alipay {

    public static final String CHANNEL = "alipay";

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
        final String notifyUrl = Global.getCommonUrl() + PayUtilsConfig.payNotify;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final boolean paid = PayProvider.pay(CHANNEL, notifyUrl, out_trade_no, String.valueOf(total_fee));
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
