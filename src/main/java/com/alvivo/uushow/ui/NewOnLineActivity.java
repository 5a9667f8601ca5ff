/*
 * Shows a contest's rules page in a WebView, with buttons to sign up, browse entries, open the
 * ranking and share the rules link. The contest id, banner image and banner title come from the
 * intent. Every onResume requests the rules again through PatAnswerEngine. MyStub then loads the
 * rules URL, stores the share URL, and enables or greys out the sign-up button based on the
 * returned sign state. Sharing does nothing until that share URL has arrived.
 */
package com.alvivo.uushow.ui;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;

import com.alvivo.uushow.R;
import com.alvivo.uushow.base.BaseActivity;
import com.alvivo.uushow.model.NewContestantsRulesBean;
import com.alvivo.uushow.model.VideoListBean;
import com.alvivo.uushow.network.engine.PatAnswerEngine;
import com.alvivo.uushow.network.impl.PatAnswerCallBack;
import com.alvivo.uushow.share.IShareListener;
import com.alvivo.uushow.ui.signup.SignUpActivity;
import com.alvivo.uushow.util.DialogUtil;
import com.alvivo.uushow.util.JumpUtil;
import com.alvivo.uushow.util.ToastUtils;
import com.alvivo.uushow.util.UserController;
import com.alvivo.uushow.widget.dialog.NormalRecyDialog;

/**
 * 在线制作
 */
public class NewOnLineActivity extends BaseActivity implements View.OnClickListener {

    private Button singn;

    private MyStub myStub;
    private PatAnswerEngine patAnswerEngine;
    private String id;

    private WebView rules;
    private Button contestants;
    private Button rank;

    private String rulesurl;
    private String rulesshareurl;

