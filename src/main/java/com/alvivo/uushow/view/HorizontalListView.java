/*
 * Shows every adapter item as a child placed side by side, and scrolls by shifting all children by
 * a shared offset, mOffsetX, kept within 0..mMaxOffsetX. Adapter changes set mDataChanged, and
 * whichever of onMeasure or onLayout runs next rebuilds all children from the adapter. onLayout
 * then measures and places them and computes mMaxOffsetX. Touches feed a GestureDetector: drags
 * move the offset directly, flings start a Scroller that computeScroll drains frame by frame, and
 * taps map the child under the finger back to its adapter position.
 */
package com.alvivo.uushow.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * List that lays its adapter's rows side by side and scrolls them horizontally (drag and fling).
 * A tap on a row calls the item click listener.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    private ListAdapter mAdapter;
    /**
     * Holds one view per adapter item in adapter order, so a child's index equals its position.
     */
    private final List<View> mItemViews = new ArrayList<>();
    /**
     * Pixels the content is scrolled left; each child sits at its natural x minus this value.
     */
    private int mOffsetX;
    /**
     * The furthest allowed offset, set in onLayout. Before the first layout it is 0, so scrolling
     * stays pinned at the start.
     */
    private int mMaxOffsetX;
    private final Scroller mScroller;
    private final GestureDetector mGesture;
    /**
     * Starts true so that the first measure or layout builds the children.
     */
    private boolean mDataChanged = true;

    private final DataSetObserver mDataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            mDataChanged = true;
            requestLayout();
            invalidate();
        }

        @Override
        public void onInvalidated() {
            mDataChanged = true;
            // Unlike onChanged, invalidation also returns the list to the start.
            mOffsetX = 0;
            requestLayout();
            invalidate();
        }
    };

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context);
        mGesture = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Stops a running fling as soon as a finger lands. Returning true lets the
                // detector see the rest of the gesture.
                mScroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceX is positive when the finger moves left, which raises the offset and
                // pulls the content left.
                scrollToOffset(mOffsetX + (int) distanceX);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Velocity is negated because the offset grows opposite to the finger's motion.
                // The fling is bounded to 0..mMaxOffsetX horizontally and has no vertical range.
                mScroller.fling(mOffsetX, 0, (int) -velocityX, 0, 0, mMaxOffsetX, 0, 0);
                invalidate();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                Rect rect = new Rect();
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    // Hit rects are in this view's coordinates, as are the event's x and y, and
                    // they already include the scroll shift.
                    child.getHitRect(rect);
                    if (rect.contains((int) e.getX(), (int) e.getY())) {
                        // Child index i serves as the adapter position, which holds because
                        // rebuildViews adds exactly one child per item in order.
                        performItemClick(child, i, mAdapter.getItemId(i));
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @Override
    public ListAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mDataObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mDataObserver);
        }
        // A new adapter always starts scrolled to the start.
        mOffsetX = 0;
        mDataChanged = true;
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
        if (position >= 0 && position < mItemViews.size()) {
            // getLeft is already shifted by minus mOffsetX, so adding it back gives the item's
            // unscrolled x. scrollToOffset then clamps the target.
            scrollToOffset(mItemViews.get(position).getLeft() + mOffsetX);
        }
    }

    private void rebuildViews() {
        // Copied before clearing so the old views can be handed back as convertView at the same
        // index.
        List<View> old = new ArrayList<>(mItemViews);
        removeAllViewsInLayout();
        mItemViews.clear();
        if (mAdapter == null) {
            return;
        }
        for (int i = 0; i < mAdapter.getCount(); i++) {
            View convert = i < old.size() ? old.get(i) : null;
            View child = mAdapter.getView(i, convert, this);
            LayoutParams lp = child.getLayoutParams();
            if (lp == null) {
                // Items without params take their own width and the full height.
                lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            }
            // addViewInLayout adds the child without requesting another layout while one is in
            // progress.
            addViewInLayout(child, -1, lp, true);
            mItemViews.add(child);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Only a non-exact height needs the items. The height becomes the tallest item measured
        // with no limits, plus padding, capped by an AT_MOST size. The width stays as
        // View.onMeasure set it.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY && mAdapter != null) {
            if (mDataChanged) {
                rebuildViews();
                mDataChanged = false;
            }
            int height = 0;
            for (View child : mItemViews) {
                child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                height = Math.max(height, child.getMeasuredHeight());
            }
            height += getPaddingTop() + getPaddingBottom();
            if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
                height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
            }
            setMeasuredDimension(getMeasuredWidth(), height);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (mDataChanged) {
            rebuildViews();
            mDataChanged = false;
        }
        int height = bottom - top - getPaddingTop() - getPaddingBottom();
        int x = getPaddingLeft();
        for (View child : mItemViews) {
            LayoutParams lp = child.getLayoutParams();
            // A fixed lp.width is kept, and anything else lets the item take its natural width.
            // The height is always forced to the content height.
            int widthSpec = lp.width >= 0 ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            child.measure(widthSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            child.layout(x - mOffsetX, getPaddingTop(), x - mOffsetX + child.getMeasuredWidth(),
                    getPaddingTop() + height);
            x += child.getMeasuredWidth();
        }
        // Total content width plus right padding, minus the view width. Example: a view 300 wide
        // with no padding and three items 150 wide gives x of 450 and a maximum of 150. Content
        // narrower than the view gives 0.
        mMaxOffsetX = Math.max(0, x + getPaddingRight() - (right - left));
        // When data shrinks, an old offset may lie past the end, so it is pulled back.
        if (mOffsetX > mMaxOffsetX) {
            scrollToOffset(mMaxOffsetX);
        }
    }

    private void scrollToOffset(int offset) {
        // Example: moving from offset 40 to 100 gives dx of -60, so every child moves 60 pixels
        // left without a new layout pass.
        int clamped = Math.max(0, Math.min(offset, mMaxOffsetX));
        int dx = mOffsetX - clamped;
        mOffsetX = clamped;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).offsetLeftAndRight(dx);
        }
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            scrollToOffset(mScroller.getCurrX());
            // Keeps frames coming until the Scroller reports it is finished.
            postInvalidate();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Rows see the touch first; the gesture detector always gets it too, for drags, flings
        // and taps on rows.
        boolean handled = super.dispatchTouchEvent(ev);
        handled |= mGesture.onTouchEvent(ev);
        return handled;
    }
}
