/*
 * Web page screen opened from an intent that carries a URL and a type string. handleIntent parses
 * the type to pick the title text. It finishes the screen for URLs whose scheme is not http, https
 * or file; otherwise it records the host of the launch URL and loads it. Every later load,
 * including those from shouldOverrideUrlLoading, goes through loadUrl, which adds account headers
 * and a member-suffixed user agent only for pages on that recorded host. A JavaScript bridge named
 * AppInterface is registered before the first load.
 */
package com.alvivo.uushow.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alvivo.uushow.R;
import com.alvivo.uushow.app.AccountManager;
import com.alvivo.uushow.base.BaseBrowserActivity;
import com.alvivo.uushow.util.Global;
import com.alvivo.uushow.util.LogUtil;
import com.alvivo.uushow.util.TitleColorUtils;

import java.util.HashMap;
import java.util.Map;

public class ActivityBrowserActivity extends BaseBrowserActivity {

    /**
     * Last URL passed to loadUrl; both of its branches write it.
     */
    private String mUrl;

    /**
     * Host of the accepted launch URL; loadUrl compares each requested host with it to decide
     * whether account headers are sent. It stays null until handleIntent accepts a URL.
     */
    private String mHost;

    private TextView title, back;
    /**
     * Parsed from the key_type extra; 1 and 2 select a title, and any other value leaves the
     * layout's title text unchanged.
     */
    private int type;


    @Override
    protected void loadViewLayout() {
    }

    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        LogUtil.d("ACTIVITY", "ActivityBrowserActivity");
        setContentView(R.layout.activity_browser_activity);
        TitleColorUtils.addStatusBarView(this);
        // Added before handleIntent so the bridge already exists when the first page loads.
        mWebView.addJavascriptInterface(new JavaScriptObject(this), "AppInterface");
        handleIntent(getIntent());

    }

    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    @Override
    protected void initDataBeforeView() {
    }

    @Override
    public void findViewById() {

        // The null check stops repeated handleIntent calls, such as those from onNewIntent, from
        // looking the views up again.
        if (title == null) {
            title = (TextView) findViewById(R.id.title);
            back = (TextView) findViewById(R.id.back);
        }

    }

    @Override
    public void initDataAfterView() {
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);

        // Asks the loaded page to run its shareDesc function each time a title is received.
        mWebView.loadUrl("javascript:shareDesc()");
        Log.e("onReceivedTitle", String.valueOf(type));


    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
    }

    public void doBack(View view) {
        finish();
    }

    /**
     * Returning true means the WebView does not load the URL itself. tel: links open the dialer,
     * and any failure to start it is swallowed. Other links, except about:blank, are loaded again
     * through loadUrl, so same-host pages get the headers.
     */
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        boolean showOverride = true;

        if (url.startsWith("tel:")) {
            Intent intent;
            try {
                intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                startActivity(intent);
            } catch (Exception localException) {
            }
        } else {
            if (url.equals("about:blank;") || url.equals("about:blank")) {
                // about:blank is left to the WebView (false) from API 11 on, and claimed (true)
                // below it.
                showOverride = Build.VERSION.SDK_INT < 11;
            } else {
                loadUrl(url);
            }
        }
        return showOverride;
    };


    @Override
    protected void setListener() {
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected WebView getWebView() {
        // Looked up on first use and cached in the inherited field.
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
        // The type extra is read as a string and parsed; for example "2" shows the rules title.
        type = Integer.parseInt((intent.getStringExtra("key_type")));
        findViewById();
        if (type==1) {
            title.setText("活动说明");
        }else if (type==2) {
            title.setText("比赛规则");
        }

        LogUtil.d(urlStr);
        // An empty URL, or one with another scheme, closes the screen instead of loading.
        if (!isLegalUri(urlStr)) {
            finish();
        } else {

            // mHost is set before loadUrl so that the first load counts as same-host and carries
            // the headers.
            mHost = Uri.parse(urlStr).getHost();
            loadUrl(urlStr);
        }
    }


    private void loadUrl(String url) {

        // Other hosts get the plain user agent and no extra headers. TextUtils.equals treats two
        // nulls as equal, so a URL without a host matches an unset mHost.
        if (!TextUtils.equals(Uri.parse(url).getHost(), mHost)) {
            mWebView.getSettings().setUserAgentString(Global.getWUA());
            mWebView.loadUrl(url);
            mUrl = url;
            return;
        }
        Map<String, String> extraHeaders = new HashMap<String, String>();
        String xToken = AccountManager.getInstance().getAccessToken();
        // A missing token is sent as an empty header value rather than left out.
        if (xToken == null) {
            xToken = "";
        }
        extraHeaders.put("X-AccessToken", xToken);
        extraHeaders.put("WN-Guid", Global.getAndroidid());
        extraHeaders.put("User-Agent", Global.getWUA() + AccountManager.getInstance().getMemberId());
        // The same member-suffixed agent is sent as a header for this request and also stored in
        // the settings for the page's later requests.
        mWebView.getSettings().setUserAgentString(Global.getWUA() + AccountManager.getInstance().getMemberId());
        mWebView.loadUrl(url , extraHeaders);
        mUrl = url;
    }

    public class JavaScriptObject {

        Context mContxt;

        public JavaScriptObject(Context context) {
            mContxt = context;
        }

        /**
         * Receives share data from the page; the body does nothing with it.
         */
        @JavascriptInterface
        public void shareObjectJson(String shareObjectJson) {
        }

    }

    /**
     * True only for non-empty URLs whose scheme equals http, https or file exactly; the equals
     * checks are case-sensitive.
     */
    private boolean isLegalUri(String url) {
        boolean legal = false;
        if (!TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            String schema = uri.getScheme();
            if ("http".equals(schema) || "https".equals(schema)
                    || "file".equals(schema)) {
                legal = true;
            }
        }

        return legal;
    }

}
