/*
 * Shows an activity's detail page in a WebView and sets a bottom sign-up button from the server's
 * state. On every resume the callback is registered and the detail is requested for activity_id
 * and the current user. The success handler stores the page URL, cover and title for sharing, then
 * loads the page and keeps enrollId. It turns activityState and type into the button's text,
 * colour and enabled flag, saving type in state. onClick uses state and enrollId to open sign-up
 * or payment for a logged-in user, and the share icon builds a dialog from the stored fields.
 */
package com.alvivo.uushow.ui.activity;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvivo.uushow.R;
import com.alvivo.uushow.base.BaseImmerToolBarActivity;
import com.alvivo.uushow.model.VideoListBean;
import com.alvivo.uushow.model.activity.ActivityDetailInfo;
import com.alvivo.uushow.network.engine.ActivityEngine;
import com.alvivo.uushow.network.impl.ActivityCallback;
import com.alvivo.uushow.share.IShareListener;
import com.alvivo.uushow.ui.CommunicationActivity;
import com.alvivo.uushow.util.DialogUtil;
import com.alvivo.uushow.util.JumpUtil;
import com.alvivo.uushow.util.TitleColorUtils;
import com.alvivo.uushow.util.ToastUtils;
import com.alvivo.uushow.util.UserController;
import com.alvivo.uushow.widget.dialog.NormalRecyDialog;

/**
 * 活动报名详情
 */
public class SiginDetailActivity extends BaseImmerToolBarActivity {


    private WebView webView;
    private Button sigin, btn_exchange_area;

    private String activity_id;
    /**
     * Sign-up type parsed from the last reply whose activityState is "1". It is -1 until then,
     * which matches neither branch in onClick, so a click does nothing.
     */
    private int state = -1;
    /**
     * Enrollment id from the last reply; onClick opens payment only when it is not -1.
     */
    private int enrollId;

    private ActivityEngine mActivityEngine;
    private MyActivitySub myActivitySub;

    private TextView tv_title;
    private ImageView iv_back, iv_right_btn;

    /**
     * Page URL, cover image and title from the last successful reply, used to fill in the share
     * data.
     */
    private String activity_detail_url, ativityUrl, title;

