/*
 * Message dialog with a title, a message, a rule and up to three equal-width buttons laid left to
 * right by index. onCreateView builds all three buttons once. setUiBeforShow then applies the
 * style, labels and button count on every show, so the builder setters work before or between
 * shows. A click runs the listener at the button's index, or dismisses the dialog if there is
 * none. Back also finishes the host Activity unless setFinish(false) was called.
 */
package com.alvivo.uushow.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Message dialog with one to three buttons (left, right, middle, in that order). Style 0 puts the
 * title and message at the left, style 1 centres them. Each button calls the listener at its index
 * in {@link #setOnBtnClickL(OnBtnClickL...)}. Back closes the host Activity unless
 * setFinish(false) is called.
 */
public class NormalDialog extends BaseAlertDialog<NormalDialog> {

    /**
     * Values for style(int): STYLE_TWO centres title and message, and any other value aligns them
     * left.
     */
    public static final int STYLE_ONE = 0;
    public static final int STYLE_TWO = 1;

    private final TextView[] mButtons = new TextView[3];
    private LinearLayout ll_btns;
    private int style = STYLE_ONE;
    private int btnNum = 2;
    /**
     * Default labels for buttons 0, 1 and 2; btnText replaces them from the left.
     */
    private String[] btnTexts = {"取消", "确定", "继续"};
    /**
     * Empty until setOnBtnClickL is called, so until then every button just dismisses.
     */
    private OnBtnClickL[] mListeners = new OnBtnClickL[0];
    /**
     * Remembered so the left button stays hidden after setUiBeforShow resets the visibilities.
     */
    private boolean leftHidden;
    private boolean isFinish = true;

    public NormalDialog(Context context) {
        super(context);
    }

    @Override
    public View onCreateView() {
        int pad = dp2px(15);
        tv_title.setPadding(pad, pad, pad, 0);
        ll_container.addView(tv_title, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        tv_content.setPadding(pad, pad, pad, pad);
        tv_content.setMinHeight(dp2px(60));
        ll_container.addView(tv_content, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        View line = new View(context);
        line.setBackgroundColor(Color.parseColor("#dddddd"));
        ll_container.addView(line, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
        ll_btns = new LinearLayout(context);
        ll_btns.setOrientation(LinearLayout.HORIZONTAL);
        // All three buttons always exist, each with width 0 and weight 1, so the visible ones
        // share the row equally; setUiBeforShow decides which of them show.
        for (int i = 0; i < mButtons.length; i++) {
            final int index = i;
            TextView btn = new TextView(context);
            btn.setGravity(Gravity.CENTER);
            btn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            btn.setTextColor(Color.parseColor("#8abace"));
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Looked up at click time, so listeners set after the dialog was built still
                    // apply. A shorter array or a null entry falls back to dismiss: with two
                    // listeners, the third button only dismisses.
                    if (index < mListeners.length && mListeners[index] != null) {
                        mListeners[index].onBtnClick();
                    } else {
                        dismiss();
                    }
                }
            });
            mButtons[i] = btn;
            ll_btns.addView(btn, new LinearLayout.LayoutParams(0, dp2px(45), 1));
        }
        ll_container.addView(ll_btns, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return ll_container;
    }

    @Override
    public void setUiBeforShow() {
        super.setUiBeforShow();
        int gravity = style == STYLE_TWO ? Gravity.CENTER : Gravity.LEFT | Gravity.CENTER_VERTICAL;
        tv_title.setGravity(gravity);
        tv_content.setGravity(gravity);
        for (int i = 0; i < mButtons.length; i++) {
            mButtons[i].setText(i < btnTexts.length ? btnTexts[i] : "");
            // With btnNum 2, buttons 0 and 1 show and button 2 is gone.
            mButtons[i].setVisibility(i < btnNum ? View.VISIBLE : View.GONE);
        }
        // Applied after the loop, which would otherwise make button 0 visible again.
        if (leftHidden) {
            mButtons[0].setVisibility(View.GONE);
        }
    }

    public NormalDialog style(int style) {
        this.style = style;
        return this;
    }

    /** Number of buttons, 1 to 3. */
    public NormalDialog btnNum(int btnNum) {
        // Checked at once, so a bad count fails where it is set rather than at show.
        if (btnNum < 1 || btnNum > 3) {
            throw new IllegalStateException("btnNum is [1,3]!");
        }
        this.btnNum = btnNum;
        return this;
    }

    public NormalDialog btnText(String... btnTexts) {
        // Copies over a clone, so labels not given keep their earlier text: btnText("No") changes
        // only button 0, and labels past the third are ignored.
        String[] texts = this.btnTexts.clone();
        System.arraycopy(btnTexts, 0, texts, 0, Math.min(btnTexts.length, texts.length));
        this.btnTexts = texts;
        return this;
    }

    public void setOnBtnClickL(OnBtnClickL... onBtnClickLs) {
        // The array is kept as given, and its order matches the button indexes.
        mListeners = onBtnClickLs;
    }

    /** Replaces the message while the dialog shows. */
    public void setContext(String content) {
        this.content = content;
        // Writes the view directly, so the new text shows without another setUiBeforShow.
        tv_content.setText(content);
    }

    public void hideLeftButton() {
        leftHidden = true;
        // Before onCreateView has run the button does not exist yet, and the flag alone hides it
        // at show.
        if (mButtons[0] != null) {
            mButtons[0].setVisibility(View.GONE);
        }
    }

    public NormalDialog setFinish(boolean finish) {
        isFinish = finish;
        return this;
    }

    @Override
    public void onBackPressed() {
        // The dialog's own Back handling runs first; the host is then finished only when the
        // context is an Activity.
        super.onBackPressed();
        if (isFinish && context instanceof Activity) {
            ((Activity) context).finish();
        }
    }
}
