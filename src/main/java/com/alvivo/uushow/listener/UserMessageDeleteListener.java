/*
 * Deletes one user message through the remote API after a connectivity check. With no internet, a
 * click only shows a network-error toast. Otherwise deleteUserMessage captures the message at the
 * stored position and sends its info_id. When the HTTP request succeeds and the JSON status is 1,
 * that captured object is removed from the list and the adapter is notified. Any other status
 * shows the server's msg text, and a failed request shows a delete-failure toast and logs the
 * error.
 */
package com.alvivo.uushow.listener;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;

import com.alvivo.uushow.R;
import com.alvivo.uushow.entity.UserMessage;
import com.alvivo.uushow.remote.UURemoteApi;
import com.alvivo.uushow.util.JumpUtil;
import com.alvivo.uushow.util.LogUtil;
import com.alvivo.uushow.util.TDevice;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 删除消息监听
 */
public class UserMessageDeleteListener implements View.OnClickListener {

	/**
	 * mPosition is fixed at construction. It indexes mList when the request is sent; the reply
	 * removes the message object that was sent.
	 */
	private Context mContext;
	private BaseAdapter mAdapter;
	private List<UserMessage> mList;
	private int mPosition;

	/**
	 * The list is kept by reference, so the removal in the reply changes the caller's own list
	 * object.
	 */
	public UserMessageDeleteListener(Context context, BaseAdapter adapter,
									 List<UserMessage> mList, int position) {
		this.mContext = context;
		this.mAdapter = adapter;
		this.mList = mList;
		this.mPosition = position;
	}

	@Override
	public void onClick(View v) {
		// The network check comes before any list access, so an offline click never reads mList.
		if (!TDevice.hasInternet()) {
			JumpUtil.showToastShort(mContext,
					R.string.tip_network_error);
		} else {
			deleteUserMessage();
		}

	}

	private void deleteUserMessage() {
		// mPosition must still be a valid index into mList when the click happens, or get throws
		// IndexOutOfBoundsException.
		final UserMessage message = mList.get(mPosition);
		UURemoteApi.deleteUserMessage(message
						.getInfo_id(),
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
										  byte[] responseBody) {
						// new String(byte[]) decodes the body with the platform default charset.
						String result = new String(responseBody);
						try {
							JSONObject obj = new JSONObject(result);
							// getInt throws JSONException when status is missing or not numeric,
							// and that exception lands in the catch below.
							if (obj.getInt("status") == 1) {
								mList.remove(message);
								mAdapter.notifyDataSetChanged();
							} else {
								JumpUtil.showToastShort(mContext,
										obj.getString("msg"));
							}

						} catch (JSONException e) {
							// Malformed JSON or a missing key is only printed here; no toast is
							// shown and the list stays unchanged.
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
										  byte[] responseBody, Throwable error) {
						JumpUtil.showToastShort(mContext,
								R.string.delete_message_fail);
						// Concatenating with an empty string turns a null error into the text
						// "null" instead of throwing.
						LogUtil.d("error", "" + error);
					}
				});
	}
}
