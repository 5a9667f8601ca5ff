/*
 * A bottom dialog that offers reply, view-info, copy, report, delete and cancel buttons, each
 * forwarded to an optional callback. onCreateView inflates the layout and stores the six text
 * views. setUiBeforShow then registers this dialog as their click listener, so the views must
 * exist first. onClick maps the clicked view id to the matching callback method. The in and out
 * animator sets are built lazily once and then reused; they scale, tilt and shift the view they
 * are given upward and back again.
 */
package com.alvivo.uushow.widget.dialog;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.alvivo.uushow.R;

public class IOSTaoBaoDialog extends BottomBaseDialog<IOSTaoBaoDialog> implements View.OnClickListener {
    private TextView reply_view;
    private TextView copy_view;
    private TextView report_view;
    private TextView look_info_view;
    private TextView delete_view;
    private TextView cancel_view;

    /**
     * Optional receiver for button clicks; onClick reads it at click time, so it may be set before
     * or after the dialog is shown.
     */
    private ITaobaoDialogCallback iTaobaoDialogCallback;

    public void setiTaobaoDialogCallback(ITaobaoDialogCallback iTaobaoDialogCallback) {
        this.iTaobaoDialogCallback = iTaobaoDialogCallback;
    }

    public IOSTaoBaoDialog(Context context, View animateView) {
        super(context, animateView);
    }

    public IOSTaoBaoDialog(Context context) {
        super(context);
    }


    @Override
    public View onCreateView() {
        // Inflated with a null root, so no parent layout params are applied here.
        View inflate = View.inflate(context, R.layout.reply_comment, null);
        //获取控件
        reply_view = (TextView) inflate.findViewById(R.id.reply_view);
        look_info_view = (TextView) inflate.findViewById(R.id.look_info_view);
        copy_view = (TextView) inflate.findViewById(R.id.copy_view);
        report_view = (TextView) inflate.findViewById(R.id.report_view);
        delete_view = (TextView) inflate.findViewById(R.id.delete_view);
        cancel_view = (TextView) inflate.findViewById(R.id.cancel_view);
        return inflate;
    }

    @Override
    public void setUiBeforShow() {
        // Relies on onCreateView having assigned these fields; if it has not, these calls throw a
        // NullPointerException.
        reply_view.setOnClickListener(this);
        look_info_view.setOnClickListener(this);
        copy_view.setOnClickListener(this);
        report_view.setOnClickListener(this);
        delete_view.setOnClickListener(this);
        cancel_view.setOnClickListener(this);
    }

    private BaseAnimatorSet mWindowInAs;
    private BaseAnimatorSet mWindowOutAs;

    @Override
    protected BaseAnimatorSet getWindowInAs() {
        // Created on the first request and reused on every later call.
        if (mWindowInAs == null) {
            mWindowInAs = new IOSTaoBaoDialog.WindowsInAs();
        }
        return mWindowInAs;
    }

    @Override
    protected BaseAnimatorSet getWindowOutAs() {
        if (mWindowOutAs == null) {
            mWindowOutAs = new IOSTaoBaoDialog.WindowsOutAs();
        }
        return mWindowOutAs;
    }

    @Override
    public void onClick(View v) {
        // With no callback set, every button, cancel included, does nothing here.
        if (iTaobaoDialogCallback != null) {
            switch (v.getId()) {
                case R.id.reply_view:
                    iTaobaoDialogCallback.Reply(v);
                    break;
                case R.id.look_info_view:
                    iTaobaoDialogCallback.LookInfo(v);
                    break;
                case R.id.copy_view:
                    iTaobaoDialogCallback.Copy(v);
                    break;
                case R.id.report_view:
                    iTaobaoDialogCallback.Report(v);
                    break;
                case R.id.delete_view:
                    iTaobaoDialogCallback.Delete(v);
                    break;
                case R.id.cancel_view:
                    iTaobaoDialogCallback.Cancel(v);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Over 350 ms it shrinks the view to 80% and moves it up by a tenth of dm.heightPixels (for
     * example -192 for 1920). It tilts the view to 10 degrees in the first 200 ms and back to 0 in
     * the next 150 ms.
     */
    class WindowsInAs extends BaseAnimatorSet {
        @Override
        public void setAnimation(View view) {
            // This reverse tilt starts at 200 ms, when the forward 0-to-10 tilt ends, so both
            // tilts finish at 350 ms together with the scale and the shift.
            ObjectAnimator animator1 = ObjectAnimator.ofFloat(view, "rotationX", 10f, 0f).setDuration(150);
            animator1.setStartDelay(200);
            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(view, "scaleX", 1, 0.8f).setDuration(350),
                    ObjectAnimator.ofFloat(view, "scaleY", 1, 0.8f).setDuration(350),
                    ObjectAnimator.ofFloat(view, "rotationX", 0, 10f).setDuration(200),
                    animator1,
                    ObjectAnimator.ofFloat(view, "translationY", 0f, -0.1f * dm.heightPixels).setDuration(350));
        }
    }

    /**
     * Reverses the scale and shift of WindowsInAs, growing the view back from 80% and moving it
     * from -10% of the height to 0, with the same two-step tilt.
     */
    class WindowsOutAs extends BaseAnimatorSet {
        @Override
        public void setAnimation(View view) {
            ObjectAnimator animator1 = ObjectAnimator.ofFloat(view, "rotationX", 10f, 0f).setDuration(150);
            animator1.setStartDelay(200);
            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(view, "scaleX", 0.8f, 1).setDuration(350),
                    ObjectAnimator.ofFloat(view, "scaleY", 0.8f, 1).setDuration(350),
                    ObjectAnimator.ofFloat(view, "rotationX", 0, 10f).setDuration(200),
                    animator1,
                    ObjectAnimator.ofFloat(view, "translationY", -0.1f * dm.heightPixels, 0f).setDuration(350));
        }
    }
}
