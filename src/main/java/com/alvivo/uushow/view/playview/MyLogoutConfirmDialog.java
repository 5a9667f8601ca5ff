/*
 * Full-width action sheet dialog anchored to the bottom of the screen, with reply, info, copy,
 * report, delete and cancel entries. Every entry sends its click to one listener given at
 * construction. The window feature and attributes are set before setContentView, because
 * requestFeature must come before any content is added. setDeleteVisible shows the delete entry
 * only when both of its flags are true.
 */
package com.alvivo.uushow.view.playview;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.alvivo.uushow.R;

public class MyLogoutConfirmDialog extends Dialog implements View.OnClickListener {
	private TextView reply_view, look_info_view, copy_view, report_view, cancel_view, delete;

	private LeaveMeetingDialogListener listener;

	public MyLogoutConfirmDialog(Context context, int theme, LeaveMeetingDialogListener listener) {
		super(context, theme);
		this.listener = listener;
		Window dialogWindow = getWindow();
		dialogWindow.requestFeature(Window.FEATURE_NO_TITLE);
		// Clearing the decor padding lets the MATCH_PARENT width reach the screen edges.
		dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
		WindowManager.LayoutParams params = dialogWindow.getAttributes();// 获取dialog的属性
		params.windowAnimations = R.style.MyDialogAnimation;
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		params.gravity = Gravity.BOTTOM;
		dialogWindow.setAttributes(params);

		setContentView(R.layout.reply_comment);
		reply_view = (TextView) findViewById(R.id.reply_view);
		look_info_view = (TextView) findViewById(R.id.look_info_view);
		copy_view = (TextView) findViewById(R.id.copy_view);
		report_view = (TextView) findViewById(R.id.report_view);
		delete = (TextView) findViewById(R.id.delete_view);
		cancel_view = (TextView) findViewById(R.id.cancel_view);

		reply_view.setOnClickListener(this);
		look_info_view.setOnClickListener(this);
		copy_view.setOnClickListener(this);
		report_view.setOnClickListener(this);
		delete.setOnClickListener(this);
		cancel_view.setOnClickListener(this);
	}

	public void setDeleteVisible(boolean isShow, boolean isSelf) {
		if (isShow) {
			if (isSelf) {
				delete.setVisibility(View.VISIBLE);
			} else {
				delete.setVisibility(View.GONE);
			}
		} else {
			delete.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		// Passes the tapped view so the listener can tell entries apart by id; the dialog itself
		// is not dismissed here.
		listener.onClick(v);
	}

	public interface LeaveMeetingDialogListener {
		public void onClick(View v);
	}

}
