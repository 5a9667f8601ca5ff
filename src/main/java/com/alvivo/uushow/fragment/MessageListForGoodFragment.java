/*
 * Loads the current user's like messages one page at a time, shows them in a slide list, and opens
 * the video screen when a row is tapped. loadNetworkData (first load), refreshTask (pull to
 * refresh) and loadMoreTask (next page) all go through refreshData. Its response handler uses the
 * shared paging fields currentPage, isRefresh and isNextPage to choose between replacing and
 * appending rows. A page shorter than pageSize marks the end of the list.
 */
package com.alvivo.uushow.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.alvivo.uushow.R;
import com.alvivo.uushow.adapter.SlideListForGoodAdapter;
import com.alvivo.uushow.base.BaseFragmentForSlideList;
import com.alvivo.uushow.entity.UserMessage;
import com.alvivo.uushow.remote.UURemoteApi;
import com.alvivo.uushow.ui.VideoInfoActivity;
import com.alvivo.uushow.util.JumpUtil;
import com.alvivo.uushow.util.LogUtil;
import com.alvivo.uushow.util.TDevice;
import com.alvivo.uushow.util.UserController;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class MessageListForGoodFragment extends BaseFragmentForSlideList implements AdapterView.OnItemClickListener {

	/**
	 * Holds every row loaded so far across pages; the adapter is given this list, and onItemClick
	 * indexes it by list position.
	 */
	private final List<UserMessage> mEntity = new ArrayList<UserMessage>();
	private SlideListForGoodAdapter mAdapter;
	private boolean isInit;
	private int user_id;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The user id is read once here and sent with every page request.
		user_id = UserController.getInstance().getUserInfo().getId();
		LogUtil.d("ACTIVITY", "MessageListForGoodFragment");
	}

	@Override
	public void initView(View view) {
		super.initView(view);
		mAdapter = new SlideListForGoodAdapter(getActivity());
		mList.setAdapter(mAdapter);
		mList.setOnItemClickListener(this);
	}

	@Override
	public void loadNetworkData() {
		showLoading(LOAD_LOADING);
		// A first load starts at page 1 with isRefresh set, so the first successful page clears
		// mEntity before adding rows.
		currentPage = 1;
		isRefresh = true;
		refreshData(true);
	}

	@Override
	public void refreshData(final boolean isInit) {
		this.isInit = isInit;
		if(!TDevice.hasInternet()){
			mAbPullToRefreshView.onHeaderRefreshFinish();
			mAbPullToRefreshView.onFooterLoadFinish();
			// Undoes the page step made by loadMoreTask, so a retry asks for the same page; for
			// example, 3 goes back to 2.
			if (isNextPage && currentPage > 1) {
				currentPage--;
			}
			// isInit picks a full-screen state for the first load and a toast for user-triggered
			// loads.
			if (isInit) {
				showLoading(LOAD_NO_NETWORK);
			} else {
				JumpUtil.showToastLong(getActivity(), R.string.tip_network_error);
			}
		}else{
			UURemoteApi.loadGoodMessage(user_id, currentPage, new AsyncHttpResponseHandler() {
				
				@Override
				public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
					mAbPullToRefreshView.onHeaderRefreshFinish();
					mAbPullToRefreshView.onFooterLoadFinish();

					String json = new String(responseBody);
					Log.e("用户赞消息", json);
					List<UserMessage> list = UserMessage.getDataForGood(json);
					if(!isInit) {	
						if(isRefresh) {
						} else {
						}
					}
					// A short page is the last one: with pageSize 10 and 7 rows, load-more is
					// turned off but the 7 rows are still appended below.
					if (list.size() < pageSize) { //小于
						isNextPage = false;
						mAbPullToRefreshView.setLoadMoreEnable(false);
						// An empty page leaves mEntity unchanged and returns early; the message
						// depends on whether this was a first load, a refresh or a load-more.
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
					// A refresh replaces the rows, then clears the flag so later load-more pages
					// append.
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
					// Same page rollback as the offline branch, so the failed page is requested
					// again next time.
					if (isNextPage && currentPage > 1) {
						currentPage--;
					}

				}
			});
		}
	}

	@Override
	public void loadMoreTask() {
		if (isNextPage) {
			// The page number is not advanced while a refresh is pending, because that refresh
			// still has to fetch page 1.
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

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Bundle bundle = new Bundle();
		// The tapped position indexes mEntity directly, so the adapter must show rows in the same
		// order as this list.
		bundle.putInt("video_id", mEntity.get(position).getVideo_id());
		bundle.putDouble("pixel", mEntity.get(position).getPixel());
		JumpUtil.startActivity(getActivity(), VideoInfoActivity.class,bundle);
	}

}
