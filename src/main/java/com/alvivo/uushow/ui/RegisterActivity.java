/*
 * Serves both phone-number registration and password reset, chosen by the "INTENT_FLAG_TYPE"
 * extra, which is held in fromType (1 means register). Requesting a code starts a 60-second
 * MyCount countdown that locks the code button. The submit button sends either a
 * verification-and-register call or a password update. UserEngine returns each answer through
 * MyUserSub, which restores the buttons, hides the progress dialog, and either opens
 * CompleteDataActivity or finishes this screen. The callback is registered in onResume and removed
 * in onDestroy.
 */
package com.alvivo.uushow.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alvivo.uushow.R;
import com.alvivo.uushow.app.AppApplication;
import com.alvivo.uushow.base.BaseImmerToolBarActivity;
import com.alvivo.uushow.model.RegisterBean;
import com.alvivo.uushow.network.engine.UserEngine;
import com.alvivo.uushow.network.impl.UserCallback;
import com.alvivo.uushow.network.resp.BaseResp;
import com.alvivo.uushow.util.JumpUtil;
import com.alvivo.uushow.util.LogUtil;
import com.alvivo.uushow.util.StringUtils;
import com.alvivo.uushow.util.TDevice;
import com.alvivo.uushow.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * 通过手机号码进行注册的界面
 * 和忘记密码点击验证码后的界面
 */
public class RegisterActivity extends BaseImmerToolBarActivity {
    private EditText et_username;
    private EditText et_code;
    private EditText et_password;
    private TextView tv_code;
    private Button btn_register;
    private UserEngine mUserEngine;
    private MyUserSub myUserSub;
    private MyCount mc;
    /**
     * 1 means registration, and any other value means password reset; it decides the button text,
     * which code request is sent, and which submit call is made.
     */
    private int fromType;
    /**
     * Request code for CompleteDataActivity; a RESULT_OK reply under this code closes this screen
     * as well.
     */
    private static final int REQUST_CODE = 1;
    @Override
    protected void initDataBeforeView() {
        // Defaults to 1, so opening without the extra gives the registration flow.
        fromType = getIntent().getIntExtra("INTENT_FLAG_TYPE",1);
    }

