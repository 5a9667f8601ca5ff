/*
 * Stand-in for PhotoView (uk.co.senab.photoview, not served): zooms an ImageView's picture with
 * pinch and double tap and pans it when zoomed, through the view's image matrix; a single tap is a
 * click. Written from the app's calls.
 */
package uk.co.senab.photoview;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

public class PhotoViewAttacher implements View.OnTouchListener, View.OnLayoutChangeListener {

    private static final float MAX_SCALE = 3f;
    private static final float DOUBLE_TAP_SCALE = 2f;

    private final ImageView mImageView;
    private final Matrix mBaseMatrix = new Matrix();
    private final Matrix mSuppMatrix = new Matrix();
    private final Matrix mDrawMatrix = new Matrix();
    private final float[] mValues = new float[9];
    private final ScaleGestureDetector mScaleDetector;
    private final GestureDetector mGestureDetector;
    private boolean mZoomEnabled;

    public PhotoViewAttacher(ImageView imageView) {
        mImageView = imageView;
        mScaleDetector = new ScaleGestureDetector(imageView.getContext(),
                new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                    @Override
                    public boolean onScale(ScaleGestureDetector detector) {
                        float factor = detector.getScaleFactor();
                        float scale = getScale();
                        if (scale * factor > MAX_SCALE) {
                            factor = MAX_SCALE / scale;
                        } else if (scale * factor < 1f) {
                            factor = 1f / scale;
                        }
                        mSuppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                        applyMatrix();
                        return true;
                    }
                });
        mGestureDetector = new GestureDetector(imageView.getContext(),
                new GestureDetector.SimpleOnGestureListener() {
                    // Pans with no edge check and no fling, unlike PhotoView, which keeps the
                    // picture's edges inside the view and flings it on release.
                    @Override
                    public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                        if (getScale() > 1f) {
                            mSuppMatrix.postTranslate(-dx, -dy);
                            applyMatrix();
                        }
                        return true;
                    }

                    // Jumps straight between scale 1 and DOUBLE_TAP_SCALE, whereas PhotoView
                    // animates double taps through its minimum, medium and maximum scales.
                    @Override
                    public boolean onDoubleTap(MotionEvent e) {
                        mSuppMatrix.reset();
                        if (getScale() <= 1f) {
                            mSuppMatrix.postScale(DOUBLE_TAP_SCALE, DOUBLE_TAP_SCALE, e.getX(), e.getY());
                        }
                        applyMatrix();
                        return true;
                    }

                    @Override
                    public boolean onSingleTapConfirmed(MotionEvent e) {
                        mImageView.performClick();
                        return true;
                    }
                });
        setZoomable(true);
    }

    public void setZoomable(boolean zoomable) {
        mZoomEnabled = zoomable;
        if (zoomable) {
            mImageView.setOnTouchListener(this);
            mImageView.addOnLayoutChangeListener(this);
            mImageView.setScaleType(ImageView.ScaleType.MATRIX);
            update();
        } else {
            mImageView.setOnTouchListener(null);
            mImageView.removeOnLayoutChangeListener(this);
            mSuppMatrix.reset();
            mImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
    }

    public boolean canZoom() {
        return mZoomEnabled;
    }

    public float getScale() {
        mSuppMatrix.getValues(mValues);
        return mValues[Matrix.MSCALE_X];
    }

    /** Fits the picture to the view again (after a new drawable or size) and drops the zoom. */
    public void update() {
        if (!mZoomEnabled) {
            return;
        }
        Drawable d = mImageView.getDrawable();
        int vw = mImageView.getWidth() - mImageView.getPaddingLeft() - mImageView.getPaddingRight();
        int vh = mImageView.getHeight() - mImageView.getPaddingTop() - mImageView.getPaddingBottom();
        mBaseMatrix.reset();
        mSuppMatrix.reset();
        if (d != null && vw > 0 && vh > 0 && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
            mBaseMatrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                    new RectF(0, 0, vw, vh), Matrix.ScaleToFit.CENTER);
        }
        applyMatrix();
    }

    private void applyMatrix() {
        mDrawMatrix.set(mBaseMatrix);
        mDrawMatrix.postConcat(mSuppMatrix);
        mImageView.setImageMatrix(mDrawMatrix);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        mScaleDetector.onTouchEvent(event);
        if (!mScaleDetector.isInProgress()) {
            mGestureDetector.onTouchEvent(event);
        }
        return true;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
            update();
        }
    }
}
