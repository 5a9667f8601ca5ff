package com.alvivo.uushow.remote;

import android.util.Log;

import com.alvivo.uushow.util.Global;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

/**
 * 网络请求客户端：相对的 action 路径接在 Global.getCommonUrl() 之后。
 */
public class ApiHttpClient {

    private static final String TAG = "ApiHttpClient";

    private static AsyncHttpClient sClient = new AsyncHttpClient();

    public static String getAbsoluteApiUrl(String partUrl) {
        return Global.getCommonUrl() + partUrl;
    }

    public static void get(String partUrl, RequestParams params, AsyncHttpResponseHandler handler) {
        String url = getAbsoluteApiUrl(partUrl);
        Log.d(TAG, "GET " + url + "&" + params);
        sClient.get(url, params, handler);
    }

    public static void post(String partUrl, AsyncHttpResponseHandler handler) {
        String url = getAbsoluteApiUrl(partUrl);
        Log.d(TAG, "POST " + url);
        sClient.post(url, handler);
    }

    public static void post(String partUrl, RequestParams params, AsyncHttpResponseHandler handler) {
        String url = getAbsoluteApiUrl(partUrl);
        Log.d(TAG, "POST " + url + "&" + params);
        sClient.post(url, params, handler);
    }
}
