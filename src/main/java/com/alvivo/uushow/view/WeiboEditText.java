/*
 * Adds nothing to EditText beyond passing its three constructors through, so it can be inflated
 * from XML under this name.
 */
package com.alvivo.uushow.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Edit box for weibo-style text (#topic#, @name); the screens that use it build the spans.
 */
public class WeiboEditText extends EditText {

    public WeiboEditText(Context context) {
        super(context);
    }

    public WeiboEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WeiboEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
