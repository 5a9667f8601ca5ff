/*
 * Builds a centred horizontal row in code: a spinner followed by a loading hint text.
 */
package com.alvivo.uushow.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alvivo.uushow.R;

/**
 * "Loading…" row with a spinner, used as the footer of paged lists.
 */
public class LoadingView extends LinearLayout {

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // Sizes are given in dp and converted to pixels by screen density. At density 2 the
        // padding is 24 px, the spinner is 40 px square and its gap to the text is 12 px.
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        ProgressBar progressBar = new ProgressBar(context);
        int size = (int) (20 * getResources().getDisplayMetrics().density);
        LayoutParams lp = new LayoutParams(size, size);
        lp.rightMargin = pad / 2;
        addView(progressBar, lp);
        TextView text = new TextView(context);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // Text colour and wording come from app resources, and the text size is in sp, so it
        // follows the user's font scale.
        text.setTextColor(getResources().getColor(R.color.pull_hint_text));
        text.setText(R.string.pull_footer_hint_loading);
        addView(text);
    }
}
