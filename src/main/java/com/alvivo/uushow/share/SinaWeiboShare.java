/*
 * Weibo backend for Share: login through SSO authorization, user profile lookups over the Weibo
 * HTTP API, and sending a text, image and web page message through the Weibo share SDK. A stored
 * access token read at construction lets shareImg send at once. Without one, shareImg sets isShare
 * and runs authorize, and AuthListener resends the saved model once a valid token arrives. isShare
 * then decides which callbacks fire: login clears it so the listener gets TYPE_LOGIN and
 * TYPE_USERINFO, while a share-triggered login reports only the later SHARE result. Results go to
 * mListener with NAME as the channel.
 */
package com.alvivo.uushow.share;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.alvivo.uushow.R;
import com.alvivo.uushow.app.AppApplication;
import com.alvivo.uushow.app.ThreadManager;
import com.alvivo.uushow.sinaapi.UsersAPI;
import com.alvivo.uushow.util.BitmapUtil;
import com.alvivo.uushow.util.LogUtil;
import com.orhanobut.logger.Logger;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.utils.Utility;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新浪微博分享封装
 */
public class SinaWeiboShare extends Share {

	public SinaWeiboShare(Context context) {
		super(context);
		// Falls back to the application context when none is given; authorize and sendRequest need
		// an Activity, so with this context both end in an error callback.
		if (mContext == null) {
			mContext = AppApplication.getContext().getApplicationContext();
		}
		mAuthInfo = new AuthInfo(mContext,
                WEIBO_APPKEY, WEIBO_REDIRECT_URL, SCOPE);
		// Loading a saved token here is what lets shareImg skip authorization.
		mAccessToken = AccessTokenKeeper.readAccessToken(mContext);
	}

	public static final String WEIBO_APPKEY = "YOUR_WEIBO_APP_KEY";// 当前应用的APP_KEY
	/**
	 * 新浪微博标示
	 */
	public static final String NAME = "weibo";
	public static final String WEIBO_REDIRECT_URL = "http://203.0.113.10:8080/";
	
	/**
	 * Comma-separated permissions requested during authorization.
	 */
	public static final String SCOPE =
        "email,direct_messages_read,direct_messages_write,"
        + "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
        + "follow_app_official_microblog,"
        + "invitation_write";
        
	private IWeiboShareAPI mWeiboShareAPI;
	
	private AuthListener mAuthListener;
	private SsoHandler mSsoHandler;
	private ShareModel model;
    private Oauth2AccessToken mAccessToken;
    private AuthInfo mAuthInfo;
    
    /**
     * Null until authorize has run.
     */
    public SsoHandler getSsoHandler() {
		return mSsoHandler;
	}
    
    /**
     * Null until the first shareImg call.
     */
    public IWeiboShareAPI getWeiboShareAPI() {
		return mWeiboShareAPI;
	}
    
	@Override
	public void login() {
		// Clearing isShare makes a successful authorization report TYPE_LOGIN instead of resending
		// a share.
		isShare = false;
		authorize();
	}

	/**
	 * Lazily builds AuthInfo, AuthListener and SsoHandler, reusing them on later calls, then
	 * starts SSO; the result arrives in AuthListener. SsoHandler needs an Activity, so a
	 * non-Activity context throws in the cast, and the catch reports it as a TYPE_LOGIN error.
	 */
	private void authorize() {
		try {
			if(mAuthInfo == null){
				if(mContext == null){
					if (mListener != null) {
						mListener.onError(NAME, ShareHelper.TYPE_LOGIN, mContext.getString(R.string.share_weibo_error));
					}
					return;
				}
				mAuthInfo = new AuthInfo(mContext.getApplicationContext(),
		                WEIBO_APPKEY, WEIBO_REDIRECT_URL, SCOPE);
			}
			if(mAuthListener == null){
				mAuthListener = new AuthListener();
			}
			if(mSsoHandler == null && mAuthInfo != null){
				mSsoHandler = new SsoHandler((Activity) mContext, mAuthInfo);
			}
			if(mSsoHandler != null){
				mSsoHandler.authorize(mAuthListener);
			}else {
				if (mListener != null) {
					mListener.onError(NAME, ShareHelper.TYPE_LOGIN, mContext.getString(R.string.share_weibo_error));
				}
			}
		} catch (Exception e) {
			if (mListener != null) {
				mListener.onError(NAME, ShareHelper.TYPE_LOGIN, mContext.getString(R.string.share_weibo_error));
			}
		}
		
	}

