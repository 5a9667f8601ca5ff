/*
 * Lets the user fill in a form to create a free or paid activity and submits it through
 * ActivityEngine. The intent's activityType picks the mode: 2 hides the funding row and shows the
 * free title, while 1 also watches the funding field and requires it on submit. A shared
 * TextWatcher turns the submit button on once the required fields have text. check() validates
 * again, disables the button and sends the request. MyActivitySub turns the button back on when
 * the engine reports success or failure. The callback is registered with the engine in onResume
 * and unregistered in onDestroy.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvivo.uushow.R;
import com.alvivo.uushow.base.BaseImmerToolBarActivity;
import com.alvivo.uushow.network.engine.ActivityEngine;
import com.alvivo.uushow.network.impl.ActivityCallback;
import com.alvivo.uushow.network.resp.BaseResp;
import com.alvivo.uushow.util.TitleColorUtils;
import com.alvivo.uushow.util.ToastUtils;
import com.alvivo.uushow.util.UserController;

/**
 * 创建免费或付费活动
 */

public class CreateFreeActivity extends BaseImmerToolBarActivity {
    private EditText et_host_party;
    private EditText et_activity_name;
    private EditText et_activity_money;
    private EditText et_num;
    private ImageView iv_back;
    private TextView tv_num;
    private TextView tv_title;
    private RelativeLayout rl_iv;
    private ImageView iv_activity_examine;
    private RelativeLayout rl_money;//活动经费
    private View line;//活动经费的分割线
    private Button btn_ok;
    private ActivityEngine mActivityEngine;
    /**
     * Review switch value sent as "0" or "1" with the request; it starts at 0 and each tap on the
     * switch row or its icon flips it.
     */
    private int examine = 0;
    private MyActivitySub myActivitySub;
    private int activityType;// 1,付费 2,免费
    /**
     * Activity id read from the "ativityId" extra and passed unchanged to the edit request; it is
     * null when the extra is absent.
     */
    private String ativityId;

    @Override
    protected void initDataBeforeView() {
        // Defaults to 0 when the extra is missing; a value other than 1 or 2 gets the paid title
        // and a visible funding row, but takes the free path in check() and in the watcher.
        activityType = getIntent().getIntExtra("activityType", 0);
        ativityId = getIntent().getStringExtra("ativityId");
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_create_free);
        // 添加透明的 statusBar
        TitleColorUtils.addStatusBarView(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers the callback so results of getEditIsFreeCircleActivity reach MyActivitySub.
        mActivityEngine.register(myActivitySub);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mActivityEngine.unregister(myActivitySub);
    }

    @Override
    public void findViewById() {
        // Created together with the views; onResume and onDestroy use these same two instances.
        mActivityEngine = new ActivityEngine();
        myActivitySub = new MyActivitySub();
        et_host_party = getViewById(R.id.et_host_party);

        iv_back = getViewById(R.id.iv_back);
        et_activity_name = getViewById(R.id.et_activity_name);
        et_activity_money = getViewById(R.id.et_activity_money);
        tv_num = getViewById(R.id.tv_num);
        tv_title = getViewById(R.id.tv_title);
        iv_activity_examine = getViewById(R.id.iv_activity_examine);
        et_num = getViewById(R.id.et_num);
        rl_money = getViewById(R.id.rl_money);
        rl_iv = getViewById(R.id.rl_iv);
        line = getViewById(R.id.line);
        btn_ok = (Button) findViewById(R.id.btn_ok);
        // Submit starts off with the inactive background; TextChange switches both once the
        // required fields have text.
        btn_ok.setClickable(false);
        if (activityType == 2)
            tv_title.setText("创建免费活动");
        else
            tv_title.setText("创建付费活动");
        btn_ok.setBackgroundResource(R.drawable.btn_colorprimary_select_write);
        TextChange textChange = new TextChange();
        et_host_party.addTextChangedListener(textChange);
        et_activity_name.addTextChangedListener(textChange);
        et_num.addTextChangedListener(textChange);
        // Only paid activities watch the funding field, because only they require it.
        if (activityType == 1) {
            et_activity_money.addTextChangedListener(textChange);
        }
        if (activityType == 2) {
            rl_money.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        }
    }

    @Override
    public void initDataAfterView() {

    }

