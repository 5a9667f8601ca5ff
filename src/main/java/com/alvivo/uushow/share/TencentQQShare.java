/*
 * Connects the Share base class to the QQ SDK for login, profile lookup, and link or image
 * sharing. login() starts SDK authorization, and BaseUiListener then stores the returned token and
 * openid both in the base class and in mTencent before calling getUserinfo(). BaseUserUiListener
 * fills in name, avatar and gender from the profile reply. Every outcome reaches mListener with
 * NAME and a type code: 1 for login, 2 for user info, 3 for sharing. The hosting Activity must
 * forward its results through onActivityResult, and mContext must be an Activity, since it is cast
 * before each login or share call.
 */
package com.alvivo.uushow.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alvivo.uushow.app.AppApplication;
import com.alvivo.uushow.app.ThreadManager;
import com.alvivo.uushow.util.LogUtil;
import com.tencent.connect.UserInfo;
import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class TencentQQShare extends Share {
    public static final String QQ_APPID = "YOUR_QQ_APP_ID";
    public final static String NAME = "QQ";
    //APP名称
    public static final String APP_NAME = "维农";
    /**
     * The single login listener, which is also the one handed to Tencent.onActivityResultData, so
     * login results arriving through onActivityResult flow into it.
     */
    private IUiListener mTencentListener;
    /**
     * Holds the SDK session, including the token and openid after a successful login; each entry
     * point recreates it when it is null.
     */
    private Tencent mTencent;

    public TencentQQShare(Context context) {
        super(context);
        // Falls back to the application context when none is given; that context cannot be cast to
        // Activity, so login() would then end in its catch block with a type-1 error.
        if (mContext == null) {
            mContext = AppApplication.getContext().getApplicationContext();
        }
        mTencent = Tencent.createInstance(QQ_APPID, mContext);
        mTencentListener = new BaseUiListener();
    }

    @Override
    public void login() {
        // The Activity cast and the SDK call sit inside the try, so a ClassCastException or an SDK
        // failure is reported to mListener as a type-1 error instead of propagating to the caller.
        try {
            if (mTencent == null) {
                if (mContext == null) {
                    if (mListener != null) {
                        mListener.onError(NAME, 1, "context为null");
                    }
                    return;
                }
                mTencent = Tencent.createInstance(QQ_APPID, mContext);
            }
            mTencent.login((Activity) mContext, "all", mTencentListener);
        }catch (Exception e){
            if (mListener != null) {
                mListener.onError(NAME, 1, "context为null");
            }
        }
    }

    @Override
    public void getUserinfo() {
        if (mTencent == null) {
            if (mContext == null) {
                if (mListener != null) {
                    mListener.onError(NAME, 1, "context为null");
                }
                return;
            }
            mTencent = Tencent.createInstance(QQ_APPID, mContext.getApplicationContext());
        }
        // Relies on the token and openid that BaseUiListener.onComplete set on mTencent, so this
        // is meant to run after a successful login.
        QQToken qqToken = mTencent.getQQToken();
        UserInfo userInfo = new UserInfo(mContext, qqToken);
        userInfo.getUserInfo(new BaseUserUiListener());
    }

    /**
     * 分享网页链接，isTimeline 为 true 时分享到QQ空间，否则分享给QQ好友
     */
    @Override
    public void share(final ShareModel shareModel) {
        if (shareModel != null) {
            if (mTencent == null || (mTencent.getOpenId()) != null) {
                if (mContext == null) {
                    if (mListener != null) {
                        mListener.onError(NAME, 1, "context为null");
                    }
                    return;
                }
                mTencent = Tencent.createInstance(QQ_APPID, mContext);
            }
            final Bundle params = new Bundle();
            // An empty text borrows the title so the summary is not blank when a title exists; the
            // caller's model is changed in place.
            if (TextUtils.isEmpty(shareModel.text) && !TextUtils.isEmpty(shareModel.title)){
                shareModel.text = shareModel.title;
            }
            // Friend sharing caps lengths: a 21-character title becomes its first 15 characters
            // plus "..." (18 in all), and 20 or fewer pass unchanged; a 26-character summary
            // becomes 20 characters plus "..." (23).
            if (!shareModel.isTimeline) {
                params.putInt("req_type", 1);
                params.putString("title", shareModel.title.length() > 20 ? shareModel.title.substring(0,15) + "..." :shareModel.title);
                params.putString("summary", shareModel.text.length() > 25 ? shareModel.text.substring(0,20) + "..." :shareModel.text);
                params.putString("targetUrl", shareModel.actionUrl);
                params.putString("imageUrl", shareModel.imageUrl);
                params.putString("appName", APP_NAME);
                mTencent.shareToQQ((Activity) mContext, params, new BaseShareUiListener());
            }else {
                // The zone branch sends the full title and text without truncation, and wraps the
                // image URL in a list that stays empty when imageUrl is null.
                final ArrayList<String> imgList = new ArrayList<String>();
                if (shareModel.imageUrl != null){
                    imgList.add(shareModel.imageUrl);
                }
                params.putInt("req_type", 1);
                params.putString("title", shareModel.title);
                params.putString("summary", shareModel.text);
                params.putString("targetUrl", shareModel.actionUrl);
                params.putStringArrayList("imageUrl", imgList);
                params.putString("appName", APP_NAME);
                // The zone share is posted to the main thread handler and runs later on that
                // thread; params and imgList are final so the Runnable can capture them.
                ThreadManager.getMainThreadHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        mTencent.shareToQzone((Activity) mContext, params, new BaseShareUiListener());
                    }
                });
            }
        }
    }

    @Override
    public void shareImg(final ShareModel shareModel, String smallImg) {
        if (shareModel != null) {
            if (mTencent == null || (mTencent.getOpenId()) != null) {
                if (mContext == null) {
                    if (mListener != null) {
                        mListener.onError(NAME, 1, "context为null");
                    }
                    return;
                }
                mTencent = Tencent.createInstance(QQ_APPID, mContext);
            }
            Bundle params = new Bundle();
            if (TextUtils.isEmpty(shareModel.text) && !TextUtils.isEmpty(shareModel.title)){
                shareModel.text = shareModel.title;
            }
            // Both branches send req_type 5 with a local image path and the same truncation as
            // share(); the timeline branch differs only by adding cflag 1, and both go through
            // shareToQQ.
            if (!shareModel.isTimeline) {
                params.putInt("req_type", 5);
                params.putString("title", shareModel.title.length() > 20 ? shareModel.title.substring(0,15) + "..." :shareModel.title);
                params.putString("summary", shareModel.text.length() > 25 ? shareModel.text.substring(0,20) + "..." :shareModel.text);
                params.putString("targetUrl", shareModel.actionUrl);
                params.putString("imageLocalUrl", smallImg);
                params.putString("appName", APP_NAME);
                mTencent.shareToQQ((Activity) mContext, params, new BaseShareUiListener());
            }else {
                params.putInt("req_type", 5);
                params.putString("title", shareModel.title.length() > 20 ? shareModel.title.substring(0,15) + "..." :shareModel.title);
                params.putString("summary", shareModel.text.length() > 25 ? shareModel.text.substring(0,20) + "..." :shareModel.text);
                params.putString("targetUrl", shareModel.actionUrl);
                params.putString("imageLocalUrl", smallImg);
                params.putString("appName", APP_NAME);
                params.putInt("cflag", 1);
                mTencent.shareToQQ((Activity) mContext, params, new BaseShareUiListener());
            }
        }
    }


    /**
     * Handles the login reply; on success it does not notify mListener itself, so the listener
     * learns of completion only as type 2 once the profile request answers.
     */
    private class BaseUiListener implements IUiListener {

        @Override
        public void onComplete(Object o) {
            // A reply missing openid, access_token or expires_in throws JSONException, which is
            // only printed, so mListener gets no call in that case.
            JSONObject jsonObject = ((JSONObject) o);
            try {
                String openID = jsonObject.getString("openid");
                String access_token = jsonObject.getString("access_token");
                setToken(access_token);
                setOpenID(openID);
                String expires = jsonObject.getString("expires_in");
                // Setting the token on mTencent, and not just in the base class, is what lets
                // getUserinfo() build an authenticated UserInfo request from getQQToken().
                mTencent.setAccessToken(access_token, expires);
                mTencent.setOpenId(openID);
                /**
                 * 在授权登陆成功后，我们需要获取用户信息
                 */
                getUserinfo();


            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        /**
         * 用户取消了登录，通知监听器
         */
        @Override
        public void onCancel() {
            if (mListener != null) {
                mListener.onCancel(NAME, 1);
            }
        }

        /**
         * 如果出现错误，也需要通知给开发者，方便集成的时候查错和用户反馈
         */
        @Override
        public void onError(UiError uiError) {
            if (mListener != null) {
                mListener.onError(NAME, 1, uiError.errorMessage);
            }
        }
    }


    /**
     * 分享时候的回调逻辑
     */
    private class BaseShareUiListener implements IUiListener {


        /**
         * 完成
         */
        @Override
        public void onComplete(Object o) {
            if (mListener != null) {
                mListener.onComplete(NAME, 3);
            }
        }

        /**
         * 用户取消了分享，通知监听器
         */
        @Override
        public void onCancel() {
            if (mListener != null) {
                mListener.onCancel(NAME, 3);
            }
        }


        /**
         * 如果出现错误，也需要通知给开发者，方便集成的时候查错和用户反馈
         */
        @Override
        public void onError(UiError uiError) {
            if (mListener != null) {
                mListener.onError(NAME, 3, uiError.errorMessage);
            }
        }

    }

    /**
     * Handles the profile reply; optString yields an empty string for a missing field instead of
     * throwing, so only text that is not JSON skips the type-2 completion.
     */
    private class BaseUserUiListener implements IUiListener {

        @Override
        public void onComplete(Object o) {
            try {
                LogUtil.d("san", o.toString());
                JSONObject jsonObject = new JSONObject(o.toString());
                String imgUrl = jsonObject.optString("figureurl_qq_2");
                String name = jsonObject.optString("nickname");
                String sex = jsonObject.optString("gender");
                setImgUrl(imgUrl);
                setName(name);
                setSex(sex);
                if (mListener != null) {
                    mListener.onComplete(NAME, 2);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(UiError uiError) {
            if (mListener != null) {
                mListener.onError(NAME, 2, uiError.errorMessage);
            }
            LogUtil.d("san", "出错了");
        }

        @Override
        public void onCancel() {
            if (mListener != null) {
                mListener.onCancel(NAME, 2);
            }
        }
    }


    /**
     * Must be called from the hosting Activity's onActivityResult; without it, the SDK never hands
     * the login result to mTencentListener.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Tencent.onActivityResultData(requestCode, resultCode, data, mTencentListener);
    }
}