	/**
	 * Does nothing without a token. Otherwise posts a follow request for a fixed user id
	 * asynchronously; success is only logged and failures are ignored, so no listener hears of
	 * either.
	 */
	public void followWeinong() {
		if (!TextUtils.isEmpty(getToken())) {
			String url = "https://api.weibo.com/2/friendships/create.json";
			RequestBody formBody = new FormEncodingBuilder()
					.add("access_token", getToken()).add("uid", "1000000000")
					.build();
			OkHttpClient client = new OkHttpClient();
			Request request = new Request.Builder().url(url).post(formBody)
					.build();
			client.newCall(request).enqueue(new Callback() {

				@Override
				public void onResponse(Response response) throws IOException {
					if (response.isSuccessful()) {
						Logger.d("关注成功");
					}
				}

				@Override
				public void onFailure(Request request, IOException e) {
				}
			});
		}

	}

	/**
	 * Fetches the profile for the current token and uid, with the callback on an OkHttp background
	 * thread. It stores avatar, name and gender through the setters, then reports TYPE_USERINFO. A
	 * non-success HTTP status produces no callback, and a JSON error is only printed.
	 */
	@Override
	public void getUserinfo() {
		String url = "https://api.weibo.com/2/users/show.json?access_token="
				+ getToken() + "&uid=" + getOpenID();
		OkHttpClient client = new OkHttpClient();
		Request request = new Request.Builder().url(url).get().build();
		client.newCall(request).enqueue(new Callback() {

			@Override
			public void onResponse(Response response) throws IOException {
				if (response.isSuccessful()) {
					String resp = response.body().string();
					try {
						JSONObject jsonObject = new JSONObject(resp);
						
						String imgUrl = jsonObject.getString("avatar_large");
						String nickName = jsonObject.getString("screen_name");
						String sex = jsonObject.getString("gender");
						
						setImgUrl(imgUrl);
						setName(nickName);
						setSex(sex);

						if (mListener != null) {
							mListener.onComplete(NAME, ShareHelper.TYPE_USERINFO);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}

				}
			}

			@Override
			public void onFailure(Request request, IOException e) {
				if (mListener != null) {
					mListener.onError(NAME, ShareHelper.TYPE_USERINFO, e.getMessage());
				}
			}

		});

	}

	@Override
	public void share(ShareModel model) {
		// An empty path means only the model's URL or resource can supply the image.
		shareImg(model, "");
	}

	@Override
	public void shareImg(final ShareModel model, String img){
		// Kept so AuthListener can resend it after a share-triggered login.
		this.model = model;
		// 创建微博分享接口实例 
		if(mWeiboShareAPI == null){
			mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(mContext, WEIBO_APPKEY);
		}
		// 注册第三方应用到微博客户端中
		mWeiboShareAPI.registerApp();

		// 创建多媒体信息  
		WeiboMultiMessage weiboMessage = new WeiboMultiMessage();

		if(!TextUtils.isEmpty(model.text)){
			// 创建文本信息对象  
			TextObject textObject = new TextObject();  
			// 设置文本  
			textObject.text = model.text.length() + model.title.length() > 130 ? model.text.substring(0, 128-model.title.length()) + "..." : model.text;
			weiboMessage.textObject = textObject;
		}

		// 创建图片信息
		if (!TextUtils.isEmpty(model.imageUrl) || !TextUtils.isEmpty(img)) {
			Bitmap bitmap = null;
			try {
				bitmap = BitmapUtil.downloadBitmap(model.imageUrl, 100);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (bitmap == null) {
				bitmap = BitmapFactory.decodeResource(mContext.getResources(),
						model.imageResId);
			}
			if (!TextUtils.isEmpty(img)) {
				bitmap = BitmapFactory.decodeFile(img);
			}
			// If no bitmap could be decoded from the file or resource, the message goes without an
			// image.
			if (bitmap != null) {
				ImageObject imageObject = new ImageObject();
				imageObject.setImageObject(bitmap);
				weiboMessage.imageObject = imageObject;
			}
		}

		// 创建媒体信息  
		if(!TextUtils.isEmpty(model.actionUrl)){
			WebpageObject mediaObject = new WebpageObject();
			// A fresh GUID identifies each web page object.
			mediaObject.identify = Utility.generateGUID();
			mediaObject.title = model.title;// 设置标题
			mediaObject.description = model.text.length() + model.title.length() > 130 ? model.text.substring(0, 128-model.title.length()) + "..." : model.text;
			// 设置 Bitmap 类型的缩略图到网页对象里
			BitmapDrawable bmpDraw = (BitmapDrawable) mContext.getResources().getDrawable(model.imageResId);
			mediaObject.setThumbImage(bmpDraw.getBitmap());
			mediaObject.actionUrl =  model.actionUrl; 
			mediaObject.defaultText = model.text.length() + model.title.length() > 130 ? model.text.substring(0, 128-model.title.length()) + "..." : model.text;
			weiboMessage.mediaObject = mediaObject;
		}  

		SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
		// Current time in milliseconds serves as the request's transaction id.
		request.transaction = String.valueOf(System.currentTimeMillis());
		request.multiMessage = weiboMessage;
		
		if(mAuthInfo == null){
			mAuthInfo = new AuthInfo(mContext, SinaWeiboShare.WEIBO_APPKEY, SinaWeiboShare.WEIBO_REDIRECT_URL, SinaWeiboShare.SCOPE);
		}
		// With a stored token the request is sent now; otherwise authorize runs first and
		// AuthListener resends the model.
		if (mAccessToken != null && !TextUtils.isEmpty(mAccessToken.getToken())) {
			String token = mAccessToken.getToken();
			// sendRequest needs an Activity, so a non-Activity context ends the share with a SHARE
			// error.
			if (!(mContext instanceof Activity)) {
				if (mListener != null) {
					mListener.onError(NAME, ShareHelper.SHARE, mContext.getString(R.string.share_weibo_error));
				}
				return;
			}
			mWeiboShareAPI.sendRequest((Activity)mContext, request, mAuthInfo, token, new WeiboAuthListener() {
                
                @Override
                public void onWeiboException( WeiboException arg0 ) {
                	if (mListener != null) {
						mListener.onError(NAME, ShareHelper.SHARE, arg0.getMessage());
					}
                    LogUtil.d("pcy","onWeiboException");
                }
                
                @Override
                public void onComplete( Bundle bundle ) {
                    // The response bundle is parsed as a token and written over the stored one.
                    Oauth2AccessToken newToken = Oauth2AccessToken.parseAccessToken(bundle);
                    AccessTokenKeeper.writeAccessToken(mContext, newToken);
                    LogUtil.d("pcy","ok");
                    if (mListener != null) {
						mListener.onComplete(NAME, ShareHelper.SHARE);
					}
                }
                
                @Override
                public void onCancel() {
					if (mListener != null) {
						mListener.onCancel(NAME, ShareHelper.SHARE);
					}
					LogUtil.d("pcy","onCancel");
                }
            } );
			LogUtil.d("pcy","finish");
		} else {
			// Marks the pending share so AuthListener resends model instead of reporting a login.
			isShare = true;
			authorize();
		}
		
	}
	
	/**
	 * Written by login and shareImg and read by both listeners below; it decides whether
	 * authorization finishes a login or a pending share.
	 */
	private boolean isShare = false;

	/**
	 * Handles SSO results from authorize. With a valid token it saves the token, stores token and
	 * uid through the setters and resends the pending share on a network thread when isShare is
	 * set. It also starts a thread that loads the profile into SinaRequestListener. A null bundle
	 * produces no callback at all.
	 */
	private class AuthListener implements WeiboAuthListener {

        @Override
        public void onComplete(Bundle values) {
			if (values != null) {
				mAccessToken = Oauth2AccessToken.parseAccessToken(values);
				AccessTokenKeeper.writeAccessToken(mContext, mAccessToken);
				// A token that parses but has no valid session reports a TYPE_LOGIN error instead.
				if (mAccessToken != null && mAccessToken.isSessionValid()) {
                    String token = mAccessToken.getToken();
                    String openID = mAccessToken.getUid();
					setToken(token);
					setOpenID(openID);
					if (isShare) {
						ThreadManager
								.executeOnNetWorkThread(new Runnable() {

									@Override
									public void run() {
										share(model);
									}
								});
					}
					new Thread(new Runnable() {
						public void run() {
							UsersAPI usersAPI = new UsersAPI(
									mContext, WEIBO_APPKEY,
									AccessTokenKeeper.readAccessToken(mContext));
							// The uid is read back from storage, where it was written just above,
							// and parsed as a long.
							usersAPI.show(Long.valueOf(AccessTokenKeeper
									.readAccessToken(mContext).getUid()),
									new SinaRequestListener());

						}
					}).start();
					
					// Plain logins report TYPE_LOGIN here; the profile thread reports
					// TYPE_USERINFO later.
					if(!isShare){
						if (mListener != null) {
							mListener.onComplete(NAME, ShareHelper.TYPE_LOGIN);
						}
					}
					
                }else {
                	if (mListener != null) {
						mListener.onError(NAME, ShareHelper.TYPE_LOGIN, mContext.getString(R.string.share_weibo_no_token));
					}
                }
            }
        }
        
        /**
         * Authorization errors and cancels are reported as TYPE_LOGIN even when a share started
         * them.
         */
        @Override
        public void onWeiboException(WeiboException e) {
        	if (mListener != null) {
				mListener.onError(NAME, ShareHelper.TYPE_LOGIN, e.getMessage());
			}
        }
        
        @Override
        public void onCancel() {
        	if (mListener != null) {
				mListener.onCancel(NAME, ShareHelper.TYPE_LOGIN);
			}
        }
    }
	

	/**
	 * Opens the Weibo client's composer directly with several images and text, bypassing the SDK
	 * and the listener. NEW_TASK lets a non-Activity context start it; if that component is
	 * absent, startActivity throws ActivityNotFoundException.
	 */
	public void ShareToTimeSinaUI(ArrayList<Uri> imageUris, String content,
                                  Context context) {
		Intent intent = new Intent();
		ComponentName comp = new ComponentName("com.sina.weibo",
				"com.sina.weibo.composerinde.ComposerDispatchActivity");
		intent.setComponent(comp);
		intent.setAction(Intent.ACTION_SEND_MULTIPLE);
		intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
		intent.setType("image/*");
		intent.putExtra(Intent.EXTRA_TEXT, content);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	
	/**
     * 微博 OpenAPI 回调接口。
     */
    public class SinaRequestListener implements RequestListener {
        /**
         * Parses the profile JSON and stores the high-resolution avatar and the name.
         * TYPE_USERINFO is reported only for a plain login. A missing field throws JSONException,
         * which is only printed.
         */
        @Override
        public void onComplete(String response) {
        	try {
				JSONObject jsonObject = new JSONObject(response);
				// This lookup only checks that the field exists; its value is discarded.
				jsonObject.getString("idstr");
				String nickName = jsonObject.getString("name");
				String avatarHd = jsonObject.getString("avatar_hd");
				setImgUrl(avatarHd);
				setName(nickName);
				if(!isShare){
					if (mListener != null) {
						mListener.onComplete(NAME, ShareHelper.TYPE_USERINFO);
					}
					Log.i("pcy", ""+isShare);
				}
				Log.i("pcy", isShare+"   "+false);
			} catch (JSONException e) {
				e.printStackTrace();
			}
        }

        /**
         * Profile request failures are only logged; no listener callback fires.
         */
        @Override
        public void onWeiboException(WeiboException e) {
            Log.i("pcy","Auth exception : " + e.getMessage());
        }
    }


}