    private ImageView share;
    private ImageView back;
    private String photourl;
    private String sharetitle;
    /**
     * Decides whether tapping sign-up opens the form. It becomes false once the server reports
     * signState 1 and is set back to true for any other state.
     */
    private boolean isclick = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A translucent status bar needs API 19 or later, so older devices keep the normal bar.
        if (Build.VERSION.SDK_INT >= 19) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.activity_new_on_line);
        patAnswerEngine = new PatAnswerEngine();
        myStub = new MyStub();
        id = getIntent().getStringExtra("id");
        photourl = getIntent().getStringExtra("binnerurl");
        sharetitle = getIntent().getStringExtra("binnertitle");
        // Views are bound here directly, after the intent values are read; loadViewLayout and
        // initDataBeforeView are left empty.
        findViewById();
    }

    @Override
    protected void initDataBeforeView() {

    }

    @Override
    protected void loadViewLayout() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        patAnswerEngine.register(myStub);
        // The request is repeated on every resume, so coming back from SignUpActivity refreshes
        // the sign-up state. The stub is registered just before the request is made.
        patAnswerEngine.getContestantsRules(id, UserController.getInstance().getUserId());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        patAnswerEngine.unregister(myStub);
    }

    @Override
    public void findViewById() {
        rules = (WebView) findViewById(R.id.rules);
        // JavaScript is enabled for the rules page, whose URL comes from the server reply.
        rules.getSettings().setJavaScriptEnabled(true);
        singn = (Button) findViewById(R.id.singn);//报名
        contestants = (Button) findViewById(R.id.contestants);//参赛作品
        rank = (Button) findViewById(R.id.rank);//排行
        rank.setOnClickListener(this);

        singn.setOnClickListener(this);
        contestants.setOnClickListener(this);
        share = (ImageView) findViewById(R.id.share);
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
        share.setOnClickListener(this);
        rules.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links load inside this WebView and true is returned, so navigation stays in the
                // page instead of being handed to another app.
                view.loadUrl(url);
                return true;
            }
        });
    }

    @Override
    public void initDataAfterView() {

    }

    @Override
    protected void setListener() {

    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.share:
                // Nothing happens until a rules reply has supplied the share URL.
                if (!TextUtils.isEmpty(rulesshareurl)) {
                    showShareSelect();
                }
                break;
            case R.id.singn://报名
                // A user id of 0 means nobody is logged in, so the login screen opens instead.
                if (UserController.getInstance().getUserId() == 0) {
                    JumpUtil.jumpLoginActivity(NewOnLineActivity.this);
                } else {
                    // When isclick is false the tap is ignored; the greyed button background is
                    // the only sign of this.
                    if(isclick){
                        Intent intent = new Intent(NewOnLineActivity.this, SignUpActivity.class);
                        intent.putExtra("id", String.valueOf(id));
                        startActivity(intent);
                    }

                }
                break;
            case R.id.contestants://参赛作品
                Bundle bundle = new Bundle();
                bundle.putString("id", id);
                bundle.putString("photourl", photourl);
                bundle.putString("sharetitle", sharetitle);
                Intent intent = new Intent(this, EntriesActivity.class);
                // The arguments travel together as one Bundle under the BUNDLE_KEY_ARGS extra, not
                // as separate extras.
                intent.putExtra("BUNDLE_KEY_ARGS", bundle);
                startActivity(intent);
                break;
            case R.id.rank:
                Intent intent1 = new Intent(this, H5RankingActivity.class);
                intent1.putExtra("id", id);
                startActivity(intent1);
                break;
        }
    }


    /**
     * 获取赛事规则分享连接
     */
    class MyStub extends PatAnswerCallBack.Stud {
        @Override
        public void onGetRulesSuccess(NewContestantsRulesBean rsp) {
            super.onGetRulesSuccess(rsp);
            if (rsp.getStatus() == 1) {
                //规则webview
                rules.loadUrl(rsp.getSign_url());
                rulesshareurl = rsp.getSign_share_url();
                // signState 1 greys the button and blocks sign-up; any other value restores the
                // normal background and allows it.
                if (rsp.getSignState() == 1) {
                    singn.setBackgroundResource(R.drawable.sigin_noclick);
                    isclick = false;
                } else {
                    singn.setBackgroundResource(R.drawable.singn);
                    isclick = true;
                }
            } else {
                ToastUtils.show(rsp.getMsg());
            }
        }

        @Override
        public void onGetRulesFail(int errCode, String msg) {
            super.onGetRulesFail(errCode, msg);
            ToastUtils.show(msg);
        }
    }


    /**
     * 显示分享面板
     */
    public void showShareSelect() {
        // If CreateShareDialog returns null, nothing is shown.
        NormalRecyDialog mDialog = DialogUtil.CreateShareDialog(this, null);
        if (mDialog != null) {
            // The rules share link, banner image and banner title are packed into a VideoListBean,
            // because DefaultBtnClick takes that type to set up the share list.
            final VideoListBean bean = new VideoListBean();
            bean.setState_state(1);
            bean.setShare_url(rulesshareurl);
            bean.setVideo_cover(photourl);
            bean.setDescription(sharetitle);
            mDialog.DefaultBtnClick(bean);// 初始化分享列表
            mDialog.setGRAVITY(Gravity.BOTTOM); // 设置分享界面显示知道底部
            mDialog.show();
            mDialog.setiShareListener(new IShareListener() {
                @Override
                public void onComplete(String type, int state) {
                    // The copy option reports completion with the type 复制, which shows a clipboard
                    // message instead of the share-success toast.
                    if (type.equals("复制")) {
                        ToastUtils.show("已复制到剪切板!");
                    } else {
                        bean.setState_state(1);
                        ToastUtils.showToastByMain(NewOnLineActivity.this, "分享成功!");
                    }


                }

                @Override
                public void onCancel(String type, int state) {
                    bean.setState_state(1);
                    ToastUtils.showToastByMain(NewOnLineActivity.this, "分享取消!");


                }

                @Override
                public void onError(String type, int state, String errormsg) {
                    bean.setState_state(1);
                    ToastUtils.showToastByMain(NewOnLineActivity.this, "分享失败! 错误码:" + state + " 错误信息:" + errormsg);
                }
            });
        }
    }

}
