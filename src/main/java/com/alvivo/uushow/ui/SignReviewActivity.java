/*
 * Shows one applicant's sign-up for review and lets the reviewer approve or reject it. The user id
 * and review state come from intent extras; creation immediately asks ActivityEngine for the
 * sign-up details, and MyStub receives both that reply and the approve/reject reply once
 * registered in onResume, until onDestroy unregisters it. Approve sends "1", reject sends "2", and
 * a successful reply closes the screen with result code 1 or 2 so the caller learns the decision.
 */
package com.alvivo.uushow.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvivo.uushow.R;
import com.alvivo.uushow.base.BaseImmerToolBarActivity;
import com.alvivo.uushow.model.ActivitySignReview;
import com.alvivo.uushow.network.engine.ActivityEngine;
import com.alvivo.uushow.network.impl.ActivityCallback;
import com.alvivo.uushow.network.resp.BaseResp;
import com.alvivo.uushow.util.TitleColorUtils;
import com.alvivo.uushow.util.ToastUtils;
import com.alvivo.uushow.widget.CircleImageView;

public class SignReviewActivity extends BaseImmerToolBarActivity {

    private ActivityEngine activityEngine;
    private MyStub myStub;
    private CircleImageView header;
    private TextView name;
    private TextView nickname;
    private TextView age;
    private TextView sex;
    private TextView phone;
    private TextView cardid;
    private TextView sign;
    private TextView agreed;
    private TextView noagreed;
    private ImageView iv_back;

    private int userid;
    //0 时可以审核
    private int state;
    /**
     * Decision last sent, 1 or 2; stays 0 until a button is pressed and becomes the result code on
     * success.
     */
    private int type = 0;

    @Override
    protected void initDataBeforeView() {
        userid = getIntent().getIntExtra("userid", 0);
        state = getIntent().getIntExtra("state", 0);
        activityEngine = new ActivityEngine();
        myStub = new MyStub();
        // The detail request is sent during creation, before onResume registers myStub.
        activityEngine.signReview(String.valueOf(userid));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Replies reach MyStub through this registration, which lasts until onDestroy.
        activityEngine.register(myStub);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        activityEngine.unregister(myStub);
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_sign_review);
        TitleColorUtils.addStatusBarView(this);
    }

    @Override
    public void findViewById() {
        header = (CircleImageView) findViewById(R.id.header);
        name = (TextView) findViewById(R.id.name);
        nickname = (TextView) findViewById(R.id.nickname);
        age = (TextView) findViewById(R.id.age);
        sex = (TextView) findViewById(R.id.sex);
        phone = (TextView) findViewById(R.id.phone);
        cardid = (TextView) findViewById(R.id.cardid);
        sign = (TextView) findViewById(R.id.sign);
        agreed = (TextView) findViewById(R.id.agreed);
        noagreed = (TextView) findViewById(R.id.noagreed);
        iv_back = (ImageView) findViewById(R.id.iv_back);

        // Only state 0 attaches click listeners; any other state gives the buttons a different
        // background and no listeners, so presses do nothing.
        if (state == 0) {
            agreed.setBackgroundResource(R.drawable.btn_colorprimary_select);
            noagreed.setBackgroundResource(R.drawable.btn_colorprimary_select);
            agreed.setOnClickListener(this);
            noagreed.setOnClickListener(this);
        } else {
            agreed.setBackgroundResource(R.drawable.btn_colorprimary_select_write);
            noagreed.setBackgroundResource(R.drawable.btn_colorprimary_select_write);
        }
    }

    @Override
    public void initDataAfterView() {

    }

    @Override
    protected void setListener() {
        iv_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.agreed:
                // type is recorded alongside the request so onaddGreedornoSuccess can return it as
                // the result code.
                activityEngine.signActivityReview(String.valueOf(userid), "1");
                type = 1;
                break;
            case R.id.noagreed:
                activityEngine.signActivityReview(String.valueOf(userid), "2");
                type = 2;
                break;
            default:
                break;
        }
    }

    class MyStub extends ActivityCallback.Stub {

        @Override
        public void onGetSignReviewSuccess(ActivitySignReview rsp) {
            super.onGetSignReviewSuccess(rsp);
            // Status -1 shows a fixed system-error toast and any other non-1 status shows the
            // server's msg; status 1 shows nothing here.
            if (rsp.getStatus() == 1) {

            } else if (rsp.getStatus() == -1) {
                ToastUtils.show("系统异常");
            } else {
                ToastUtils.show(rsp.getMsg());
            }
        }

        @Override
        public void onGetSignReviewFail(int errCode, String msg) {
            // Failure only runs the parent handler; no toast is shown.
            super.onGetSignReviewFail(errCode, msg);

        }

        @Override
        public void onaddGreedornoSuccess(BaseResp rsp) {
            super.onaddGreedornoSuccess(rsp);
            // On success the chosen decision becomes the result code and the screen closes;
            // otherwise a toast explains the failure and the buttons stay usable.
            if (rsp.getStatus() == 1) {
                setResult(type);
                finish();
            } else if (rsp.getStatus() == -1) {
                ToastUtils.show("系统异常");
            } else {
                ToastUtils.show(rsp.getMsg());
            }
        }

        @Override
        public void onaddGreedornoFail(int errCode, String msg) {
            super.onaddGreedornoFail(errCode, msg);

        }
    }
}
