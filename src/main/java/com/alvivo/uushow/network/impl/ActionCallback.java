package com.alvivo.uushow.network.impl;

/**
 * 接口回调基类。
 * 
 */
public abstract interface ActionCallback {

}
