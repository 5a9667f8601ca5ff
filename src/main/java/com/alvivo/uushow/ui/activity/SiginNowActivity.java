/*
 * Shows a sign-up form for one activity, whose fields come from the server. The activity id
 * arrives in the launching intent, and `getSignConfig` is requested while the views are being set
 * up. `MyActivitySub` receives the response, fills `SiginNowAdapter` with the items and only then
 * adds the footer holding the submit button and the rules link. On submit, `submitInfo` walks the
 * adapter's views and the item list side by side, keyed by each item's input parameter, and sends
 * the map through `saveSignConfig`. `MyActivitySub` is registered with the engine in `onResume`
 * and unregistered in `onDestroy`.
 */
package com.alvivo.uushow.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alvivo.uushow.R;
import com.alvivo.uushow.adapter.activity.SiginNowAdapter;
import com.alvivo.uushow.base.BaseImmerToolBarActivity;
import com.alvivo.uushow.interfaces.ITextWatcher;
import com.alvivo.uushow.model.activity.ConfigInfo;
import com.alvivo.uushow.model.activity.RegisterInfoBean;
import com.alvivo.uushow.network.engine.ActivityEngine;
import com.alvivo.uushow.network.impl.ActivityCallback;
import com.alvivo.uushow.network.resp.BaseResp;
import com.alvivo.uushow.util.JumpUtil;
import com.alvivo.uushow.util.LogUtil;
import com.alvivo.uushow.util.TitleColorUtils;
import com.alvivo.uushow.util.ToastUtils;
import com.alvivo.uushow.util.UserController;

import java.util.HashMap;
import java.util.List;

public class SiginNowActivity extends BaseImmerToolBarActivity {
    private ListView lv_mian;
    private ActivityEngine mActivityEngine;
    private MyActivitySub myActivitySub;
    private SiginNowAdapter adapter;
    private String activity_id;
    View view;
    private Button btn_submit;
    private TextView tv_rules;
    /**
     * Item list from the last successful `getSignConfig` response, and null before it. The text
     * watcher and `submitInfo` both index it by position, so it must line up with the adapter's
     * views.
     */
    private List<ConfigInfo.ItemListBean> lists;
    private ImageView iv_back;
    private int i = 30;

