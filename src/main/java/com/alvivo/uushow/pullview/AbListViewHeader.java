/*
 * Shows the pull-to-refresh state above a list: show() turns a state code into spinner visibility
 * and a hint text, and getHeaderHeight() reports the measured size.
 */
package com.alvivo.uushow.pullview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.alvivo.uushow.R;

/**
 * Header row of {@link AbPullToRefreshView}: a progress indicator and a hint that follows the pull.
 */
public class AbListViewHeader extends PullHintRow {

    public static final int STATE_NORMAL = 0;
    public static final int STATE_READY = 1;
    public static final int STATE_REFRESHING = 2;

    public AbListViewHeader(Context context) {
        super(context);
        // Starts in the normal state through the inherited setState.
        setState(STATE_NORMAL);
    }

    @Override
    protected void show(int state) {
        // INVISIBLE, unlike the footer's GONE, keeps the spinner's space in layout, so the hint
        // does not shift when refreshing starts.
        mProgressBar.setVisibility(state == STATE_REFRESHING ? View.VISIBLE : View.INVISIBLE);
        switch (state) {
            case STATE_READY:
                mHintView.setText(R.string.pull_header_hint_ready);
                break;
            case STATE_REFRESHING:
                mHintView.setText(R.string.pull_header_hint_loading);
                break;
            // Normal and any unlisted code show the normal hint.
            default:
                mHintView.setText(R.string.pull_header_hint_normal);
                break;
        }
    }

    public void setHeaderProgressBarDrawable(Drawable drawable) {
        mProgressBar.setIndeterminateDrawable(drawable);
    }

    /**
     * Returns 0 until the row has been measured.
     */
    public int getHeaderHeight() {
        return getMeasuredHeight();
    }
}
