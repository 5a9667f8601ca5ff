/*
 * Stand-in for the Alipay SDK's payment call (not served; a payment service, not rebuilt). No
 * payment is made: pay answers unpaid (resultStatus 6001, the user left the payment), unless a
 * test's own call (setTestPaid(true)) says the user pays. Then, as the provider does, it first
 * tells the merchant's server that the order is paid (a form post to the order's notify_url) and
 * answers paid (9000) only when the server took the notice (status 1), else failed (4000).
 */
package com.alipay.sdk.app;

import android.app.Activity;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PayTask {

    private static volatile boolean testPaid;

    /**
     * The activity is ignored and no payment screen is shown, unlike the real PayTask, which opens
     * the payment UI from it.
     */
    public PayTask(Activity activity) {
    }

    /** Test-only: whether the next payments are paid by the user. */
    public static void setTestPaid(boolean paid) {
        testPaid = paid;
    }

    /**
     * Pays the order of orderInfo (key="value" pairs joined by &amp;); blocking, so call it off the
     * main thread. Returns "resultStatus={code};memo={...};result={...}".
     */
    public String pay(String orderInfo, boolean isShowPayLoading) {
        if (!testPaid) {
            return "resultStatus={6001};memo={用户中途取消};result={}";
        }
        Map<String, String> order = new HashMap<>();
        Matcher m = Pattern.compile("(\\w+)=\"([^\"]*)\"").matcher(orderInfo);
        while (m.find()) {
            order.put(m.group(1), m.group(2));
        }
        try {
            String form = "out_trade_no=" + URLEncoder.encode(order.get("out_trade_no"), "UTF-8")
                    + "&total_fee=" + URLEncoder.encode(order.get("total_fee"), "UTF-8")
                    + "&trade_status=TRADE_SUCCESS";
            // Here the device itself posts the notice. With the real service, it is the provider's
            // servers that call notify_url.
            HttpURLConnection conn = (HttpURLConnection) new URL(order.get("notify_url")).openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = conn.getOutputStream();
            out.write(form.getBytes("UTF-8"));
            out.close();
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                try (Scanner body = new Scanner(conn.getInputStream(), "UTF-8")) {
                    if (new JSONObject(body.useDelimiter("\\A").next()).optInt("status") == 1) {
                        return "resultStatus={9000};memo={};result={" + orderInfo + "&success=\"true\"}";
                    }
                }
            }
            conn.disconnect();
        } catch (IOException | JSONException e) {
            // the payment fails as below
        }
        return "resultStatus={4000};memo={订单支付失败};result={}";
    }
}
