/*
 * Maps a channel name to a Share backend: QQ, Weibo (matched by SinaWeiboShare.NAME) or weixin. An
 * empty or unmatched name yields null.
 */
package com.alvivo.uushow.share;

import android.content.Context;
import android.text.TextUtils;

import com.alvivo.uushow.app.AppApplication;

public class ShareFactory {
	
	public static Share createShare(String shareName, Context mContext){
		Share share = null;
		if(TextUtils.isEmpty(shareName)){
			return null;
		}
		if(shareName.equals("QQ")){
			share = new TencentQQShare(mContext);
		}else if(shareName.equals(SinaWeiboShare.NAME)){
			share = new SinaWeiboShare(mContext);
		}else if(shareName.equals("weixin")){
			// The weixin backend ignores the passed context and always gets the application
			// context.
			share = new WeixinShare(AppApplication.getContext());
		}
		return share;
	}
	
	public static Share createShare(String shareName){
		return createShare(shareName, AppApplication.getContext());
	}
	
}
