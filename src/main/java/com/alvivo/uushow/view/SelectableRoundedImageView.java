/*
 * Clips the drawn image. onDraw builds a path from the padded content area, either an oval or a
 * rounded rectangle from the eight-value radius array, clips the canvas to it and lets ImageView
 * draw inside. Radii from XML attributes are already in pixels, while setCornerRadiiDP scales by
 * density first. Both routes end in setRadii, which fills the array and redraws.
 */
package com.alvivo.uushow.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.alvivo.uushow.R;

/**
 * Image view whose picture is clipped to a rectangle with its own radius at each corner (or to an
 * oval). Radii come from the sriv_* attributes or {@link #setCornerRadiiDP}.
 */
public class SelectableRoundedImageView extends ImageView {

    /**
     * X and y radius pairs in Path.addRoundRect order: top left, top right, bottom right, bottom
     * left.
     */
    private final float[] mRadii = new float[8];
    private boolean mOval;
    private final Path mClipPath = new Path();
    private final RectF mRect = new RectF();

    public SelectableRoundedImageView(Context context) {
        this(context, null);
    }

    public SelectableRoundedImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SelectableRoundedImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (attrs != null) {
            // Without attrs all radii stay 0 and oval is off, which gives a plain rectangle.
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SelectableRoundedImageView, defStyle, 0);
            setRadii(a.getDimension(R.styleable.SelectableRoundedImageView_sriv_left_top_corner_radius, 0),
                    a.getDimension(R.styleable.SelectableRoundedImageView_sriv_right_top_corner_radius, 0),
                    a.getDimension(R.styleable.SelectableRoundedImageView_sriv_left_bottom_corner_radius, 0),
                    a.getDimension(R.styleable.SelectableRoundedImageView_sriv_right_bottom_corner_radius, 0));
            mOval = a.getBoolean(R.styleable.SelectableRoundedImageView_sriv_oval, false);
            a.recycle();
        }
    }

    private void setRadii(float leftTop, float rightTop, float leftBottom, float rightBottom) {
        mRadii[0] = mRadii[1] = leftTop;
        mRadii[2] = mRadii[3] = rightTop;
        // Bottom right fills slots 4 and 5 before bottom left fills 6 and 7, because the array
        // runs clockwise while the parameters do not.
        mRadii[4] = mRadii[5] = rightBottom;
        mRadii[6] = mRadii[7] = leftBottom;
        invalidate();
    }

    /** Corner radii in dp. */
    public void setCornerRadiiDP(float leftTop, float rightTop, float leftBottom, float rightBottom) {
        // Example: 8 dp at density 3 becomes a 24 px radius.
        float density = getResources().getDisplayMetrics().density;
        setRadii(leftTop * density, rightTop * density, leftBottom * density, rightBottom * density);
    }

    public void setOval(boolean oval) {
        mOval = oval;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mRect.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(),
                getHeight() - getPaddingBottom());
        mClipPath.reset();
        // An oval ignores the corner radii and fits the content rectangle.
        if (mOval) {
            mClipPath.addOval(mRect, Path.Direction.CW);
        } else {
            mClipPath.addRoundRect(mRect, mRadii, Path.Direction.CW);
        }
        // Saving before the clip and restoring after it keeps the clip from reaching anything
        // drawn later on this canvas.
        int save = canvas.save();
        canvas.clipPath(mClipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
