package com.alvivo.uushow.network.impl;

/**
 * 直播接口
 */
public interface IDirectSeedingEngine {

	/**
	 * 获取直播数据
	 */
	void getgetDirectSeeding(int userId);

}
