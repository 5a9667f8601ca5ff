/*
 * Image loading contract: display a URL into an ImageView, either plainly or with default and
 * error drawables, display size and a success callback, or download a URL to a Bitmap reported
 * through a listener.
 */
package com.alvivo.uushow.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.DrawableRes;
import android.view.View;
import android.widget.ImageView;

public interface HImageLoader {

    void displayImage(ImageView imageView, String url);

    /**
     * defaultId and errId must be drawable resource ids.
     */
    void displayImage(ImageView imageView, String url, @DrawableRes int defaultId, @DrawableRes int errId, int displayw, int displaywq, DisplayImageListener listener);

    void downloadImage(Context context, String url, DownloadImageListener listener);

    interface DisplayImageListener{
        void onSuccess(View view, String url);
    }

    interface DownloadImageListener {
        void onSuccess(String url, Bitmap bmp);

        void onFailed(String errorInfo);
    }
}
