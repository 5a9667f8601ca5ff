/*
 * Stand-in for the WeChat open SDK (not served). WeChat is never installed here: the API answers
 * isWXAppInstalled() false, sends nothing and receives no result. Written from the app's calls.
 */
package com.tencent.mm.sdk.modelmsg;

public class WXMediaMessage {

    /** What a message carries: a web page or an image. */
    public interface IMediaObject {
    }

    public String title;
    public String description;
    public String messageExt;
    /**
     * No setThumbImage here, unlike the SDK; set the bytes directly.
     */
    public byte[] thumbData;
    public IMediaObject mediaObject;

    public WXMediaMessage() {
    }

    public WXMediaMessage(IMediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }
}
