/*
 * Runs a recharge: a background task posts the user id, amount, signature and optional coin count
 * to the order action, then on the main thread reads status, msg and merchantNo from the JSON
 * reply. With an order number it starts Alipay or WeChat payment according to type; every failure
 * ends in a toast. showPayResult turns a finished payment into a toast and a message to the page
 * that started it.
 */
package com.alvivo.uushow.pay;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.alvivo.uushow.ui.GoTopUpActivity;
import com.alvivo.uushow.ui.NewActivityPayForActivity;
import com.alvivo.uushow.util.PrivateKeyUtils;
import com.alvivo.uushow.util.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 充值支付：先向服务器生成订单号，再按 type 用支付宝（1）或微信（2）支付。
 */
public class PayUtils {

    public static final int TYPE_ALIPAY = 1;
    public static final int TYPE_WXPAY = 2;

    private Context mContext;
    private Activity mActivity;
    private String jiaobi;

    public PayUtils(Context context, Activity activity) {
        mContext = context;
        mActivity = activity;
    }

    /**
     * 本次充值得到的椒币数，随订单提交
     */
    public void setJiaobi(String jiaobi) {
        this.jiaobi = jiaobi;
    }

    /**
     * total_fee is the amount as text; it is sent as is and later parsed as a double for Alipay.
     */
    public void payMoney(final int user_id, final String total_fee, final int type) {
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... arg0) {
                Map<String, String> map = new HashMap<>();
                map.put("user_id", String.valueOf(user_id));
                map.put("total_fee", total_fee);
                // The signed text fixes total_fee before user_id, so amount "6" and user 42 sign
                // "total_fee=6&user_id=42"; spaces are removed from the key before decoding.
                map.put("sign", SignUtils.sign("total_fee=" + total_fee + "&user_id=" + user_id, PrivateKeyUtils.RSA_PRIVATE.replace(" ", "")));
                // The coin count is sent only when set and non-empty; otherwise the key is left
                // out.
                if (!TextUtils.isEmpty(jiaobi)) {
                    map.put("jiaobi", jiaobi);
                }
                String js = null;
                try {
                    // Any network, timeout or non-200 failure is printed and leaves js null, which
                    // onPostExecute reports as an order-number failure.
                    js = new HttpUtils().doPost(PayUtilsConfig.zhifubaopay, map);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return js;
            }

            @Override
            protected void onPostExecute(String result) {
                // Null or empty both mean no usable reply.
                if (TextUtils.isEmpty(result)) {
                    ToastUtils.show("获取订单号失败");
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Any status other than 1 stops here and shows the server's msg, which is
                    // empty when that key is absent.
                    if (jsonObject.getInt("status") != 1) {
                        ToastUtils.show(jsonObject.optString("msg"));
                        return;
                    }
                    // getString throws when merchantNo is missing, and that lands in the catch
                    // below with the order-number failure toast.
                    String merchantNo = jsonObject.getString("merchantNo");
                    if (type == TYPE_ALIPAY) {
                        Alipay alipay = new Alipay(mActivity);
                        alipay.setSubject("充值");
                        alipay.setOut_trade_no(merchantNo);
                        // The amount text becomes a double here, so "6" reaches Alipay as 6.0.
                        alipay.setTotal_fee(Double.parseDouble(total_fee));
                        alipay.pay();
                    } else if (type == TYPE_WXPAY) {
                        WinXinPay winXinPay = new WinXinPay(mActivity, total_fee, "充值", merchantNo);
                        // Without WeChat installed no request is sent and only the toast appears.
                        if (!winXinPay.isPaySupported()) {
                            ToastUtils.show("抱歉，微信版本不支持支付！");
                        } else {
                            winXinPay.pay();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtils.show("获取订单号失败");
                }
            }
        }.execute();
    }

    /**
     * 支付结果提示；支付成功时通知发起支付的页面
     */
    static void showPayResult(Activity activity, boolean paid) {
        if (!paid) {
            ToastUtils.show("支付未完成");
            return;
        }
        ToastUtils.show("支付成功");
        if (activity instanceof NewActivityPayForActivity) {
            NewActivityPayForActivity.handler.sendEmptyMessage(1);
        } else if (activity instanceof GoTopUpActivity) {
            GoTopUpActivity.handler.sendEmptyMessage(1);
        }
    }
}
