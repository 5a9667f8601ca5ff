/*
 * Shows the load-more state under a list: show() turns a state code into spinner visibility and a
 * hint text, and the height getter reports the measured size for scrolling.
 */
package com.alvivo.uushow.pullview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.alvivo.uushow.R;

/**
 * Footer row of {@link AbPullToRefreshView}. States: 0 normal, 1 ready, 2 loading, 3 no more rows,
 * 4 no rows at all.
 */
public class AbListViewFooter extends PullHintRow {

    public static final int STATE_NORMAL = 0;
    public static final int STATE_READY = 1;
    public static final int STATE_LOADING = 2;
    public static final int STATE_NO_MORE = 3;
    public static final int STATE_EMPTY = 4;

    public AbListViewFooter(Context context) {
        super(context);
        // Starts in the normal state through the inherited setState.
        setState(STATE_NORMAL);
    }

    @Override
    protected void show(int state) {
        // GONE removes the spinner from layout in every state except loading, so the hint takes
        // its place.
        mProgressBar.setVisibility(state == STATE_LOADING ? View.VISIBLE : View.GONE);
        switch (state) {
            case STATE_READY:
                mHintView.setText(R.string.pull_footer_hint_ready);
                break;
            case STATE_LOADING:
                mHintView.setText(R.string.pull_footer_hint_loading);
                break;
            case STATE_NO_MORE:
                mHintView.setText(R.string.pull_footer_hint_no_more);
                break;
            case STATE_EMPTY:
                mHintView.setText(R.string.pull_footer_hint_empty);
                break;
            // Normal and any unlisted code both fall back to the normal hint.
            default:
                mHintView.setText(R.string.pull_footer_hint_normal);
                break;
        }
    }

    public void setFooterProgressBarDrawable(Drawable drawable) {
        mProgressBar.setIndeterminateDrawable(drawable);
    }

    /**
     * Returns 0 until the row has been measured.
     */
    public int getFooterHeight() {
        return getMeasuredHeight();
    }
}
