/*
 * A ListView that hands horizontal swipes on a row to that row's SliderViewMessage and leaves
 * vertical drags to normal scrolling. ACTION_DOWN records the touch point and row, and resets the
 * previously swiped row when a different row is touched. The first move past the touch slop fixes
 * the direction; after that, horizontal moves go to the row while the parent is told not to
 * intercept. ACTION_UP tells the row which way the finger went. Each visible child must be a
 * SliderViewMessage.
 */
package com.alvivo.uushow.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ListView;

public class SilderListViewMessage extends ListView {

    private static final String TAG = "SilderListView";
    private SliderViewMessage mFocusedItemView;
    private boolean isFirstMove = true;
    float mX = 0;
    float mY = 0;
    /**
     * The platform touch slop in pixels; movement below it does not fix a direction.
     */
    private int mMiniSlop;
    
    /**
     * Adapter position from the last DOWN; -1 is AdapterView.INVALID_POSITION, returned when the
     * point hits no row, and it disables swiping.
     */
    private int mPosition = -1;
    boolean isSlider = false;

    public SilderListViewMessage(Context context){
        super(context);
        ViewConfiguration vc = ViewConfiguration.get(context);
        mMiniSlop = vc.getScaledTouchSlop();
    }

    public SilderListViewMessage(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewConfiguration vc = ViewConfiguration.get(context);
        mMiniSlop = vc.getScaledTouchSlop();
    }

    public SilderListViewMessage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        ViewConfiguration vc = ViewConfiguration.get(context);
        mMiniSlop = vc.getScaledTouchSlop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean ret = true;
        float x = event.getX();
        float y = event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isSlider = false;
                isFirstMove = true;
                mX = x;
                mY = y;
                int position = pointToPosition((int)mX, (int)mY);
                // Touching the same row again keeps its slid state; only a different row resets
                // the previous one.
                if (mPosition != position) {
                    mPosition = position;
                    if (mFocusedItemView != null)
                        mFocusedItemView.reset();
                }

                break;
            case MotionEvent.ACTION_MOVE:
                if (mPosition != -1) {
                    if (isFirstMove) {
                        int disY = (int) Math.abs(mY - y);
                        int disX = (int) Math.abs(mX - x);
                        // Example: with a slop of 8, a move of dx 12 and dy 5 fixes the direction,
                        // and since 5 < 12 it is a swipe. Equal distances count as vertical.
                        if (disY > mMiniSlop || disX > mMiniSlop) {
                            isFirstMove = false;
                            if (disY < disX)
                                isSlider = true;
                        }
                    }
                    if (isSlider) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                        int first = this.getFirstVisiblePosition();
                        // getChildAt indexes visible children only; for example, position 7 with
                        // first visible 5 gives child 2.
                        int index = mPosition - first;
                        mFocusedItemView = (SliderViewMessage) this.getChildAt(index);
                        mFocusedItemView.onTouchEvent(event);
                        // The row has already handled the move; returning true here skips
                        // ListView's handling, so the list does not scroll.
                        event.setAction(MotionEvent.ACTION_CANCEL);
                        return ret;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (isSlider) {
                    isSlider = false;
                    if (mFocusedItemView != null) {
                        // True when the finger ended left of its DOWN point.
                        mFocusedItemView.adjust(mX - x > 0);
                        return ret;
                    }
                }
                break;
        }

        // Taps, vertical drags and undecided moves get normal ListView handling.
        ret = super.onTouchEvent(event);

        return ret;
    }

}
