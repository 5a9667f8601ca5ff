/*
 * Binds a phone number to the current user, or unbinds it. The mode comes from the intent's "type"
 * extra. Requesting a code validates the number, starts a 30-second countdown on the button and
 * calls `getPhoneBindCode`. Submitting calls `getMobilePhoneBind` with the phone, the code and the
 * user id. Success returns the number to the caller and finishes. The countdown counter `i` and
 * the handler are shared by the runnable and the `MySub` callbacks, which stop or reset the
 * countdown when a request fails.
 */
package com.alvivo.uushow.ui.patanswer;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvivo.uushow.R;
import com.alvivo.uushow.base.BaseImmerToolBarActivity;
import com.alvivo.uushow.network.engine.PatAnswerEngine;
import com.alvivo.uushow.network.impl.PatAnswerCallBack;
import com.alvivo.uushow.network.resp.BaseResp;
import com.alvivo.uushow.util.TitleColorUtils;
import com.alvivo.uushow.util.ToastUtils;
import com.alvivo.uushow.util.UserController;

public class BindPhoneNumActivity extends BaseImmerToolBarActivity{
    /**
     * Defaults to 0 when the extra is missing, so the screen then opens in unbind mode.
     */
    private int type; //1 绑定  0 解绑
    private Button btn_code,btn_bind;
    private EditText et_phone,et_code;
    private String phoneNumber;
    private MySub mySub;
    private PatAnswerEngine mEngine;
    private TextView tv_title;
    private ImageView iv_back;
    /**
     * Seconds left on the code button. The runnable decrements it, and every reset path sets it
     * back to 30.
     */
    private int i = 30;
    /**
     * Created while the activity is constructed on the main thread, so the countdown runs there
     * and can touch the button. `onDestroy` removes pending posts.
     */
    private Handler handler = new Handler();

    /**
     * Result code passed to `setResult` together with the phone number.
     */
    private static int PHONENUMBER=1;

