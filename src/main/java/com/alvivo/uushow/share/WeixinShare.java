/*
 * Connects the Share base class to the WeChat SDK and its web API for login, profile lookup, and
 * sharing of links or local images. login() sends an authorization request and registers this
 * object in ShareHelper.listener, so results come back through the IShareListener methods below.
 * onComplete with type 1 treats msg as an authorization code, trades it over HTTP for a token and
 * openid, then calls getUserinfo(). Type codes are 1 for login, 2 for user info and 3 for sharing.
 * HTTP replies arrive on OkHttp's background threads, so mListener is called off the main thread
 * there.
 */
package com.alvivo.uushow.share;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.alvivo.uushow.R;
import com.alvivo.uushow.app.AppApplication;
import com.alvivo.uushow.util.BitmapUtil;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class WeixinShare extends Share implements IShareListener{
	
	public final static String WEIXIN_APP_ID = "YOUR_WEIXIN_APP_ID";
	public final static String WEIXIN_APP_SECRET = "YOUR_WEIXIN_APP_SECRET";
	private IWXAPI mApi;
	
	public final static String NAME = "weixin";
	public final static String NAME_TIMELINE = "weixin_timeline";
	
	/**
	 * The authorization request object, reused between login() calls and recreated when null.
	 */
	private SendAuth.Req mReq;
	/**
	 * Prefix passed to buildTransaction() for link shares; image shares pass img instead.
	 */
	private String buildTransaction = "webpage";//分享网页时transaction的前缀

	public WeixinShare(Context context) {
		super(context);
		if (mContext == null){
			mContext = AppApplication.getContext().getApplicationContext();
		}
		mReq = new SendAuth.Req();
		mApi = WXAPIFactory.createWXAPI(mContext, WEIXIN_APP_ID, true);
		mApi.registerApp(WEIXIN_APP_ID);//将该app注册到微信   
	}

	@Override
	public void login() {
		try {
			if (mReq == null){
				mReq = new SendAuth.Req();
			}
			if (mApi == null){
				if (mContext == null){
					if (mListener != null){
						mListener.onError(NAME, 1, "context为null");
					}
					return;
				}
				mApi = WXAPIFactory.createWXAPI(mContext, WEIXIN_APP_ID, false);
			}
			// Stops early with a type-1 error when the app is not installed, before any request is
			// sent.
			if (!mApi.isWXAppInstalled()){
				if (mListener != null){
					mListener.onError(NAME, 1, mContext.getString(R.string.no_weixin));
				}
				return;
			}
			// Set before sendReq; the static field holds one listener, so the most recent login or
			// share on any instance decides where replies go.
			ShareHelper.listener = this;
			mReq.scope = "snsapi_userinfo";
			mReq.state = "wechat_sdk_demo_test";
			mApi.sendReq(mReq);
		}catch (Exception e){
			if (mListener != null){
				mListener.onError(NAME, 1, mContext.getString(R.string.no_weixin));
			}
		}
	}

	/**
	 * 用已获取的token和openid请求用户头像、昵称和性别
	 */
	@Override
	public void getUserinfo() {


		// Needs the token and openid stored by the token exchange in onComplete; if called
		// earlier, the URL carries whatever getToken() and getOpenID() currently return.
		String url = "https://api.weixin.qq.com/sns/userinfo?access_token=" + getToken() + "&openid=" + getOpenID();

			OkHttpClient client = new OkHttpClient();
			Request request = new Request.Builder()
					.url(url)
					.get()
					.build();
			client.newCall(request).enqueue(new Callback() {
				@Override
				public void onFailure(Request request, IOException e) {
					if (mListener != null){
						mListener.onError(NAME, 2, e.getMessage());
					}
				}

				@Override
				public void onResponse(Response response) throws IOException {
					// Only transport failures reach onError; a non-successful status or a reply
					// missing a field ends without any listener call.
					if (response.isSuccessful()) {
						String resp = response.body().string();
						try {
							JSONObject jsonObject = new JSONObject(resp);
							String imgUrl = jsonObject.getString("headimgurl");
							String name = jsonObject.getString("nickname");
							String sex = jsonObject.getString("sex");
							setImgUrl(imgUrl);
							setName(name);
							setSex(sex);
							if (mListener != null){
								mListener.onComplete(NAME,2);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
			});
	}
	/**
	 * 分享网页链接，isTimeline 为 true 时分享到朋友圈
	 */
	@Override
	public void share(ShareModel shareModel) {
		if (mApi == null){
			if (mContext == null){
				if (mListener != null){
					mListener.onError(NAME, 1, "context为null");
				}
				return;
			}
			mApi = WXAPIFactory.createWXAPI(mContext, WEIXIN_APP_ID, false);
		}
		ShareHelper.listener = this;
		WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = shareModel.actionUrl;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = shareModel.title;
        msg.description = shareModel.text;
		msg.messageExt = shareModel.text;
		// The thumbnail source is the downloaded image when downloadBitmap succeeds, otherwise the
		// imageResId drawable from resources.
		Bitmap bitmap = null;
		try {
			bitmap = BitmapUtil.downloadBitmap(shareModel.imageUrl,100);
		}catch (Exception e){
			e.printStackTrace();
		}
		if (bitmap == null) {
			bitmap = BitmapFactory.decodeResource(mContext.getResources(), shareModel.imageResId);
		}
        // Passing true recycles the bitmap once it is encoded, so the bitmap must not be used
        // after this line.
        msg.thumbData = bmpToByteArray(bitmap, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction id is the prefix followed by the current milliseconds; for example,
        // webpage with 12345 gives webpage12345.
        req.transaction = buildTransaction(buildTransaction);
        req.message = msg;
		if (shareModel.isTimeline) {
			req.scene = SendMessageToWX.Req.WXSceneTimeline;
		}else {
			req.scene = SendMessageToWX.Req.WXSceneSession;
		}
        mApi.sendReq(req);
    }

	/**
	 * 分享本地图片文件
	 * @param imageFile 本地路径
	 */
	@Override
	public void shareImg(ShareModel shareModel, String imageFile) {
		if (mApi == null){
			if (mContext == null){
				if (mListener != null){
					mListener.onError(NAME, 1, "context为null");
				}
				return;
			}
			mApi = WXAPIFactory.createWXAPI(mContext, WEIXIN_APP_ID, false);
		}
		// decodeFile returns null for a missing or unreadable path, and that case is reported as
		// an error before any message is built.
		Bitmap bmp = BitmapFactory.decodeFile(imageFile);
		if (bmp == null){
			if (mListener != null){
				mListener.onError(NAME, ShareHelper.SHARE, "图片为null");
			}
			return;
		}
		WXImageObject imgObj = new WXImageObject(bmp);

		WXMediaMessage msg = new WXMediaMessage();
		msg.mediaObject = imgObj;

		// The 100x100 thumbnail has to be made before bmp.recycle(), since a recycled bitmap can
		// no longer be read.
		Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 100, 100, true);
		bmp.recycle();
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		try {
			// JPEG at quality 90 keeps thumbData small; if an IOException occurs, whatever was
			// written so far is still used.
			thumbBmp.compress(Bitmap.CompressFormat.JPEG, 90, baos);
			baos.flush();
			baos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		msg.thumbData = baos.toByteArray();

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = buildTransaction("img");
		req.message = msg;
		if (shareModel.isTimeline) {
			req.scene = SendMessageToWX.Req.WXSceneTimeline;
		}else {
			req.scene = SendMessageToWX.Req.WXSceneSession;
		}

		mApi.sendReq(req);
	}

	private String buildTransaction(final String type) {
		// A null type yields just the millisecond count.
		return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
	}

	/**
	 * Encodes as PNG, for which the quality argument 100 is ignored; the byte array is taken
	 * before the stream is closed, and a close failure is only printed.
	 */
	public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }

        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

	@Override
	public void onComplete(String msg, int type) {
		// Type 1 is the login reply: the code in msg is exchanged for a token, the token is
		// stored, and then the profile is requested.
		if (type == 1){
			/**
			 * 先根据code 获得token，再利用token得到用户信息
			 */
			String url = "https://api.weixin.qq.com/sns/oauth2/access_token?appid="+WEIXIN_APP_ID+"&secret="+ WEIXIN_APP_SECRET +"&code=" + msg + "&grant_type=authorization_code";
			OkHttpClient client = new OkHttpClient();
			Request request = new Request.Builder()
					.url(url)
					.get()
					.build();
			client.newCall(request).enqueue(new Callback() {
				@Override
				public void onFailure(Request request, IOException e) {
					if (mListener != null){
						mListener.onError(NAME, 2, e.getMessage());
					}
				}

				@Override
				public void onResponse(Response response) throws IOException {
					if (response.isSuccessful()) {
						String resp = response.body().string();
						try {
							JSONObject jsonObject = new JSONObject(resp);
							String token = jsonObject.getString("access_token");
							String openID = jsonObject.getString("openid");
							setToken(token);
							setOpenID(openID);
							// getUserinfo() enqueues its own request, so the type-1 completion
							// below is normally delivered before the type-2 one.
							getUserinfo();
							if (mListener != null){
								mListener.onComplete(NAME,1);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
			});

		}else if (type == 3){
			// Share replies are forwarded as type 3; any other type is ignored.
			if (mListener != null){
				mListener.onComplete(NAME,3);
			}
		}
	}

	@Override
	public void onCancel(String msg, int type) {
		// Only login and share replies are forwarded, keeping their type; any other type is
		// dropped.
		if (mListener != null) {
			if (type == 1) {
				mListener.onCancel(NAME, 1);
			}else if (type == 3){
				mListener.onCancel(NAME, 3);
			}
		}
	}

	@Override
	public void onError(String msg, int type, String message) {
		if (mListener != null) {
			if (type == 1) {
				mListener.onError(NAME, 1, message);
			}else if (type == 3){
				mListener.onError(NAME, 3, message);
			}
		}
	}

	/**
	 * Bypasses the SDK and starts WeChat's timeline share screen directly, passing several image
	 * URIs and a caption in the Kdescription extra; it returns silently when the app is missing
	 * and starts the screen with the passed context, not mContext.
	 */
	public void ShareToTimeLineUI(ArrayList<Uri> imageUris, String content, Context context){
		if (!mApi.isWXAppInstalled()) {
			return;
		}

		Intent intent = new Intent();
		ComponentName com = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI");
		intent.setComponent(com);
		intent.setAction(Intent.ACTION_SEND_MULTIPLE);
		intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
		intent.setType("image/*");
		intent.putExtra("Kdescription", content);
		context.startActivity(intent);
	}

	/**
	 * Reports whether WeChat is installed; the constructor always sets mApi, so this works right
	 * after construction.
	 */
	public boolean isAvilible(){
		return mApi.isWXAppInstalled();
	}
}
