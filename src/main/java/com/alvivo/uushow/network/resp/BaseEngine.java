/*
 * Base for network engines: sendPost records which response class belongs to a request code, posts
 * form fields and files through ApiHttpClient, and receives results on the main looper. A
 * successful body goes to onNetworkRequestSuccess, which parses it with Gson into the recorded
 * class and then calls onRequestSuccess; HTTP failures, parse failures and empty bodies all end in
 * onRequestFailed through onNetworkRequestFail. Upload progress reaches onRequestProgress as a
 * fraction. Subclasses override these hooks and use notifyDataChangedInMainThread to reach their
 * registered callbacks.
 */
package com.alvivo.uushow.network.resp;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.Pair;

import com.alvivo.uushow.network.CallbackHelper;
import com.alvivo.uushow.network.impl.ActionCallback;
import com.alvivo.uushow.network.impl.INetworkEngine;
import com.alvivo.uushow.remote.ApiHttpClient;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 接口引擎基类：把表单（以及文件）POST 到 Global.getCommonUrl() + action，
 * 用 gson 把返回解析成请求时给定的类，再按请求码在主线程通知注册的回调。
 * 服务端的 status 由回调自行判断；HTTP 错误、连不上服务器或返回无法解析时走 onRequestFailed。
 */
public abstract class BaseEngine<T extends ActionCallback> extends CallbackHelper<T>
        implements INetworkEngine {

    private static final String TAG = "BaseEngine";

    /** 返回内容无法解析时的错误码。 */
    public static final int ERROR_PARSE = -1;

    /**
     * One Gson instance is shared by every engine; Gson instances can be used from several
     * threads.
     */
    private static final Gson sGson = new Gson();

    /** 请求码对应的返回类，解析返回时使用。 */
    private final Map<Integer, Class<? extends BaseResp>> mRespClasses =
            new ConcurrentHashMap<Integer, Class<? extends BaseResp>>();

    /**
     * Returns a new empty mutable map on each call, so callers can fill it without affecting other
     * requests; subclasses may override it to add common fields.
     */
    protected Map<String, String> getDefaultMap() {
        return new HashMap<String, String>();
    }

    protected void sendPost(int reqCode, String action, Map<String, String> map,
                            Class<? extends BaseResp> clazz) {
        sendPost(reqCode, action, map, null, clazz);
    }

    /**
     * The class is stored before the request goes out, so it is there when the response arrives; a
     * second request with the same reqCode replaces the class, and both responses are then parsed
     * with the later one.
     */
    protected void sendPost(final int reqCode, String action, Map<String, String> map,
                            Pair<String, File>[] files, Class<? extends BaseResp> clazz) {
        mRespClasses.put(reqCode, clazz);
        RequestParams params = new RequestParams();
        if (map != null) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                params.put(entry.getKey(), entry.getValue());
            }
        }
        // A file that cannot be opened is skipped with a stack trace, and the request still goes
        // out without it.
        if (files != null) {
            for (Pair<String, File> file : files) {
                try {
                    params.put(file.first, file.second);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
        // Handing the main looper to the response handler makes onSuccess, onFailure and
        // onProgress run on the main thread, so subclass hooks can touch views directly.
        ApiHttpClient.post(action, params, new AsyncHttpResponseHandler(Looper.getMainLooper()) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String response;
                try {
                    // A null body becomes an empty string; Gson returns null for it, so it ends in
                    // the empty-response failure rather than an exception.
                    response = responseBody == null ? "" : new String(responseBody, getCharset());
                } catch (UnsupportedEncodingException e) {
                    // Reached only when the charset name is unsupported; it falls back to the
                    // platform default charset.
                    response = new String(responseBody);
                }
                onNetworkRequestSuccess(reqCode, response);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                                  Throwable error) {
                // The HTTP status code becomes the error code, and a non-Exception Throwable is
                // wrapped so the failure path always gets an Exception.
                onNetworkRequestFail(reqCode, statusCode, error instanceof Exception
                        ? (Exception) error : new Exception(error));
            }

            @Override
            public void onProgress(long bytesWritten, long totalSize) {
                // The guard avoids dividing by an unknown or zero total; for example 512 of 2048
                // bytes reports 0.25.
                if (totalSize > 0) {
                    inProgress(reqCode, (float) bytesWritten / totalSize);
                }
            }
        });
    }

    @Override
    public void onNetworkRequestSuccess(int requestId, String response) {
        // An unknown request code falls back to BaseResp, so at least status and msg are still
        // read.
        Class<? extends BaseResp> clazz = mRespClasses.get(requestId);
        BaseResp rsp;
        try {
            // Malformed JSON raises a RuntimeException from Gson, which is reported with
            // ERROR_PARSE instead of reaching the HTTP library.
            rsp = sGson.fromJson(response, clazz == null ? BaseResp.class : clazz);
        } catch (RuntimeException e) {
            onNetworkRequestFail(requestId, ERROR_PARSE, e);
            return;
        }
        if (rsp == null) {
            onNetworkRequestFail(requestId, ERROR_PARSE, new Exception("empty response"));
            return;
        }
        onRequestSuccess(requestId, rsp);
    }

    @Override
    public void onNetworkRequestFail(int requestId, int errorCode, Exception ex) {
        // Uses the exception's message, or its toString() when the message is null, so
        // onRequestFailed gets some text whenever an exception exists.
        String msg = ex == null ? null : ex.getMessage();
        if (msg == null && ex != null) {
            msg = ex.toString();
        }
        onRequestFailed(requestId, errorCode, msg);
    }

    @Override
    public void inProgress(int requestId, float progress) {
        onRequestProgress(requestId, progress);
    }

    /**
     * The default only logs; subclasses override it to check rsp.getStatus() and notify callbacks.
     */
    protected void onRequestSuccess(int reqCode, BaseResp rsp) {
        Log.d(TAG, "request " + reqCode + " succeeded, status " + rsp.getStatus());
    }

    protected void onRequestFailed(int reqCode, int errCode, String msg) {
        Log.w(TAG, "request " + reqCode + " failed: " + errCode + " " + msg);
    }

    protected void onRequestProgress(int reqCode, float progress) {
    }

    /**
     * 在主线程通知每一个注册的回调。
     */
    protected void notifyDataChangedInMainThread(final CallbackHelper.Caller<T> caller) {
        // Already on the main thread, callbacks run at once; from any other thread the notify is
        // posted and runs later, after this method returns.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            notifyDataChanged(caller);
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    notifyDataChanged(caller);
                }
            });
        }
    }
}
