/*
 * Lays out a header above and a footer below one content view, and moves all three together by one
 * vertical offset so that a pull reveals the header or the footer. onInterceptTouchEvent takes a
 * gesture only after it passes the touch slop, and only in a direction in which the content can no
 * longer scroll. onTouchEvent then changes the offset by half the finger travel. On release it
 * either parks the offset at the header or footer height and calls the matching listener, or
 * springs back to zero. While mRefreshing or mLoading is set, both touch methods hand every event
 * to the child until the owner calls the matching finish method.
 */
package com.alvivo.uushow.pullview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * Holds one scrolling child (list, grid, scroll view, recycler view). Pulling down when the child is
 * at its top shows the header and, released far enough, calls {@link OnHeaderRefreshListener};
 * pulling up when it is at its bottom shows the footer and calls {@link OnFooterLoadListener}.
 * The owner ends either with {@link #onHeaderRefreshFinish()} / {@link #onFooterLoadFinish()}.
 */
public class AbPullToRefreshView extends LinearLayout {

    /**
     * Which side the current gesture pulls. It stays PULL_NONE until a move passes the slop, and
     * it is reset on each down in onInterceptTouchEvent and on each release.
     */
    private static final int PULL_NONE = 0;
    private static final int PULL_DOWN = 1;
    private static final int PULL_UP = 2;

    private AbListViewHeader mHeaderView;
    private AbListViewFooter mFooterView;
    private View mContentView;

    /**
     * The enable flags are read only when a new pull is recognised, so clearing one during a
     * refresh or load does not end it.
     */
    private boolean mPullRefreshEnable = true;
    private boolean mLoadMoreEnable = true;
    /**
     * While either flag is true, onInterceptTouchEvent and onTouchEvent return false at once, so
     * no new pull can start.
     */
    private boolean mRefreshing;
    private boolean mLoading;

    /** Vertical shift of the content: positive shows the header, negative shows the footer. */
    private int mOffset;
    private int mPullState = PULL_NONE;
    /**
     * mLastY is the raw Y of the previous move and gives the per-event delta. mDownY is the raw Y
     * of the down point and is used only for the slop test, so a slow drag still counts once its
     * total travel passes the slop.
     */
    private float mLastY;
    private float mDownY;
    /**
     * Final, so each constructor reads it from ViewConfiguration before init runs.
     */
    private final int mTouchSlop;

    private OnHeaderRefreshListener mOnHeaderRefreshListener;
    private OnFooterLoadListener mOnFooterLoadListener;

    public AbPullToRefreshView(Context context) {
        super(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        init(context);
    }

    public AbPullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        // Both fields are assigned before either addView, so the onViewAdded calls fired by these
        // adds already exclude them from becoming the content. Placement never depends on child
        // index, because layoutChildren positions each view from the offset.
        mHeaderView = new AbListViewHeader(context);
        mFooterView = new AbListViewFooter(context);
        addView(mHeaderView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(mFooterView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findContentView();
    }

    /**
     * Takes the first child that is neither header nor footer. Only that child is measured and
     * placed by this view.
     */
    private void findContentView() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mHeaderView && child != mFooterView) {
                mContentView = child;
                return;
            }
        }
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // The first qualifying child wins, whether it is added by inflation or in code. Later
        // children do not replace it.
        if (mContentView == null && child != mHeaderView && child != mFooterView) {
            mContentView = child;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Falls back to scanning the children if no content has been recorded yet.
        if (mContentView == null) {
            findContentView();
        }
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int childWidthSpec = MeasureSpec.makeMeasureSpec(
                Math.max(0, width - getPaddingLeft() - getPaddingRight()), MeasureSpec.EXACTLY);
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        // Header and footer get the inner width exactly and an unspecified height, so each takes
        // its natural height. They are not counted in this view's own height, because they sit
        // outside the visible area until the offset pulls them in.
        mHeaderView.measure(childWidthSpec, unspecified);
        mFooterView.measure(childWidthSpec, unspecified);
        int height;
        // With an exact height the content is forced to the inner height, whatever it asks for.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            height = MeasureSpec.getSize(heightMeasureSpec);
            if (mContentView != null) {
                mContentView.measure(childWidthSpec, MeasureSpec.makeMeasureSpec(
                        Math.max(0, height - getPaddingTop() - getPaddingBottom()), MeasureSpec.EXACTLY));
            }
        } else {
            int contentHeight = 0;
            if (mContentView != null) {
                // Example: AT_MOST 800 with 10 px padding top and bottom gives the content AT_MOST
                // 780. A content that measures 500 then makes this view 520 high.
                int avail = Math.max(0, MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom());
                // An UNSPECIFIED spec passes through, so the content can take its full natural
                // height. Otherwise the content is capped at the inner space.
                mContentView.measure(childWidthSpec, MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED
                        ? unspecified : MeasureSpec.makeMeasureSpec(avail, MeasureSpec.AT_MOST));
                contentHeight = mContentView.getMeasuredHeight();
            }
            height = contentHeight + getPaddingTop() + getPaddingBottom();
        }
        // The width is taken from the spec size whatever the spec's mode.
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        layoutChildren();
    }

    /**
     * Everything hangs off top = paddingTop + mOffset: the header ends at top, the content starts
     * at top, and the footer starts at the content's bottom. Example: with paddingTop 0, a 120 px
     * header and offset 60, the header spans -60 to 60 and the content starts at 60, so half of
     * the header shows.
     */
    private void layoutChildren() {
        int left = getPaddingLeft();
        int top = getPaddingTop() + mOffset;
        int headerHeight = mHeaderView.getMeasuredHeight();
        mHeaderView.layout(left, top - headerHeight, left + mHeaderView.getMeasuredWidth(), top);
        int contentBottom = top;
        if (mContentView != null) {
            contentBottom = top + mContentView.getMeasuredHeight();
            mContentView.layout(left, top, left + mContentView.getMeasuredWidth(), contentBottom);
        }
        mFooterView.layout(left, contentBottom, left + mFooterView.getMeasuredWidth(),
                contentBottom + mFooterView.getMeasuredHeight());
    }

    /**
     * Lays the children out again at once with the last measured sizes instead of requesting a
     * layout, so each move of the finger costs no measure pass.
     */
    private void setOffset(int offset) {
        mOffset = offset;
        layoutChildren();
        invalidate();
    }

    private boolean contentAtTop() {
        // With no content, the view counts as both at top and at bottom, so either pull is
        // allowed.
        return mContentView == null || !mContentView.canScrollVertically(-1);
    }

    private boolean contentAtBottom() {
        return mContentView == null || !mContentView.canScrollVertically(1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (mRefreshing || mLoading) {
            return false;
        }
        float y = e.getRawY();
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = y;
                mLastY = y;
                mPullState = PULL_NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = y - mDownY;
                // Example: with a slop of 16 and the list at its top, a finger 20 px below the
                // down point gives PULL_DOWN. dy cannot be both above the slop and below its
                // negative, so at most one branch matches.
                if (dy > mTouchSlop && mPullRefreshEnable && contentAtTop()) {
                    mPullState = PULL_DOWN;
                    // mLastY restarts at the crossing point, so the first delta in onTouchEvent
                    // leaves out the travel spent getting past the slop.
                    mLastY = y;
                    return true;
                }
                if (dy < -mTouchSlop && mLoadMoreEnable && contentAtBottom()) {
                    mPullState = PULL_UP;
                    mLastY = y;
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (mRefreshing || mLoading) {
            return false;
        }
        float y = e.getRawY();
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = y;
                mLastY = y;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mPullState == PULL_NONE) {
                    float dy = y - mDownY;
                    if (dy > mTouchSlop && mPullRefreshEnable && contentAtTop()) {
                        mPullState = PULL_DOWN;
                    } else if (dy < -mTouchSlop && mLoadMoreEnable && contentAtBottom()) {
                        mPullState = PULL_UP;
                    } else {
                        // Moves still inside the slop are consumed but shift nothing.
                        return true;
                    }
                    mLastY = y;
                }
                // Halving makes the pull resist: 100 px of drag moves the offset 50 px. The int
                // cast truncates, so a move of under 2 px shifts nothing, yet mLastY still
                // advances and that fraction is dropped.
                int delta = (int) ((y - mLastY) / 2);
                mLastY = y;
                if (mPullState == PULL_DOWN) {
                    // Clamped at 0, so dragging back past the start holds the content at rest
                    // rather than showing the footer.
                    int offset = Math.max(0, mOffset + delta);
                    setOffset(offset);
                    // The header turns READY once the offset reaches the header height. Releasing
                    // from that point starts a refresh.
                    mHeaderView.setState(offset >= mHeaderView.getHeaderHeight()
                            ? AbListViewHeader.STATE_READY : AbListViewHeader.STATE_NORMAL);
                } else if (mPullState == PULL_UP) {
                    // Mirror of the down case: the offset is clamped at 0 from above, so an up
                    // pull never shows the header.
                    int offset = Math.min(0, mOffset + delta);
                    setOffset(offset);
                    mFooterView.setState(-offset >= mFooterView.getFooterHeight()
                            ? AbListViewFooter.STATE_READY : AbListViewFooter.STATE_NORMAL);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The state is read and cleared before acting, so the next gesture starts from
                // PULL_NONE whichever branch runs. CANCEL is handled like UP, so a cancelled pull
                // past the threshold still triggers the action.
                int state = mPullState;
                mPullState = PULL_NONE;
                // Example: with a 120 px header, a release at offset 130 refreshes and the offset
                // settles at 120. A release at 90 resets the header state and the offset to 0.
                if (state == PULL_DOWN && mOffset >= mHeaderView.getHeaderHeight()) {
                    headerRefreshing();
                } else if (state == PULL_UP && -mOffset >= mFooterView.getFooterHeight()) {
                    footerLoading();
                } else {
                    if (state == PULL_DOWN) {
                        mHeaderView.setState(AbListViewHeader.STATE_NORMAL);
                    } else if (state == PULL_UP) {
                        mFooterView.setState(AbListViewFooter.STATE_NORMAL);
                    }
                    setOffset(0);
                }
                return true;
            default:
                // Every other action, such as extra pointers, is consumed without effect.
                return true;
        }
    }

    /** Shows the header as refreshing and calls the refresh listener. */
    public void headerRefreshing() {
        // The flag is set first, so touch is blocked before the listener runs. The offset is then
        // parked at exactly the header height, whether or not a gesture led here.
        mRefreshing = true;
        mHeaderView.setState(AbListViewHeader.STATE_REFRESHING);
        setOffset(mHeaderView.getHeaderHeight());
        // The listener is called synchronously, after the header already shows its refreshing
        // state.
        if (mOnHeaderRefreshListener != null) {
            mOnHeaderRefreshListener.onHeaderRefresh(this);
        }
    }

    /** Shows the footer as loading and calls the load listener. */
    public void footerLoading() {
        // The negative offset keeps the footer's full height in view above the bottom edge.
        mLoading = true;
        mFooterView.setState(AbListViewFooter.STATE_LOADING);
        setOffset(-mFooterView.getFooterHeight());
        if (mOnFooterLoadListener != null) {
            mOnFooterLoadListener.onFooterLoad(this);
        }
    }

    public void onHeaderRefreshFinish() {
        // The offset is reset only when no load is running. A running load holds a negative offset
        // that the reset would take away.
        mRefreshing = false;
        mHeaderView.setState(AbListViewHeader.STATE_NORMAL);
        if (!mLoading) {
            setOffset(0);
        }
    }

    public void onFooterLoadFinish() {
        // Mirror of onHeaderRefreshFinish: the offset is kept while a refresh still holds it.
        mLoading = false;
        mFooterView.setState(AbListViewFooter.STATE_NORMAL);
        if (!mRefreshing) {
            setOffset(0);
        }
    }

    /** Sets the footer hint: 3 no more rows, 4 no rows at all (see {@link AbListViewFooter}). */
    public void onFooterLoadState(int state) {
        // Changes only the footer's state. mLoading and the offset are left as they are.
        mFooterView.setState(state);
    }

    public void setPullRefreshEnable(boolean enable) {
        mPullRefreshEnable = enable;
    }

    public boolean isPullRefreshEnable() {
        return mPullRefreshEnable;
    }

    public void setLoadMoreEnable(boolean enable) {
        mLoadMoreEnable = enable;
    }

    public boolean isLoadMoreEnable() {
        return mLoadMoreEnable;
    }

    public AbListViewHeader getHeaderView() {
        return mHeaderView;
    }

    public AbListViewFooter getFooterView() {
        return mFooterView;
    }

    public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
        mOnHeaderRefreshListener = listener;
    }

    public void setOnFooterLoadListener(OnFooterLoadListener listener) {
        mOnFooterLoadListener = listener;
    }

    /**
     * The listener receives this view, on which it later calls onHeaderRefreshFinish.
     */
    public interface OnHeaderRefreshListener {
        void onHeaderRefresh(AbPullToRefreshView view);
    }

    /**
     * The listener receives this view, on which it later calls onFooterLoadFinish.
     */
    public interface OnFooterLoadListener {
        void onFooterLoad(AbPullToRefreshView view);
    }
}
