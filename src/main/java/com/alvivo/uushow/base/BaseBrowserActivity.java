/*
 * Gives a web page activity one configured WebView and forwards its events to methods a subclass
 * can override. Calling setContentView with a layout id inflates that layout and then immediately
 * asks the subclass for the WebView to set up, so getWebView must already find it in that layout.
 * When a page starts loading, the loading bar is shown; progress updates fill it, and page finish
 * hides it through onPageFinished. Links and title changes go to overridable methods whose
 * defaults let the WebView load the link and ignore the title.
 */
package com.alvivo.uushow.base;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

/**
 * 网页页面的基类。子类在 setContentView 后由 getWebView/getLoadingView 给出控件，
 * 这里设置 WebView 并把页面事件转给 shouldOverrideUrlLoading、onPageFinished、onReceivedTitle。
 */
public abstract class BaseBrowserActivity extends BaseActivity {

    protected WebView mWebView;
    protected ProgressBar mLoadingView;

    protected abstract WebView getWebView();

    protected abstract ProgressBar getLoadingView();

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Runs after the layout is attached, so its views can be found; only this int form of
        // setContentView triggers the setup.
        initWebView();
    }

    private void initWebView() {
        WebView webView = getWebView();
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true here keeps the WebView from loading the URL itself.
                return BaseBrowserActivity.this.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                ProgressBar loading = getLoadingView();
                // The loading bar is optional; a null one is skipped here and in the other
                // callbacks.
                if (loading != null)
                    loading.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                BaseBrowserActivity.this.onPageFinished(view, url);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                ProgressBar loading = getLoadingView();
                if (loading != null)
                    loading.setProgress(newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                BaseBrowserActivity.this.onReceivedTitle(view, title);
            }
        });
    }

    /**
     * 默认由 WebView 自己加载
     */
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    /**
     * 页面加载完成，隐藏加载进度
     */
    public void onPageFinished(WebView view, String url) {
        ProgressBar loading = getLoadingView();
        if (loading != null)
            loading.setVisibility(View.GONE);
    }

    public void onReceivedTitle(WebView view, String title) {
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            // Stops any load in progress before destroy releases the WebView.
            mWebView.stopLoading();
            mWebView.destroy();
        }
        super.onDestroy();
    }
}