    @Override
    protected void setListener() {
        iv_activity_examine.setOnClickListener(this);
        btn_ok.setOnClickListener(this);
        rl_iv.setOnClickListener(this);
        iv_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_iv:
            case R.id.iv_activity_examine:
                // The icon follows the new value: 0 to 1 shows switch_normal_icon, and 1 to 0
                // shows switch_press_icon.
                if (examine == 0) {
                    iv_activity_examine.setImageResource(R.drawable.switch_normal_icon);
                    examine = 1;
                } else {
                    iv_activity_examine.setImageResource(R.drawable.switch_press_icon);
                    examine = 0;
                }
                break;
            case R.id.btn_ok:
                check();
                break;
            default:
                break;
        }
    }

    /**
     * Checks host, then name, then funding (paid only), and toasts the first one missing without
     * sending anything; a blank count is sent as "0". Before sending, the button is made
     * non-clickable with the inactive background until MyActivitySub restores it. Example: paid,
     * host "A", name "B", funding "50", count empty gives a request with money "50" and num "0".
     */
    private void check() {
        String num;
        if (TextUtils.isEmpty(et_host_party.getText().toString().trim())) {
            ToastUtils.show("请输入举办方名");
        } else if (TextUtils.isEmpty(et_activity_name.getText().toString().trim())) {
            ToastUtils.show("请输入活动名称");
        } else if (activityType == 1) {
            if (TextUtils.isEmpty(et_activity_money.getText().toString().trim())) {
                ToastUtils.show("请输入活动经费");
                return;
            }
            if (TextUtils.isEmpty(et_num.getText().toString().trim())) {
                num = "0";
            } else {
                num = et_num.getText().toString().trim();
            }
            btn_ok.setClickable(false);
            btn_ok.setBackgroundResource(R.drawable.btn_colorprimary_select_write);
            mActivityEngine.getEditIsFreeCircleActivity(et_host_party.getText().toString().trim(), et_activity_name.getText().toString().trim(), et_activity_money.getText().toString().trim(), num, String.valueOf(examine), ativityId, String.valueOf(activityType), String.valueOf(UserController.getInstance().getUserId()));

        } else {
            // Free activities skip the funding check; the hidden funding field's text is still
            // passed as the money argument.
            if (TextUtils.isEmpty(et_num.getText().toString().trim())) {
                num = "0";
            } else {
                num = et_num.getText().toString().trim();
            }
            btn_ok.setClickable(false);
            btn_ok.setBackgroundResource(R.drawable.btn_colorprimary_select_write);
            mActivityEngine.getEditIsFreeCircleActivity(et_host_party.getText().toString().trim(), et_activity_name.getText().toString().trim(), et_activity_money.getText().toString().trim(), num, String.valueOf(examine), ativityId, String.valueOf(activityType), String.valueOf(UserController.getInstance().getUserId()));

        }
    }

    /**
     * True only for text that Integer.valueOf parses to a value above 0, so "0", "-3", "1.5" and
     * numbers beyond the int range all give false.
     */
    private boolean isPositiveInt(String s) {
        try {
            return Integer.valueOf(s) > 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Handles the edit-request results; both outcomes turn the submit button back on after check()
     * turned it off.
     */
    class MyActivitySub extends ActivityCallback.Stub {
        @Override
        public void onEditIsFreeCircleFail(int errCode, String msg) {
            super.onEditIsFreeCircleFail(errCode, msg);
            // The errCode and msg are not shown; every failure displays the same toast.
            ToastUtils.show("系统繁忙");
            btn_ok.setClickable(true);
            btn_ok.setBackgroundResource(R.drawable.btn_colorprimary_select);
        }

        @Override
        public void onEditIsFreeCircleSuccess(BaseResp rsp) {
            super.onEditIsFreeCircleSuccess(rsp);
            // Status 1 opens NewMyEventActivcity; any other status shows the server message and
            // keeps the form open.
            if (rsp.getStatus() == 1) {
                startActivity(new Intent(CreateFreeActivity.this, NewMyEventActivcity.class));
            } else
                ToastUtils.show(rsp.getMsg());
            btn_ok.setClickable(true);
            btn_ok.setBackgroundResource(R.drawable.btn_colorprimary_select);
        }
    }

    class TextChange implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // This watcher only turns the button on. For paid activities it needs host, name and
            // funding filled, with funding a positive integer; for free ones it needs host and
            // name. Example: funding "0" or "abc" leaves the button unchanged, while "20" turns it
            // on.
            if (activityType == 1) {
                if (!TextUtils.isEmpty(et_host_party.getText().toString().trim()) && !TextUtils.isEmpty(et_activity_name.getText().toString().trim()) && !TextUtils.isEmpty(et_activity_money.getText().toString().trim()) && isPositiveInt(et_activity_money.getText().toString().trim())) {
                    btn_ok.setClickable(true);
                    btn_ok.setBackgroundResource(R.drawable.btn_colorprimary_select);
                }
            } else {
                if (et_host_party.getText().toString().trim().length() > 0 && et_activity_name.getText().toString().trim().length() > 0) {
                    btn_ok.setClickable(true);
                    btn_ok.setBackgroundResource(R.drawable.btn_colorprimary_select);
                }
            }
        }
    }
}
