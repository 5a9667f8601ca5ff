/*
 * Loads the current user's system messages page by page into a plain list, with pull to refresh
 * and load-more. First load, refresh and load-more all go through refreshData. Its response
 * handler uses the paging fields currentPage, isRefresh and isNextPage to decide whether to
 * replace rows, append them, or stop paging.
 */
package com.alvivo.uushow.fragment;

import android.os.Bundle;
import android.view.View;

import com.alvivo.uushow.R;
import com.alvivo.uushow.adapter.MessageListForSystemAdapter;
import com.alvivo.uushow.base.BaseFragmentForList;
import com.alvivo.uushow.entity.Message;
import com.alvivo.uushow.remote.UURemoteApi;
import com.alvivo.uushow.util.JumpUtil;
import com.alvivo.uushow.util.LogUtil;
import com.alvivo.uushow.util.TDevice;
import com.alvivo.uushow.util.UserController;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class MessageListForSystemFragment extends BaseFragmentForList {

	/**
	 * Collects rows from every loaded page; the adapter is given this list after each successful
	 * page.
	 */
	private final List<Message> mEntity = new ArrayList<Message>();
	private MessageListForSystemAdapter mAdapter;
	private int user_id;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogUtil.d("ACTIVITY", "MessageListForSystemFragment");
		// The id is read once when the fragment is created and used for every request.
		user_id = UserController.getInstance().getUserInfo().getId();
	}

	@Override
	public void initView(View view) {
		super.initView(view);
		mAdapter = new MessageListForSystemAdapter(getActivity());
		mList.setAdapter(mAdapter);
	}

	@Override
	public void loadNetworkData() {
		showLoading(LOAD_LOADING);
		currentPage = 1;
		// isRefresh makes the first successful page replace any old rows, not append to them.
		isRefresh = true;
		refreshData(true);
	}

	@Override
	public void refreshData(final boolean isInit) {
		if(!TDevice.hasInternet()){
			mAbPullToRefreshView.onHeaderRefreshFinish();
			mAbPullToRefreshView.onFooterLoadFinish();
			// Rolls back the page counter even for a refresh, as long as it is above 1; for
			// example, page 2 goes back to 1, so the next load-more retries it.
			if (currentPage > 1) {
				currentPage--;
			}
			if (isInit) {
				showLoading(LOAD_NO_NETWORK);
			} else {
				JumpUtil.showToastLong(getActivity(), R.string.tip_network_error);
			}
		}else{
			UURemoteApi.loadSystemMessage(user_id, currentPage, new AsyncHttpResponseHandler() {
				
				@Override
				public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
					mAbPullToRefreshView.onHeaderRefreshFinish();
					mAbPullToRefreshView.onFooterLoadFinish();

					String json = new String(responseBody);
					List<Message> list = Message.parse(json);
					// Fewer rows than pageSize means no further pages: for example, 4 rows with
					// pageSize 10 turns load-more off, and the 4 rows are still shown.
					if (list.size() < pageSize) { //小于
						isNextPage = false;
						mAbPullToRefreshView.setLoadMoreEnable(false);
						// For an empty page, the old rows stay as they were and the method returns
						// before the list is touched.
						if (list.size() == 0) {
							if (isRefresh) {
								if (isInit) {
									showLoading(LOAD_NODATA);
								} else {
									JumpUtil.showToastShort(getActivity(), R.string.load_refresh_faile);
								}
							} else {
								JumpUtil.showToastShort(getActivity(), R.string.load_no_more);
							}
							mAbPullToRefreshView.onFooterLoadState(4);
							return;
						}
						mAbPullToRefreshView.onFooterLoadState(3);
					} else { //大于等于
						mAbPullToRefreshView.setLoadMoreEnable(true);
						isNextPage = true;
					}
					// Clears old rows only on the first page after a refresh, then switches to
					// append mode.
					if(isRefresh) {
						mEntity.clear();
						isRefresh = false;
					}
					mEntity.addAll(list);
					mAdapter.setData(mEntity);
					showLoading(LOAD_OK);
				}
				
				@Override
				public void onFailure(int statusCode, Header[] headers,
						byte[] responseBody, Throwable error) {
					mAbPullToRefreshView.onHeaderRefreshFinish();
					mAbPullToRefreshView.onFooterLoadFinish();
					if (isInit) {
						showLoading(LOAD_FAILED);
					} else {
						JumpUtil.showToastShort(getActivity(), R.string.load_date_faile);
					}
					// Steps back the page a failed load-more had advanced to, so it can be
					// requested again.
					if (currentPage > 1) {
						currentPage--;
					}

				}
			});
		}
	}

	@Override
	public void loadMoreTask() {
		if (isNextPage) {
			// Leaves the page unchanged if a refresh has not completed yet, so that page 1 is
			// fetched.
			if (!isRefresh) {
				currentPage += 1;
			}
			refreshData(false);
		} else {
			mAbPullToRefreshView.onFooterLoadFinish();
		}
	}

	@Override
	public void refreshTask() {
		defParams();
		refreshData(false);
	}
	
}