    @Override
    protected void initDataBeforeView() {
        type = getIntent().getIntExtra("type",0);
        phoneNumber = getIntent().getStringExtra("phoneNumber");
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_bind_phone);
        TitleColorUtils.addStatusBarView(this);
    }

    @Override
    public void findViewById() {

        mEngine = new PatAnswerEngine();
        mySub = new MySub();

        et_phone = (EditText) findViewById(R.id.et_phone);
        et_code = (EditText) findViewById(R.id.et_code);
        btn_code = (Button) findViewById(R.id.btn_code);
        btn_bind = (Button) findViewById(R.id.btn_bind);
        tv_title= (TextView) getViewById(R.id.tv_title);
        iv_back= (ImageView) getViewById(R.id.iv_back);

        btn_code.setClickable(true);

        // In unbind mode the passed-in bound number is prefilled and locked, so both the code
        // request and the unbind use that number.
        if (type == 0) {
            btn_bind.setText("解绑");
            et_phone.setText(phoneNumber);
            et_phone.setFocusable(false);
            et_phone.setEnabled(false);
        }
        if(type==1){
            tv_title.setText("绑定手机号");
        }else
            tv_title.setText("解绑手机号");
    }

    @Override
    public void initDataAfterView() {

    }

    @Override
    protected void setListener() {
        btn_code.setOnClickListener(this);
        btn_bind.setOnClickListener(this);
        iv_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_code:
                // Disabled before validation so that repeated taps cannot start a second
                // countdown. Each validation failure below turns it back on.
                btn_code.setClickable(false);

                if(TextUtils.isEmpty(et_phone.getText().toString().trim())){
                    ToastUtils.show("请输入手机号码");
                    btn_code.setClickable(true);
                    btn_code.setBackgroundResource(R.drawable.btn_colorprimary_select);
                    return;
                }
                // After trimming, the entry must be exactly 11 characters. For example, a
                // 10-character entry is rejected here.
                if (11 != et_phone.getText().toString().trim().length()) {
                    ToastUtils.show("手机号码长度不对");
                    btn_code.setClickable(true);
                    btn_code.setBackgroundResource(R.drawable.btn_colorprimary_select);
                    return;
                }
                btn_code.setBackgroundResource(R.drawable.btn_colorprimary_select_write);
                // Starts the countdown at once. The first run shows "(30s)".
                handler.postDelayed(runnable, 0);
                // The server flag is the inverse of `type`: type 1 sends 0 and type 0 sends 1. Any
                // other type sends no request, although the countdown is already running.
                if(type==1){//0绑定
                    mEngine.getPhoneBindCode(et_phone.getText().toString().trim(),0);
                }else if(type==0){
                    mEngine.getPhoneBindCode(et_phone.getText().toString().trim(),1);
                }
                break;
            case R.id.btn_bind:
                if(TextUtils.isEmpty(et_phone.getText().toString())){
                    ToastUtils.show("请输入号码");
                    return;
                }
                // Here only entries longer than 11 characters are rejected. Shorter ones go on to
                // the server.
                if (11 < et_phone.getText().toString().trim().length()) {
                    ToastUtils.show("手机号码长度不对");
                    return;
                }
                if (TextUtils.isEmpty(et_code.getText().toString().trim())) {
                    ToastUtils.show("请输入验证码");
                    return;
                }
                // Same flag mapping as the code request, except that any type other than 1 sends
                // 1.
                if(type==1){//绑定
                    mEngine.getMobilePhoneBind(et_phone.getText().toString().trim(),et_code.getText().toString().trim(),
                            String.valueOf(UserController.getInstance().getUserId()),"",0);
                }else{//解绑
                    mEngine.getMobilePhoneBind(et_phone.getText().toString().trim(),et_code.getText().toString().trim(),
                            String.valueOf(UserController.getInstance().getUserId()),"",1);
                }
                break;

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mEngine.register(mySub);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mEngine.unregister(mySub);
        // Removes any queued countdown tick so that it does not run after the screen is gone.
        handler.removeCallbacks(runnable);
    }

    /**
     * Engine callbacks for this screen. The failure and non-1-status paths restore the code
     * button's clickability, text and background, and set `i` back to 30 so the next request
     * starts a full countdown.
     */
    class MySub extends PatAnswerCallBack.Stud{
        @Override
        public void onGetPhoneBindCodeFail(int errCode, String msg) {
            super.onGetPhoneBindCodeFail(errCode, msg);
            btn_code.setClickable(true);
            btn_code.setBackgroundResource(R.drawable.btn_colorprimary_select);
            ToastUtils.show(msg);
            btn_code.setText("获取验证码");
            handler.removeCallbacks(runnable);
            i = 30;
        }

        @Override
        public void onGetPhoneBindCodeSuccess(BaseResp rsp) {
            super.onGetPhoneBindCodeSuccess(rsp);
            if(rsp.getStatus() ==1){
                ToastUtils.show("短信发送到你的手机上,请注意查收");
            }else{
                ToastUtils.show(rsp.getMsg());
                btn_code.setClickable(true);
                btn_code.setBackgroundResource(R.drawable.btn_colorprimary_select);
                btn_code.setText("获取验证码");
                handler.removeCallbacks(runnable);
                i = 30;
            }
        }

        @Override
        public void onGetMobilePhoneBindFail(int errCode, String msg) {
            super.onGetMobilePhoneBindFail(errCode, msg);
            ToastUtils.show(msg);
            btn_code.setClickable(true);
            btn_code.setBackgroundResource(R.drawable.btn_colorprimary_select);
            ToastUtils.show(msg);
            btn_code.setText("获取验证码");
            // This path does not remove the runnable, so a countdown that is still posted keeps
            // ticking from 30.
            i = 30;
        }

        @Override
        public void onGetMobilePhoneBindSuccess(BaseResp rsp) {
            super.onGetMobilePhoneBindSuccess(rsp);
            if(rsp.getStatus()==1){
                if(type==1)
                    ToastUtils.show("绑定成功");
                else
                   ToastUtils.show("解绑成功");

                // The caller receives the trimmed number under "phoneNumber" with result code
                // `PHONENUMBER`.
                Intent mIntent=new Intent();
                mIntent.putExtra("phoneNumber",et_phone.getText().toString().trim());
                setResult(PHONENUMBER,mIntent);
                finish();
            }else{
                ToastUtils.show(rsp.getMsg());
                btn_code.setText("获取验证码");
                btn_code.setBackgroundResource(R.drawable.btn_colorprimary_select);
                i=30;
            }
        }
    }
    /**
     * Each run shows the remaining seconds and reposts itself after 1000 ms. Starting from 30, it
     * shows "(30s)" down to "(1s)", and on the 31st run, about 30 s later, `i` is 0, so it
     * restores the button and resets `i` to 30 without reposting.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            try {
                if (i == 0) {
                    btn_code.setClickable(true);
                    btn_code.setBackgroundResource(R.drawable.btn_colorprimary_select);
                    btn_code.setText("获取验证码");
                    i = 30;

                } else {
                    btn_code.setText("(" + i + "s)");
                    i--;
                    handler.postDelayed(this, 1000);
                }


            } catch (Exception e) {
                // If a tick throws, the button is still re-enabled so that it does not stay
                // locked.
                btn_code.setClickable(true);
                btn_code.setBackgroundResource(R.drawable.btn_colorprimary_select);
                e.printStackTrace();
            }
        }
    };
}
