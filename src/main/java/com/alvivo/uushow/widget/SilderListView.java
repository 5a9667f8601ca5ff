/*
 * Hands a mostly horizontal drag on a row to that row's SliderView instead of scrolling the list.
 * A down event records the start point and the touched position, and resets the previously focused
 * row if the position changed. During moves, the first offset past the touch slop classifies the
 * whole gesture once: it is horizontal when the horizontal offset exceeds the vertical one.
 * Horizontal drags are forwarded to the row while the parent is barred from intercepting. On
 * release, the row is told which way to settle.
 */
package com.alvivo.uushow.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ListView;

public class SilderListView extends ListView {

    private static final String TAG = "SilderListView";
    /**
     * Stays true until the first move past the slop fixes the gesture direction for the rest of
     * the touch.
     */
    private boolean isFirstMove = true;
    private SliderView mFocusedItemView;
    float mX = 0;
    float mY = 0;
    /**
     * Adapter position under the last down event, or -1 when it hit no row; moves are ignored
     * while it is -1.
     */
    private int mPosition = -1;
    /** 判断是否滑动 */
    boolean isSlider = false;
    /**
     * Scaled touch slop in pixels; offsets at or below it do not yet classify the gesture.
     */
    private int mMiniSlop;

    public SilderListView(Context context) {
        super(context);
        mMiniSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public SilderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mMiniSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public SilderListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mMiniSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        boolean isTrue = true;
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isSlider = false;
                isFirstMove = true;
                mX = x;
                mY = y;
                int position = pointToPosition((int) x, (int) y);
                // Only a touch on a different row resets the previously opened row, so touching
                // the same row again keeps its state.
                if (mPosition != position) {
                    mPosition = position;
                    if (mFocusedItemView != null) {
                        mFocusedItemView.reset();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (isSlider) {
                    isSlider = false;
                    if (mFocusedItemView != null) {
                        // mX - x > 0 means the finger ended left of where it went down; for
                        // example, down at 200 and up at 120 passes true.
                        mFocusedItemView.adjust(mX - x > 0);
                        return isTrue;
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mPosition != -1) {
                    if (isFirstMove) {
                        int disY = (int) Math.abs(mY - y);
                        int disX = (int) Math.abs(mX - x);

                        if ((disY > mMiniSlop || disX > mMiniSlop)) {
                            isFirstMove = false;
                            // Example with a slop of 8: dx 30 and dy 10 mark a horizontal slide,
                            // while dx 10 and dy 30 leave the list to scroll.
                            if (disY < disX) {
                                isSlider = true;
                            }
                        }
                    }

                    if (isSlider) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                        int first = getFirstVisiblePosition();
                        // getChildAt takes an index among the visible children, so the adapter
                        // position is shifted by the first visible position.
                        int index = mPosition - first;
                        mFocusedItemView = (SliderView) getChildAt(index);
                        mFocusedItemView.onTouchEvent(event);
                        // The event is rewritten as a cancel after the row has consumed it, and
                        // the method returns before the list's own handling.
                        event.setAction(MotionEvent.ACTION_CANCEL);
                        isTrue = true;
                        return isTrue;
                    }
                }
                break;
        }
        // Down events, moves that are not a slide, and ups with no focused row fall through to
        // normal list handling.
        isTrue = super.onTouchEvent(event);
        return isTrue;
    }
}
