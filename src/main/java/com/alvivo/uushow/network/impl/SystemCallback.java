/*
 * Receives the update check's result: a VersionBean on success, or an error code and message.
 */
package com.alvivo.uushow.network.impl;

import com.alvivo.uushow.model.VersionBean;

public interface SystemCallback extends ActionCallback {
	/**
	 * 获取软件更新信息成功
	 * */
	void onGetUpdateSuccess(VersionBean versionBean);
	/**
	 * 获取软件更新信息错误
	 * */
	void onGetUpdateFail(int errcode, String msg);
	
	/**
	 * Stud ignores both results until overridden.
	 */
	class Stud implements SystemCallback{

		@Override
		public void onGetUpdateSuccess(VersionBean versionBean) {
		}

		@Override
		public void onGetUpdateFail(int errcode, String msg) {
		}
		
	}
}
