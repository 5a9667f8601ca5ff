/*
 * Builds a centred horizontal pair of a 24 dp progress indicator and a 14 sp hint, and turns state
 * changes into calls to the subclass's show. setState filters out repeats, so show only ever sees
 * a new state.
 */
package com.alvivo.uushow.pullview;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alvivo.uushow.R;

/**
 * The row shared by {@link AbListViewHeader} and {@link AbListViewFooter}: a progress indicator
 * beside a hint, both set from the row's state.
 */
abstract class PullHintRow extends LinearLayout {

    protected final ProgressBar mProgressBar;
    protected final TextView mHintView;
    /**
     * Starts at -1, so the first setState with any other value always reaches show.
     */
    private int mState = -1;

    PullHintRow(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int pad = dp(12);
        setPadding(0, pad, 0, pad);
        mProgressBar = new ProgressBar(context);
        LayoutParams lp = new LayoutParams(dp(24), dp(24));
        lp.rightMargin = dp(8);
        addView(mProgressBar, lp);
        mHintView = new TextView(context);
        mHintView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mHintView.setTextColor(getResources().getColor(R.color.pull_hint_text));
        addView(mHintView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Converts dp to pixels, rounded to the nearest pixel, e.g. 12 dp at density 1.5 gives 18.
     */
    private int dp(int v) {
        return (int) (v * getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Shows the progress and hint of a state that differs from the current one. */
    protected abstract void show(int state);

    /**
     * A repeat of the current state returns early, so show may rebuild the row without checking
     * the old state.
     */
    public void setState(int state) {
        if (state == mState) {
            return;
        }
        mState = state;
        show(state);
    }

    public int getState() {
        return mState;
    }
}
