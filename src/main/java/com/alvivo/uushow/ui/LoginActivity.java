/*
 * Handles sign-in by phone and password or through QQ, WeChat or Weibo, and decides where the user
 * goes next. For phone login, onClick validates the fields and calls UserEngine.getLogine. The
 * third-party buttons create a share object from ShareFactory, and its callbacks either pass the
 * platform's openID and token to getOtherLogin or restore the UI. MyUserSub handles the getLogine
 * reply: it saves the user, may open profile completion or the hobby screen, and finishes. The
 * clicked button is disabled while a request runs and is re-enabled by the callbacks or the next
 * onResume.
 */
package com.alvivo.uushow.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvivo.uushow.R;
import com.alvivo.uushow.base.BaseImmerToolBarActivity;
import com.alvivo.uushow.entity.User;
import com.alvivo.uushow.model.LoginUserBean;
import com.alvivo.uushow.network.engine.UserEngine;
import com.alvivo.uushow.network.impl.UserCallback;
import com.alvivo.uushow.share.IShareListener;
import com.alvivo.uushow.share.ShareFactory;
import com.alvivo.uushow.util.JumpUtil;
import com.alvivo.uushow.util.SharedpreferncesUtil;
import com.alvivo.uushow.util.StringUtils;
import com.alvivo.uushow.util.TDevice;
import com.alvivo.uushow.util.ToastUtils;
import com.alvivo.uushow.util.UserController;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

public class LoginActivity extends BaseImmerToolBarActivity implements View.OnClickListener, IShareListener {
    private EditText et_username, et_password;
    private Button btn_register;
    private TextView tv_register, tv_forget_password;
    private LinearLayout login_qq, login_weixin, login_weibo;
    IWXAPI mApi;
    private UserEngine mUserEngine;
    private MyUserSub mUserSub;
    /**
     * Request code for CompleteDataActivity; onActivityResult finishes this screen when that
     * activity returns RESULT_OK.
     */
    private final static int REQUST_CODE = 1;
    private String phoneStr = null;
    /**
     * The third-party button clicked last, kept so it can be re-enabled after a platform callback
     * or on the next resume.
     */
    private View mLoginView;
    private ImageView loginIcon;


    @Override
    protected void initDataBeforeView() {

    }

