/*
 * Adds no behaviour to the sliding row it extends. Both constructors pass straight through so the
 * row can be inflated under this name.
 */
package com.alvivo.uushow.view;

import android.content.Context;
import android.util.AttributeSet;

import com.alvivo.uushow.widget.SliderView;

/**
 * Private-message row that slides left to show its delete button; see {@link SliderView}.
 */
public class SliderViewMessage extends SliderView {

    public SliderViewMessage(Context context) {
        super(context);
    }

    public SliderViewMessage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
