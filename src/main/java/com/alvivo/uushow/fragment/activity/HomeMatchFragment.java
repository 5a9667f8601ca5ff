/*
 * Shows an event list beneath a header with a rotating banner and two tabs, loading pages through
 * ActivityEngine.getAtivityCircle with the current page and type. The tabs set type to 3 or 4 and
 * reload from page 1. A page-1 response replaces the rows and the banner, and later pages are
 * appended. Likes go through addActivityPraise or deleteActivityPraise. The tapped row is kept in
 * index so that the asynchronous MyActivitySub callback, registered in onResume and unregistered
 * in onDestroy, can update that row's like state and count in place.
 */
package com.alvivo.uushow.fragment.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alvivo.uushow.R;
import com.alvivo.uushow.adapter.activity.NewFindEventAdapter;
import com.alvivo.uushow.base.BaseNewFragment;
import com.alvivo.uushow.interfaces.IOnItemClickListener;
import com.alvivo.uushow.model.activity.FindEventList;
import com.alvivo.uushow.network.engine.ActivityEngine;
import com.alvivo.uushow.network.impl.ActivityCallback;
import com.alvivo.uushow.network.resp.BaseResp;
import com.alvivo.uushow.pullview.AbPullToRefreshView;
import com.alvivo.uushow.ui.NewOnLineActivity;
import com.alvivo.uushow.ui.activity.CreateActivity;
import com.alvivo.uushow.util.JumpUtil;
import com.alvivo.uushow.util.LoadImageUtil;
import com.alvivo.uushow.util.LogUtil;
import com.alvivo.uushow.util.Options;
import com.alvivo.uushow.util.StringUtils;
import com.alvivo.uushow.util.ToastUtils;
import com.alvivo.uushow.util.UserController;
import com.alvivo.uushow.widget.viewpager.CBViewHolderCreator;
import com.alvivo.uushow.widget.viewpager.ConvenientBanner;
import com.alvivo.uushow.widget.viewpager.Holder;

import java.util.ArrayList;
import java.util.List;

