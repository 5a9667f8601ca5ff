/*
 * Stand-in for FlycoTabLayout (com.flyco.tablayout, not served): the ViewPager tab strip, here the
 * app's own com.alvivo.uushow.view.SlidingTabLayout under the library's name. Written from the
 * app's calls.
 */
package com.flyco.tablayout;

import android.content.Context;
import android.util.AttributeSet;

public class SlidingTabLayout extends com.alvivo.uushow.view.SlidingTabLayout {

    public SlidingTabLayout(Context context) {
        super(context);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
