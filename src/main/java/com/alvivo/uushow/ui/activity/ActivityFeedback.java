/*
 * Collects a problem description and an optional email, then submits them with the current user id
 * through ActivityEngine.addFeedBack. It reports the outcome through MyActivitySub. A TextWatcher
 * keeps a character counter up to date and switches the submit button between its enabled and
 * disabled look at 10 characters. check() validates the trimmed input again before sending. The
 * button is disabled while a submission is in progress and re-enabled in both callback paths,
 * which blocks duplicate submissions. The callback is registered in onResume and unregistered in
 * onDestroy.
 */
package com.alvivo.uushow.ui.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvivo.uushow.R;
import com.alvivo.uushow.base.BaseImmerToolBarActivity;
import com.alvivo.uushow.network.engine.ActivityEngine;
import com.alvivo.uushow.network.impl.ActivityCallback;
import com.alvivo.uushow.network.resp.BaseResp;
import com.alvivo.uushow.util.StringUtils;
import com.alvivo.uushow.util.TitleColorUtils;
import com.alvivo.uushow.util.ToastUtils;
import com.alvivo.uushow.util.UserController;

//意见反馈
public class ActivityFeedback extends BaseImmerToolBarActivity {

    ActivityEngine mActivityEngine;
    private EditText et_question;
    private EditText et_email;
    private Button btn_comment;
    private TextView tv_number;
    private ImageView iv_back;

    private MyActivitySub myActivitySub;

    @Override
    protected void initDataBeforeView() {

    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_activity_feedback);
        TitleColorUtils.addStatusBarView(this);
    }

    @Override
    public void findViewById() {

        et_question = (EditText) getViewById(R.id.et_question);
        et_email = (EditText) getViewById(R.id.et_email);
        btn_comment = (Button) getViewById(R.id.btn_comment);
        tv_number = (TextView) getViewById(R.id.tv_number);
        iv_back = (ImageView) getViewById(R.id.iv_back);
        mActivityEngine = new ActivityEngine();
        myActivitySub = new MyActivitySub();

        et_question.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // The counter uses the raw length, spaces included; for example, 12 typed
                    // characters show "12/200".
                    tv_number.setText(String.valueOf(s.length()) + "/200");
                // Because this counts untrimmed text, ten spaces enable the button, and check()
                // then rejects the input after trimming.
                if (s.length() >= 10) {
                    btn_comment.setBackgroundResource(R.drawable.btn_colorprimary_select);
                    btn_comment.setClickable(true);
                } else {
                    btn_comment.setBackgroundResource(R.drawable.btn_colorprimary_select_write);
                    btn_comment.setClickable(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void initDataAfterView() {

    }

    @Override
    protected void setListener() {

        btn_comment.setOnClickListener(this);
        iv_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_comment:
                check();
                break;
        }
    }

    private void check() {
        // Each rule runs on trimmed text; for example, "  abc  " becomes "abc", which has length 3
        // and fails the 10-character rule below.
        if (TextUtils.isEmpty(et_question.getText().toString().trim())) {
            ToastUtils.show("请输入您的问题描述");
        } else {
            if (et_question.getText().toString().trim().length() < 10) {
                ToastUtils.show("问题描述字数不得少于10个字");
            } else {
                // The email is optional and is checked with StringUtils.isEmail only when it is
                // non-empty after trimming; an invalid email stops the submission before the
                // button is disabled.
                if (!TextUtils.isEmpty(et_email.getText().toString().trim())) {
                    boolean b = StringUtils.isEmail(et_email.getText().toString().trim());
                    if (!b) {
                        ToastUtils.show("请输入正确的邮箱地址");
                        return;
                    }
                }
                //都有效
                //提交期间禁用按钮
                btn_comment.setBackgroundResource(R.drawable.btn_colorprimary_select_write);
                btn_comment.setClickable(false);

                // Both values are sent trimmed; an email left blank is sent as an empty string.
                mActivityEngine.addFeedBack(UserController.getInstance().getUserId(), et_question.getText().toString().trim(), et_email.getText().toString().trim());
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mActivityEngine.register(myActivitySub);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mActivityEngine.unregister(myActivitySub);
    }

    class MyActivitySub extends ActivityCallback.Stub {


        /**
         * On failure, a generic busy message is shown and the button is restored so the user can
         * retry.
         */
        @Override
        public void onAddFeedBackFail(int errCode, String msg) {
            super.onAddFeedBackFail(errCode, msg);
            ToastUtils.show("系统繁忙");
            btn_comment.setBackgroundResource(R.drawable.btn_colorprimary_select);
            btn_comment.setClickable(true);
        }

        @Override
        public void onAddFeedBackSuccess(BaseResp rsp) {
            super.onAddFeedBackSuccess(rsp);
            // Status 1 means success: a toast is shown and NewMyEventActivcity is opened, but this
            // screen is not finished. Any other status shows the server's message. In both
            // branches the button is re-enabled.
            if (rsp.getStatus() == 1) {
                ToastUtils.show("提交成功");
                startActivity(new Intent(ActivityFeedback.this, NewMyEventActivcity.class));
                btn_comment.setBackgroundResource(R.drawable.btn_colorprimary_select);
                btn_comment.setClickable(true);
            } else {
                ToastUtils.show(rsp.getMsg());
                btn_comment.setBackgroundResource(R.drawable.btn_colorprimary_select);
                btn_comment.setClickable(true);
            }

        }
    }
}
