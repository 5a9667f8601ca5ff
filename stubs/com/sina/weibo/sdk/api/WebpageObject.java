/*
 * Stand-in for the Weibo SDK (not served). Weibo is not on the device: sign-in and share report a
 * cancel, unless a test hands over an identity with SsoHandler.setTestIdentity; then they complete
 * with that identity, and the open API answers that account's profile. Answers arrive later on the
 * main thread. Written from the app's calls.
 */
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * Extends nothing here; the SDK's WebpageObject extends its media object base class.
 */
public class WebpageObject {

    public String identify;
    public String title;
    public String description;
    public String actionUrl;
    public String defaultText;
    public byte[] thumbData;

    public void setThumbImage(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
        thumbData = out.toByteArray();
    }
}
