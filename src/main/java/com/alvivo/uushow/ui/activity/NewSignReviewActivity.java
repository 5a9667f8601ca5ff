/*
 * Loads the sign-up review for one user id from the intent and lets the reviewer approve or reject
 * it. initDataBeforeView sends the signReview request. Replies arrive in MyStub, which is
 * registered in onResume and unregistered in onDestroy. A successful load fills the header avatar
 * and the list adapter. The agree and reject buttons sit in the list footer and get click
 * listeners only when state is 0; a click sends signActivityReview with "1" or "2". A successful
 * reply returns that choice as the result code and closes the screen.
 */
package com.alvivo.uushow.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alvivo.uushow.R;
import com.alvivo.uushow.adapter.activity.NewSignReviewAdapter;
import com.alvivo.uushow.base.BaseImmerToolBarActivity;
import com.alvivo.uushow.model.ActivitySignReview;
import com.alvivo.uushow.network.engine.ActivityEngine;
import com.alvivo.uushow.network.impl.ActivityCallback;
import com.alvivo.uushow.network.resp.BaseResp;
import com.alvivo.uushow.util.LoadImageUtil;
import com.alvivo.uushow.util.Options;
import com.alvivo.uushow.util.TitleColorUtils;
import com.alvivo.uushow.util.ToastUtils;
import com.alvivo.uushow.widget.CircleImageView;

public class NewSignReviewActivity extends BaseImmerToolBarActivity {
    private ImageView iv_back;
    private CircleImageView header;
    private ListView lv;
    NewSignReviewAdapter adapter;
    private TextView agreed;
    private TextView noagreed;
    /**
     * Defaults to 0 and is sent to the engine as a decimal string.
     */
    private int userid;
    private ActivityEngine activityEngine;
    private MyStub myStub;
    View footView;
    /**
     * 0 enables the agree and reject buttons; any other value only restyles them.
     */
    private int state ;
    /**
     * 1 after agree and 2 after reject, 0 before any click; used as the result code on success.
     */
    private int type = 0 ;

    @Override
    protected void initDataBeforeView() {
        userid = getIntent().getIntExtra("userid", 0);
        state = getIntent().getIntExtra("state",0);
        activityEngine = new ActivityEngine();
        myStub = new MyStub();
        // userid + "" turns the id into its decimal text, for example 42 becomes "42".
        activityEngine.signReview(userid + "");


    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_new_sign_review);
        TitleColorUtils.addStatusBarView(this);
    }

    @Override
    public void findViewById() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        // Inflated without a parent; agreed and noagreed are found inside footView, not in the
        // activity layout.
        footView = View.inflate(this, R.layout.shenhe_listview_foot, null);
        agreed = (TextView) footView.findViewById(R.id.agreed);
        noagreed = (TextView) footView.findViewById(R.id.noagreed);
        header = (CircleImageView) findViewById(R.id.header);
        adapter = new NewSignReviewAdapter(this);
        lv = (ListView) findViewById(R.id.lv);
        // The footer is added before setAdapter, the order that older ListView versions require.
        lv.addFooterView(footView);
        // For any state other than 0 no listener is set, so clicks on the footer buttons do
        // nothing.
        if(state==0){
            agreed.setBackgroundResource(R.drawable.btn_colorprimary_select);
            noagreed.setBackgroundResource(R.drawable.btn_colorprimary_select);
            agreed.setOnClickListener(this);
            noagreed.setOnClickListener(this);
        }else

            {
                agreed.setBackgroundResource(R.drawable.btn_colorprimary_select_write);
                noagreed.setBackgroundResource(R.drawable.btn_colorprimary_select_write);
        }

        lv.setAdapter(adapter);
    }

    @Override
    public void initDataAfterView() {

    }

    @Override
    protected void setListener() {
        iv_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.agreed:
                activityEngine.signActivityReview(userid + "", "1");
                // Recorded when the request is sent; onaddGreedornoSuccess reads it when the reply
                // arrives.
                type = 1 ;
                break;
            case R.id.noagreed:
                activityEngine.signActivityReview(userid + "", "2");
                type = 2 ;
                break;

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        activityEngine.register(myStub);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        activityEngine.unregister(myStub);
    }

    class MyStub extends ActivityCallback.Stub {

        @Override
        public void onGetSignReviewSuccess(ActivitySignReview rsp) {
            super.onGetSignReviewSuccess(rsp);
            // Status 1 fills the view, -1 shows a fixed system-error toast, and any other status
            // shows the server's message.
            if (rsp.getStatus() == 1) {
                LoadImageUtil.displayImage(rsp.getUser_avatar(), header, Options.getOtherImageOptions());
                adapter.setData(rsp.getItemList());
                adapter.notifyDataSetChanged();
            }

            else if (rsp.getStatus() == -1) {
                ToastUtils.show("系统异常");
            }
            else {


                ToastUtils.show(rsp.getMsg());
            }

        }

        @Override
        public void onGetSignReviewFail(int errCode, String msg) {
            super.onGetSignReviewFail(errCode, msg);
        }

        @Override
        public void onaddGreedornoSuccess(BaseResp rsp) {
            super.onaddGreedornoSuccess(rsp);
            if (rsp.getStatus() == 1) {
               // The caller receives 1 for agree or 2 for reject as the result code.
               setResult(type);
                finish();
            }

            else if (rsp.getStatus() == -1) {
                ToastUtils.show("系统异常");
            }
            else {
                ToastUtils.show(rsp.getMsg());
            }
        }

        @Override
        public void onaddGreedornoFail(int errCode, String msg) {
            super.onaddGreedornoFail(errCode, msg);
        }
    }
}