    @Override
    protected void initDataBeforeView() {
        // activity_id comes from the launching intent and is passed unchanged to the detail query,
        // the sign-up and payment screens, and CommunicationActivity.
        activity_id = getIntent().getStringExtra("activity_id");
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_sigin_detail);
        TitleColorUtils.addStatusBarView(SiginDetailActivity.this);
    }

    //底部分享弹窗
    public void showShareSelect() {
        // The dialog is set up with a VideoListBean carrying the share data. The link is the
        // detail URL with &isShare=true appended, so page?id=7 becomes page?id=7&isShare=true; the
        // cover and title go alongside it.
        NormalRecyDialog mShareDialog = DialogUtil
                .CreateShareDialog(SiginDetailActivity.this, null);
        if (mShareDialog != null) {
            VideoListBean videoListBean = new VideoListBean();
            videoListBean.setState_state(1);
            videoListBean.setShare_url(activity_detail_url + "&isShare=true");
            videoListBean.setVideo_cover(ativityUrl);
            videoListBean.setDescription(title);
            mShareDialog.DefaultBtnClick(videoListBean);
            mShareDialog.setGRAVITY(Gravity.BOTTOM);
            mShareDialog.show();
            mShareDialog.setiShareListener(new IShareListener() {
                @Override
                public void onComplete(String ShareType, int shareType) {
                    // The copy option gets its own clipboard message; every other share type
                    // reports success through the main-thread toast helper.
                    if (ShareType.equals("复制")) {
                        ToastUtils.show("已复制到剪切板!");
                    } else {
                        ToastUtils.showToastByMain(SiginDetailActivity.this, "分享成功!");
                    }
                }

                @Override
                public void onError(String ShareType, int errCode, String Error) {
                    ToastUtils.showToastByMain(SiginDetailActivity.this, "分享失败! 错误码:" + errCode + " 错误信息:" + Error);
                }

                // Cancelling a share shows nothing.
                @Override
                public void onCancel(String ShareType, int errCode) {
                }
            });
        }
    }

    @Override
    public void findViewById() {

        mActivityEngine = new ActivityEngine();
        myActivitySub = new MyActivitySub();


        webView = (WebView) findViewById(R.id.webview);
        WebSettings setting = webView.getSettings();
        // JavaScript is enabled for the loaded page and caching is turned off, so each load
        // fetches the page again.
        setting.setJavaScriptEnabled(true);
        setting.setCacheMode(WebSettings.LOAD_NO_CACHE);

        sigin = (Button) findViewById(R.id.sigin);
        btn_exchange_area = (Button) findViewById(R.id.btn_exchange_area);

        tv_title = (TextView) findViewById(R.id.tv_title);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_right_btn = (ImageView) findViewById(R.id.iv_right_btn);


    }

    @Override
    protected void onResume() {
        super.onResume();
        mActivityEngine.register(myActivitySub);
        // Because the detail is reloaded on every resume, the button state is refreshed when the
        // user comes back from sign-up, payment or login.
        mActivityEngine.getAppAtivityDetail(activity_id, UserController.getInstance().getUserId());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mActivityEngine.unregister(myActivitySub);

        // The WebView's child views are removed before destroy, and the field is nulled; any
        // exception from this teardown is only printed.
        try {
            if (webView != null) {
                webView.removeAllViews();
                webView.destroy();
                webView = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void initDataAfterView() {

    }

    @Override
    protected void setListener() {
        sigin.setOnClickListener(this);
        btn_exchange_area.setOnClickListener(this);

        iv_back.setOnClickListener(this);
        btn_exchange_area.setOnClickListener(this);
        iv_right_btn.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();

                break;
            case R.id.iv_right_btn:


                // A user id of 0 counts as not logged in, so both sharing and sign-up go to the
                // login screen first.
                if (UserController.getInstance().getUserId() == 0) {
                    JumpUtil.jumpLoginActivity(this);
                } else {
                    showShareSelect();
                }


                break;
            case R.id.sigin:
                if (UserController.getInstance().getUserId() == 0) {
                    JumpUtil.jumpLoginActivity(this);
                } else {
                    // Only types 0 and 4 act here. The other types leave the button disabled, so
                    // their clicks do not arrive here.
                    if (state == 0) {
                        // 立即报名
                        JumpUtil.jumpSiginNowActivity(this, activity_id);
                    } else if (state == 4) {
                        // 去支付
                        if (enrollId != -1) {
                            // The enrollment id is passed as a string together with the flag 1.
                            JumpUtil.jumpNewActivityPayForActivity(this, activity_id, String.valueOf(enrollId), 1);
                        }
                    }
                }
                break;

            case R.id.btn_exchange_area:

                // Opens CommunicationActivity with the same activity_id; unlike the share and
                // sign-up buttons, it makes no login check.
                Intent intent = new Intent(SiginDetailActivity.this, CommunicationActivity.class);
                intent.putExtra("activity_id", activity_id);
                startActivity(intent);


                break;

        }
    }


    class MyActivitySub extends ActivityCallback.Stub {

        @Override
        public void onGetAppAtivityDetailFail(int errCode, String msg) {
            // A failed detail query changes nothing: the page, the share fields and the button
            // keep what they had.
            super.onGetAppAtivityDetailFail(errCode, msg);
        }

        @Override
        public void onGetAppAtivityDetailSuccess(ActivityDetailInfo rsp) {
            super.onGetAppAtivityDetailSuccess(rsp);
            if (rsp.getStatus() == 1) {
                activity_detail_url = rsp.getMap().getActivity_detail_url();
                ativityUrl = rsp.getMap().getAtivityUrl();
                title = rsp.getMap().getTitle();


                webView.loadUrl(rsp.getMap().getActivity_detail_url());
                // The client keeps every link tapped inside the page loading in this same WebView,
                // returning true to mark the URL as handled.
                webView.setWebViewClient(new WebViewClient() {

                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        view.loadUrl(url);
                        return true;
                    }
                });


                enrollId = rsp.getMap().getEnrollId();


                //活动状态 1获取到了type,
                if (rsp.getMap().getActivityState().equals("1")) {
                    // state is updated only in this branch. For activityState "2", "3" or anything
                    // else it keeps its previous value, while those branches disable the button.
                    state = Integer.parseInt(rsp.getMap().getType());
                    // 0  立即报名   1  报名未开始        2  报名结束      3  已报名
                    // 4   去付款     5 报名人数达到上限
                    if (rsp.getMap().getType().equals("0")) {
                        // The actionable types 0 and 4 use colorPrimaryDark and stay enabled; the
                        // others use new_home_backgrounds with white text and are disabled.
                        sigin.setText("立即报名");
                        sigin.setBackgroundResource(R.color.colorPrimaryDark);
                        sigin.setEnabled(true);
                    } else if (rsp.getMap().getType().equals("1")) {
                        sigin.setText("报名未开始");
                        sigin.setBackgroundResource(R.color.new_home_backgrounds);
                        sigin.setEnabled(false);
                        sigin.setTextColor(getResources().getColor(R.color.white));
                    } else if (rsp.getMap().getType().equals("2")) {
                        sigin.setText("报名结束");
                        sigin.setBackgroundResource(R.color.new_home_backgrounds);
                        sigin.setEnabled(false);
                        sigin.setTextColor(getResources().getColor(R.color.white));
                    } else if (rsp.getMap().getType().equals("3")) {
                        sigin.setText("已报名");
                        sigin.setTextColor(getResources().getColor(R.color.white));
                        sigin.setBackgroundResource(R.color.new_home_backgrounds);
                        sigin.setEnabled(false);
                    } else if (rsp.getMap().getType().equals("4")) {
                        sigin.setText("去支付");
                        sigin.setBackgroundResource(R.color.colorPrimaryDark);
                        sigin.setEnabled(true);
                    } else if (rsp.getMap().getType().equals("5")) {
                        sigin.setText("报名人数达到上限");
                        sigin.setTextColor(getResources().getColor(R.color.white));
                        sigin.setBackgroundResource(R.color.new_home_backgrounds);
                        sigin.setEnabled(false);
                    }
                } else if (rsp.getMap().getActivityState().equals("2")) {
                    sigin.setText("活动进行中");
                    sigin.setTextColor(getResources().getColor(R.color.white));
                    sigin.setBackgroundResource(R.color.new_home_backgrounds);
                    sigin.setEnabled(false);
                } else if (rsp.getMap().getActivityState().equals("3")) {
                    sigin.setText("活动已结束");
                    sigin.setTextColor(getResources().getColor(R.color.white));
                    sigin.setBackgroundResource(R.color.new_home_backgrounds);
                    sigin.setEnabled(false);
                } else {
                    sigin.setText("报名人数达到上限");
                    sigin.setTextColor(getResources().getColor(R.color.white));
                    sigin.setBackgroundResource(R.color.new_home_backgrounds);
                    sigin.setEnabled(false);
                }


            } else {
                // A status other than 1 shows the server message and leaves the share fields,
                // state and button unchanged.
                ToastUtils.show(rsp.getMsg());
            }

        }
    }
}
