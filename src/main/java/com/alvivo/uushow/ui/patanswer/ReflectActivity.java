/*
 * Shows a withdrawal request form and sends it to the server. When the views are set up, it asks
 * PatAnswerEngine for the user's withdrawal info. MySub then fills in the form, keeps the response
 * in mRsp and sets isSuccess, which unlocks the submit button. Verification codes are requested
 * through ActivityEngine, which also starts a 60-second countdown on the send button. Submit
 * checks each field against mRsp's limits, disables the button and posts the request, and the
 * submit callbacks turn the button back on. A TextWatcher splits the card number into blocks of
 * four digits and keeps the cursor in place.
 */
package com.alvivo.uushow.ui.patanswer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alvivo.uushow.R;
import com.alvivo.uushow.base.BaseToolBarActivity;
import com.alvivo.uushow.dialog.MyAlertDialog;
import com.alvivo.uushow.model.patanswer.ReflectBean;
import com.alvivo.uushow.model.patanswer.WithdrawMoneyInfo;
import com.alvivo.uushow.network.engine.ActivityEngine;
import com.alvivo.uushow.network.engine.PatAnswerEngine;
import com.alvivo.uushow.network.impl.ActivityCallback;
import com.alvivo.uushow.network.impl.PatAnswerCallBack;
import com.alvivo.uushow.network.resp.BaseResp;
import com.alvivo.uushow.util.JumpUtil;
import com.alvivo.uushow.util.ToastUtils;
import com.alvivo.uushow.util.UserController;

/**
 * 提现申请界面
 */
public class ReflectActivity extends BaseToolBarActivity {
    /**
     * Request code for BindPhoneNumActivity; onActivityResult matches on it to read back the bound
     * phone number.
     */
    final static public int PHONENUMBER = 0x123;
    private EditText name;
    private EditText number;
    private EditText money;
    private EditText phonenumber;
    private EditText phone_code;
    private Button btn_sumbit;
    private Button iv_turn_right;
    private ImageView right;
    private PatAnswerEngine mEngine;
    private ActivityEngine mActivityEngine;
    private MySub mySub;
    private MyActivitySub myActivitySub;
    LinearLayout ll_main;
    /**
     * Set to true only after the info response arrives with status 1. Until then, submit clicks do
     * nothing, so validation never reads mRsp before it is assigned.
     */
    private boolean isSuccess = false;

    /**
     * Last successful withdrawal-info response. It supplies the fallback phone number, the minimum
     * amount (getCompare) and the maximum amount (getMaxBalance).
     */
    WithdrawMoneyInfo mRsp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public String getTitleString() {
        return "提现";
    }

