/*
 * Callback contract for share and login results, keyed by channel and type.
 */
package com.alvivo.uushow.share;

public interface IShareListener {

	void onComplete(String channel, int type);
	

	void onError(String channel, int type, String errorMsg);

	void onCancel(String channel, int type);

}
