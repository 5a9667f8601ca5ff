/*
 * Turns relative API paths into full URLs and sends them through one shared asynchronous client.
 * Every request is logged, and results arrive only through the handler that was passed in.
 */
package com.alvivo.uushow.remote;

import android.content.Context;
import android.util.Log;

import com.alvivo.uushow.util.Global;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpRequest;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

/**
 * 网络请求客户端：相对的 action 路径接在 Global.getCommonUrl() 之后。
 */
public class ApiHttpClient {

    private static final String TAG = "ApiHttpClient";

    /**
     * One client for the whole process, so its settings and connection pool are shared by all
     * callers.
     */
    private static AsyncHttpClient sClient = new AsyncHttpClient() {
        // A BasicHttpContext with a parent looks up any attribute it lacks in that parent, so
        // shared attributes stay visible while each request's own attributes stay separate.
        @Override
        protected AsyncHttpRequest newAsyncHttpRequest(DefaultHttpClient client, HttpContext httpContext,
                                                       HttpUriRequest uriRequest, String contentType,
                                                       ResponseHandlerInterface responseHandler, Context context) {
            // HttpClient 保存请求的连接在 context 里：同时进行的请求各用一个以共享 context 为上级的 context
            return super.newAsyncHttpRequest(client, new BasicHttpContext(httpContext), uriRequest, contentType,
                    responseHandler, context);
        }
    };

    /**
     * Plain concatenation with nothing inserted, so partUrl must fit directly after the base URL.
     */
    public static String getAbsoluteApiUrl(String partUrl) {
        return Global.getCommonUrl() + partUrl;
    }

    /**
     * Returns at once; the handler is called later, when the request finishes or fails.
     */
    public static void get(String partUrl, RequestParams params, AsyncHttpResponseHandler handler) {
        String url = getAbsoluteApiUrl(partUrl);
        Log.d(TAG, "GET " + url + "&" + params);
        sClient.get(url, params, handler);
    }

    /**
     * Sends a POST with no body parameters.
     */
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
