/*
 * Shows a small count badge over another view. The constructor styles the text as a red rounded
 * label, hides it and wraps the target. A FrameLayout takes the target's place in its parent and
 * holds the target and then the badge, so the badge is drawn on top. badgePosition picks the
 * corner through the badge's FrameLayout gravity, and show or hide toggles it.
 */
package com.alvivo.uushow.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Small red count badge drawn over a target view. The target is wrapped in a FrameLayout at its
 * old place in its parent, and the badge sits in one of its corners. Starts hidden.
 */
public class BadgeView extends TextView {

    public static final int POSITION_TOP_LEFT = 1;
    public static final int POSITION_TOP_RIGHT = 2;
    public static final int POSITION_BOTTOM_LEFT = 3;
    public static final int POSITION_BOTTOM_RIGHT = 4;
    public static final int POSITION_CENTER = 5;

    /**
     * Any value other than the five constants falls back to the top right.
     */
    private int badgePosition = POSITION_TOP_RIGHT;

    public BadgeView(Context context, View target) {
        super(context);
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
        int padH = dp(5);
        setPadding(padH, 0, padH, 0);
        // With a 16 dp minimum height and an 8 dp corner radius, a single-digit badge is a circle
        // and longer text becomes a pill.
        setMinWidth(dp(16));
        setMinHeight(dp(16));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.parseColor("#E53935"));
        bg.setCornerRadius(dp(8));
        setBackgroundDrawable(bg);
        setVisibility(View.GONE);
        if (target != null) {
            applyTo(target);
        }
    }

    private int dp(int v) {
        // Rounds to the nearest pixel: 5 dp at density 3 is 5*3+0.5 = 15.5, cut to 15.
        return (int) (v * getResources().getDisplayMetrics().density + 0.5f);
    }

    private void applyTo(View target) {
        ViewGroup parent = (ViewGroup) target.getParent();
        FrameLayout container = new FrameLayout(getContext());
        // A target without a parent is wrapped too, but the container is then not attached to
        // anything.
        if (parent != null) {
            ViewGroup.LayoutParams lp = target.getLayoutParams();
            int index = parent.indexOfChild(target);
            parent.removeView(target);
            // The container gets the same index and layout params, so it sits exactly where the
            // target was and siblings keep their order.
            parent.addView(container, index, lp);
        }
        container.addView(target);
        // Added after the target, so it is drawn above it.
        container.addView(this);
        applyLayoutParams();
    }

    private void applyLayoutParams() {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        switch (badgePosition) {
            case POSITION_TOP_LEFT:
                lp.gravity = Gravity.LEFT | Gravity.TOP;
                break;
            case POSITION_BOTTOM_LEFT:
                lp.gravity = Gravity.LEFT | Gravity.BOTTOM;
                break;
            case POSITION_BOTTOM_RIGHT:
                lp.gravity = Gravity.RIGHT | Gravity.BOTTOM;
                break;
            case POSITION_CENTER:
                lp.gravity = Gravity.CENTER;
                break;
            default:
                lp.gravity = Gravity.RIGHT | Gravity.TOP;
                break;
        }
        setLayoutParams(lp);
    }

    /** One of the POSITION_ constants: 1 top left, 2 top right, 3 bottom left, 4 bottom right, 5 centre. */
    public void setBadgePosition(int layoutPosition) {
        badgePosition = layoutPosition;
        // Takes effect at once by replacing the layout params.
        applyLayoutParams();
    }

    public int getBadgePosition() {
        return badgePosition;
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }

    public void hide() {
        setVisibility(View.GONE);
    }
}
