/*
 * A progress dialog that stacks BaseAlertDialog's image and content text, centered, and cannot be
 * dismissed by tapping outside. Pressing back closes it and, unless setFinish(false) was called,
 * also finishes the host Activity.
 */
package com.alvivo.uushow.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

public class ProgressBarDialog extends BaseAlertDialog<ProgressBarDialog> {
    /**
     * True by default, so back press finishes the host unless a caller opts out.
     */
    private boolean isFinish = true;
    public ProgressBarDialog(Context context) {
        super(context);
        contentTextColor = Color.parseColor("#383838");
        contentTextSize_SP = 17;

    }

    @Override
    public View onCreateView() {
        // Turns off cancel so the dialog stays up until dismissed or back is pressed.
        cancel = false;
        img_title.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        ll_container.addView(img_title);
        tv_content.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        ll_container.addView(tv_content);
        return ll_container;
    }

    @Override
    public void setUiBeforShow() {
        super.setUiBeforShow();
        ll_container.setGravity(Gravity.CENTER);
        img_title.setPadding(dp2px(0f),dp2px( 20f), dp2px(0f), dp2px( 0f));
        tv_content.setPadding(dp2px(0f), dp2px(6f), dp2px(0f), dp2px(0f));
        tv_content.setMinHeight( dp2px(30f));
        tv_content.setGravity(Gravity.CENTER);
        float f = dp2px(cornerRadius_DP);
        // Takes the background from the base class's bgDrawable resource.
        ll_container.setBackgroundResource(bgDrawable);
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public void recyanim(){
    }

    /**
     * Returns this for chaining.
     */
    public ProgressBarDialog setFinish(boolean finish) {
        isFinish = finish;
        return this;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Assumes context is an Activity; any other Context throws ClassCastException here.
        if(isFinish){
            ((Activity)context).finish();
        }
    }
}