    @Override
    protected void initDataBeforeView() {
        // Used three ways: in the config request, as the "ativityId" entry when submitting, and as
        // the argument to the payment page.
        activity_id = getIntent().getStringExtra("activity_id");
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_sigin_now);
        TitleColorUtils.addStatusBarView(this);
    }

    @Override
    public void findViewById() {
        mActivityEngine = new ActivityEngine();
        myActivitySub = new MyActivitySub();
        lv_mian = (ListView) getViewById(R.id.lv_mian);
        iv_back = (ImageView) getViewById(R.id.iv_back);
        // Footer built without a parent, so its button and rules text are looked up on this view
        // rather than on the activity. It is added to the list only in `onGetSignConfigSuccess`.
        view = LinearLayout.inflate(this, R.layout.item_sign_model_five, null);
        btn_submit = (Button) view.findViewById(R.id.bnt_submit);
        tv_rules = (TextView) view.findViewById(R.id.tv_rules);
        tv_rules.setText("<<活动规则>>");
        // The response is handled in `MyActivitySub.onGetSignConfigSuccess` /
        // `onGetSignConfigFail`.
        mActivityEngine.getSignConfig(activity_id);

        adapter = new SiginNowAdapter(this);
        lv_mian.setAdapter(adapter);
        // When a form row asks for a verification code, the phone number is sent to the engine.
        // The result comes back through `onGetCodeSuccess` / `onGetCodeFail`.
        adapter.setCodeCallBack(new SiginNowAdapter.CodeCallBack() {
            @Override
            public void getCode(String phone) {
                mActivityEngine.getPhoneCode(phone);
            }

            @Override
            public void setHeight(View v) {
            }
        });
        // Copies each edited text back into the config item at the same list position.
        adapter.setiTextWatcher(new ITextWatcher() {
            @Override
            public void onAfterTextWatcher(String string, int position) {

                lists.get(position).setValue(string);

            }
        });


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

    @Override
    public void initDataAfterView() {

    }

    @Override
    protected void setListener() {
        btn_submit.setOnClickListener(this);
        tv_rules.setOnClickListener(this);
        iv_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.bnt_submit:
                submitInfo();
                break;
            case R.id.tv_rules:
                JumpUtil.jumpActivityDescription(SiginNowActivity.this, 2);
                break;
        }

    }

    /**
     * Builds the submit map by index: view i of the adapter is paired with config item i, so both
     * lists must have the same order and at least the same length. For example, an `EditText` at
     * index 0 whose item has input parameter "name" puts the entry name → its text. A `RadioGroup`
     * with `radio_man` checked puts "1" under its item's parameter, and any other state puts "0".
     */
    private void submitInfo() {
        HashMap<String, String> map = new HashMap<>();
        List<View> list = adapter.getData();
        LogUtil.d("pcy", "" + list.size());
        LogUtil.d("pcy", lists.size() + "s");
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) instanceof EditText) {

                map.put(lists.get(i).getInputPar(), ((EditText) list.get(i)).getText().toString());

            } else if (list.get(i) instanceof RadioGroup) {
                final RadioGroup rad = (RadioGroup) list.get(i);
                if (rad.getCheckedRadioButtonId() == R.id.radio_man) {
                    sex = 1;
                } else
                    sex = 0;
                // The value written just below is the one read from the checked button above. This
                // listener only updates the `sex` field on later changes.
                rad.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(RadioGroup radioGroup,
                                                 int checkedId) {
                        switch (checkedId) {
                            case R.id.radio_man:
                                sex = 1;
                                break;
                            case R.id.radio_woman:
                                sex = 0;
                                break;

                            default:
                                break;
                        }
                    }
                });
                map.put(lists.get(i).getInputPar(), String.valueOf(sex));

            }
        }

        // Added after the form fields, so these two keys replace any form entry that uses the same
        // parameter name.
        map.put("user_id", String.valueOf(UserController.getInstance().getUserId()));
        map.put("ativityId", String.valueOf(activity_id));
        mActivityEngine.saveSignConfig(map);

    }

    /**
     * Receives the engine's responses on this screen. Every failure callback shows a fixed toast,
     * and every success callback treats only status 1 as success, showing the server message
     * otherwise.
     */
    class MyActivitySub extends ActivityCallback.Stub {
        @Override
        public void onSaveSignConfigFail(int errCode, String msg) {
            super.onSaveSignConfigFail(errCode, msg);
            ToastUtils.show("系统繁忙,请稍候再试");
        }

        @Override
        public void onSaveSignConfigSucces(RegisterInfoBean rsp) {
            super.onSaveSignConfigSucces(rsp);
            if (rsp.getStatus() == 1) {
                JumpUtil.showToastShort(SiginNowActivity.this, "信息提交成功");
                btn_submit.setClickable(true);
                int contestUserId = rsp.getEnrollId();
                // An enroll id above 0 opens the payment page with the activity id and that id.
                // Zero or less opens the event list instead. Either way this screen finishes.
                if (contestUserId > 0) {
                    //参赛成功后跳转付款页面
                    JumpUtil.jumpNewActivityPayForActivity(SiginNowActivity.this, activity_id, String.valueOf(contestUserId), 1);
                } else {
                    startActivity(new Intent(SiginNowActivity.this, NewMyEventActivcity.class));
                }
                finish();
            } else {
                ToastUtils.show(rsp.getMsg());
            }
        }

        @Override
        public void onGetSignConfigFail(int errCode, String msg) {
            super.onGetSignConfigFail(errCode, msg);
            ToastUtils.show("系统繁忙,请稍候再试");
        }

        @Override
        public void onGetSignConfigSuccess(ConfigInfo rsp) {
            super.onGetSignConfigSuccess(rsp);
            if (rsp.getStatus() == 1) {
                // The items are kept for `submitInfo` and the text watcher, and the footer is
                // attached after the rows so the button sits below the fields.
                lists = rsp.getItemList();
                adapter.setData(rsp.getItemList());
                lv_mian.addFooterView(view);

            } else {
                ToastUtils.show(rsp.getMsg());
            }
        }

        @Override
        public void onGetCodeFail(int errCode, String msg) {
            super.onGetCodeFail(errCode, msg);
            ToastUtils.show("获取手机验证码失败");
        }

        @Override
        public void onGetCodeSuccess(BaseResp rsp) {
            super.onGetCodeSuccess(rsp);
            if (rsp.getStatus() == 1) {
                ToastUtils.show("验证码短信已经发送,请注意查收");
            } else {
                ToastUtils.show(rsp.getMsg());
            }
        }


    }

    /**
     * Last sex value read from the form's `RadioGroup`: 1 for `radio_man`, 0 otherwise. It is
     * shared between `submitInfo` and the change listener it installs.
     */
    private int sex;
}