    @Override
    protected void loadViewLayout() {
        // The flags are set before setContentView so the login layout is drawn full screen.
        this.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_login);
    }

    @Override
    public void findViewById() {
        loginIcon = getViewById(R.id.img_login_icon);
        et_username = getViewById(R.id.et_username);
        et_password = getViewById(R.id.et_password);
        btn_register = getViewById(R.id.btn_register);
        tv_register = getViewById(R.id.tv_register);
        tv_forget_password = getViewById(R.id.tv_forget_password);
        login_qq = getViewById(R.id.login_qq);
        login_weixin = getViewById(R.id.login_weixin);
        login_weibo = getViewById(R.id.login_weibo);


    }

    @Override
    public void initDataAfterView() {
        mUserEngine = new UserEngine();
        mUserSub = new MyUserSub();
        mApi = WXAPIFactory.createWXAPI(getApplicationContext(), "YOUR_WECHAT_APP_ID", true);

    }

    @Override
    protected void setListener() {
        btn_register.setOnClickListener(this);
        tv_register.setOnClickListener(this);
        tv_forget_password.setOnClickListener(this);
        login_qq.setOnClickListener(this);
        login_weixin.setOnClickListener(this);
        login_weibo.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        phoneStr = et_username.getText().toString();
        switch (id) {
            case R.id.btn_register://登陆
                TDevice.hideSoftKeyboard(this.getCurrentFocus());
                // The network check comes before validation, so with no connection no field errors
                // are shown.
                if (!TDevice.hasInternet()) {
                    JumpUtil.showToastLong(this, R.string.tip_network_error);
                    return;
                }
                String code = et_password.getText().toString().trim();
                // Checks run in this order: empty phone, password format, phone format; only the
                // first failure is shown. For example, an empty phone with a bad password reports
                // only the phone.
                if (StringUtils.isEmpty(phoneStr)) {
                    JumpUtil.showToastShort(this, R.string.input_telephone_init);
                } else if (!StringUtils.isPassWord(code)) {
                    JumpUtil.showToastShort(this, R.string.password_to_user_hint);
                } else if (!StringUtils.isPhoneNum(phoneStr)) {
                    JumpUtil.showToastShort(this, "请输入正确手机号!");
                } else {
                    // Disabling the button blocks repeat requests; MyUserSub re-enables it on
                    // failure or on a non-1 status.
                    btn_register.setEnabled(false);
                    showProgressDialog("登录中，请稍后....");
                    mUserEngine.getLogine(phoneStr, code);
                    MobclickAgent.onProfileSignIn(phoneStr);
                    MobclickAgent.onEvent(this, "login");
                }
                break;
            case R.id.tv_register:
                JumpUtil.jumpRegisterActivity(this, 1); //注册
                break;
            case R.id.tv_forget_password:
                JumpUtil.jumpRegisterActivity(this, 2);//忘记密码
                break;
            case R.id.login_qq:
                showProgressDialog("加载中");
                share = ShareFactory.createShare("QQ", this);
                if (share != null) {
                    // The listener is set before login so the platform's result reaches
                    // onComplete, onCancel or onError.
                    share.setListener(this);
                    share.login();
                }
                mLoginView = login_qq;
                mLoginView.setEnabled(false);
                break;

            case R.id.login_weixin:
                // If the WeChat app is not installed, no login starts and the button is disabled.
                if (!mApi.isWXAppInstalled()) {
                    ToastUtils.show("没有安装微信客户端");
                    login_weixin.setEnabled(false);
                } else {
                    showProgressDialog("加载中");
                    share = ShareFactory.createShare("weixin", this);
                    if (share != null) {
                        share.setListener(this);
                        share.login();
                    }
                    mLoginView = login_weixin;
                    mLoginView.setEnabled(false);

                }
                break;
            case R.id.login_weibo:
                showProgressDialog("加载中");
                share = ShareFactory.createShare("weibo", this);
                if (share != null) {
                    share.setListener(this);
                    share.login();
                }
                mLoginView = login_weibo;
                mLoginView.setEnabled(false);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning to this screen re-enables the last third-party button, even if no callback has
        // done so.
        if (mLoginView != null) {
            mLoginView.setEnabled(true);
        }
        // MyUserSub is registered on each resume and removed in onDestroy.
        mUserEngine.register(mUserSub);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissProgressDialog();
        mUserEngine.unregister(mUserSub);
    }

    class MyUserSub extends UserCallback.Stud {

        @Override
        public void onGetLogineSuccess(LoginUserBean rsp) {
            super.onGetLogineSuccess(rsp);
            if (isShow())
                dismissProgressDialog();

            int status = rsp.getStatus();
            String msg = rsp.getMsg();
            if (status == 1) {
                // is_reg 0 also opens CompleteDataActivity for a result, passing user_id; the
                // steps below run either way.
                if (rsp.getIs_reg() == 0) {
                    Intent intent = new Intent(LoginActivity.this, CompleteDataActivity.class);
                    intent.putExtra("user_id", rsp.getUser_id());
                    startActivityForResult(intent, REQUST_CODE);
                    btn_register.setEnabled(true);
                }
                int user_id = rsp.getUser_id();

                // Only id, isStar and loginType go into the saved User; the nickname is stored
                // separately in shared preferences.
                User user = new User();
                user.setId(user_id);
                user.setIsStar(rsp.getIsStar());
                user.setLoginType(rsp.getLoginType());
                UserController.getInstance().saveUserInfo(user);
                SharedpreferncesUtil.setString("nick_name", rsp.getNick_name());
                if (isShow())
                    dismissProgressDialog();
                // 是不是第一次登陆，如果是，则去标签界面
                if (TextUtils.isEmpty(SharedpreferncesUtil.getString("isfirst", ""))) {
                    // Writing the flag first means MyFirstHobbyActivity opens only on the first
                    // successful login recorded in these preferences.
                    SharedpreferncesUtil.setString("isfirst", "isfirst");
                    startActivity(new Intent(LoginActivity.this, MyFirstHobbyActivity.class));
                }
                LoginActivity.this.finish();

            } else {
                JumpUtil.showToastShort(LoginActivity.this, msg);
                btn_register.setEnabled(true);
            }
        }

        @Override
        public void onGetLogineFail(int errcode, String msg) {
            super.onGetLogineFail(errcode, msg);
            if (isShow())
                dismissProgressDialog();
            // A failed request shows the message and re-enables the login button so the user can
            // try again.
            JumpUtil.showToastShort(LoginActivity.this, msg);
            btn_register.setEnabled(true);
        }
    }

    @Override
    public void onComplete(String name, int type) {
        if (mLoginView != null) {
            mLoginView.setEnabled(true);
        }
        // Type 1 only records the sign-in with MobclickAgent using the platform's openID; type 2
        // sends the platform login to the server.
        if (1 == type) {
            if ("QQ".equals(name)) {
            } else if ("weibo".equals(name)) {
            } else if ("weixin".equals(name)) {
            }
            MobclickAgent.onEvent(this, "login");
            MobclickAgent.onProfileSignIn(name, share.getOpenID());
        } else if (2 == type) {
            // Maps the platform names QQ, weibo and weixin to the lower-case snsType values passed
            // to the server call; any other name leaves it empty.
            String snsType = "";
            if ("QQ".equals(name)) {
                snsType = "qq";
            } else if ("weibo".equals(name)) {
                snsType = "weibo";
            } else if ("weixin".equals(name)) {
                snsType = "weixin";
            }
            showProgressDialog("正在登录,请稍后...");
            // The openID, token, avatar URL and name are read from the share object that handled
            // this login.
            mUserEngine.getOtherLogin(snsType, share.getOpenID(), share.getToken(), share.getImgUrl(), share.getName());
        }
    }

    @Override
    public void onCancel(String name, int type) {
        if (mLoginView != null) {
            mLoginView.setEnabled(true);
        }
        if (isShow())
            dismissProgressDialog();
        // Only type 2 tells the user; a type 1 cancel just restores the button and closes the
        // dialog.
        if (1 == type) {
        } else if (2 == type) {
            ToastUtils.show(R.string.cancel_userinfo);
        }
    }

    @Override
    public void onError(String name, int type, String message) {
        if (mLoginView != null) {
            mLoginView.setEnabled(true);
        }
        if (isShow())
            dismissProgressDialog();
        // The message depends on type: type 1 uses the platform-login error text and type 2 the
        // user-info error text.
        if (1 == type) {
            ToastUtils.show(R.string.toast_platform_login_error);
        } else if (2 == type) {
            ToastUtils.show(R.string.error_userinfo);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK return from CompleteDataActivity closes the login screen; any other
        // result leaves the user here.
        if (requestCode == REQUST_CODE && resultCode == RESULT_OK) {
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

}
