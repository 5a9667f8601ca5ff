/*
 * TextView that renders HTML, fetching its images asynchronously through ImageLoader. setHtml
 * gives Html.fromHtml an ImageGetter that immediately returns an empty UrlDrawable placeholder for
 * each image. When a download completes, the placeholder receives the real drawable and bounds,
 * and the text is set again so layout uses the new size. Links become clickable through
 * LinkMovementMethod.
 */
package com.alvivo.uushow.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * 显示 HTML 文本的 TextView，其中的图片异步加载，宽度不超过给定值
 */
public class RichTextView extends TextView {

    public RichTextView(Context context) {
        super(context);
    }

    public RichTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RichTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * @param html          HTML 内容
     * @param imageMaxWidth 图片最大宽度（像素），超过时等比缩小
     */
    public void setHtml(String html, final int imageMaxWidth) {
        // A null html is treated as empty text.
        if (html == null)
            html = "";
        Html.ImageGetter imageGetter = new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                final UrlDrawable urlDrawable = new UrlDrawable();
                // Loading is asynchronous, so getDrawable returns before any image exists and the
                // placeholder starts with no bounds set.
                ImageLoader.getInstance().loadImage(source, new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        // A failed load leaves the placeholder empty, so nothing is drawn for that
                        // image.
                        if (loadedImage == null)
                            return;
                        int width = loadedImage.getWidth();
                        int height = loadedImage.getHeight();
                        if (width > imageMaxWidth) {
                            // Height scales in proportion: 1000x500 with a max of 600 gives
                            // 600x300, while narrower images keep their size.
                            height = height * imageMaxWidth / width;
                            width = imageMaxWidth;
                        }
                        Drawable drawable = new BitmapDrawable(getResources(), loadedImage);
                        drawable.setBounds(0, 0, width, height);
                        urlDrawable.drawable = drawable;
                        // Bounds go on both the inner drawable, which does the drawing, and the
                        // placeholder, which the layout measures.
                        urlDrawable.setBounds(0, 0, width, height);
                        // 重新排版以使用图片的实际大小
                        setText(getText());
                    }
                });
                return urlDrawable;
            }
        };
        setText(Html.fromHtml(html, imageGetter, null));
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * 图片加载完成前为空的占位图
     */
    private static class UrlDrawable extends BitmapDrawable {
        /**
         * Set from the load callback; it stays null until then, so draw paints nothing.
         */
        Drawable drawable;

        @Override
        public void draw(Canvas canvas) {
            if (drawable != null) {
                drawable.draw(canvas);
            }
        }
    }
}
