/*
 * Describes one animation of a view as an AnimatorSet: a subclass fills the set in setAnimation,
 * and playOn gives it a new set, lets the subclass fill it, then starts it.
 */
package com.alvivo.uushow.widget.dialog;

import android.animation.AnimatorSet;
import android.view.View;

/**
 * One animation of a view: subclasses add their animators to {@link #animatorSet} in
 * {@link #setAnimation(View)}; {@link #playOn(View)} builds and starts it.
 */
public abstract class BaseAnimatorSet {

    protected AnimatorSet animatorSet = new AnimatorSet();

    public abstract void setAnimation(View view);

    public void playOn(View view) {
        // A fresh set on every play, so animators added by an earlier play are not added to this
        // one again.
        animatorSet = new AnimatorSet();
        setAnimation(view);
        animatorSet.start();
    }
}
