/*
 * Holds the request code used when opening the recording screen for a result.
 */
package com.alvivo.uushow.qupaisdk.common;

/**
 * 打开趣拍页面时用的 requestCode
 */
public class RequestCode {

    public static final int RECORDE_SHOW = 10001;
}
