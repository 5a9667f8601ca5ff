/*
 * Holds the image size and placeholder settings for a list, and pauses or resumes image loading.
 */
package com.alvivo.uushow.bitmapfun;

import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 列表图片加载的设置：目标尺寸、加载中的占位图，以及页面离开时暂停未完成的加载。
 * 图片由 ImageLoader 加载。
 */
public class ImageFetcher {

    private final Context mContext;
    private final int mImageSize;
    private int mLoadingImageRes;

    public ImageFetcher(Context context, int imageSize) {
        mContext = context;
        mImageSize = imageSize;
    }

    public void setLoadingImage(int resId) {
        mLoadingImageRes = resId;
    }

    /**
     * true 时暂停 ImageLoader 的加载任务，false 时恢复
     */
    public void setExitTasksEarly(boolean exitTasksEarly) {
        // Acts on the ImageLoader singleton, so pausing here stops loads on every screen, not just
        // this one.
        if (exitTasksEarly) {
            ImageLoader.getInstance().pause();
        } else {
            ImageLoader.getInstance().resume();
        }
    }
}
