/*
 * Shows one of two remote web pages in a WebView, chosen by the int extra "type": 1 picks the
 * activity explanation and any other value picks the detailed rules. findViewById creates the
 * engine and the MyActivitySub callback, enables JavaScript and sends the request for the config.
 * It also sets the title and whether the feedback button is shown, using the same type. When
 * MyActivitySub receives a ConfigInfo with status 1, it loads the matching URL. The callback is
 * registered with the engine in onResume and unregistered in onDestroy.
 */
package com.alvivo.uushow.ui.activity;

import android.content.Intent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvivo.uushow.R;
import com.alvivo.uushow.base.BaseImmerToolBarActivity;
import com.alvivo.uushow.model.activity.ConfigInfo;
import com.alvivo.uushow.network.engine.ActivityEngine;
import com.alvivo.uushow.network.impl.ActivityCallback;
import com.alvivo.uushow.util.TitleColorUtils;

/**
 * 活动说明
 */

public class ActivityDescription extends BaseImmerToolBarActivity {

    private ImageView iv_back;
    private TextView tv_right_btn;
    private TextView tv_title;
    WebView webView;
    private MyActivitySub myActivitySub;
    private ActivityEngine mActivityEngine;

    /**
     * Only 1 is checked anywhere, so every other value, not only 2, behaves as the detailed-rules
     * mode.
     */
    private int type=1;//1 活动说明   2 活动细则

    @Override
    protected void initDataBeforeView() {
        // When the intent has no "type" extra, it falls back to 1, the explanation page with the
        // feedback button.
        type=getIntent().getIntExtra("type",1);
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
    protected void loadViewLayout() {
        setContentView(R.layout.activity_activity_description);
        TitleColorUtils.addStatusBarView(this);

    }

    @Override
    public void findViewById() {


        mActivityEngine = new ActivityEngine();
        myActivitySub = new MyActivitySub();
        webView = (WebView)findViewById(R.id.webview);
        iv_back = (ImageView)findViewById(R.id.iv_back);
        tv_right_btn = (TextView)findViewById(R.id.tv_right_btn);
        tv_title = (TextView)findViewById(R.id.tv_title);

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);

        // The URL is not known yet; it arrives in MyActivitySub.onGetAtivityExplainSuccess, and
        // the WebView stays empty until then.
        mActivityEngine.getAtivityExplain();

        // Only type 1 offers the feedback entry; in the other mode the button is cleared and GONE,
        // so it takes no space in the toolbar.
        if(type==1){
            tv_right_btn.setText("意见反馈");
            tv_right_btn.setVisibility(View.VISIBLE);
        }else{
            tv_right_btn.setText("");
            tv_right_btn.setVisibility(View.GONE);
        }
        if(type==1) {
            tv_title.setText("活动说明");
        }else{
            tv_title.setText("活动细则");
        }

    }

    @Override
    public void initDataAfterView() {
    }

    @Override
    protected void setListener() {
        iv_back.setOnClickListener(this);
        tv_right_btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_right_btn:
                // The type check matches the visibility set in findViewById, so a click in the
                // other mode does nothing even if the button were reached.
                if(type==1) {
                    startActivity(new Intent(this, ActivityFeedback.class));
                }
                break;
        }
    }

    class MyActivitySub extends ActivityCallback.Stub {

        @Override
        public void onGetAtivityExplainFail(int errCode, String msg) {
            super.onGetAtivityExplainFail(errCode, msg);


        }

        @Override
        public void onGetAtivityExplainSuccess(ConfigInfo rsp) {
            super.onGetAtivityExplainSuccess(rsp);
            // Any status other than 1 leaves the WebView blank, and no message is shown.
            if(rsp.getStatus()==1){
                if(type==1){
                    webView.loadUrl(rsp.getAtivityExplainUrl());
                }else{
                    webView.loadUrl(rsp.getAtivityDetailedUrl());
                }
                // 使用自己的WebViewClient处理网页加载，而不要用系统的浏览器打开网页
                webView.setWebViewClient(new WebViewClient(){
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        view.loadUrl(url);
                        return true;
                    }
                });
            }
        }
    }
}
