/*
 * Measures to the full given width. Unless the height spec is exact, the height is the platform's
 * status_bar_height dimension.
 */
package com.alvivo.uushow.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Blank bar in the place of the system status bar, for screens drawn under it. Unless its layout
 * gives it a fixed height, it is as tall as the status bar.
 */
public class MyStartActionBar extends View {

    public MyStartActionBar(Context context) {
        super(context);
    }

    public MyStartActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private int statusBarHeight() {
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        // The system dimension is looked up by name; if it is missing, the id is 0 and the bar has
        // zero height.
        return id > 0 ? getResources().getDimensionPixelSize(id) : 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only an EXACTLY spec keeps the layout's height; AT_MOST and UNSPECIFIED specs both use
        // the status bar height.
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(heightMeasureSpec) : statusBarHeight();
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
    }
}
