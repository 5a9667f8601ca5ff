package com.alvivo.uushow.network.impl;

/**
 * 网络访问接口。
 * 
 */
public interface INetworkEngine {

	/**
	 * 请求成功回调。
	 * 
	 * @param requestId
	 * @param response
	 */
	void onNetworkRequestSuccess(int requestId, final String response);

	/**
	 * 请求失败接口回调。
	 * 
	 * @param requestId
	 * @param errorCode
	 * @param ex
	 */
	void onNetworkRequestFail(int requestId, final int errorCode, final Exception ex);

	/**
	 * 请求进度回调。
	 * 
	 * @param requestId
	 * @param progress
	 */
	void inProgress(final int requestId, final float progress);

}
