/*
 * Base of the app's dialogs without a title. onCreate wraps the subclass's content in a centring
 * LinearLayout sized to widthScale of the screen width. Every attach to a window calls
 * setUiBeforShow, then sizes and places the window. The content's width is fixed when onCreate
 * runs, so widthScale, GRAVITY and cancel belong before the first show. T lets the setters return
 * the subclass for chaining.
 */
package com.alvivo.uushow.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

/**
 * Dialog frame without title: subclasses build their content in {@link #onCreateView()} and fill
 * it in {@link #setUiBeforShow()} each time it is shown. Width is a share of the screen width.
 */
public abstract class BaseDialog<T extends BaseDialog<T>> extends Dialog {

    protected Context context;
    protected DisplayMetrics dm;
    /** Share of the screen width the dialog takes, 0 for wrap content. */
    protected float widthScale = 0.88f;
    /** Window gravity. */
    protected int GRAVITY = Gravity.CENTER;
    /** Whether a touch outside the dialog cancels it. */
    protected boolean cancel = true;
    /**
     * Outer row holding the content; set in onCreate, so it is null before the first show.
     */
    protected LinearLayout ll_top;

    public BaseDialog(Context context) {
        super(context);
        this.context = context;
        dm = context.getResources().getDisplayMetrics();
    }

    /** Builds the content view; runs once, when the dialog is created. */
    public abstract View onCreateView();

    /** Fills the views before each show. */
    public abstract void setUiBeforShow();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The no-title feature has to be requested before any content is set, so it comes before
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // Transparent window background, so only the content's own background shows around it.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ll_top = new LinearLayout(context);
        ll_top.setGravity(Gravity.CENTER);
        View content = onCreateView();
        ll_top.addView(content);
        // A 1080 px wide screen at 0.88 gives (int) 950.4 = 950 px; widthScale 0 leaves the width
        // to the content.
        int width = widthScale == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : (int) (dm.widthPixels * widthScale);
        content.setLayoutParams(new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(ll_top, new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Applies the flag kept by setCanceledOnTouchOutside, including a value set before the
        // dialog was created.
        super.setCanceledOnTouchOutside(cancel);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Runs on every attach, so data changed between shows reaches the views before they
        // appear.
        setUiBeforShow();
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Read again on each attach, so a widthScale changed after creation resizes the window
        // while the content keeps the width set in onCreate.
        lp.width = widthScale == 0 ? WindowManager.LayoutParams.WRAP_CONTENT : (int) (dm.widthPixels * widthScale);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = GRAVITY;
        window.setAttributes(lp);
    }

    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        this.cancel = cancel;
        super.setCanceledOnTouchOutside(cancel);
    }

    @SuppressWarnings("unchecked")
    public T widthScale(float widthScale) {
        this.widthScale = widthScale;
        return (T) this;
    }

    protected int dp2px(float dp) {
        // Rounds to the nearest pixel: 15 dp at density 1.5 gives 22.5 + 0.5 = 23 px.
        return (int) (dp * dm.density + 0.5f);
    }

    /** Click of one dialog button. */
    public interface OnBtnClickL {
        void onBtnClick();
    }
}
