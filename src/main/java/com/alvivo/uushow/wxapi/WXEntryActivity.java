/*
 * Receives WeChat SDK callbacks for login authorization and for sending messages. onCreate creates
 * and registers the API, then passes the launch intent to it, which dispatches to this handler.
 * The result listener is read from the static ShareHelper.listener and cleared. onResp turns the
 * response code into onComplete, onCancel or onError, using type 1 for authorization and type 3
 * for sharing, and then finishes the activity.
 */
package com.alvivo.uushow.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.alvivo.uushow.app.AppApplication;
import com.alvivo.uushow.share.IShareListener;
import com.alvivo.uushow.share.ShareHelper;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler{
	
	private IWXAPI mApi;

	/**
	 * Passed as the name argument to the cancel and error callbacks.
	 */
	final String NAME = "wexin";
	//用来反馈回调信息
	private IShareListener mListener;
	
	private BaseResp resp = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Uses the application context so the API object does not hold this short-lived activity.
		// The true argument turns on signature checking.
		mApi = WXAPIFactory.createWXAPI(AppApplication.getContext(), "YOUR_WX_APP_ID", true);
		mApi.registerApp("YOUR_WX_APP_ID");
		mApi.handleIntent(getIntent(), this);// 处理微信回调信息
		// 获取并清空 IShareListener
		mListener = ShareHelper.listener;
		// The static field is cleared so a later request cannot reuse this listener.
		ShareHelper.listener = null;
		
	}
	
	/***接收微信请求*/
	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp baseResp) {
		if (baseResp!=null) {
			this.resp = baseResp;
		}
		// 获取并清空 IShareListener
		mListener = ShareHelper.listener;
		ShareHelper.listener = null;
		// Codes other than the three listed are handled by the default branch as a cancel.
		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_OK: // (0)两种情况 1.认证授权成功 2.分享成功
			// On successful authorization, the code returned by WeChat is passed as the name
			// argument with type 1. A successful share passes an empty name with type 3.
			if (baseResp instanceof SendAuth.Resp) {
				// 微信认证授权之后获得的code
				String code = ((SendAuth.Resp) baseResp).code;
				if (mListener != null &&((SendAuth.Resp) baseResp).errCode==0) {
					mListener.onComplete(code, 1);
				}
			} else if (baseResp instanceof SendMessageToWX.Resp) {
				String errCode = "";
				if (mListener != null &&((SendMessageToWX.Resp) baseResp).errCode==0) {
					mListener.onComplete(errCode, 3);
				}

			}
			finish();		
			// Passing 0 and 0 removes the closing animation. The auth-denied branch does not call
			// this, so it closes with the default animation.
			overridePendingTransition(0, 0);
			
			
			
			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL: // (-2)
			if (baseResp instanceof SendAuth.Resp) {
				if (mListener != null) {
					mListener.onCancel(NAME, 1);
				}
			} else if (baseResp instanceof SendMessageToWX.Resp) {
				if (mListener != null) {
					mListener.onCancel(NAME, 3);
				}
			}

			finish();
			overridePendingTransition(0, 0);
			break;
		case BaseResp.ErrCode.ERR_AUTH_DENIED: // （-4）
			if (baseResp instanceof SendAuth.Resp) {
				if (mListener != null) {
					mListener.onError(NAME, 1,
							baseResp.errStr);
				}
			} else if (baseResp instanceof SendMessageToWX.Resp) {
				if (mListener != null) {
					mListener.onError(NAME, 3,
							baseResp.errStr);
				}
			}
			finish();
			break;

		default:
			if (baseResp instanceof SendAuth.Resp) {
				if (mListener != null) {
					mListener.onCancel(NAME, 1);
				}
			} else if (baseResp instanceof SendMessageToWX.Resp) {
				if (mListener != null) {
					mListener.onCancel(NAME, 3);
				}
			}
			finish();
			overridePendingTransition(0, 0);
			break;
		}
		
		
		
	}
	
	
}
