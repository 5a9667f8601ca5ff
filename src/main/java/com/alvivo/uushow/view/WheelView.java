/*
 * Builds one TextView row per item, with mOffset blank rows at each end, inside a ScrollView sized
 * to show exactly 2 × mOffset + 1 rows. Because of the blank rows, a scroll of index × mItemHeight
 * puts item index in the middle band between the two lines. That one formula ties the scroll
 * position to mSelectedIndex in both directions. A touch release starts a 50 ms poll that waits
 * until scrolling stops, then snaps to the nearest row and recolours the rows. setOffset must come
 * before setItems, which builds the rows and measures the row height everything else uses.
 */
package com.alvivo.uushow.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alvivo.uushow.entity.TopLabelObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical picker wheel of {@link TopLabelObject} names. {@link #setOffset(int)} rows show above
 * and below the selected row, which sits between two lines; after a drag the wheel settles on the
 * nearest row ({@link #onSelected(int, TopLabelObject)}).
 */
public class WheelView extends ScrollView {

    private static final int COLOR_SELECTED = Color.parseColor("#0288CE");
    private static final int COLOR_NORMAL = Color.parseColor("#BBBBBB");

    private final LinearLayout mViews;
    private final List<TopLabelObject> mItems = new ArrayList<>();
    /**
     * The default of 1 shows three rows.
     */
    private int mOffset = 1;
    /**
     * Height in pixels of one row, measured in setItems. It stays zero until then, which turns off
     * the fixed height, the lines and snapping.
     */
    private int mItemHeight;
    /** Index into the items (without the blank rows) of the row between the lines. */
    private int mSelectedIndex;
    /**
     * Scroll position seen by the last poll; -1 means no poll has run since the last release.
     */
    private int mLastScrollY = -1;
    private final Paint mLinePaint = new Paint();

    private final Runnable mScrollCheck = new Runnable() {
        @Override
        public void run() {
            // There is nothing to snap to before setItems has measured a row.
            if (mItemHeight == 0) {
                return;
            }
            int y = getScrollY();
            // The poll repeats every 50 ms while the position still changes, so a fling finishes
            // before the wheel snaps.
            if (y != mLastScrollY) {
                mLastScrollY = y;
                postDelayed(this, 50);
                return;
            }
            // Example with 48 px rows: a scroll of 130 gives 130 / 48 ≈ 2.71, which rounds to row
            // 3 and is then clamped to the last item.
            int index = Math.round(y / (float) mItemHeight);
            index = Math.max(0, Math.min(index, mItems.size() - 1));
            smoothScrollTo(0, index * mItemHeight);
            select(index, true);
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
        mViews = new LinearLayout(context);
        mViews.setOrientation(LinearLayout.VERTICAL);
        addView(mViews);
        mLinePaint.setColor(Color.parseColor("#83CDE6"));
        // One density-independent pixel wide.
        mLinePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
    }

    /** Number of rows shown above and below the selected one. */
    public void setOffset(int offset) {
        // Takes effect at the next setItems, which adds the blank rows; onMeasure uses the new
        // value at once.
        mOffset = offset;
    }

    public int getOffset() {
        return mOffset;
    }

    public void setItems(List<TopLabelObject> items) {
        mItems.clear();
        if (items != null) {
            mItems.addAll(items);
        }
        mViews.removeAllViews();
        // Blank rows above and below let the first and last items scroll into the middle band.
        for (int i = 0; i < mOffset; i++) {
            mViews.addView(createRow(""));
        }
        for (TopLabelObject item : mItems) {
            mViews.addView(createRow(item.getName()));
        }
        for (int i = 0; i < mOffset; i++) {
            mViews.addView(createRow(""));
        }
        // All rows share text size, padding and single-line mode, so the first row's height stands
        // for every row. It is measured unconstrained because the wheel may not be laid out yet.
        TextView first = (TextView) mViews.getChildAt(0);
        first.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        mItemHeight = first.getMeasuredHeight();
        // Keeps the previous selection while it is still in range, otherwise moves to the last
        // item, or to 0 for an empty list.
        mSelectedIndex = Math.min(mSelectedIndex, Math.max(0, mItems.size() - 1));
        refreshColors();
        requestLayout();
    }

    public List<TopLabelObject> getItems() {
        return mItems;
    }

    private TextView createRow(String text) {
        TextView tv = new TextView(getContext());
        tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        tv.setSingleLine(true);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad, pad, pad);
        return tv;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mItemHeight > 0) {
            // Example: 48 px rows with offset 1 give 48 × 3 = 144 px, whatever height the parent
            // offered.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(mItemHeight * (mOffset * 2 + 1),
                    MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Every layout pass realigns the scroll with the selected row, so a selection made before
        // the first layout shows once the view is laid out.
        scrollTo(0, mSelectedIndex * mItemHeight);
    }

    /** Selects the row at index (no listener call) and scrolls it between the lines. */
    public void setSeletion(int position) {
        if (mItems.isEmpty()) {
            mSelectedIndex = 0;
            return;
        }
        mSelectedIndex = Math.max(0, Math.min(position, mItems.size() - 1));
        refreshColors();
        scrollTo(0, mSelectedIndex * mItemHeight);
    }

    public TopLabelObject getSeletedItem() {
        return mItems.isEmpty() ? null : mItems.get(mSelectedIndex);
    }

    public int getSeletedIndex() {
        return mSelectedIndex;
    }

    private void select(int index, boolean notify) {
        // onSelected fires only when the settled row differs from the previous selection, not
        // after every drag.
        boolean changed = index != mSelectedIndex;
        mSelectedIndex = index;
        refreshColors();
        if (notify && changed) {
            onSelected(index, mItems.get(index));
        }
    }

    private void refreshColors() {
        for (int i = 0; i < mViews.getChildCount(); i++) {
            TextView tv = (TextView) mViews.getChildAt(i);
            // Child i shows item i − mOffset; blank rows map to negative or too-large indices and
            // never match.
            tv.setTextColor(i - mOffset == mSelectedIndex ? COLOR_SELECTED : COLOR_NORMAL);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean handled = super.onTouchEvent(ev);
        // Resetting to -1 makes the first poll always see a change, since the scroll is never
        // negative, so snapping waits at least two polls. Removing pending checks first keeps a
        // single chain of polls.
        if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            mLastScrollY = -1;
            removeCallbacks(mScrollCheck);
            postDelayed(mScrollCheck, 50);
        }
        return handled;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mItemHeight > 0) {
            // The canvas uses content coordinates, so the scroll is added to keep the lines fixed
            // on screen; offset 1 with 48 px rows puts them 48 and 96 px below the visible top.
            float top = getScrollY() + mItemHeight * mOffset;
            float bottom = top + mItemHeight;
            canvas.drawLine(0, top, getWidth(), top, mLinePaint);
            canvas.drawLine(0, bottom, getWidth(), bottom, mLinePaint);
        }
    }

    /** Called when a drag settles on another row. */
    protected void onSelected(int selectedIndex, TopLabelObject item) {
    }
}
