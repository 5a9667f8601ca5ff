/*
 * Turns dp sizes into whole pixels, using the screen density of the given context.
 */
package com.alvivo.uushow.tool;

import android.content.Context;

/**
 * Unit conversion for sizes given in dp.
 */
public class DataTools {

    /**
     * dp to whole pixels for the context's screen density, rounded.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel for non-negative values: 3dp
        // at density 1.5 gives 4.5 + 0.5 = 5.0, so 5.
        return (int) (dpValue * scale + 0.5f);
    }
}
