/*
 * Two full-size frames, mViewBehind for the menu and mViewAbove for the content, with mOffset as
 * the only moving state. applyOffset turns mOffset into the content's translation and the menu's
 * visibility and fade, and dispatchDraw places the shadow from it. slideTo sets mOffset at once or
 * animates it, and only finishSlide changes mOpen and fires the opened or closed listener. During
 * a drag the touch code moves mOffset directly and hands off to slideTo on release.
 */
package com.alvivo.uushow.slidingmenu;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Left menu behind the screen's content. {@link #attachToActivity} moves the Activity's content
 * (or whole window) into this view; the content then slides right to show the menu, by a drag
 * from the left edge (touch mode margin) or anywhere (fullscreen), or by {@link #showMenu()} /
 * {@link #toggle()}. The open content keeps {@link #setBehindOffsetRes} of its width on screen,
 * with a shadow at its left edge; a tap on it closes the menu. The menu fades in as it opens.
 */
public class SlidingMenu extends FrameLayout {

    /**
     * Values for setMode, setTouchModeAbove and attachToActivity.
     */
    public static final int LEFT = 0;
    public static final int TOUCHMODE_MARGIN = 0;
    public static final int TOUCHMODE_FULLSCREEN = 1;
    public static final int TOUCHMODE_NONE = 2;
    public static final int SLIDING_WINDOW = 0;
    public static final int SLIDING_CONTENT = 1;

    /**
     * Width in dp of the edge strip that starts a drag in margin mode, and slide length in
     * milliseconds.
     */
    private static final int MARGIN_DP = 48;
    private static final int DURATION = 250;

    private final FrameLayout mViewBehind;
    private final FrameLayout mViewAbove;
    private int mMode = LEFT;
    private int mTouchModeAbove = TOUCHMODE_MARGIN;
    private int mShadowWidth;
    private Drawable mShadowDrawable;
    /**
     * In pixels, read from the resource by setBehindOffsetRes.
     */
    private int mBehindOffset;
    /**
     * 0 keeps the menu opaque; 1 makes it fully clear when closed.
     */
    private float mFadeDegree;
    /** Content shift to the right, 0 (closed) to {@link #menuWidth()} (open). */
    private float mOffset;
    /**
     * Changes only when a slide finishes, not during a drag or an animation.
     */
    private boolean mOpen;
    private boolean mDragging;
    private float mDownX;
    private float mLastX;
    private final int mTouchSlop;
    /**
     * Null whenever no slide animation runs; onLayout relies on this.
     */
    private ValueAnimator mAnimator;
    private OnOpenedListener mOnOpenedListener;
    private OnClosedListener mOnClosedListener;

    public SlidingMenu(Context context) {
        super(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mViewBehind = new FrameLayout(context);
        mViewAbove = new FrameLayout(context);
        // The menu frame is added first so it draws under the content; it stays invisible until
        // the content moves.
        addView(mViewBehind, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(mViewAbove, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mViewBehind.setVisibility(INVISIBLE);
        setWillNotDraw(false);
    }

    public SlidingMenu(Activity activity, int slideStyle) {
        this(activity);
        attachToActivity(activity, slideStyle);
    }

    public void setMode(int mode) {
        mMode = mode;
    }

    public int getMode() {
        return mMode;
    }

    public void setTouchModeAbove(int touchModeAbove) {
        mTouchModeAbove = touchModeAbove;
    }

    public void setShadowWidthRes(int resId) {
        mShadowWidth = getResources().getDimensionPixelSize(resId);
        invalidate();
    }

    public void setShadowDrawable(int resId) {
        mShadowDrawable = getResources().getDrawable(resId);
        invalidate();
    }

    /** Width of the content left on screen while the menu is open. */
    public void setBehindOffsetRes(int resId) {
        mBehindOffset = getResources().getDimensionPixelSize(resId);
        // A new offset changes the menu's measured width, which is why a layout is requested.
        requestLayout();
    }

    public void setFadeDegree(float fadeDegree) {
        mFadeDegree = fadeDegree;
    }

    /** Moves the Activity's content view (SLIDING_CONTENT) or its whole window (SLIDING_WINDOW) above the menu. */
    public void attachToActivity(Activity activity, int slideStyle) {
        // Must run after the Activity's content is set: the parent's first child is removed and
        // placed above the menu, then this view is added to the same parent. With no child, only
        // the empty menu view is added.
        ViewGroup parent;
        if (slideStyle == SLIDING_WINDOW) {
            parent = (ViewGroup) activity.getWindow().getDecorView();
        } else {
            parent = (ViewGroup) activity.findViewById(android.R.id.content);
        }
        View content = parent.getChildCount() > 0 ? parent.getChildAt(0) : null;
        if (content != null) {
            parent.removeView(content);
            setContent(content);
        }
        parent.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Replaces any earlier content and makes the new view fill the upper frame.
     */
    public void setContent(View view) {
        mViewAbove.removeAllViews();
        mViewAbove.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public View getContent() {
        return mViewAbove.getChildCount() > 0 ? mViewAbove.getChildAt(0) : null;
    }

    public void setMenu(int res) {
        // mViewBehind is passed only for layout parameters; setMenu(View) does the adding.
        setMenu(LayoutInflater.from(getContext()).inflate(res, mViewBehind, false));
    }

    public void setMenu(View view) {
        mViewBehind.removeAllViews();
        mViewBehind.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public View getMenu() {
        return mViewBehind.getChildCount() > 0 ? mViewBehind.getChildAt(0) : null;
    }

    public void setOnOpenedListener(OnOpenedListener listener) {
        mOnOpenedListener = listener;
    }

    public void setOnClosedListener(OnClosedListener listener) {
        mOnClosedListener = listener;
    }

    /**
     * E.g. a width of 1080 and an offset of 200 give 880; before the first layout the width is 0,
     * so this is 0.
     */
    private int menuWidth() {
        return Math.max(0, getWidth() - mBehindOffset);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The frame first measures both children at full size, then the menu is measured again at
        // the menu width so it ends where the open content begins.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        mViewBehind.measure(MeasureSpec.makeMeasureSpec(Math.max(0, width - mBehindOffset), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // When open and idle, the offset follows the new menu width after a resize, so the content
        // keeps mBehindOffset pixels on screen.
        if (mOpen && mAnimator == null) {
            mOffset = menuWidth();
        }
        applyOffset();
    }

    private void applyOffset() {
        mViewAbove.setTranslationX(mOffset);
        mViewBehind.setVisibility(mOffset > 0 ? VISIBLE : INVISIBLE);
        // Guarded against a zero menu width; alpha runs from 1 minus mFadeDegree when closed up to
        // 1 when open, e.g. a fade of 0.4 at half open gives 0.8.
        float open = menuWidth() == 0 ? 0 : mOffset / menuWidth();
        mViewBehind.setAlpha(1f - mFadeDegree * (1f - open));
        invalidate();
    }

    public boolean isMenuShowing() {
        return mOpen;
    }

    public void showMenu() {
        showMenu(true);
    }

    public void showMenu(boolean animate) {
        slideTo(menuWidth(), true, animate);
    }

    public void showContent() {
        showContent(true);
    }

    public void showContent(boolean animate) {
        slideTo(0, false, animate);
    }

    public void toggle() {
        if (mOpen) {
            showContent();
        } else {
            showMenu();
        }
    }

    private void slideTo(float target, final boolean open, boolean animate) {
        // Cancelling fires the old animator's end callback, which clears mAnimator but skips
        // finishSlide because the slide was cancelled.
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        // Captured before any change, so finishSlide can tell whether this slide changes the open
        // state.
        final boolean wasOpen = mOpen;
        // With no animation, or before the view has a width, the offset jumps to the target at
        // once.
        if (!animate || getWidth() == 0) {
            mOffset = target;
            applyOffset();
            finishSlide(open, wasOpen);
            return;
        }
        // Starts from the current offset, so a slide after a drag continues from where the finger
        // left it; the duration is the same for any distance.
        mAnimator = ValueAnimator.ofFloat(mOffset, target);
        mAnimator.setDuration(DURATION);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mOffset = (Float) animation.getAnimatedValue();
                applyOffset();
            }
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            private boolean mCancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                mCancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mAnimator = null;
                if (!mCancelled) {
                    finishSlide(open, wasOpen);
                }
            }
        });
        mAnimator.start();
    }

    /**
     * Listeners fire only on a real change, so calling showMenu while already open calls neither
     * listener.
     */
    private void finishSlide(boolean open, boolean wasOpen) {
        mOpen = open;
        if (open && !wasOpen && mOnOpenedListener != null) {
            mOnOpenedListener.onOpened();
        } else if (!open && wasOpen && mOnClosedListener != null) {
            mOnClosedListener.onClosed();
        }
    }

    private boolean canStartDrag(float x) {
        if (mOpen) {
            // When open, only a touch on the visible strip of content can start a drag.
            return x >= mOffset;
        }
        switch (mTouchModeAbove) {
            case TOUCHMODE_FULLSCREEN:
                return true;
            case TOUCHMODE_MARGIN:
                // E.g. 48 dp at density 3.0 is 144 px from the left edge.
                return x <= MARGIN_DP * getResources().getDisplayMetrics().density;
            default:
                return false;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mLastX = mDownX;
                mDragging = false;
                // A touch on the open content closes the menu rather than reaching the content.
                return mOpen && mDownX >= mOffset;
            case MotionEvent.ACTION_MOVE:
                // Only horizontal travel is checked, in either direction; a leftward drag while
                // closed also starts a drag, but the offset stays clamped at 0.
                if (!mDragging && canStartDrag(mDownX) && Math.abs(ev.getX() - mDownX) > mTouchSlop) {
                    mDragging = true;
                    mLastX = ev.getX();
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Reached for an intercepted press on open content, or for a press that no child
                // took; the gesture is kept only if it can close or drag the menu.
                return mOpen || canStartDrag(ev.getX());
            case MotionEvent.ACTION_MOVE:
                if (!mDragging) {
                    if (Math.abs(ev.getX() - mDownX) > mTouchSlop) {
                        mDragging = true;
                        mLastX = ev.getX();
                    }
                    return true;
                }
                // The finger's travel moves the content one to one, clamped between closed and
                // open, e.g. an offset of 860 with a menu width of 880 and a 40 px move gives 880.
                mOffset = Math.max(0, Math.min(menuWidth(), mOffset + ev.getX() - mLastX));
                mLastX = ev.getX();
                applyOffset();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    // Past half the menu width the menu opens, otherwise it closes; e.g. 500 of
                    // 880 opens because it exceeds 440.
                    if (mOffset > menuWidth() / 2f) {
                        showMenu();
                    } else {
                        showContent();
                    }
                } else if (mOpen) {
                    // A tap on the open content without any drag closes the menu.
                    showContent();
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // The shadow is drawn after the children, in the band just left of the content's left
        // edge; e.g. an offset of 880 and a width of 20 cover 860 to 880.
        if (mShadowDrawable != null && mShadowWidth > 0 && mOffset > 0) {
            int right = (int) mOffset;
            mShadowDrawable.setBounds(right - mShadowWidth, 0, right, getHeight());
            mShadowDrawable.draw(canvas);
        }
    }

    public interface OnOpenedListener {
        void onOpened();
    }

    public interface OnClosedListener {
        void onClosed();
    }
}
