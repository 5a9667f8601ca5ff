/*
 * Type codes passed to IShareListener callbacks, plus one static listener slot.
 */
package com.alvivo.uushow.share;

public class ShareHelper {

    public static final int TYPE_LOGIN = 1;
    public static final int TYPE_USERINFO = 2;
    public static final int SHARE = 3;

    public static IShareListener listener;
}
