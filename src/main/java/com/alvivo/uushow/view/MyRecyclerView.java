/*
 * Adds nothing to the list class it extends. The three constructors pass straight to the
 * superclass so the view can be inflated from XML under this package's name.
 */
package com.alvivo.uushow.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The same list as widget/MyRecyclerView, under the name this package's users (the share dialog's
 * grid) give it.
 */
public class MyRecyclerView extends com.alvivo.uushow.widget.MyRecyclerView {

    public MyRecyclerView(Context context) {
        super(context);
    }

    public MyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
