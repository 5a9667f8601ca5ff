/*
 * Draws a round progress indicator sized to the shorter side of the view. The constructor sets up
 * the three paints with dp-scaled widths and text size. setProgress clamps the value to 0..100 and
 * redraws. onDraw paints the full grey ring, the yellow arc over it starting from the top, and the
 * percentage text centred in the view.
 */
package com.alvivo.uushow.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Round progress indicator: a grey ring, an arc for the progress (0 to 100) and the percentage
 * in the middle.
 */
public class CircleProgressView extends View {

    private static final int MAX = 100;

    private final Paint mRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private int mProgress;

    public CircleProgressView(Context context) {
        this(context, null);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mRingPaint.setStyle(Paint.Style.STROKE);
        mRingPaint.setStrokeWidth(4 * density);
        mRingPaint.setColor(Color.parseColor("#DDDDDD"));
        mArcPaint.setStyle(Paint.Style.STROKE);
        mArcPaint.setStrokeWidth(4 * density);
        mArcPaint.setStrokeCap(Paint.Cap.ROUND);
        mArcPaint.setColor(Color.parseColor("#F3BB1C"));
        mTextPaint.setColor(Color.parseColor("#333333"));
        mTextPaint.setTextSize(14 * density);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    /** Progress from 0 to 100; values outside are clamped. */
    public void setProgress(int progress) {
        // The value is clamped: 150 becomes 100 and -5 becomes 0.
        mProgress = Math.max(0, Math.min(progress, MAX));
        invalidate();
    }

    public int getProgress() {
        return mProgress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = mRingPaint.getStrokeWidth();
        float size = Math.min(getWidth(), getHeight());
        // The oval is inset by half the stroke width so the stroke stays inside the view; a
        // 100x100 px view with an 8 px stroke gets an oval from 4 to 96.
        float left = (getWidth() - size) / 2 + stroke / 2;
        float top = (getHeight() - size) / 2 + stroke / 2;
        mOval.set(left, top, left + size - stroke, top + size - stroke);
        canvas.drawOval(mOval, mRingPaint);
        // The arc starts at -90 degrees (12 o'clock) and sweeps clockwise; progress 25 gives 360 *
        // 25 / 100 = 90 degrees. The float multiplication keeps small values from truncating to 0.
        canvas.drawArc(mOval, -90, 360f * mProgress / MAX, false, mArcPaint);
        // ascent is negative, so subtracting half of descent + ascent from the centre puts the
        // text's vertical middle on the view's centre.
        float baseline = getHeight() / 2f - (mTextPaint.descent() + mTextPaint.ascent()) / 2;
        canvas.drawText(mProgress + "%", getWidth() / 2f, baseline, mTextPaint);
    }
}
