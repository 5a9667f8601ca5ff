/*
 * Displays a web page in a WebView and lets the user share it or follow actions from the page; its
 * address, title and cover image are passed in the intent. The extras are read before the layout
 * so that loadUrl and the share dialog can use them. Script in the page reaches Java through a
 * bridge that opens the members screen for an id it passes. The WebView is torn down when the
 * activity is destroyed.
 */
package com.alvivo.uushow.ui;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;

import com.alvivo.uushow.R;
import com.alvivo.uushow.base.BaseImmerToolBarActivity;
import com.alvivo.uushow.model.VideoListBean;
import com.alvivo.uushow.share.IShareListener;
import com.alvivo.uushow.util.DialogUtil;
import com.alvivo.uushow.util.LogUtil;
import com.alvivo.uushow.util.TitleColorUtils;
import com.alvivo.uushow.util.ToastUtils;
import com.alvivo.uushow.widget.dialog.NormalRecyDialog;

/**
 * 我的详情H5展示
 */

public class MyDetailsActivity extends BaseImmerToolBarActivity {
    private WebView mywebview;
    private String url, title, photourl;
    private ImageView iv_back, iv_right_btn;

    @Override
    protected void initDataBeforeView() {
        // Any of the three extras is null when the caller omits it; url feeds loadUrl, while title
        // and photourl are used only when sharing.
        title = getIntent().getStringExtra("title");
        url = getIntent().getStringExtra("url");
        photourl = getIntent().getStringExtra("photourl");
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_my_details);
        TitleColorUtils.addStatusBarView(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Child views are removed before destroy, and the field is set to null so no later call
        // reaches a destroyed WebView; any exception here is only printed, so teardown continues.
        try {
            if (mywebview != null) {
                mywebview.removeAllViews();
                mywebview.destroy();
                mywebview = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void findViewById() {
        mywebview = (WebView) findViewById(R.id.mywebview);
        mywebview.getSettings().setJavaScriptEnabled(true);
        mywebview.setWebChromeClient(new WebChromeClient());
        //把本地对象和javascript引擎中某个对象关联   Js调用Java方法
        mywebview.addJavascriptInterface(new JsInterface(), "getFromJsFunc");
        mywebview.loadUrl(url);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_right_btn = (ImageView) findViewById(R.id.iv_right_btn);
    }

    @Override
    public void initDataAfterView() {

    }

    @Override
    protected void setListener() {
        iv_back.setOnClickListener(this);
        iv_right_btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_right_btn:
                showShareSelect();//点击分享
                break;
        }
    }

    //触发分享
    public void showShareSelect() {
        // Builds a share payload from the intent extras; if the dialog helper returns null,
        // nothing is shown.
        NormalRecyDialog normalRecyDialog = DialogUtil.CreateShareDialog(this, null);
        if (normalRecyDialog != null) {
            final VideoListBean bean = new VideoListBean();
            bean.setState_state(1);
            bean.setShare_url(url);//分享地址
            bean.setVideo_cover(photourl);//封面
            bean.setDescription(title);//标题
            normalRecyDialog.DefaultBtnClick(bean);
            normalRecyDialog.setGRAVITY(Gravity.BOTTOM);
            normalRecyDialog.show();
            normalRecyDialog.setiShareListener(new IShareListener() {
                @Override
                public void onComplete(String cPlatform, int i) {
                    // The copy option reports through the same onComplete callback, told apart by
                    // its platform name, so it gets a clipboard message instead of a success
                    // message.
                    if (cPlatform.equals("复制")) {
                        ToastUtils.show("已复制到剪切板!");
                    } else {
                        bean.setState_state(1);
                        ToastUtils.showToastByMain(MyDetailsActivity.this, "分享成功!");
                    }
                }

                @Override
                public void onCancel(String cPlatform, int i) {
                    bean.setState_state(1);
                    ToastUtils.showToastByMain(MyDetailsActivity.this, "分享取消!");
                }

                @Override
                public void onError(String cPlatform, int code, String msg) {
                    bean.setState_state(1);
                    ToastUtils.showToastByMain(MyDetailsActivity.this, "分享失败! 错误码:" + code + " 错误信息:" + msg);
                }
            });
        }
    }

    class JsInterface {
        @JavascriptInterface
        public void sendInfo(String str) {
            Intent intent = new Intent(MyDetailsActivity.this, ActivityMembersActivity.class);
            intent.putExtra("activityId", str);
            LogUtil.e("xxxxxxxxxx", str);
            startActivity(intent);
        }
    }
}
