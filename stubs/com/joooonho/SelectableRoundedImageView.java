/*
 * Stand-in for com.joooonho:selectableroundedimageview (not served): the rounded-corner image
 * view, here the app's own com.alvivo.uushow.view.SelectableRoundedImageView under the library's
 * name. Written from the app's calls.
 */
package com.joooonho;

import android.content.Context;
import android.util.AttributeSet;

public class SelectableRoundedImageView extends com.alvivo.uushow.view.SelectableRoundedImageView {

    public SelectableRoundedImageView(Context context) {
        super(context);
    }

    public SelectableRoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SelectableRoundedImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
