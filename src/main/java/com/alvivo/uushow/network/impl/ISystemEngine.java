/*
 * Declares one void update request, getUpdate, keyed by a version-code string.
 */
package com.alvivo.uushow.network.impl;

public interface ISystemEngine {
	/**
	 * 获取软件更新信息
	 * */
	void getUpdate(String versionCode);
}
