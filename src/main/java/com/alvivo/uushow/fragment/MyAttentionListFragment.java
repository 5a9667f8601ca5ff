/*
 * Shows the users the current user follows as a paged list, with follow and unfollow buttons on
 * each row and a tap that opens that user's home page. Requests go through UserEngine, and their
 * results come back on the inner MyUserSub callback. MyUserSub is registered in onResume and
 * unregistered in onDestroy. Paging uses the shared fields currentPage, isRefresh and isNextPage.
 * Follow changes update the mutual_concern flag of a row, found by a stored position. Rows are
 * changed both from engine callbacks and from results returned by the opened home page.
 */
package com.alvivo.uushow.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.alvivo.uushow.R;
import com.alvivo.uushow.adapter.MyAttentionAdapter;
import com.alvivo.uushow.base.BaseFragmentForList;
import com.alvivo.uushow.entity.SimpleBackPage;
import com.alvivo.uushow.interfaces.ICommentCallback;
import com.alvivo.uushow.model.FansBean;
import com.alvivo.uushow.network.engine.UserEngine;
import com.alvivo.uushow.network.impl.UserCallback;
import com.alvivo.uushow.network.resp.BaseResp;
import com.alvivo.uushow.util.JumpUtil;
import com.alvivo.uushow.util.LogUtil;
import com.alvivo.uushow.util.TDevice;
import com.alvivo.uushow.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * My Attention List of user
 */

public class MyAttentionListFragment extends BaseFragmentForList implements AdapterView.OnItemClickListener {

