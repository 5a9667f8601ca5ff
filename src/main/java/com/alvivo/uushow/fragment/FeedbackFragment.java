/*
 * Feedback form with a type spinner, a content box and a phone box. The spinner starts with one
 * placeholder entry whose id is 0. The real types are fetched the first time a selection event
 * arrives, and appended to the adapter's list. Send goes through updateFeedback, which checks
 * network, type and content before posting, and on a success status shows the server message and
 * closes the screen.
 */
package com.alvivo.uushow.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;

import com.alvivo.uushow.R;
import com.alvivo.uushow.adapter.IDAndNameAdapter;
import com.alvivo.uushow.base.BaseFragment;
import com.alvivo.uushow.entity.TopLabelObject;
import com.alvivo.uushow.interfaces.OnSendClickListener;
import com.alvivo.uushow.remote.UURemoteApi;
import com.alvivo.uushow.util.JumpUtil;
import com.alvivo.uushow.util.LogUtil;
import com.alvivo.uushow.util.TDevice;
import com.alvivo.uushow.util.UserController;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackFragment extends BaseFragment implements OnSendClickListener {

	private List<TopLabelObject> mList = new ArrayList<TopLabelObject>();

	private IDAndNameAdapter mAdapter;
	private EditText content;
	private EditText phone;
	private Spinner sp;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogUtil.d("ACTIVITY", "FeedbackFragment");
		getActivity().getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		View rootView = inflater.inflate(R.layout.fragment_feedback, container, false);

		return rootView;
	}

	@Override
	public void initView(View view) {
		content = (EditText) view.findViewById(R.id.content);
		phone = (EditText) view.findViewById(R.id.phone);
		sp = (Spinner) view.findViewById(R.id.sp);
		// Placeholder with id 0; updateFeedback treats id 0 as no type chosen.
		mList.add(new TopLabelObject(0, "类型"));
		mAdapter = new IDAndNameAdapter(getActivity(), mList);
		sp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				// Called on every selection; loadFeedbackType sends no request once the list holds
				// more than the placeholder.
				loadFeedbackType();
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});
		sp.setAdapter(mAdapter);
	}

	@Override
	public void initData() {

	}

	public void updateFeedback() {
		if (!TDevice.hasInternet()) {
			JumpUtil.showToastLong(getActivity(), R.string.tip_network_error);
		} else {
			final int userid = UserController.getInstance().getUserInfo()
					.getId();
			final int typeId = ((TopLabelObject) sp.getSelectedItem()).getId();
			final String content = FeedbackFragment.this.content.getText().toString();
			final String phone = FeedbackFragment.this.phone.getText().toString();
			// Checks run in order (type, then content); the phone field is not checked and may be
			// sent empty.
			if (typeId == 0) {
				JumpUtil.showToastLong(getActivity(), "请选择您的反馈类型！");
			}else if(content.isEmpty()){
				JumpUtil.showToastLong(getActivity(), "投诉内容不能为空！");
			}
			else {
				showProgressDialog("提交中，请稍后....");
				UURemoteApi.updateFeedback(userid, typeId, content,
						phone,
						new AsyncHttpResponseHandler() {

							@Override
							public void onSuccess(int arg0, Header[] arg1,
									byte[] arg2) {
								String result = new String(arg2);
								// Dismissed before parsing, so a malformed response still clears
								// the dialog.
								dismissProgressDialog();
								try {
									JSONObject object = new JSONObject(result);
									// status 1 means success: the server's msg is shown and the
									// screen closes; any other status only shows msg.
									if (object.getInt("status") == 1) {
										JumpUtil.showToastLong(getActivity(),
												object.getString("msg"));
										getActivity().onBackPressed();
									} else {
										JumpUtil.showToastLong(getActivity(),
												object.getString("msg"));
									}
								} catch (JSONException e) {
									// A body that is not the expected JSON is only logged, with no
									// message to the user.
									e.printStackTrace();
								}
							}

	

							@Override
							public void onFailure(int arg0, Header[] arg1,
									byte[] arg2, Throwable arg3) {
								dismissProgressDialog();
								JumpUtil.showToastLong(getActivity(), "请求服务失败！");
							}
						});
			}
		}
	}

	public void loadFeedbackType() {
		// A size of 1 or less means only the placeholder is present, so the types have not been
		// loaded yet.
		if (mList.size() <= 1) {
			if (!TDevice.hasInternet()) {
				JumpUtil.showToastLong(getActivity(), R.string.tip_network_error);
			} else {
				UURemoteApi.loadFeedbackType(new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
						String result = new String(arg2);
						List<TopLabelObject> list = TopLabelObject
								.parseFeedbackType(result);
						// A null parse result is reported as a load failure; an empty list appends
						// nothing and shows no message.
						if (list != null) {
							mList.addAll(list);
							mAdapter.notifyDataSetChanged();
						} else {
							JumpUtil.showToastLong(getActivity(),R.string.load_date_faile);
						}
					}

					@Override
					public void onFailure(int arg0, Header[] arg1, byte[] arg2,
							Throwable arg3) {
						JumpUtil.showToastLong(getActivity(), R.string.load_date_faile);
					}
				});
			}
		}
	}

	@Override
	public void onClickSendButton() {
		updateFeedback();
	}
}
