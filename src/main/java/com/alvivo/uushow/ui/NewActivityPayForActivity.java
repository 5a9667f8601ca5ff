/*
 * Shows the fee page for either a contest sign-up or an activity and starts an Alipay or WeChat
 * payment for it. The intent's type decides which engine loads the details in initDataBeforeView.
 * The matching stub callback then fills the views and stores the amount in feel. Tapping the pay
 * button does nothing until feel is set; after that, payMoney posts a signed order request off the
 * main thread and passes the reply to checkzhifubaojson or checkjson, depending on which payment
 * row was picked. The static activity and handler let other code close the current instance by
 * sending it any message.
 */
package com.alvivo.uushow.ui;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvivo.uushow.R;
import com.alvivo.uushow.base.BaseToolBarActivity;
import com.alvivo.uushow.model.ActivityPayData;
import com.alvivo.uushow.model.GetSiginData;
import com.alvivo.uushow.network.engine.ActivityEngine;
import com.alvivo.uushow.network.engine.PatAnswerEngine;
import com.alvivo.uushow.network.impl.ActivityCallback;
import com.alvivo.uushow.network.impl.PatAnswerCallBack;
import com.alvivo.uushow.pay.Alipay;
import com.alvivo.uushow.pay.HttpUtils;
import com.alvivo.uushow.pay.PayUtilsConfig;
import com.alvivo.uushow.pay.SignUtils;
import com.alvivo.uushow.pay.WinXinPay;
import com.alvivo.uushow.util.LoadImageUtil;
import com.alvivo.uushow.util.PrivateKeyUtils;
import com.alvivo.uushow.util.ToastUtils;
import com.alvivo.uushow.util.UserController;
import com.tencent.mm.sdk.modelpay.PayReq;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NewActivityPayForActivity extends BaseToolBarActivity {


    private TextView title;
    private ImageView imageView;
    private LinearLayout weixin;
    private LinearLayout zhifubao;
    private ImageView zhifubao_pay_icon;
    private TextView time;
    private TextView host;
    private TextView money;
    private Button eventdata_comment;
    /**
     * Selected payment method: 1 is WeChat and 2 is Alipay. It starts at 2, so Alipay is used
     * unless the WeChat row is tapped.
     */
    private int paytype = 2;
    private ImageView weixin_pay_icon;
    private PatAnswerEngine patAnswerEngine;
    /**
     * Amount string from the loaded details. It stays null until a success callback with status 1
     * arrives, and while it is null the pay button does nothing.
     */
    private String feel;
    /**
     * Sent as typeIdValue in the order request, while the field typeIdValue itself is only used to
     * load the details.
     */
    private String contestUserId;
    private MyStub myStub;
    private ActivityEngine activityEngine;
    private MyActivityStub myActivityStub;
    private String typeIdValue;
    private int type;//0报名 1活动

    /**
     * Set in loadViewLayout and cleared in onDestroy, so it points at an instance only between
     * those two calls.
     */
    public static NewActivityPayForActivity activity;

    public static Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Finishes whichever instance is stored in activity; the message content is never
            // read.
            activity.finish();
        }
    };


    @Override
    protected void initDataBeforeView() {
        typeIdValue = getIntent().getStringExtra("typeIdValue");
        contestUserId = getIntent().getStringExtra("contestUserId");
        type = getIntent().getIntExtra("type", 0);
        patAnswerEngine = new PatAnswerEngine();
        myStub = new MyStub();
        activityEngine = new ActivityEngine();
        myActivityStub = new MyActivityStub();
        // type 0 loads sign-up details and 1 loads activity details. Any other value loads
        // nothing, so feel stays null and paying is impossible.
        if (type == 0) {
            patAnswerEngine.onGetSiginData(typeIdValue);//获取报名信息
        } else if (type == 1) {
            activityEngine.activityPay(typeIdValue);//获取活动信息
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each stub is registered on every resume and removed only in onDestroy.
        patAnswerEngine.register(myStub);
        activityEngine.register(myActivityStub);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        activity = null;
        patAnswerEngine.unregister(myStub);
        activityEngine.unregister(myActivityStub);
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_new_activity_pay_for);
        activity = this;
    }


    @Override
    public void findViewById() {
        imageView = (ImageView) findViewById(R.id.activity_host);
        title = (TextView) findViewById(R.id.title);
        zhifubao_pay_icon = (ImageView) findViewById(R.id.zhifubao_pay_icon);
        weixin_pay_icon = (ImageView) findViewById(R.id.weixin_pay_icon);//微信
        weixin = (LinearLayout) findViewById(R.id.weixin_pay);//点击微信支付
        zhifubao = (LinearLayout) findViewById(R.id.zhifubao_pay);//点击支付宝支付
        weixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both icons are switched so that exactly one option looks selected and paytype
                // matches it.
                paytype = 1;
                zhifubao_pay_icon.setBackgroundResource(R.drawable.pay_nocheck);
                weixin_pay_icon.setBackgroundResource(R.drawable.pay_checked);
            }
        });
        zhifubao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paytype = 2;
                weixin_pay_icon.setBackgroundResource(R.drawable.pay_nocheck);
                zhifubao_pay_icon.setBackgroundResource(R.drawable.pay_checked);
            }
        });
        time = (TextView) findViewById(R.id.time);
        host = (TextView) findViewById(R.id.host);
        money = (TextView) findViewById(R.id.money);
        eventdata_comment = (Button) findViewById(R.id.eventdata_comment);
        eventdata_comment.setOnClickListener(this);
    }

    @Override
    public void initDataAfterView() {
    }

    @Override
    public String getTitleString() {
        return "立即报名";
    }

    @Override
    protected void setListener() {
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.eventdata_comment:
                // Without a loaded amount there is nothing to charge, so the tap is dropped.
                if (TextUtils.isEmpty(feel)) {
                    break;
                }
                // jiaobi is passed as an empty string and carried through to the pay helpers,
                // which never read it.
                payMoney(feel, "");
                break;
        }
    }

    /**
     * 生成订单号
     *
     * @param total_fee
     * @param jiaobi
     */
    public void payMoney(final String total_fee, final String jiaobi) {
        // The HTTP post runs in doInBackground and the JSON handling runs in onPostExecute on the
        // main thread. The anonymous task starts at once with no parameters.
        new AsyncTask< Void, Void, String>() {
            @Override
            protected String doInBackground(Void...arg0) {
                Map< String, String> map = new HashMap<>();
                map.put("user_id", String.valueOf(UserController.getInstance().getUserId()));
                map.put("total_fee", total_fee);
                // The signature covers the string total_fee=<amount>&user_id=<id>, for example
                // total_fee=0.01&user_id=42, signed with the PrivateKeyUtils RSA key after its
                // spaces are removed. The type and typeIdValue entries are sent but are not part
                // of the signed string.
                map.put("sign", SignUtils.sign("total_fee=" + total_fee + "&user_id=" + UserController.getInstance().getUserId(), PrivateKeyUtils.RSA_PRIVATE.replace(" ", "").toString()));

                //支付报名
                if (type == 0) {
                    map.put("type", String.valueOf(1));//支付类型，1为报名
                } else {
                    map.put("type", String.valueOf(2));//支付类型，2为活动
                }
                map.put("typeIdValue", contestUserId);
                String js = null;
                try {
                    HttpUtils httpUtils = new HttpUtils();
                    js = httpUtils.doPost(PayUtilsConfig.zhifubaopay, map);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return js;
            }

            @Override
            protected void onPostExecute(String result) {
                if (TextUtils.isEmpty(result)) {
                    ToastUtils.show("获取订单号失败");
                } else {
                    if (paytype == 2) {
                        // paytype picks the provider. For Alipay, total_fee is parsed to a double,
                        // so "0.01" becomes 0.01; WeChat receives the string unchanged.
                        checkzhifubaojson(result, Double.parseDouble(total_fee), jiaobi);//支付宝商户号和支付的钱数
                    } else if (paytype == 1) {
                        checkjson(result, total_fee, jiaobi);//微信商户号和支付的钱数
                    }
                }


            }
        }.execute();
    }

    /**
     * 支付宝支付
     *
     * @param result
     * @param paymoney
     */
    public void checkzhifubaojson(String result, double paymoney, String jiaobi) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(result);
            // Only status 1 starts a payment. Any other status, or a JSON error, ends silently
            // with no message.
            if (jsonObject.getInt("status") == 1) {//生成的订单号
                String info = jsonObject.getString("merchantNo");
                // 创建Alipay对象，指定商品的名称和价格
                Alipay mAlipay = new Alipay(this);
                mAlipay.setSubject("报名支付");
                // The server's merchantNo becomes the Alipay out_trade_no, which ties this payment
                // to the order created in payMoney.
                mAlipay.setOut_trade_no(info);
                mAlipay.setTotal_fee(paymoney);
                mAlipay.pay();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 微信支付
     *
     * @param json
     * @param paymoney
     */
    public void checkjson(String json, String paymoney, String jiaobi) {
        PayReq req = new PayReq();
        Log.e("checkjson", "返回来的是" + json);
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(json);
            // status, msg and merchantNo are all read before status is checked. A reply without
            // merchantNo therefore throws, the catch handles it, and msg is never shown.
            int code = jsonObject.getInt("status");
            String msg = jsonObject.getString("msg");
            String info = jsonObject.getString("merchantNo");
            if (code == 1) {
                WinXinPay winXinPay = new WinXinPay(this, paymoney, "报名支付", info);
                // If the installed WeChat cannot pay, a toast is shown and no payment request is
                // started.
                if (!winXinPay.isPaySupported()) {
                    ToastUtils.show("抱歉，微信版本不支持支付！");
                } else {
                    winXinPay.pay();
                }

            } else {
                ToastUtils.show(msg);
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }


    /**
     * 报名信息回调
     */
    class MyStub extends PatAnswerCallBack.Stud {
        @Override
        public void onGetSiginDataSuccess(GetSiginData rsp) {
            super.onGetSiginDataSuccess(rsp);
            if (rsp.getStatus() == 1) {
                // Only the first list entry is used, so the list must be non-empty whenever status
                // is 1.
                title.setText(rsp.getList().get(0).getTitle());
                time.setText(rsp.getList().get(0).getDate());
                LoadImageUtil.displayImage(rsp.getList().get(0).getContestBannerUrl(), imageView);
                host.setText("举办方:" + rsp.getList().get(0).getHost());
                money.setText("￥" + rsp.getList().get(0).getAmount());
                // The amount is kept in string form so payMoney can send it as-is and parse it for
                // Alipay.
                feel = String.valueOf(rsp.getList().get(0).getAmount());
            }
        }

        @Override
        public void onGetSiginDataFail(int errCode, String msg) {
            // Failure only calls the base implementation, so the views keep their layout defaults
            // and feel stays null.
            super.onGetSiginDataFail(errCode, msg);
        }
    }


    /**
     * 活动信息回调
     */
    class MyActivityStub extends ActivityCallback.Stub {
        @Override
        public void onActivityPayDataSuccess(ActivityPayData rsp) {
            super.onActivityPayDataSuccess(rsp);
            // Fills the same views and feel as the sign-up stub, but from the single map object in
            // the activity reply.
            if (rsp.getStatus() == 1) {
                title.setText(rsp.getMap().getTitle());
                time.setText(rsp.getMap().getTime());
                LoadImageUtil.displayImage(rsp.getMap().getAtivityUrl(), imageView);
                host.setText("举办方:" + rsp.getMap().getHost());
                money.setText("￥" + rsp.getMap().getAmount());
                feel = String.valueOf(rsp.getMap().getAmount());
            }
        }

        @Override
        public void onActivityPayDataFail(int errCode, String msg) {
            super.onActivityPayDataFail(errCode, msg);
        }
    }
}
