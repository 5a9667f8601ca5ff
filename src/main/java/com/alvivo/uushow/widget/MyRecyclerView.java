/*
 * Tracks which child sits first in the RecyclerView after every layout and every scroll, and calls
 * the listener when that is a different view from last time. The last first view is kept in
 * mCurrentView, so repeated layouts or small scrolls that leave the same row on top report
 * nothing.
 */
package com.alvivo.uushow.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * RecyclerView that tells its listener whenever another row becomes the first one shown, with
 * that row's view and adapter position.
 */
public class MyRecyclerView extends RecyclerView {

    private View mCurrentView;
    private OnItemScrollChangeListener mItemScrollChangeListener;

    public MyRecyclerView(Context context) {
        super(context);
    }

    public MyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnItemScrollChangeListener(OnItemScrollChangeListener listener) {
        mItemScrollChangeListener = listener;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        notifyFirstChild();
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        notifyFirstChild();
    }

    private void notifyFirstChild() {
        if (getChildCount() == 0) {
            return;
        }
        View first = getChildAt(0);
        // Views are compared by identity. If the same view object stays first but has been rebound
        // to another position, no change is reported.
        if (first != mCurrentView) {
            mCurrentView = first;
            int position = getChildAdapterPosition(first);
            // When the position is NO_POSITION nothing is reported, but mCurrentView has already
            // been updated, so that view won't be reported later while it stays first.
            if (mItemScrollChangeListener != null && position != NO_POSITION) {
                mItemScrollChangeListener.onChange(first, position);
            }
        }
    }

    public interface OnItemScrollChangeListener {
        void onChange(View view, int position);
    }
}
