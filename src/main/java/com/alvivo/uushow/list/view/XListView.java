/*
 * Everything scrolls as one vertical content column: the refresh header, the added header views,
 * the row columns and the footer. Every data change or width change rebuilds the columns from
 * scratch, measuring each row at column width to keep the columns balanced. While the view is at
 * the top, touch handling grows the refresh header; on release it calls the listener. The caller
 * ends each phase with stopRefresh, stopLoadMore or noMoreMessage, which clear the flags that
 * block new starts.
 */
package com.alvivo.uushow.list.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

import com.alvivo.uushow.list.internal.PLA_AdapterView;
import com.alvivo.uushow.pullview.AbListViewFooter;
import com.alvivo.uushow.pullview.AbListViewHeader;

import java.util.ArrayList;
import java.util.List;

/**
 * Waterfall list: header views across the top, then the adapter's rows in two columns, each row
 * going to the shorter column. Pulling down at the top and releasing past the header refreshes
 * ({@link IXListViewListener#onRefresh()}); scrolling to the end loads more
 * ({@link IXListViewListener#onLoadMore()}) while load more is enabled.
 */
public class XListView extends PLA_AdapterView<ListAdapter> {

    /**
     * Sets both the number of equal-weight columns and the divisor for the column width.
     */
    private static final int COLUMNS = 2;

    /**
     * The ScrollView's single child; everything shown goes inside it.
     */
    private final LinearLayout mContent;
    /**
     * Hidden by a negative top margin equal to its measured height; margin plus height is how much
     * of it shows.
     */
    private final AbListViewHeader mRefreshHeader;
    /**
     * Header views from the caller, placed above the columns; their count shifts the positions
     * given to item clicks.
     */
    private final LinearLayout mHeaders;
    private final LinearLayout mColumnsLayout;
    private final List<LinearLayout> mColumns = new ArrayList<>();
    private final AbListViewFooter mFooter;
    /**
     * Rows from the last layout, in adapter order, handed back as convertView to the same position
     * on the next layout.
     */
    private final List<View> mItemViews = new ArrayList<>();

    private ListAdapter mAdapter;
    private IXListViewListener mListener;
    private boolean mPullLoadEnable;
    /**
     * mRefreshing blocks new pulls and load more until stopRefresh; mLoading blocks a second load
     * until stopLoadMore or noMoreMessage.
     */
    private boolean mRefreshing;
    private boolean mLoading;
    /**
     * Set by noMoreMessage and cleared only by stopRefresh.
     */
    private boolean mNoMore;
    /**
     * True while the current gesture is moving the refresh header, so this view takes the release.
     */
    private boolean mPulling;
    /**
     * -1 means no gesture is in progress; the first move then counts as zero distance.
     */
    private float mLastY = -1;