public class HomeMatchFragment extends BaseNewFragment implements  AbPullToRefreshView.OnHeaderRefreshListener,
		AbPullToRefreshView.OnFooterLoadListener{

	private ConvenientBanner convenientBanner;
	private TextView tv_line_one,tv_line_two,tv_trailer,tv_near;
	private ListView lv_mian;
	ActivityEngine mActivityEngine;
	private NewFindEventAdapter adapter;
	private MyActivitySub myActivitySub;
	private ArrayList<FindEventList.ListAtivityBean> lists;
	/**
	 * Next page to request. It is reset to 1 by a tab switch or header refresh and rises by one
	 * after each page is applied.
	 */
	private int page = 1;
	/**
	 * List kind sent with every request and passed to the adapter. It starts at 3, the tv_near
	 * tab.
	 */
	private int type = 3;
	private ImageView iv_create;
	private AbPullToRefreshView mPullRefreshView;
	@Override
	public int getLayoutId() {
		return R.layout.activity_find_event;
	}
	@Override
	protected void initBeforeView() {

	}
	/**
	 * End-of-list row, attached only while the last page held fewer than 10 rows.
	 */
	View footView;
	@Override
	protected void findViewById() {
		mPullRefreshView = (AbPullToRefreshView)getViewById(R.id.mPullRefreshView);
		lv_mian = (ListView)getViewById(R.id.lv_mian);
		footView = View.inflate(getActivity(),R.layout.list_foot_view,null);
		iv_create = (ImageView)getViewById(R.id.iv_create);
		// Header holding the banner and the two tabs. As a ListView header it shifts every row
		// down by one, so list position p maps to lists.get(p - 1).
		View view = LinearLayout.inflate(getActivity(), R.layout.item_find_binner, null);

		convenientBanner = (ConvenientBanner) view.findViewById(R.id.convenientBanner);
		tv_line_one = (TextView)view.findViewById(R.id.tv_line_one);
		tv_line_two = (TextView)view.findViewById(R.id.tv_line_two);
		tv_trailer = (TextView)view.findViewById(R.id.tv_trailer);
		tv_near = (TextView)view.findViewById(R.id.tv_near);
		// The header is added before setAdapter below, an order that older Android ListView
		// versions require.
		lv_mian.addHeaderView(view);
		adapter = new NewFindEventAdapter(getActivity());
		mPullRefreshView.setOnHeaderRefreshListener(this);
		mPullRefreshView.setOnFooterLoadListener(this);
		lists = new ArrayList<>();
		mActivityEngine = new ActivityEngine();
		mActivityEngine.getAtivityCircle(page, 3);
		myActivitySub = new MyActivitySub();
		lv_mian.setAdapter(adapter);
		// The position given by the adapter is used directly as a lists index. It is stored in
		// index so the async praise response updates that row; a second tap before the response
		// arrives overwrites it.
		adapter.setListener(new NewFindEventAdapter.SetOnSaveLoveListener() {
			@Override
			public void saveLove(int position) {
				if (UserController.getInstance().getUserId() == 0){
					JumpUtil.jumpLoginActivity(getActivity());
				}else{
					index = position;
					// isLike 1 sends an unlike and 0 sends a like; any other value sends nothing.
					if (lists.get(position).getIsLike()==1){
						mActivityEngine.deleteActivityPraise(lists.get(position).getAtivityId(), UserController.getUser_Id());
					}else if (lists.get(position).getIsLike()==0){
						mActivityEngine.addActivityPraise(lists.get(position).getAtivityId(), UserController.getUser_Id());
					}
				}

			}
		});
		lv_mian.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// the header and footer rows have no list entry
				if (position < 1 || position > lists.size()) {
					return;
				}
				// For example, with 5 rows, positions 1 to 5 open lists entries 0 to 4. Position 0
				// is the header and position 6 the footer, which the check above skips.
				JumpUtil.jumpSiginDetailActivity(getActivity(), lists.get(position - 1).getAtivityId() + "",
						lists.get(position - 1).getActivity_detail_url(),
						lists.get(position - 1).getAtivityUrl(),
						lists.get(position - 1).getTitle());

			}
		});


	}

	@Override
	protected void setListener() {
		iv_create.setOnClickListener(this);
		tv_near.setOnClickListener(this);
		tv_trailer.setOnClickListener(this);
	}

	@Override
	protected void initAfterView() {

        LogUtil.d("ACTIVITY","HomeMatchFragment");


	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.iv_create:
				if (UserController.getUser_Id() == 0){
					JumpUtil.jumpLoginActivity(getActivity());
				}else{
					Intent i = new Intent(getActivity(), CreateActivity.class);
					startActivity(i);
				}
				break;
			case R.id.tv_near:
				// Switching tabs restarts at page 1, so the response clears the old rows and
				// rebuilds the banner for the new type.
				type = 3;
				page = 1;
				mActivityEngine.getAtivityCircle(page, type);
				tv_near.setTextColor(getResources().getColor(R.color.c_f4ba0b));
				tv_trailer.setTextColor(getResources().getColor(R.color.c_333333));
				tv_line_one.setVisibility(View.VISIBLE);
				tv_line_two.setVisibility(View.INVISIBLE);

				break;
			case R.id.tv_trailer:
				page = 1;
				type = 4;
				mActivityEngine.getAtivityCircle(page, type);
				tv_near.setTextColor(getResources().getColor(R.color.c_333333));
				tv_trailer.setTextColor(getResources().getColor(R.color.c_f4ba0b));
				tv_line_one.setVisibility(View.INVISIBLE);
				tv_line_two.setVisibility(View.VISIBLE);

				break;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		mActivityEngine.unregister(myActivitySub);
	}

	@Override
	public void onResume() {
		super.onResume();
		mActivityEngine.register(myActivitySub);
	}

	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		// Page is left unchanged here, so a failed load is retried with the same page on the next
		// pull.
		mActivityEngine.getAtivityCircle(page, type);
	}

	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		page = 1;
		// Load more is re-enabled because a short page may have turned it off.
		mPullRefreshView.setLoadMoreEnable(true);
		mActivityEngine.getAtivityCircle(page, type);
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode,resultCode,data);
	}
	/**
	 * 轮播图
	 * @param banner
	 */
	private void setBanner(final List<FindEventList.ListBannerBean> banner) {

		// Called only for page-1 responses. It binds the banner list to FindEventHolderView pages,
		// sets the two indicator drawables and installs a click handler.
		convenientBanner.setPages(
				new CBViewHolderCreator<FindEventHolderView>() {
					@Override
					public FindEventHolderView createHolder() {
						return new FindEventHolderView();
					}
				}, banner)
				.setPageIndicator(new int[]{R.drawable.aio_face_indicator, R.drawable.aio_face_indicator_current})

				.setOnItemClickListener(new IOnItemClickListener() {
					@Override
					public void onItemClick(View view, int position) {
						// A click opens NewOnLineActivity only when the banner id reads as a
						// number, is 0 or more, and the banner status is 1. It passes the id, url
						// and title as extras.
						if (StringUtils.isNumber(String.valueOf(banner.get(position).getAtivityBannerId()))){
							if (Integer.valueOf(banner.get(position).getAtivityBannerId())>=0){
								if (banner.get(position).getStatus() == 1){
									Intent intent = new Intent(getActivity(), NewOnLineActivity.class);
									intent.putExtra("id", String.valueOf(banner.get(position).getAtivityBannerId()));
									intent.putExtra("binnerurl", banner.get(position).getUrl());
									intent.putExtra("binnertitle", banner.get(position).getTitle());
									startActivity(intent);
								}
							}
						}
					}

					@Override
					public void onItemLongClick(View view, int position) {

					}
				});
		// The banner advances by itself every 3000 ms.
		convenientBanner.startTurning(3000);
	}
	/**
	 * Banner page view: createView inflates the layout and keeps its image view, and UpdateUI
	 * loads the banner's image url into that view.
	 */
	class FindEventHolderView implements Holder<FindEventList.ListBannerBean> {
		private ImageView findevent_img;

		@Override
		public View createView(Context context) {
			View inflate = LinearLayout.inflate(context, R.layout.item_person_home, null);
			findevent_img = (ImageView) inflate.findViewById(R.id.findevent_img);
			return inflate;
		}

		@Override
		public void UpdateUI(Context context, int position,FindEventList.ListBannerBean data) {
			LoadImageUtil.displayImage(data.getAtivityBannerUrl(), findevent_img, Options.getOtherImageOptions());
		}
	}
	/**
	 * Row whose like or unlike request is in flight, set in saveLove and read by both praise
	 * callbacks.
	 */
	private int index;

	class MyActivitySub extends ActivityCallback.Stub {
		@Override
		public void onAtivityCircleFail(int errCode, String msg) {
			super.onAtivityCircleFail(errCode, msg);
			// Both indicators are stopped, because either pull may have started the request. No
			// message is shown for this failure.
			mPullRefreshView.onHeaderRefreshFinish();
			mPullRefreshView.onFooterLoadFinish();
		}

		@Override
		public void onAtivityCircleSuccess(FindEventList rsp) {
			super.onAtivityCircleSuccess(rsp);
			// Status 0 shows the server message and stops the indicators. Any status other than 0
			// or 1 is ignored.
			if (rsp.getStatus() == 0){
				ToastUtils.show(rsp.getMsg());
				mPullRefreshView.onHeaderRefreshFinish();
				mPullRefreshView.onFooterLoadFinish();

			}else if (rsp.getStatus() == 1){
				// The footer is removed first and re-added below only for a short page, so it is
				// never attached twice.
				lv_mian.removeFooterView(footView);
				iv_create.setVisibility(View.VISIBLE);
				// Nothing to show and nothing loaded, so page stays 1 and the banner is left as it
				// was.
				if (rsp.getListAtivity().size()==0&&lists.size()==0){
					mPullRefreshView.onHeaderRefreshFinish();
					mPullRefreshView.onFooterLoadFinish();
					page = 1;
				}else{
					// Only the first page carries the banner refresh; later pages just append
					// rows.
					if (page == 1){
						lists.clear();
						setBanner(rsp.getListBanner());
					}
					lists.addAll(rsp.getListAtivity());
					adapter.setData(lists, type);
					adapter.notifyDataSetChanged();
					// Fewer than 10 rows is taken as the last page. For example, page 3 returning
					// 4 rows disables load more, adds the footer and sets page to 4.
					if (rsp.getListAtivity().size()<10){
						mPullRefreshView.setLoadMoreEnable(false);
						lv_mian.addFooterView(footView);
					}else{
						mPullRefreshView.setLoadMoreEnable(true);
					}
					mPullRefreshView.onHeaderRefreshFinish();
					mPullRefreshView.onFooterLoadFinish();
					page++;
				}

			}
		}

		@Override
		public void onAddActivityPraiseFail(int errCode, String msg) {
			super.onAddActivityPraiseFail(errCode, msg);
			ToastUtils.show(msg);
		}

		@Override
		public void onAddActivityPraiseSuccess(BaseResp rsp) {
			super.onAddActivityPraiseSuccess(rsp);
			// On status 1 the row is marked liked and its count rises by one locally, with no
			// reload. For example, a count of 8 becomes 9.
			if (rsp.getStatus() == 1){
				lists.get(index).setIsLike(1);
				lists.get(index).setPraiseNum(lists.get(index).getPraiseNum()+1);
				adapter.notifyDataSetChanged();
			}else{
				ToastUtils.show(rsp.getMsg());
			}
		}

		@Override
		public void onDeleteActivityPraiseFail(int errCode, String msg) {
			super.onDeleteActivityPraiseFail(errCode, msg);
			ToastUtils.show(msg);
		}

		@Override
		public void onDeleteActivityPraiseSuccess(BaseResp rsp) {
			// Mirrors the like handler: on status 1 the row is marked not liked and its count
			// drops by one. Any other status only shows the server message.
			if (rsp.getStatus() == 1){
				super.onDeleteActivityPraiseSuccess(rsp);
				lists.get(index).setIsLike(0);
				lists.get(index).setPraiseNum(lists.get(index).getPraiseNum()-1);
				adapter.notifyDataSetChanged();
			}else{
				ToastUtils.show(rsp.getMsg());
			}
		}
	}
}