	/**
	 * Rows from every loaded page; the button callback, the item click and the activity result all
	 * index this list by position.
	 */
	private final List<FansBean.ListBean> mEntity = new ArrayList<FansBean.ListBean>();
	private MyAttentionAdapter mAdapter;
	/**
	 * Row opened by the last item click; onActivityResult uses it to update that row.
	 */
	private int mPositin;
	/**
	 * Row whose follow button was pressed last; the add/delete callbacks update this index when
	 * the server answers.
	 */
	private int position;
	private UserEngine mUserEngine;
	private MyUserSub myUserSub;
	private boolean isInit;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogUtil.d("ACTIVITY ", "MyAttentionListFragment");
	}

	@Override
	public void initView(View view) {
		super.initView(view);
		RelativeLayout.LayoutParams mp = (RelativeLayout.LayoutParams) mAbPullToRefreshView.getLayoutParams();
		// Pushes the pull-to-refresh view down by the dp10 dimension inside its RelativeLayout
		// parent.
		mp.topMargin = (int) getResources().getDimension(R.dimen.dp10);
		mAdapter = new MyAttentionAdapter(getActivity(), user_id, 1);
		mAdapter.setiCommentCallback(new ICommentCallback() {
			@Override
			public void ClickLike(int pos, boolean isAdd) {
				// Stores the row before the asynchronous call, because the engine callback does
				// not carry the row index.
				position = pos;
				if (isAdd) {
					mUserEngine.getAddConcren(user_id, mEntity.get(position).getUser_id());
				} else {
					mUserEngine.getDelConcern(user_id, mEntity.get(position).getUser_id());
				}
			}
		});
		mList.setAdapter(mAdapter);
		mList.setOnItemClickListener(this);
		// The engine and its callback object are created here; the button callback above only uses
		// mUserEngine when clicked, so it is set by then.
		mUserEngine = new UserEngine();
		myUserSub = new MyUserSub();
	}

	@Override
	public void loadNetworkData() {
		showLoading(LOAD_LOADING);
		currentPage = 1;
		isRefresh = true;
		refreshData(true);
	}

	@Override
	public void refreshData(final boolean isInit) {
		this.isInit = isInit;
		if (!TDevice.hasInternet()) {
			mAbPullToRefreshView.onHeaderRefreshFinish();
			mAbPullToRefreshView.onFooterLoadFinish();
			// Only a load-more has advanced the page, so only that case steps back; a refresh
			// keeps page 1.
			if (!isRefresh) {
				currentPage--;
			}
			if (isInit) {
				showLoading(LOAD_NO_NETWORK);
			} else {
				JumpUtil.showToastLong(getActivity(), R.string.tip_network_error);
			}
		} else {
			// The second argument is always 1 in this fragment, and the page number comes from
			// currentPage.
			mUserEngine.getFollowList(user_id, 1, currentPage);
		}
	}

	/**
	 * Receives UserEngine results on this fragment's shared fields; it only gets results while it
	 * is registered.
	 */
	class MyUserSub extends UserCallback.Stud {

		@Override
		public void onGetFollowListSuccess(FansBean rsp) {
			super.onGetFollowListSuccess(rsp);
			mAbPullToRefreshView.onHeaderRefreshFinish();
			mAbPullToRefreshView.onFooterLoadFinish();
			// A missing list is treated as no data, even during load-more, and paging flags are
			// left as they were.
			if (rsp.getList() == null) {
				showLoading(LOAD_NODATA);
			} else {
				if (rsp.getList().size() < pageSize) {    //小于
					isNextPage = false;
					mAbPullToRefreshView.setLoadMoreEnable(false);
					if (rsp.getList().size() == 0) {
						if (isRefresh) {
							if (isInit) {
								showLoading(LOAD_NODATA);
							} else {
								// A refresh that comes back empty empties the visible list, rather
								// than keeping the old rows.
								mEntity.clear();
								mAdapter.setData(mEntity);
							}
						} else {
							JumpUtil.showToastShort(getActivity(), R.string.load_no_more);
						}
						mAbPullToRefreshView.onFooterLoadState(4);
						return;
					}
					// Reached only for a short but non-empty page; the rows below are still added.
					mAbPullToRefreshView.onFooterLoadState(3);
				} else {    //大于等于
					mAbPullToRefreshView.setLoadMoreEnable(true);
					isNextPage = true;
				}
				if (isRefresh) {
					mEntity.clear();
					isRefresh = false;
				}
				mEntity.addAll(rsp.getList());
				mAdapter.setData(mEntity);
				showLoading(LOAD_OK);
			}
		}

		@Override
		public void onGetFollowListFail(int errcode, String msg) {
			super.onGetFollowListFail(errcode, msg);
			mAbPullToRefreshView.onHeaderRefreshFinish();
			mAbPullToRefreshView.onFooterLoadFinish();
			if (isInit) {
				showLoading(LOAD_FAILED);
			} else {
				if (isRefresh) {
					JumpUtil.showToastShort(getActivity(), R.string.load_refresh_faile);
				} else {
					JumpUtil.showToastShort(getActivity(), R.string.load_date_faile);
				}
			}
			// Rolls back the page a failed load-more had advanced to, matching the offline branch
			// in refreshData.
			if (!isRefresh) {
				currentPage--;
			}

		}

		@Override
		public void onAddConcernSuccess(BaseResp rsp) {
			super.onAddConcernSuccess(rsp);
			// A status of 1 means success; any other status shows the server's message, and the
			// row is left unchanged.
			if (rsp.getStatus() == 1) {
				mEntity.get(position).setMutual_concern(1);
				mAdapter.setData(mEntity);
			} else {
				ToastUtils.show(rsp.getMsg());
			}
		}

		@Override
		public void onAddConcernFail(int errcode, String msg) {
			super.onAddConcernFail(errcode, msg);
			ToastUtils.show(R.string.attention_fail);
		}

		@Override
		public void onDelConcernSuccess(BaseResp rsp) {
			super.onDelConcernSuccess(rsp);
			if (rsp.getStatus() == 1) {
				// An unfollow sets mutual_concern to 0 for the stored row and re-binds the whole
				// list.
				mEntity.get(position).setMutual_concern(0);
				mAdapter.setData(mEntity);
			} else {
				ToastUtils.show(rsp.getMsg());
			}
		}

		@Override
		public void onDelConcernFail(int errcode, String msg) {
			super.onDelConcernFail(errcode, msg);
			ToastUtils.show(R.string.cancel_attention_fail);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		mPositin = position;
		Bundle bundle = new Bundle();
		bundle.putInt("attention_user_id", mEntity.get(position).getUser_id());
		// Opens the home page for a result; the result code it returns is handled in
		// onActivityResult.
		JumpUtil.showSimpleBackForResult(MyAttentionListFragment.this, SimpleBackPage.PERSON_INFO_USER_HOME, bundle);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result code 16 sets mutual_concern to 1 on the clicked row, and 17 sets it to 0; any
		// other code leaves the row unchanged.
		if (resultCode == 16) {
			mEntity.get(mPositin).setMutual_concern(1);
			mAdapter.notifyDataSetChanged();
		} else if (resultCode == 17) {
			mEntity.get(mPositin).setMutual_concern(0);
			mAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void loadMoreTask() {
		if (isNextPage) {
			// Skips the page step while a refresh is pending, so page 1 is loaded first.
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
	public void onResume() {
		super.onResume();
		// Registering here means results arriving before the first onResume are not delivered to
		// this fragment.
		mUserEngine.register(myUserSub);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		mUserEngine.unregister(myUserSub);
	}
}
