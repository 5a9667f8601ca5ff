/*
 * Dialog pinned full width to the bottom of the screen. If a view was given, show starts the
 * subclass's in-animation on it after the dialog appears, and dismiss starts the out-animation
 * before closing.
 */
package com.alvivo.uushow.widget.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

/**
 * Full-width dialog at the bottom of the screen. With an animated view given (the screen behind),
 * that view plays {@link #getWindowInAs()} on show and {@link #getWindowOutAs()} on dismiss.
 */
public abstract class BottomBaseDialog<T extends BottomBaseDialog<T>> extends BaseDialog<T> {

    private final View mAnimateView;

    public BottomBaseDialog(Context context, View animateView) {
        super(context);
        mAnimateView = animateView;
        // Full screen width and bottom gravity, read by BaseDialog when the window is created and
        // attached.
        widthScale = 1f;
        GRAVITY = Gravity.BOTTOM;
    }

    public BottomBaseDialog(Context context) {
        this(context, null);
    }

    /**
     * Null by default: without an override, neither show nor dismiss animates anything.
     */
    protected BaseAnimatorSet getWindowInAs() {
        return null;
    }

    protected BaseAnimatorSet getWindowOutAs() {
        return null;
    }

    @Override
    public void show() {
        super.show();
        BaseAnimatorSet in = getWindowInAs();
        if (mAnimateView != null && in != null) {
            in.playOn(mAnimateView);
        }
    }

    @Override
    public void dismiss() {
        BaseAnimatorSet out = getWindowOutAs();
        if (mAnimateView != null && out != null) {
            out.playOn(mAnimateView);
        }
        // The out-animation runs on the given view, not on the dialog window, so closing right
        // away does not cut it short.
        super.dismiss();
    }
}
