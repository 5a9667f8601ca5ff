/*
 * Derives the view's height from its measured width and the picture size stored by the two
 * setters, each of which requests a new layout. Until both values are positive, the normal
 * ImageView measurement stands.
 */
package com.alvivo.uushow.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Image view whose height follows its width in the proportions of the picture it will show
 * ({@link #setImageWidth}, {@link #setImageHeight}), so a list cell has the right size before the
 * picture loads.
 */
public class ScaleImageView extends ImageView {

    private int imageWidth;
    private int imageHeight;

    public ScaleImageView(Context context) {
        super(context);
    }

    public ScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScaleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setImageWidth(int w) {
        imageWidth = w;
        requestLayout();
    }

    public void setImageHeight(int h) {
        imageHeight = h;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (imageWidth > 0 && imageHeight > 0) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // The long arithmetic keeps width * imageHeight from overflowing. For example, width
            // 720 with a 1080x1920 picture gives 720 * 1920 / 1080 = 1280. The width is the spec
            // size even when the spec is AT_MOST.
            int height = (int) ((long) width * imageHeight / imageWidth);
            setMeasuredDimension(width, height);
        }
    }
}