    @Override
    protected void loadViewLayout() {
        LogUtil.d("进入页面:RegisterActivity");
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_register);

    }

    @Override
    public void findViewById() {
        et_username = getViewById(R.id.et_username);
        et_code = getViewById(R.id.et_code);
        et_password = getViewById(R.id.et_password);
        tv_code = getViewById(R.id.tv_code);
        btn_register = getViewById(R.id.btn_register);
    }

    @Override
    public void initDataAfterView() {
        mUserEngine = new UserEngine();
        myUserSub = new MyUserSub();
        // In reset mode the same layout is reused, with the button relabelled and the password
        // field asking for the new password.
        if(fromType == 1){
            btn_register.setText(R.string.register);
        }else{
            btn_register.setText(R.string.amend_password);
            et_password.setHint(R.string.new_password_hint);
        }
    }

    @Override
    protected void setListener() {
        tv_code.setOnClickListener(this);
        btn_register.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_code:
                // The checks run in this order: network, then empty phone, then phone format, and
                // each failure shows a toast and stops. The countdown starts only after all of
                // them pass.
                final String phoneStr = et_username.getText().toString().trim();
                TDevice.hideSoftKeyboard(getCurrentFocus());
                if(! TDevice.hasInternet()){
                    JumpUtil.showToastLong(RegisterActivity.this, R.string.tip_network_error);
                    return ;
                }
                if (StringUtils.isEmpty(phoneStr)) {
                    JumpUtil.showToastShort(this,"请输入手机号!");
                    return;
                }
                if(!StringUtils.isPhoneNum(phoneStr)){
                    JumpUtil.showToastShort(this,"您输入的手机号码有误!");
                    return;
                }
                if (mc == null) {
                    // The timer is created once and reused for later requests, running for 60000
                    // ms and ticking every 1000 ms.
                    mc = new MyCount(1000 * 60, 1000);
                }

                mc.start();
                if (fromType==1){
                    mUserEngine.getPhoneCode(phoneStr);
                }else{
                    mUserEngine.getPwdPhoneCode(phoneStr);
                }

                // The button stays disabled until the countdown ends or a code callback re-enables
                // it after a failure.
                tv_code.setEnabled(false);
                break;
            case R.id.btn_register:
               final String phoneStr2 = et_username.getText().toString().trim();
                TDevice.hideSoftKeyboard(getCurrentFocus());
                if(! TDevice.hasInternet()){
                    JumpUtil.showToastLong(RegisterActivity.this, R.string.tip_network_error);
                    return ;
                }
              // The code and password are read here. The entered code is not checked before
              // sending; the server decides whether it is valid.
              final  String etCode = et_code.getText().toString().trim();
              final String   pwd = et_password.getText().toString().trim();
                if (StringUtils.isEmpty(phoneStr2)) {
                    JumpUtil.showToastShort(this, R.string.input_telephone_init);
                    return;
                }
              // The password check runs before the phone-format check, so a bad password is
              // reported first even when the number is also wrong.
              if(! StringUtils.isPassWord(pwd)){
                  JumpUtil.showToastShort(this, R.string.password_to_user_hint);
                  return;
              }
                if(!StringUtils.isPhoneNum(phoneStr2)){
                    JumpUtil.showToastShort(this,"请输入正确手机号!");
                    return;
                }
                // Disabled to block repeated submits, and every success or fail callback path
                // below enables it again, except a successful password change, which finishes the
                // screen.
                btn_register.setEnabled(false);
                if(fromType == 1){
                    showProgressDialog("注册中，请稍后....");
                    mUserEngine.getcheckVerificationCode(phoneStr2, etCode, pwd);
                    MobclickAgent.onEvent(AppApplication.getContext(), "RegistrationNumber");
                }else{
                    showProgressDialog("修改密码，请稍后....");
                    mUserEngine.UpdatePwd(phoneStr2,etCode,pwd);
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mUserEngine.register(myUserSub);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mUserEngine.unregister(myUserSub);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // CompleteDataActivity reports success with RESULT_OK, and this screen then closes too, so
        // the user does not come back to the code form.
        if(requestCode == REQUST_CODE && resultCode == Activity.RESULT_OK){
            finish();
        }
    }

    /**
     * Bridges UserEngine results back to this screen's views. A code request that comes back with
     * status 1 leaves the countdown running. Any other status, or a transport failure, cancels the
     * countdown and restores the "发送验证码" label.
     */
    class MyUserSub extends UserCallback.Stud{
        @Override
        public void onGetPhoneCodeSuccess(BaseResp rsp) {
            super.onGetPhoneCodeSuccess(rsp);
            tv_code.setClickable(true);
            int status = rsp.getStatus();
            String msg = rsp.getMsg();
            // A status other than 1 means the server refused to send the code, so the server's
            // message is shown and the button is freed at once instead of after 60 seconds.
            if(status != 1){
                JumpUtil.showToastShort(RegisterActivity.this, msg);
                if (mc!=null){
                    mc.cancel();
                }
                tv_code.setEnabled(true);
                tv_code.setText("发送验证码");
            }
        }
        @Override
        public void onGetPhoneCodeFail(int errCode, String msg) {
            super.onGetPhoneCodeFail(errCode, msg);
            ToastUtils.show("请求服务失败");
            if (mc!=null){
                mc.cancel();
            }
            tv_code.setEnabled(true);
            tv_code.setText("发送验证码");
        }
        @Override
        public void onGetPwdPhoneCodeSuccess(BaseResp rsp) {
            super.onGetPwdPhoneCodeSuccess(rsp);
            tv_code.setClickable(true);
            int status = rsp.getStatus();
            String msg = rsp.getMsg();
            if(status != 1){
                JumpUtil.showToastShort(RegisterActivity.this, msg);
                if (mc!=null){
                    mc.cancel();
                }
                tv_code.setEnabled(true);
                tv_code.setText("发送验证码");
            }
        }
        @Override
        public void onGetPwdPhoneCodeFail(int errCode, String msg) {
            super.onGetPwdPhoneCodeFail(errCode, msg);
            ToastUtils.show("请求服务失败");
            if (mc!=null){
                mc.cancel();
            }
            tv_code.setEnabled(true);
            tv_code.setText("发送验证码");
        }
        @Override
        public void onGetCheckVerificationCodeSuccess(RegisterBean rsp) {
            super.onGetCheckVerificationCodeSuccess(rsp);
            dismissProgressDialog();
            // An is_reg of 1 means the number already has an account. Otherwise the user_id
            // returned by the server is passed on to CompleteDataActivity to finish the profile.
            if(rsp.getIs_reg() == 1){
                ToastUtils.show("该手机号已经注册！");
                btn_register.setEnabled(true);
            }else{
                Intent intent = new Intent(RegisterActivity.this, CompleteDataActivity.class);
                intent.putExtra("user_id", rsp.getUser_id());
                startActivityForResult(intent, REQUST_CODE);
                btn_register.setEnabled(true);
                MobclickAgent.onEvent(RegisterActivity.this, "RegistrationNumber");
            }
        }

        @Override
        public void onGetCheckVerificationCodeFail(int errCode, String msg) {
            super.onGetCheckVerificationCodeFail(errCode, msg);
            dismissProgressDialog();
            btn_register.setEnabled(true);
            ToastUtils.show(msg);
        }

        @Override
        public void onUpdatePwdSuccess(BaseResp rsp) {
            super.onUpdatePwdSuccess(rsp);
            dismissProgressDialog();
            int status = rsp.getStatus();
            String msg = rsp.getMsg();
            // Status 1 means the password changed, and the screen closes. Any other status shows
            // the server message and lets the user retry.
            if(status == 1){
                ToastUtils.show("密码修改成功");
                finish();
            }else{
                ToastUtils.show(msg);
                btn_register.setEnabled(true);
            }


        }

        @Override
        public void onUpdatePwdFail(int errcode, String msg) {
            super.onUpdatePwdFail(errcode, msg);
            dismissProgressDialog();
            btn_register.setEnabled(true);
        }
    }

    /**
     * Countdown for the code button. On each tick it shows the whole seconds left, and when it
     * ends it restores the "发送验证码" label.
     */
    private class MyCount extends CountDownTimer {
        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }
        @Override
        public void onFinish() {
            tv_code.setEnabled(true);
            tv_code.setText("发送验证码");
        }
        @Override
        public void onTick(long millisUntilFinished) {
            tv_code.setEnabled(false);
            // Integer division drops the fraction, so for example 59400 ms left shows "(59)秒", and
            // the last tick before onFinish can show "(0)秒".
            tv_code.setText("(" + millisUntilFinished / 1000 + ")秒");
        }
    }
}