    @Override
    protected void initDataBeforeView() {

    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_reflect);
    }

    @Override
    public void findViewById() {
        mEngine = new PatAnswerEngine();
        mySub = new MySub();
        mActivityEngine = new ActivityEngine();
        myActivitySub = new MyActivitySub();
        name = (EditText) findViewById(R.id.name);
        number = (EditText) findViewById(R.id.number);
        money = (EditText) findViewById(R.id.money);
        phonenumber = (EditText) findViewById(R.id.phonenumber);
        phone_code = (EditText) findViewById(R.id.phone_code);//输入的验证码

        btn_sumbit = (Button) findViewById(R.id.sumbit);
        iv_turn_right = (Button) findViewById(R.id.iv_turn_right);
        right = getViewById(R.id.right);//手机号后的小箭头
        ll_main = getViewById(R.id.ll_main);

        // Requests the current user's withdrawal info; the answer arrives in MySub's
        // onGetPatWithdrawMoneyInfoSuccess or onGetPatWithdrawMoneyInfoFail.
        mEngine.getWithdrawMoneyInfo(UserController.getInstance().getUserId());
        // Attaches the card-number grouping watcher defined at the end of the class.
        initListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Callbacks are registered here and removed in onDestroy, so engine results reach MySub
        // and MyActivitySub only between these two points.
        mEngine.register(mySub);
        mActivityEngine.register(myActivitySub);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mEngine.unregister(mySub);
        mActivityEngine.unregister(myActivitySub);
    }


    @Override
    public void initDataAfterView() {

    }

    @Override
    protected void setListener() {
        btn_sumbit.setOnClickListener(this);
        ll_main.setOnClickListener(this);
        phonenumber.setOnClickListener(this);
        iv_turn_right.setOnClickListener(this);//验证码发送
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_turn_right:
                // The typed number takes priority; the loaded info's phone is used only when the
                // field is blank. If both are empty, the user is asked to bind a phone instead.
                String phoneNumber = null;
                if (!TextUtils.isEmpty(phonenumber.getText().toString().trim())) {
                    phoneNumber = phonenumber.getText().toString().trim();
                } else if (mRsp != null) {
                    phoneNumber = mRsp.getMap().getPhone();
                }
                if (TextUtils.isEmpty(phoneNumber)) {
                    ToastUtils.show("请先绑定手机号码");
                } else {
                    //发送验证码
                    mActivityEngine.getActivityPhoneCode(phoneNumber);
                    // The countdown starts as soon as the request is sent, whether or not the send
                    // later succeeds.
                    timeFirst.start();
                }

                break;
            case R.id.ll_main:
                // Tapping the background hides the soft keyboard.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    //隐藏软键盘
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
                break;
            case R.id.phonenumber:
                //未绑定手机号时跳转绑定
                if (TextUtils.isEmpty(phonenumber.getText().toString())) {
                    Intent intent = new Intent(this, BindPhoneNumActivity.class);
                    intent.putExtra("type", 1);
                    startActivityForResult(intent, PHONENUMBER);
                }
                break;
            case R.id.sumbit:
                // Clicks before the info has loaded are ignored without any message.
                if (isSuccess) {
                    if (TextUtils.isEmpty(name.getText().toString().trim())) {
                        ToastUtils.show("请输入账号名");
                        return;
                    }
                    if (TextUtils.isEmpty(number.getText().toString().trim())) {
                        ToastUtils.show("请输入银行号码");
                        return;
                    }
                    //验证银行卡位数
                    if (19 != number.getText().toString().trim().length() && 22 != number.getText().toString().trim().length()
                            && 23 != number.getText().toString().trim().length() && 21 != number.getText().toString().trim().length() && 20 != number.getText().toString().trim().length()) {
                        ToastUtils.show("银行卡号不正确");
                        return;
                    }
                    if (TextUtils.isEmpty(money.getText().toString().trim())) {
                        ToastUtils.show("请输入金额");
                        return;
                    }
                    // The amount is parsed as a whole number and must lie between getCompare() and
                    // getMaxBalance(). With limits 10 and 100, 5 and 150 are rejected and 50
                    // passes.
                    if (mRsp.getMap().getCompare() > Integer.parseInt(money.getText().toString().trim())) {
                        ToastUtils.show("金额小于" + mRsp.getMap().getCompare());
                        return;
                    }
                    if (mRsp.getMap().getMaxBalance() < Integer.parseInt(money.getText().toString().trim())) {
                        ToastUtils.show("余额小于提现金额");
                        return;
                    }
                    if (TextUtils.isEmpty(phonenumber.getText().toString().trim())) {
                        ToastUtils.show("请输入手机号码");
                        return;
                    }
                    // The phone number must be exactly 11 characters after trimming.
                    if (11 != phonenumber.getText().toString().trim().length()) {
                        ToastUtils.show("手机号码不正确");
                        return;
                    }
                    if (TextUtils.isEmpty(phone_code.getText().toString().trim())) {
                        ToastUtils.show("请输入验证码");
                        return;
                    }

                    //提交期间禁止重复点击
                    btn_sumbit.setClickable(false);
                    // The card number is sent as displayed, spaces included. The answer goes to
                    // MySub's save callbacks, which turn the button back on.
                    mEngine.getSavaWithdrawMoney(Integer.parseInt(money.getText().toString().trim()), name.getText().toString().trim(), UserController.getInstance().getUserId(),
                            number.getText().toString().trim(), phonenumber.getText().toString().trim(), phone_code.getText().toString().trim());
                }
                break;
        }
    }

    /**
     * 点击发送验证码后开始倒计时 onTick在自定义的倒计时过程中执行 onFinish在完成时执行
     */
    class TimeCountFirst extends CountDownTimer {
        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public TimeCountFirst(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Each tick locks the button and shows whole seconds left; integer division truncates,
            // so 59400 ms shows "59s".
            iv_turn_right.setClickable(false);//设置不能点击
            iv_turn_right.setBackgroundResource(R.drawable.btn_colorprimary_select_write);
            iv_turn_right.setText(millisUntilFinished / 1000 + "s");
        }

        @Override
        public void onFinish() {
            // Restores the button's look and clickability and relabels it for resending.
            iv_turn_right.setText("重发");
            iv_turn_right.setBackgroundResource(R.drawable.btn_colorprimary_select);
            iv_turn_right.setClickable(true);
        }
    }

    /**
     * Runs for 60000 ms with a tick every 1000 ms. One instance is reused for every send.
     */
    private TimeCountFirst timeFirst = new TimeCountFirst(60000, 1000);

    class MyActivitySub extends ActivityCallback.Stub {
        @Override
        public void onGetActivityPhoneCodeSuccess(BaseResp rsp) {
            super.onGetActivityPhoneCodeSuccess(rsp);
            // Only status 1 produces a toast; any other status in a successful response shows
            // nothing.
            if (rsp.getStatus() == 1) {
                //成功
                ToastUtils.show("验证码发送成功，请注意查收");
            }
        }

        @Override
        public void onGetActivityPhoneCodeFail(int errCode, String msg) {
            super.onGetActivityPhoneCodeFail(errCode, msg);
            ToastUtils.show("验证码发送失败");
        }
    }

    /**
     * Dialog显示提示信息
     */
    public void showPlayComple(String msg) {

        // Both buttons do the same thing: close the dialog and make submit clickable again.
        final MyAlertDialog dialog = new MyAlertDialog(this);

        dialog.builder();
        dialog.setMsg(msg);
        dialog.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                btn_sumbit.setClickable(true);
            }
        });

        dialog.setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                btn_sumbit.setClickable(true);
            }
        });
        dialog.show();
    }

    /**
     * 手机号选择
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Fills in the number from the binding screen and hides the arrow. A null result leaves
        // the field as it was.
        switch (requestCode) {
            case PHONENUMBER:
                if (data != null) {
                    phonenumber.setText(data.getStringExtra("phoneNumber"));
                    right.setVisibility(View.INVISIBLE);
                }
                break;
        }
    }


    class MySub extends PatAnswerCallBack.Stud {
        @Override
        public void onGetSavaWithdrawMoneyFail(int errCode, String msg) {
            super.onGetSavaWithdrawMoneyFail(errCode, msg);
            ToastUtils.show(msg);
            // Failure shows the server message and unlocks submit so the user can retry.
            btn_sumbit.setClickable(true);
        }

        @Override
        public void onGetSavaWithdrawMoneySuccess(ReflectBean rsp) {
            super.onGetSavaWithdrawMoneySuccess(rsp);
            //提现申请已经提交
            if (rsp.getStatus() == 1) {
                ToastUtils.show("提现申请已经提交");
                JumpUtil.jumpPresentPartCularsActivity(ReflectActivity.this, rsp.getPaymentDate(), rsp.getCardNo(), rsp.getWithdrawalAmount());
            } else {
                ToastUtils.show(rsp.getMsg());
                showPlayComple(rsp.getMsg());
            }
            // Unlocks submit in both branches.
            btn_sumbit.setClickable(true);
        }

        @Override
        public void onGetPatWithdrawMoneyInfoFail(int errCode, String msg) {
            super.onGetPatWithdrawMoneyInfoFail(errCode, msg);
            ToastUtils.show(msg);
        }

        @Override
        public void onGetPatWithdrawMoneyInfoSuccess(WithdrawMoneyInfo rsp) {
            super.onGetPatWithdrawMoneyInfoSuccess(rsp);
            // Only status 1 stores the response and unlocks submit. A state of 2 locks the
            // account-name field. Card number and amount are cleared, and the balance is shown
            // only as a hint.
            if (rsp.getStatus() == 1) {
                mRsp = rsp;
                isSuccess = true;
                name.setText(rsp.getMap().getAccountName());
                if (rsp.getMap().getState() == 2) {
                    name.setEnabled(false);
                } else {
                    name.setEnabled(true);
                    name.setFocusable(true);
                }
                number.setText("");
                money.setText("");
                money.setHint(rsp.getMap().getBalance().trim());
                phonenumber.setText(rsp.getMap().getPhone());
                if (!TextUtils.isEmpty(rsp.getMap().getPhone())) {
                    //隐藏手机号旁边的小箭头
                    right.setVisibility(View.INVISIBLE);
                }
            } else {
                ToastUtils.show(rsp.getMsg());
            }
        }
    }

    /**
     * addTextChangedListener这个方法是监听EditText里面内容改变的。就是当EditText里面内容有改变的时候会执行这个方法。
     * <p>
     * 　　beforeTextChanged是在EditText被改变前会执行这个方法，即在这个方法里面获取的是改变前的内容。
     * <p>
     * 　　onTextChanged是在EditText被改变后会执行这个方法，即在这个方法里面获取的是改变后的内容。
     */

    String beforeStr = "";
    /**
     * Shared by the watcher callbacks. beforeStr and afterStr hold the text before and after each
     * change, and index holds the cursor position to restore.
     */
    String afterStr = "";
    String changeStr = "";
    int index = 0;
    /**
     * While false, onTextChanged keeps the saved index. This covers the watcher's own setText,
     * which would otherwise overwrite the cursor position.
     */
    boolean changeIndex = true;

    public void initListener() {
        number.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
                beforeStr = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                afterStr = s.toString();
                // The cursor is captured only for edits made by the user, not for the watcher's
                // own rewrite.
                if (changeIndex) {
                    index = number.getSelectionStart();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The setText below re-enters this watcher. Once the old and new text match, the
                // pass stops here and resets changeIndex for the next user edit.
                if ("".equals(s.toString()) || null == s.toString() || beforeStr.equals(afterStr)) {
                    changeIndex = true;
                    return;
                }
                changeIndex = false;

                //每4位插入一个空格
                char[] c = s.toString().replace(" ","").toCharArray();
                changeStr = "";
                for (int i = 0; i < c.length; i++) {
                    changeStr += c[i] + ((i + 1) % 4 == 0 && i + 1 != c.length ? " " : "");
                }

                // Typing a fifth digit into "1234" gives afterStr "12345" with index 5. changeStr
                // "1234 5" has length 6, equal to index+1, so index becomes 5+(6-5)=6 and the
                // cursor sits after the new digit.
                if (afterStr.length() > beforeStr.length()) {//输入字符
                    if (changeStr.length() == index + 1) {
                        index = index + (changeStr.length() - afterStr.length());
                    }
                    // An index that is a multiple of 5 is on a space position; it moves one step
                    // forward when more text follows.
                    if (index % 5 == 0 && changeStr.length() > index + 1) {//index下一位不是空格，而且最后一位
                        index++;
                    }
                } else if (afterStr.length() < beforeStr.length()) {//删除字符
                    // Deleting "5" from "1234 5" gives afterStr "1234 " with index 5. (5+1)%5 is
                    // not 0, so index becomes 5+(4-5)=4, the end of "1234".
                    if ((index + 1) % 5 == 0 && index > 0 && changeStr.length() > (index + 1)) {//到空格位置了，而且不是第一个字符，而且最后一位
                        //index不加
                    } else {
                        index = index + (changeStr.length() - afterStr.length());
                        if (afterStr.length() % 5 == 0 && changeStr.length() > index + 1) {//0点位置
                            index++;
                        }
                    }
                }
                // Writes the regrouped text, which triggers the re-entrant pass, then places the
                // cursor at the adjusted index.
                number.setText(changeStr);
                number.setSelection(index);
            }
        });
    }
}
