/*
 * Adapter that passes an inner adapter's rows through and, once a load-more view is set, appends
 * it as one extra last row. Binding that row calls the listener if setHasNextPosition(true) was
 * called, and the caller decides after each page whether more exist. The load-more row uses
 * HeaderAndFooterWrapper's holder and span rules.
 */
package com.alvivo.uushow.widget.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * Wraps a RecyclerView adapter and adds the load-more view as its last row. Binding that row while
 * a next page exists ({@link #setHasNextPosition(boolean)}) asks the listener for more rows. No
 * next page is known until the first page's reply says so, so nothing is asked for before it.
 */
public class LoadMoreWrapper<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Set above 100000, so HeaderAndFooterWrapper's grid rule gives the load-more row every span.
     */
    private static final int ITEM_TYPE_LOAD_MORE = Integer.MAX_VALUE - 2;

    private final RecyclerView.Adapter mInnerAdapter;
    private View mLoadMoreView;
    private boolean mHasNext = false;
    private OnLoadMoreListener mOnLoadMoreListener;

    public LoadMoreWrapper(RecyclerView.Adapter adapter) {
        mInnerAdapter = adapter;
    }

    private boolean hasLoadMore() {
        return mLoadMoreView != null;
    }

    private boolean isShowLoadMore(int position) {
        // The count is the inner count + 1, so only the last position matches: with 10 inner rows,
        // position 10.
        return hasLoadMore() && position >= mInnerAdapter.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (isShowLoadMore(position)) {
            return ITEM_TYPE_LOAD_MORE;
        }
        return mInnerAdapter.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ITEM_TYPE_LOAD_MORE) {
            return new HeaderAndFooterWrapper.FixedViewHolder(mLoadMoreView);
        }
        return mInnerAdapter.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (isShowLoadMore(position)) {
            // Checked on every bind of the row, so the listener is called again each time the row
            // is bound while mHasNext is true.
            if (mHasNext && mOnLoadMoreListener != null) {
                mOnLoadMoreListener.onLoadMoreRequested();
            }
            return;
        }
        mInnerAdapter.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        // Without a load-more view the wrapper adds nothing and mirrors the inner adapter.
        return mInnerAdapter.getItemCount() + (hasLoadMore() ? 1 : 0);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        mInnerAdapter.onAttachedToRecyclerView(recyclerView);
        HeaderAndFooterWrapper.fullSpanInGrid(recyclerView, this);
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        if (isShowLoadMore(holder.getLayoutPosition())) {
            // The load-more holder belongs to this wrapper and never reaches the inner adapter.
            HeaderAndFooterWrapper.setFullSpan(holder);
        } else {
            mInnerAdapter.onViewAttachedToWindow(holder);
        }
    }

    /** False stops load-more requests; the load-more view stays shown. */
    public void setHasNextPosition(boolean hasNext) {
        mHasNext = hasNext;
    }

    public LoadMoreWrapper setLoadMoreView(View loadMoreView) {
        mLoadMoreView = loadMoreView;
        return this;
    }

    public LoadMoreWrapper setOnLoadMoreListener(OnLoadMoreListener listener) {
        mOnLoadMoreListener = listener;
        return this;
    }

    public interface OnLoadMoreListener {
        void onLoadMoreRequested();
    }
}
