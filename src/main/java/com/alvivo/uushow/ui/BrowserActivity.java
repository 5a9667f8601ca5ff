/*
 * Shows a web page in a WebView, taken from the "key-url" extra and refused unless its scheme is
 * http, https or file. The host of that first URL becomes the token host. Loads to it carry the
 * access token header and have the member id appended to the user agent, while every load carries
 * a device GUID header. Clicked links are rerouted through loadUrl so those headers also apply to
 * followed pages, and tel: links open the dialer. Page scripts can reach a JavaScriptObject under
 * the name "AppInterface".
 */
package com.alvivo.uushow.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.alvivo.uushow.R;
import com.alvivo.uushow.app.AccountManager;
import com.alvivo.uushow.base.BaseBrowserActivity;
import com.alvivo.uushow.util.Global;
import com.alvivo.uushow.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

public class BrowserActivity extends BaseBrowserActivity {
    private String mUrl;
    private String mTokenHost;

    @Override
    protected void initDataBeforeView() {

    }

    @Override
    protected void loadViewLayout() {

    }

    @Override
    public void findViewById() {

    }

    @Override
    public void initDataAfterView() {

    }

    @Override
    protected void setListener() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.d("进入页面：BrowserActivity");
        setContentView(R.layout.activity_browser);
        // Registered before the first load so page scripts see AppInterface from the start.
        mWebView.addJavascriptInterface(new JavaScriptObject(this), "AppInterface");
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A reused instance loads the new URL and resets the token host from it.
        handleIntent(intent);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        // After each page title arrives, calls the page's shareDesc script function.
        mWebView.loadUrl("javascript:shareDesc()");
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true means the app handled the link. Only about:blank on Honeycomb and later
        // returns false, so the WebView loads that itself.
        boolean b = true;
        if (url.startsWith("tel:")) {
            try {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                startActivity(intent);
            } catch (Exception e) {
            }
        } else if ((url.equals("about:blank;")) || (url.equals("about:blank"))) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            } else {
                b = false;
            }

        } else {
            loadUrl(url);
        }

        return b;
    }

    @Override
    protected WebView getWebView() {
        if (mWebView == null) {
            mWebView = (WebView) findViewById(R.id.browser_web);
        }
        return mWebView;
    }

    @Override
    protected ProgressBar getLoadingView() {
        if (mLoadingView == null) {
            mLoadingView = (ProgressBar) findViewById(R.id.browser_progress);
        }
        return mLoadingView;
    }

    private void handleIntent(Intent intent) {
        String urlStr = intent.getStringExtra("key-url");
        LogUtil.d(urlStr);
        if (!isLegalUri(urlStr)) {
            // 非法则直接关闭网页
            finish();
        } else {
            // The token host is fixed from the entry URL; links to other hosts get no token and no
            // member id.
            mTokenHost = Uri.parse(urlStr).getHost();
            loadUrl(urlStr);
        }
    }

    private void loadUrl(String url) {
        Map<String, String> headers = new HashMap<String, String>();
        if (isTokenHost(url)) {
            String xToken = AccountManager.getInstance().getAccessToken();
            // A missing token is sent as an empty header rather than left out.
            if (xToken == null) {
                xToken = "";
            }
            headers.put("X-AccessToken", xToken);
        }
        // Android Guid
        headers.put("WN-Guid", Global.getAndroidid());
        // 用户ID
        headers.put("User-Agent", Global.getWUA() + (isTokenHost(url) ? AccountManager.getInstance().getMemberId() : ""));
        // The same user agent is set on the settings so it applies to requests the WebView makes
        // itself, not just this load.
        mWebView.getSettings().setUserAgentString(Global.getWUA() + (isTokenHost(url) ? AccountManager.getInstance().getMemberId() : ""));
        mWebView.loadUrl(url, headers);
        mUrl = url;
    }

    private boolean isTokenHost(String url) {
        String host = Uri.parse(url).getHost();
        // The host match ignores case. An entry file: URL has no host, so mTokenHost is null and
        // no URL ever matches.
        return host != null && host.equalsIgnoreCase(mTokenHost);
    }

    private boolean isLegalUri(String url) {
        boolean legal = false;
        if (!TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            String schema = uri.getScheme();
            // 仅允许 http、https、file 协议
            if ("http".equals(schema) || "https".equals(schema) || "file".equals(schema)) {
                legal = true;
            }
        }
        return legal;
    }

    public class JavaScriptObject {
        Context mContxt;

        public JavaScriptObject(Context mContxt) {
            this.mContxt = mContxt;
        }

        @JavascriptInterface
        public void shareObjectJson(String jsonString) {
        }
    }
}
