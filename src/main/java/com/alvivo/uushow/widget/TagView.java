/*
 * A TextView type of its own, so TagListView and its subclasses can tell tags from other views and
 * cast to them.
 */
package com.alvivo.uushow.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * One tag of a {@link TagListView}: its title, with the tag's background and side icons.
 */
public class TagView extends TextView {

    public TagView(Context context) {
        super(context);
    }

    public TagView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
