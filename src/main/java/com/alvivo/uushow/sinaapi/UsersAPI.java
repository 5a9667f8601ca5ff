/*
 * Requests a Weibo user's profile by uid through the SDK's AsyncWeiboRunner, signing the call with
 * the app key and token given to the constructor.
 */
package com.alvivo.uushow.sinaapi;

import android.content.Context;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.net.AsyncWeiboRunner;
import com.sina.weibo.sdk.net.RequestListener;

import java.util.HashMap;
import java.util.Map;

/**
 * 微博用户信息接口 users/show
 */
public class UsersAPI {

    private static final String API_SERVER = "https://api.weibo.com/2/users";

    private Context mContext;
    private String mAppKey;
    private Oauth2AccessToken mAccessToken;

    public UsersAPI(Context context, String appKey, Oauth2AccessToken accessToken) {
        mContext = context;
        mAppKey = appKey;
        mAccessToken = accessToken;
    }

    /**
     * 根据用户ID获取用户信息，结果以 JSON 字符串交给 listener
     */
    public void show(long uid, RequestListener listener) {
        // Sends source, access_token and uid as GET parameters; the token is read at call time, so
        // it must be non-null by then, and the runner returns at once while the listener gets the
        // response later.
        Map<String, String> params = new HashMap<String, String>();
        params.put("source", mAppKey);
        params.put("access_token", mAccessToken.getToken());
        params.put("uid", String.valueOf(uid));
        new AsyncWeiboRunner(mContext).requestAsync(API_SERVER + "/show.json", params, "GET", listener);
    }
}
