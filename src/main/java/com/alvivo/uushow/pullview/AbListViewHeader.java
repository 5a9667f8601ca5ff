package com.alvivo.uushow.pullview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alvivo.uushow.R;

/**
 * Header row of {@link AbPullToRefreshView}: a progress indicator and a hint that follows the pull.
 */
public class AbListViewHeader extends LinearLayout {

    public static final int STATE_NORMAL = 0;
    public static final int STATE_READY = 1;
    public static final int STATE_REFRESHING = 2;

    private final ProgressBar mProgressBar;
    private final TextView mHintView;
    private int mState = -1;

    public AbListViewHeader(Context context) {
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
        setState(STATE_NORMAL);
    }

    private int dp(int v) {
        return (int) (v * getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setState(int state) {
        if (state == mState) {
            return;
        }
        mState = state;
        mProgressBar.setVisibility(state == STATE_REFRESHING ? View.VISIBLE : View.INVISIBLE);
        switch (state) {
            case STATE_READY:
                mHintView.setText(R.string.pull_header_hint_ready);
                break;
            case STATE_REFRESHING:
                mHintView.setText(R.string.pull_header_hint_loading);
                break;
            default:
                mHintView.setText(R.string.pull_header_hint_normal);
                break;
        }
    }

    public int getState() {
        return mState;
    }

    public void setHeaderProgressBarDrawable(Drawable drawable) {
        mProgressBar.setIndeterminateDrawable(drawable);
    }

    public int getHeaderHeight() {
        return getMeasuredHeight();
    }
}
