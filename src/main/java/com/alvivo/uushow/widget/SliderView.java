/*
 * Lays out the content frame at the full row width and places the holder just past the right edge,
 * so the holder stays off screen until the row scrolls left. Drag moves change scrollX directly,
 * kept between 0 and the holder width. adjust, reset and shrink end a gesture, either by starting
 * a Scroller animation or by jumping to 0, and computeScroll steps the animation on each redraw.
 * mLastX holds the x of the last move, and NaN means no move has been seen yet in the current
 * gesture; every ending method resets it.
 */
package com.alvivo.uushow.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.alvivo.uushow.R;

/**
 * List row that slides left under a horizontal drag to show a delete button (R.id.holder) at its
 * right. The list hands it the drag ({@link #onTouchEvent}) and, on release,
 * {@link #adjust(boolean)} opens or closes it.
 */
public class SliderView extends LinearLayout {

    private static final int DURATION = 200;

    private final FrameLayout mViewContent;
    private final View mHolder;
    private final Scroller mScroller;
    private float mLastX = Float.NaN;

    public SliderView(Context context) {
        this(context, null);
    }

    public SliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        mScroller = new Scroller(context);
        // The layout is inflated into this view and must contain view_content as a FrameLayout,
        // plus holder.
        inflate(context, R.layout.widgets_slider_view, this);
        mViewContent = (FrameLayout) findViewById(R.id.view_content);
        mHolder = findViewById(R.id.holder);
    }

    public void setContentView(View view) {
        // Whatever the frame held is replaced, so a recycled row can be given new content.
        mViewContent.removeAllViews();
        mViewContent.addView(view);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // The content is measured exactly at the row width, and its height sets the height of both
        // the row and the holder.
        mViewContent.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                getChildMeasureSpec(heightMeasureSpec, 0, ViewGroup.LayoutParams.WRAP_CONTENT));
        int height = mViewContent.getMeasuredHeight();
        ViewGroup.LayoutParams lp = mHolder.getLayoutParams();
        // The holder uses its fixed layout width; wrap_content or match_parent are negative and
        // give width 0, and then the row can't slide open.
        mHolder.measure(MeasureSpec.makeMeasureSpec(lp.width > 0 ? lp.width : 0, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        mViewContent.layout(0, 0, width, mViewContent.getMeasuredHeight());
        // The holder starts at x = width, outside the row's bounds; scrolling by holderWidth
        // brings it fully into view.
        mHolder.layout(width, 0, width + mHolder.getMeasuredWidth(), mHolder.getMeasuredHeight());
    }

    private int holderWidth() {
        return mHolder.getMeasuredWidth();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The list passes on only the moves, in its own coordinates: the first one sets
                // the start.
                mLastX = Float.NaN;
                return super.onTouchEvent(event);
            case MotionEvent.ACTION_MOVE:
                if (Float.isNaN(mLastX)) {
                    mLastX = x;
                    return true;
                }
                // A finger moving left (x falling) increases scrollX. For example, a last x of 300
                // and a new x of 280 turn scroll 10 into 30, which is then clamped to the range 0
                // to the holder width.
                int newScroll = (int) (getScrollX() + (mLastX - x));
                mLastX = x;
                scrollTo(Math.max(0, Math.min(newScroll, holderWidth())), 0);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /** On release: open when the finger moved left and the row is at least half open, else close. */
    public void adjust(boolean left) {
        mLastX = Float.NaN;
        // With a 160 px holder, releasing at scrollX 80 with left true opens the row to 160; at
        // 79, or with left false, it closes to 0.
        int target = left && getScrollX() >= holderWidth() / 2 ? holderWidth() : 0;
        smoothScrollTo(target);
    }

    /** Slides the row closed. */
    public void reset() {
        mLastX = Float.NaN;
        smoothScrollTo(0);
    }

    /** Closes the row at once, without sliding. */
    public void shrink() {
        mLastX = Float.NaN;
        // A running slide is stopped first; otherwise computeScroll would keep moving the row
        // after the jump.
        mScroller.forceFinished(true);
        scrollTo(0, 0);
    }

    private void smoothScrollTo(int destX) {
        int scrollX = getScrollX();
        // Animates from the current offset by the remaining distance over DURATION ms; invalidate
        // leads to the computeScroll calls that apply each step.
        mScroller.startScroll(scrollX, 0, destX - scrollX, 0, DURATION);
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            // Redraws keep being requested until the Scroller reports that it is done.
            postInvalidate();
        }
    }
}