    /**
     * Any change or invalidation of the adapter's data rebuilds every row.
     */
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            layoutItems();
        }

        @Override
        public void onInvalidated() {
            layoutItems();
        }
    };

    public XListView(Context context) {
        this(context, null);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        mContent = new LinearLayout(context);
        mContent.setOrientation(LinearLayout.VERTICAL);
        addView(mContent, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        mRefreshHeader = new AbListViewHeader(context);
        // Measured once with no limits to learn its natural height, which drives hiding, the pull
        // threshold and the refreshing position.
        mRefreshHeader.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        LinearLayout.LayoutParams headerLp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        headerLp.topMargin = -mRefreshHeader.getMeasuredHeight();
        mContent.addView(mRefreshHeader, headerLp);

        mHeaders = new LinearLayout(context);
        mHeaders.setOrientation(LinearLayout.VERTICAL);
        mContent.addView(mHeaders, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        mColumnsLayout = new LinearLayout(context);
        mColumnsLayout.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < COLUMNS; i++) {
            LinearLayout column = new LinearLayout(context);
            column.setOrientation(LinearLayout.VERTICAL);
            mColumns.add(column);
            // Zero width with weight 1 splits the row evenly between the columns.
            mColumnsLayout.addView(column, new LinearLayout.LayoutParams(0,
                    LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        mContent.addView(mColumnsLayout, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        mFooter = new AbListViewFooter(context);
        mFooter.setVisibility(GONE);
        mContent.addView(mFooter, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public ListAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        // Drops the old adapter's rows so none is offered as convertView to the new one.
        mItemViews.clear();
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mObserver);
        }
        layoutItems();
    }

    private int columnWidth() {
        // Before the first layout the width is 0, so the screen width is used; 1080px with 20px
        // padding on each side gives 520px columns, and never less than 1.
        int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        return Math.max(1, (width - getPaddingLeft() - getPaddingRight()) / COLUMNS);
    }

    /** Puts every row of the adapter into the columns again, each into the shorter column. */
    private void layoutItems() {
        List<View> old = new ArrayList<>(mItemViews);
        mItemViews.clear();
        int[] heights = new int[COLUMNS];
        for (LinearLayout column : mColumns) {
            // Removing all rows first also detaches the old rows, so they can be added again.
            column.removeAllViews();
        }
        if (mAdapter == null) {
            return;
        }
        int widthSpec = MeasureSpec.makeMeasureSpec(columnWidth(), MeasureSpec.EXACTLY);
        int heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        for (int i = 0; i < mAdapter.getCount(); i++) {
            // Picks the shortest column, with ties going to the lower index: rows 400, 200 and
            // 300px high go to columns 0, 1 and 1, leaving heights 400 and 500.
            int shortest = 0;
            for (int c = 1; c < COLUMNS; c++) {
                if (heights[c] < heights[shortest]) {
                    shortest = c;
                }
            }
            LinearLayout column = mColumns.get(shortest);
            View convert = i < old.size() ? old.get(i) : null;
            final View child = mAdapter.getView(i, convert, column);
            // The adapter may return a view attached elsewhere, and addView throws for a view that
            // already has a parent.
            if (child.getParent() != null) {
                ((ViewGroup) child.getParent()).removeView(child);
            }
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            // A fixed height from the row's own layout params is kept; MATCH_PARENT, WRAP_CONTENT
            // or no params become WRAP_CONTENT.
            column.addView(child, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    lp != null && lp.height >= 0 ? lp.height : LinearLayout.LayoutParams.WRAP_CONTENT));
            // Measured now at the exact column width, because the real layout has not run yet and
            // the height decides the next row's column.
            child.measure(widthSpec, heightSpec);
            heights[shortest] += child.getMeasuredHeight();
            mItemViews.add(child);
            // A row whose adapter set its own click on the row's root keeps it; the others
            // report the list's item click.
            if (child.hasOnClickListeners()) {
                // A row reused from the last layout already carries the listener set below for
                // this same position, so it is kept as well.
                continue;
            }
            final int position = i;
            child.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Positions count the header views first: with 2 headers, row 0 is reported as
                    // 2, while its id comes from row 0.
                    performItemClick(v, mHeaders.getChildCount() + position, mAdapter.getItemId(position));
                }
            });
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Row heights depend on column width, so only a width change needs a rebuild.
        if (w != oldw && mAdapter != null) {
            // Posted so the rebuild runs after the current layout pass, not inside it.
            post(new Runnable() {
                @Override
                public void run() {
                    layoutItems();
                }
            });
        }
    }

    public void addHeaderView(View v) {
        mHeaders.addView(v, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    public boolean removeHeaderView(View v) {
        if (v.getParent() == mHeaders) {
            mHeaders.removeView(v);
            return true;
        }
        return false;
    }

    public int getHeaderViewsCount() {
        return mHeaders.getChildCount();
    }

    public void setCacheColorHint(int color) {
        setDrawingCacheBackgroundColor(color);
    }

    public void setXListViewListener(IXListViewListener listener) {
        mListener = listener;
    }

    public void setPullLoadEnable(boolean enable) {
        mPullLoadEnable = enable;
        mFooter.setVisibility(enable ? VISIBLE : GONE);
        if (enable) {
            // Restores the no-more footer if noMoreMessage ran since the last refresh.
            mFooter.setState(mNoMore ? AbListViewFooter.STATE_NO_MORE : AbListViewFooter.STATE_NORMAL);
        }
    }

    public void stopRefresh() {
        mRefreshing = false;
        // A refresh starts paging over, so loading more is allowed again.
        mNoMore = false;
        mFooter.setState(AbListViewFooter.STATE_NORMAL);
        mRefreshHeader.setState(AbListViewHeader.STATE_NORMAL);
        setHeaderVisible(0);
    }

    public void stopLoadMore() {
        mLoading = false;
        if (!mNoMore) {
            mFooter.setState(AbListViewFooter.STATE_NORMAL);
        }
    }

    /** Shows "no more" in the footer; no further pages load until the next refresh. */
    public void noMoreMessage() {
        mNoMore = true;
        mLoading = false;
        mFooter.setState(AbListViewFooter.STATE_NO_MORE);
    }

    private void setHeaderVisible(int visibleHeight) {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mRefreshHeader.getLayoutParams();
        // With a 120px header, 0 gives a margin of -120 (hidden) and 60 gives -60 (half shown).
        lp.topMargin = visibleHeight - mRefreshHeader.getMeasuredHeight();
        mRefreshHeader.setLayoutParams(lp);
    }

    private int visibleHeaderHeight() {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mRefreshHeader.getLayoutParams();
        return lp.topMargin + mRefreshHeader.getMeasuredHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                mPulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getRawY() - (mLastY < 0 ? ev.getRawY() : mLastY);
                mLastY = ev.getRawY();
                // Pulls only at the top and not while refreshing; moving up still counts while
                // part of the header shows, so the header shrinks back.
                if (!mRefreshing && getScrollY() == 0 && (dy > 0 || visibleHeaderHeight() > 0)) {
                    mPulling = true;
                    // Half the finger's travel: a 100px drag shows 50px more of the header, and
                    // the visible height never goes below 0.
                    int visible = Math.max(0, visibleHeaderHeight() + (int) (dy / 2));
                    setHeaderVisible(visible);
                    mRefreshHeader.setState(visible >= mRefreshHeader.getMeasuredHeight()
                            ? AbListViewHeader.STATE_READY : AbListViewHeader.STATE_NORMAL);
                    // Consumed so the ScrollView does not scroll as well.
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mLastY = -1;
                if (mPulling) {
                    mPulling = false;
                    // Releasing with the header fully shown refreshes; anything less slides it
                    // shut.
                    if (visibleHeaderHeight() >= mRefreshHeader.getMeasuredHeight()) {
                        startRefresh();
                    } else {
                        setHeaderVisible(0);
                        mRefreshHeader.setState(AbListViewHeader.STATE_NORMAL);
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void startRefresh() {
        mRefreshing = true;
        mRefreshHeader.setState(AbListViewHeader.STATE_REFRESHING);
        setHeaderVisible(mRefreshHeader.getMeasuredHeight());
        if (mListener != null) {
            mListener.onRefresh();
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Fires only when scrolling down and the viewport's bottom reaches the footer: with 3000px
        // of content, a 100px footer and an 800px view, it fires from scrollY 2100.
        if (t > oldt && t + getHeight() >= mContent.getHeight() - mFooter.getHeight()) {
            startLoadMore();
        }
    }

    private void startLoadMore() {
        // Every scroll step past the threshold calls this, so these flags allow only one load at a
        // time, and none after noMoreMessage or during a refresh.
        if (!mPullLoadEnable || mLoading || mNoMore || mRefreshing) {
            return;
        }
        mLoading = true;
        mFooter.setState(AbListViewFooter.STATE_LOADING);
        if (mListener != null) {
            mListener.onLoadMore();
        }
    }

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }
}
