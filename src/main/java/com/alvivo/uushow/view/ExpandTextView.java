/*
 * Toggles a text view between a three-line cap and no cap on each click. The view acts as its own
 * click listener, and mExpanded holds the current state that isExpanded reports.
 */
package com.alvivo.uushow.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * Text view that shows at most a few lines and opens to its full text when tapped (tapped again,
 * it folds back).
 */
public class ExpandTextView extends TextView implements View.OnClickListener {

    private static final int COLLAPSED_LINES = 3;
    private boolean mExpanded;

    public ExpandTextView(Context context) {
        this(context, null);
    }

    public ExpandTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Starts folded, which matches mExpanded's default of false.
        setMaxLines(COLLAPSED_LINES);
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The flag flips first and then picks the cap, so mExpanded and the line limit stay in
        // step. A later setOnClickListener call on this view replaces this listener and stops the
        // toggling.
        mExpanded = !mExpanded;
        setMaxLines(mExpanded ? Integer.MAX_VALUE : COLLAPSED_LINES);
    }

    public boolean isExpanded() {
        return mExpanded;
    }
}
