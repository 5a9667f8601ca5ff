/*
 * Stand-in for the WeChat open SDK (not served). WeChat is never installed here: the API answers
 * isWXAppInstalled() false, sends nothing and receives no result. Written from the app's calls.
 */
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public final class SendMessageToWX {

    public static class Req extends BaseReq {
        public static final int WXSceneSession = 0;
        /**
         * The SDK also has a favorites scene, absent here.
         */
        public static final int WXSceneTimeline = 1;

        public WXMediaMessage message;
        public int scene;
    }

    public static class Resp extends BaseResp {
    }
}
