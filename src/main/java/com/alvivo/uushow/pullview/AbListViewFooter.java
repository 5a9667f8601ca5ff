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
 * Footer row of {@link AbPullToRefreshView}. States: 0 normal, 1 ready, 2 loading, 3 no more rows,
 * 4 no rows at all.
 */
public class AbListViewFooter extends LinearLayout {

    public static final int STATE_NORMAL = 0;
    public static final int STATE_READY = 1;
    public static final int STATE_LOADING = 2;
    public static final int STATE_NO_MORE = 3;
    public static final int STATE_EMPTY = 4;

    private final ProgressBar mProgressBar;
    private final TextView mHintView;
    private int mState = -1;

    public AbListViewFooter(Context context) {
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
            default:
                mHintView.setText(R.string.pull_footer_hint_normal);
                break;
        }
    }

    public int getState() {
        return mState;
    }

    public void setFooterProgressBarDrawable(Drawable drawable) {
        mProgressBar.setIndeterminateDrawable(drawable);
    }

    public int getFooterHeight() {
        return getMeasuredHeight();
    }
}
