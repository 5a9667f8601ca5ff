/*
 * Draws the view's drawable cropped to a centred circle inside the padding. Every image setter and
 * every size change calls setup. setup turns the drawable into a bitmap, builds a clamped
 * BitmapShader and a matrix that scales and centres the bitmap the way center crop does. onDraw
 * then paints a circle with that shader. With no drawable, or before the view has a size, the
 * shader is null and plain ImageView drawing is used.
 */
package com.alvivo.uushow.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Image view that shows its picture cropped to a circle (centre crop), e.g. user avatars.
 */
public class CircleImageView extends ImageView {

    private final Paint mBitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix mShaderMatrix = new Matrix();
    private Bitmap mBitmap;
    private BitmapShader mShader;

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // setup runs after super so that getDrawable() already returns the new image.
        setup();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        setup();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        setup();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        setup();
    }

    private static Bitmap toBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        // Bitmap drawables are used as they are; any other drawable is rendered into a new bitmap
        // at its intrinsic size.
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables without an intrinsic size report -1, so each side is raised to at least 2
        // pixels and createBitmap never gets a zero or negative size.
        int w = Math.max(drawable.getIntrinsicWidth(), 2);
        int h = Math.max(drawable.getIntrinsicHeight(), 2);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }

    private void setup() {
        mBitmap = toBitmap(getDrawable());
        // Before the first layout, width and height are 0; onSizeChanged calls setup again once
        // they are known.
        if (mBitmap == null || getWidth() == 0 || getHeight() == 0) {
            mShader = null;
            invalidate();
            return;
        }
        mShader = new BitmapShader(mBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        int vw = getWidth() - getPaddingLeft() - getPaddingRight();
        int vh = getHeight() - getPaddingTop() - getPaddingBottom();
        // The larger ratio fills the padded box in both directions and crops the overflow. For
        // example, a 200x100 bitmap in a 100x100 box gives max(0.5, 1.0) = 1.0, and dx = (100 -
        // 200) * 0.5 = -50 centres it. The max(..., 1) guards against dividing by zero.
        float scale = Math.max(vw / (float) Math.max(mBitmap.getWidth(), 1),
                vh / (float) Math.max(mBitmap.getHeight(), 1));
        float dx = (vw - mBitmap.getWidth() * scale) * 0.5f + getPaddingLeft();
        float dy = (vh - mBitmap.getHeight() * scale) * 0.5f + getPaddingTop();
        mShaderMatrix.setScale(scale, scale);
        mShaderMatrix.postTranslate(dx, dy);
        mShader.setLocalMatrix(mShaderMatrix);
        mBitmapPaint.setShader(mShader);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mShader == null) {
            super.onDraw(canvas);
            return;
        }
        int vw = getWidth() - getPaddingLeft() - getPaddingRight();
        int vh = getHeight() - getPaddingTop() - getPaddingBottom();
        // The diameter is the shorter side of the padded box, so a non-square view still shows a
        // circle cut from the centre of the image.
        float radius = Math.min(vw, vh) / 2f;
        canvas.drawCircle(getPaddingLeft() + vw / 2f, getPaddingTop() + vh / 2f, radius, mBitmapPaint);
    }
}
