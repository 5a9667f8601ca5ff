/*
 * Runs the screen for reporting a comment, on top of BaseReportFragment, which supplies the reason
 * list, the text field, the chosen report type, the user and video ids, and the loading states.
 * loadReportMessage asks UserEngine for the list of report reasons, and MyUserSub receives the
 * answer and fills the adapter. onClickSendButton sends the report with the comment id taken from
 * the fragment arguments, and on success MyUserSub shows a toast and finishes the host activity.
 */
package com.alvivo.uushow.fragment;

import android.os.Bundle;
import android.util.Log;

import com.alvivo.uushow.interfaces.OnSendClickListener;
import com.alvivo.uushow.model.AccuesBaseResp;
import com.alvivo.uushow.network.engine.UserEngine;
import com.alvivo.uushow.network.impl.UserCallback;
import com.alvivo.uushow.network.resp.BaseResp;
import com.alvivo.uushow.util.LogUtil;
import com.alvivo.uushow.util.TDevice;
import com.alvivo.uushow.util.ToastUtils;

import java.util.ArrayList;

/**
 * <p/>
 * 检举评论fragment
 * <p/>
 */
public class ReportCommentFragment extends BaseReportFragment implements OnSendClickListener {

	private UserEngine mUserEngine;
	private MyUserSub myUserSub;
	/**
	 * Read from the arguments under COMMENT_ID each time the send button is pressed; getInt yields
	 * 0 when the key is absent.
	 */
	public int mCommentId;
	public final static String COMMENT_ID = "comment_id";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mUserEngine = new UserEngine();
		myUserSub = new MyUserSub();
		LogUtil.d("ACTIVITY", "ReportCommentFragment");
	}

	@Override
	public void onResume() {
		super.onResume();
		// MyUserSub gets engine responses only while registered; it is removed in onDestroy.
		mUserEngine.register(myUserSub);

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		mUserEngine.unregister(myUserSub);
	}

	@Override
	void loadReportMessage() {
		// With no connection, the no-network state is shown and no request is made.
		if (!TDevice.hasInternet()) {
			showLoading(LOAD_NO_NETWORK);
		} else {
			mUserEngine.getAccuesinit();
		}

	}

	@Override
	public void onClickSendButton() {
		mCommentId = getArguments().getInt(COMMENT_ID);
		Log.d("onClickSendButton", "onClickSendButton: " + report_type);
		// Concatenating with an empty string turns the field's text into a String; unlike the
		// video report, the content is sent even when empty.
		String content = "" + mVideoInfo.getText();
		if (!TDevice.hasInternet()) {
			showLoading(LOAD_NO_NETWORK);
		} else {
			mUserEngine.sendReportInfo(user_id, mCommentId, mVideoId, report_type, content);
		}
	}

	class MyUserSub extends UserCallback.Stud {
		@Override
		public void onGetAccuesinitSuccess(AccuesBaseResp rsp) {
			super.onGetAccuesinitSuccess(rsp);
			dismissProgressDialog();
			listEntities = new ArrayList<AccuesBaseResp.ListBean>();
			listEntities.addAll(rsp.getList());
			loadAdapter(listEntities);
			showLoading(LOAD_OK);
		}

		@Override
		public void onGetAccuesinitFail(int errcode, String msg) {
			super.onGetAccuesinitFail(errcode, msg);
			// A failed reason request shows the failed state.
			showLoading(LOAD_FAILED);
		}

		@Override
		public void onSendReportInfoSuccess(BaseResp rsp) {
			super.onSendReportInfoSuccess(rsp);
			// On a successful submission, shows a toast and finishes the host activity, closing
			// the report screen.
			ToastUtils.show("提交成功!");
			mContext.finish();
		}

		@Override
		public void onSendReportInfoFail(int errcode, String msg) {
			super.onSendReportInfoFail(errcode, msg);
		}
	}

}
