/*
 * Holds the shared settings of an alert: title image, title and message text, their colours and
 * sizes, and the background. The constructor creates the container and the views. The fluent
 * setters only store values and return the subclass type T, so calls can be chained.
 * setUiBeforShow then copies every stored value onto the views, so settings changed after it runs
 * reach the screen only when it runs again.
 */
package com.alvivo.uushow.widget.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvivo.uushow.R;

/**
 * Alert frame: optional title image, optional title and a message in a vertical container.
 * Subclasses put the views they need into {@link #ll_container} in onCreateView.
 */
public abstract class BaseAlertDialog<T extends BaseAlertDialog<T>> extends BaseDialog<T> {

    protected LinearLayout ll_container;
    protected ImageView img_title;
    protected TextView tv_title;
    protected TextView tv_content;

    protected String title = "";
    protected boolean isTitleShow = true;
    protected boolean isTitleImageShow = false;
    protected int titleTextColor = Color.parseColor("#333333");
    /**
     * Text sizes are in sp and the corner radius is in dp; setUiBeforShow applies the sizes with
     * COMPLEX_UNIT_SP.
     */
    protected float titleTextSize_SP = 18;

    protected String content = "";
    protected int contentTextColor = Color.parseColor("#383838");
    protected float contentTextSize_SP = 16;

    protected float cornerRadius_DP = 5;
    /** Background drawable resource of the container, 0 for a rounded white box. */
    protected int bgDrawable;

    public BaseAlertDialog(Context context) {
        super(context);
        ll_container = new LinearLayout(context);
        ll_container.setOrientation(LinearLayout.VERTICAL);
        img_title = new ImageView(context);
        // The title image is always dialog_loading; isTitleImageShow only decides whether it
        // shows.
        img_title.setImageResource(R.drawable.dialog_loading);
        tv_title = new TextView(context);
        tv_content = new TextView(context);
    }

    @Override
    public void setUiBeforShow() {
        img_title.setVisibility(isTitleImageShow ? View.VISIBLE : View.GONE);
        tv_title.setVisibility(isTitleShow ? View.VISIBLE : View.GONE);
        tv_title.setText(title);
        tv_title.setTextColor(titleTextColor);
        tv_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleTextSize_SP);
        tv_content.setText(content);
        tv_content.setTextColor(contentTextColor);
        tv_content.setTextSize(TypedValue.COMPLEX_UNIT_SP, contentTextSize_SP);
        // A non-zero resource replaces the default; with 0 the container gets a white box with
        // cornerRadius_DP corners, 5 dp by default.
        if (bgDrawable != 0) {
            ll_container.setBackgroundResource(bgDrawable);
        } else {
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(Color.WHITE);
            bg.setCornerRadius(dp2px(cornerRadius_DP));
            ll_container.setBackgroundDrawable(bg);
        }
        ll_container.setGravity(Gravity.CENTER_HORIZONTAL);
    }

    @SuppressWarnings("unchecked")
    public T title(String title) {
        this.title = title;
        // The unchecked cast holds only when T is the subclass itself, as in a dialog declared to
        // extend BaseAlertDialog of its own type.
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T isTitleShow(boolean isTitleShow) {
        this.isTitleShow = isTitleShow;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T isTitleImageShow(boolean isTitleImageShow) {
        this.isTitleImageShow = isTitleImageShow;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T content(String content) {
        this.content = content;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T contentTextColor(int contentTextColor) {
        this.contentTextColor = contentTextColor;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T contentTextSize(float contentTextSize_SP) {
        this.contentTextSize_SP = contentTextSize_SP;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T bgDrawable(int bgDrawable) {
        this.bgDrawable = bgDrawable;
        return (T) this;
    }
}
