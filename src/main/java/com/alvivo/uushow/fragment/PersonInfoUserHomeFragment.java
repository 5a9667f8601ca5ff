/*
 * Shows another user's home page: a profile header with follow, fan, video and like counts, and
 * below it a paged, pull-to-refresh list of that user's videos. loadNetworkData asks UserEngine
 * for the profile, and only a successful reply in MyUserSub fills the header and starts the first
 * video page through refreshData(true). Video pages, likes and share counts go through
 * VideoEngine, and MyVideoSub appends or replaces rows in mEntity, which the adapter shows. Follow
 * and unfollow requests update isAttention and fansCount in place and set the activity result to
 * ADD or CANCEL. Both callback objects are registered in onResume and unregistered in onDestroy.
 */
package com.alvivo.uushow.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alvivo.uushow.R;
import com.alvivo.uushow.adapter.MyVideoAdapter;
import com.alvivo.uushow.base.BaseFragmentForNetwork;
import com.alvivo.uushow.entity.SimpleBackPage;
import com.alvivo.uushow.entity.User;
import com.alvivo.uushow.interfaces.VedioItemClickListener;
import com.alvivo.uushow.model.FindVideoBean;
import com.alvivo.uushow.model.UserInfoBean;
import com.alvivo.uushow.model.VideoListBean;
import com.alvivo.uushow.network.engine.UserEngine;
import com.alvivo.uushow.network.engine.VideoEngine;
import com.alvivo.uushow.network.impl.UserCallback;
import com.alvivo.uushow.network.impl.VideoCallback;
import com.alvivo.uushow.network.resp.BaseResp;
import com.alvivo.uushow.pullview.AbPullToRefreshView;
import com.alvivo.uushow.share.IShareListener;
import com.alvivo.uushow.ui.LoginActivity;
import com.alvivo.uushow.ui.VideoInfoActivity;
import com.alvivo.uushow.util.DialogUtil;
import com.alvivo.uushow.util.JumpUtil;
import com.alvivo.uushow.util.LoadImageUtil;
import com.alvivo.uushow.util.LogUtil;
import com.alvivo.uushow.util.Options;
import com.alvivo.uushow.util.TDevice;
import com.alvivo.uushow.util.ToastUtils;
import com.alvivo.uushow.util.UserController;
import com.alvivo.uushow.view.LoadDateHintView;
import com.alvivo.uushow.view.playview.JCVideoPlayer;
import com.alvivo.uushow.widget.CircleImageView;
import com.alvivo.uushow.widget.dialog.NormalRecyDialog;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class PersonInfoUserHomeFragment extends BaseFragmentForNetwork implements View.OnClickListener,
		AbPullToRefreshView.OnHeaderRefreshListener, AbPullToRefreshView.OnFooterLoadListener,AdapterView.OnItemClickListener,VedioItemClickListener{

	private VideoEngine mVideoEngine;
	private  MyVideoSub myVideoSub;
	/**
	 * Id of the logged-in viewer, left at 0 when UserController has no user; onClick treats 0 as
	 * "not logged in" and opens the login screen.
	 */
	private int mUserId = 0;
	private ViewStub mShareSelectView;
	private AbPullToRefreshView mAbPullToRefreshView;
	private TextView mTitle;
	private CircleImageView mAvatar;
	private TextView mNickName;
	private ImageView mAttentionIv;
	private TextView mAttentionTv;
	private TextView mAttentionCount;
	private TextView mFansCount;
	private TextView mVideoCount;
	private TextView mGoodCount;
	private UserEngine mUserEngine;
	private MyUserSub myUserSub;
	/**
	 * Whether the viewer already follows the shown user; it decides whether a tap on the follow
	 * item asks to unfollow or sends a follow request.
	 */
	private boolean isAttention;
	/**
	 * Read from the "flag" argument; when it is non-empty, the back button opens the main activity
	 * before finishing.
	 */
	private String flag;
	/**
	 * Id of the user whose page is shown, from the "attention_user_id" argument (0 if absent);
	 * every profile, follow and video request targets it.
	 */
	private int mAttUserId;
	/**
	 * Follower count kept locally so follow and unfollow replies can move it by one without
	 * reloading the profile.
	 */
	private int fansCount;
	private MyVideoAdapter mAdapter;
	/**
	 * Every row loaded so far across pages, in page order; positions from the adapter callbacks
	 * index into this list.
	 */
	private List<VideoListBean> mEntity=new ArrayList<>();
	/** 当前处于第几页 从1开始 */
	protected int currentPage = 1;
	/** 是否下一页 */
	protected boolean isNextPage = true;
	/**
	 * Set when the next video reply should replace the list rather than append to it; while set, a
	 * failed or offline load does not roll back currentPage. It is cleared only when a non-empty
	 * page arrives.
	 */
	protected boolean isRefresh;
	protected ListView mList;
	/**
	 * Rows of the like taps still waiting for their reply, oldest first. Each reply, success or
	 * failure, takes the oldest one.
	 */
	private final LinkedList<VideoListBean> likeRows = new LinkedList<>();
	/**
	 * True only for the first video load after the profile arrives; failures then show a
	 * full-screen state instead of a toast.
	 */
	private boolean isInit;
	/**
	 * A reply with fewer rows than this is taken as the last page.
	 */
	protected int pageSize = 8;      //每页返回数据条数

	public static final int ADD = 16;    //添加关注成功的结果码
	public static final int CANCEL = 17;      //取消关注成功的结果码

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.fragment_person_info_user_home, container, false);
		User user = UserController.getInstance().getUserInfo();
		if (user != null){
			mUserId = user.getId();
		}
		Bundle bundle = getArguments();
		// Writes the viewer id into the argument bundle, which is then forwarded as-is to the
		// profile, following and fans pages opened from onClick.
		bundle.putInt("user_id", mUserId);
		flag = bundle.getString("flag");
		mAttUserId = bundle.getInt("attention_user_id", 0);
		LogUtil.d("ACTIVITY","PersonInfoUserHomeFragment");
		return view;
	}

	@Override
	public void initView(View view) {
		mVideoEngine = new VideoEngine();
		myVideoSub = new MyVideoSub();
		mUserEngine = new UserEngine();
		myUserSub = new MyUserSub();
		mTitle = (TextView) view.findViewById(R.id.tv_title);
		mAvatar = (CircleImageView) view.findViewById(R.id.iv_avatar);
		mNickName = (TextView) view.findViewById(R.id.tv_nick_name);
		mAttentionIv = (ImageView) view.findViewById(R.id.iv_attention);
		mAttentionTv = (TextView) view.findViewById(R.id.tv_attention);
		mAttentionCount = (TextView) view.findViewById(R.id.tv_attention_count);
		mFansCount = (TextView) view.findViewById(R.id.tv_fans_count);
		mVideoCount = (TextView) view.findViewById(R.id.tv_video_count);
		mGoodCount = (TextView) view.findViewById(R.id.tv_good_count);

		view.findViewById(R.id.iv_back).setOnClickListener(this);
		mAvatar.setOnClickListener(this);
		view.findViewById(R.id.llayout_item_attention).setOnClickListener(this);
		view.findViewById(R.id.llayout_item_has_attention).setOnClickListener(this);
		view.findViewById(R.id.llayout_item_has_fans).setOnClickListener(this);

		mAbPullToRefreshView = (AbPullToRefreshView)view. findViewById(R.id.mPullRefreshView);
		mHintView = (LoadDateHintView) view.findViewById(R.id.hintView);
		mList = (ListView) view.findViewById(R.id.lv_mian);
	}

	@Override
	public void onPause() {
		super.onPause();
		JCVideoPlayer.releaseAllVideos();
	}

	@Override
	public void initData() {
			mAbPullToRefreshView.setOnHeaderRefreshListener(this);
		mAbPullToRefreshView.setOnFooterLoadListener(this);

        mAbPullToRefreshView.getHeaderView().setHeaderProgressBarDrawable(getResources().getDrawable(R.drawable.progress_circular));
        mAbPullToRefreshView.getFooterView().setFooterProgressBarDrawable(getResources().getDrawable(R.drawable.progress_circular));

		// The adapter gets the viewer id, the shown user id and the like-count view, so the rows
		// and the header like total can be kept together.
		mAdapter = new MyVideoAdapter(getActivity(), mUserId, 1, mAttUserId);
		mList.setAdapter(mAdapter);
		mAdapter.setOnVedioItemClickListener(this);
		mAdapter.setCoodCountTv(mGoodCount);
		mList.setOnItemClickListener(this);
	}

	@Override
	public void loadNetworkData() {
		showLoading(LOAD_LOADING);
		// The profile reply in MyUserSub starts the video list, so no video request is sent here.
		loadPersonCenter();
	}

	/**
	 * Without network only the no-network state is shown and nothing is requested; ids are sent as
	 * strings.
	 */
	private void loadPersonCenter() {
		if(!TDevice.hasInternet()){
			showLoading(LOAD_NO_NETWORK);
		}else {
			mUserEngine.getUserInfo("" + mAttUserId, "" + mUserId);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			// An empty flag just closes the screen; any other flag returns to the main activity
			// first.
			if(TextUtils.isEmpty(flag)){
				getActivity().finish();
			}else if(!TextUtils.isEmpty(flag)){
				JumpUtil.jumpMainActivity(getActivity());
				getActivity().finish();
			}
			break;
		case R.id.iv_avatar:
			//跳转到用户中心
			JumpUtil.showSimpleBack(getActivity(), SimpleBackPage.PERSON_INFO_LOOK,getArguments());
			break;
		case R.id.llayout_item_attention:
			// Unfollowing needs confirmation through showDialog; following is refused for a viewer
			// id of 0 (login opens instead) or for the viewer's own page.
			if (isAttention){
				showDialog(R.string.cancel_attention_sure);
			}else {
				if (mUserId == 0 ) {
					JumpUtil.startActivity(getActivity(), LoginActivity.class);
				}else if (mUserId == mAttUserId){
					JumpUtil.showToastLong(getActivity(), R.string.cannot_attention_self);
				}else {
					addAttention();
				}
			}
			break;
		case R.id.llayout_item_has_attention:
			JumpUtil.showSimpleBack(getActivity(), SimpleBackPage.FRIENDS_ATTENTION,getArguments());
			break;
		case R.id.llayout_item_has_fans:
			JumpUtil.showSimpleBack(getActivity(), SimpleBackPage.FRIENDS_FANS,getArguments());
			break;

		default:
			break;
		}

	}

	/**
	 * Builds a two-button dialog; only the confirm button sends the unfollow request, after
	 * dismissing the dialog.
	 */
	private void showDialog(int message) {
		final Dialog auditDialog = new Dialog(getActivity(), R.style.AlertDialogStyle);
		LayoutInflater inflater = LayoutInflater.from(getActivity());
		View view = inflater.inflate(R.layout.dialog_for_hint, null);
		TextView text = (TextView) view.findViewById(R.id.message_text);
		text.setText(message);
		auditDialog.setContentView(view);
		view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				auditDialog.dismiss();
			}
		});

		view.findViewById(R.id.btn_sure).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				auditDialog.dismiss();
				cancelAttention();
			}
		});
		auditDialog.show();
	}

	/**
	 * 取消关注
	 */
	private void cancelAttention() {
		mUserEngine.getDelConcern(mUserId,mAttUserId);
	}

	/**
	 * 添加关注
	 */
	private void addAttention() {
		mUserEngine.getAddConcren(mUserId, mAttUserId);
	}

	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		if (isNextPage == true) {
			// The page is advanced before the request is sent, except after a failed pull refresh
			// (isRefresh still set): then page 1 is asked again and replaces the list. When there
			// is no next page, only the footer spinner is stopped.
			if(!isRefresh){
				currentPage++;
			}
			refreshData(false);
		}else {
			mAbPullToRefreshView.onFooterLoadFinish();
		}
	}

	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		isNextPage = true;
		isRefresh = true;
		currentPage = 1;
		refreshData(false);
	}

	public void refreshData(boolean isInit){
		// When offline, this undoes the page advance that onFooterLoad made, unless a refresh is
		// pending: a footer pull that raised the page from 2 to 3 puts it back to 2, so the next
		// pull asks for 3 again. The first load shows the no-network screen, while later loads
		// only toast.
		this.isInit = isInit;
		if(!TDevice.hasInternet()){
			mAbPullToRefreshView.onHeaderRefreshFinish();
			mAbPullToRefreshView.onFooterLoadFinish();
			if(!isRefresh){
				currentPage--;
			}
			if(isInit){
				showLoading(LOAD_NO_NETWORK);
			}else {
				JumpUtil.showToastLong(getActivity(),R.string.tip_network_error);
			}
		}else {
			// The reply arrives in MyVideoSub.onGetMyVideoListSuccess or onGetMyVideoListFail.
			mVideoEngine.getMyVideoList(mAttUserId,mUserId,currentPage);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

	}

	@Override
	public void onUserClickListener(View v, int position) {

	}

	@Override
	public void onUpDataListener(View v, int position) {
		// The play count is raised locally and redrawn before the server is told, so the row
		// updates without waiting for a reply.
		mEntity.get(position).setPlay_nums(mEntity.get(position).getPlay_nums() + 1);
		mAdapter.setData(mEntity);
		mVideoEngine.addVideoPlayNums(mEntity.get(position).getVideo_id());
	}

	@Override
	public void onCommentClickListener(View v, int position) {
		// The row bean comes from the clicked view's tag rather than from mEntity.
		VideoListBean video = (VideoListBean) v.getTag();
		Bundle bundle = new Bundle();
		bundle.putInt("video_id",Integer.valueOf(video.getVideo_id()));
		bundle.putInt("author_id",video.getAuthor_id());
		bundle.putDouble("pixel", video.getPixel());
		JumpUtil.startActivity(getActivity(), VideoInfoActivity.class,bundle);
	}

	@Override
	public void onMoreClickListener(View v, final int position) {
		final NormalRecyDialog normalRecyDialog =DialogUtil.CreateShareDialog(mContext, null);
		if (normalRecyDialog == null || normalRecyDialog == null)
			return;
		VideoListBean video = mEntity.get(position);
		// Only the share URL, id, tag-free description and cover are copied into a fresh bean for
		// the share dialog.
		VideoListBean newvideo = new VideoListBean();
		newvideo.setShare_url(video.getShare_url());
		newvideo.setVideo_id(video.getVideo_id());
		newvideo.setDescription(video.getVideo_nontag_desc());
		newvideo.setVideo_cover(video.getVideo_cover());
		normalRecyDialog.DefaultBtnClick(newvideo);
		normalRecyDialog.show();
		normalRecyDialog.setiShareListener(new IShareListener() {
			@Override
			public void onComplete(String platform, int stage) {
				// A copy action only toasts; every other platform counts as a share and is
				// reported with the video id, the viewer id and the platform name.
				if (platform.equals("复制")){
					ToastUtils.show("已复制到剪切板!");
				}else {
					ToastUtils.show("分享成功!");
					//通知服务器纪录转发数量
					mVideoEngine.getRecordShare(""+mEntity.get(position).getVideo_id(), ""+ UserController.getInstance().getUserId(), platform);
				}
			}

			@Override
			public void onCancel(String platform, int stage) {
				ToastUtils.show("分享取消!");
			}

			@Override
			public void onError(String platform, int stage, String errMsg) {
				ToastUtils.show("分享失败!" + " 错误码:" + stage + " 错误信息:" + errMsg);
			}
		});
	}

	@Override
	public void onUserFollowClickListener(View v, int position, boolean isFolow) {

	}

	@Override
	public void onVideoLikeClickListener(View v, int position, boolean isLike) {
		// The row is queued before the request so the reply handlers in MyVideoSub can find it.
		// isLike true means the video is already liked, so the tap removes the like.
		VideoListBean video = mEntity.get(position);
		likeRows.add(video);
		if(isLike){
			mVideoEngine.delVideoPraise(UserController.getInstance().getUserId(),video.getVideo_id());
		}else {
			mVideoEngine.addVideoPraise(UserController.getInstance().getUserId(),video.getVideo_id(),video.getAuthor_id());
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		mVideoEngine.register(myVideoSub);
		mUserEngine.register(myUserSub);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		mVideoEngine.unregister(myVideoSub);
		mUserEngine.unregister(myUserSub);
	}

	@Override
	public void onVideoDeleteClickListener(View v, int position) {

	}

	/**
	 * A status of 1 counts as success; any other status shows the server's message and leaves the
	 * state unchanged.
	 */
	class MyUserSub extends UserCallback.Stud {
		@Override
		public void onAddConcernSuccess(BaseResp rsp) {
			super.onAddConcernSuccess(rsp);
			if (rsp.getStatus() == 1) {
				isAttention = true;
				mAttentionIv.setVisibility(View.GONE);
				// The follow icon is hidden and the button text switches to "cancel", matching the
				// state set when the profile reports is_concern 1.
				fansCount ++ ;
				mFansCount.setText(""+fansCount);
				mAttentionTv.setText(R.string.cancel_attention);
				// The activity result tells the caller that the follow state changed: ADD here,
				// CANCEL after an unfollow.
				getActivity().setResult(ADD);
			}else {
				JumpUtil.showToastShort(getActivity(), rsp.getMsg());
			}
		}

		@Override
		public void onAddConcernFail(int errcode, String msg) {
			super.onAddConcernFail(errcode, msg);
			JumpUtil.showToastShort(getActivity(), R.string.attention_fail);
		}

		@Override
		public void onDelConcernSuccess(BaseResp rsp) {
			super.onDelConcernSuccess(rsp);
			if (rsp.getStatus() == 1) {
				isAttention = false;
				mAttentionIv.setVisibility(View.VISIBLE);
				mAttentionTv.setText(R.string.attention);
				fansCount --;
				mFansCount.setText(""+fansCount);
				getActivity().setResult(CANCEL);
			}else {
				JumpUtil.showToastShort(getActivity(), rsp.getMsg());
			}
		}

		@Override
		public void onDelConcernFail(int errcode, String msg) {
			super.onDelConcernFail(errcode, msg);
			JumpUtil.showToastShort(getActivity(), R.string.cancel_attention_fail);
		}

		@Override
		public void onGetUserInfoSuccess(UserInfoBean rsp) {
			super.onGetUserInfoSuccess(rsp);
			// A null map shows the failed state, and no video load is started.
			dismissProgressDialog();
			UserInfoBean.MapBean map = rsp.getMap();
			if(map == null){
				showLoading(LOAD_FAILED);
			}else {
				LoadImageUtil.displayImage(map.getUser_avatar(),
						mAvatar, Options.getListOptionsAvatar());
				mNickName.setText(map.getNick_name());
				mTitle.setText(map.getNick_name());
				mVideoCount.setText(""+map.getVideo_num());
				int goodCount = map.getPraise_num();
				mGoodCount.setText(""+ goodCount);
				// The adapter is given the starting like total along with the header view.
				mAdapter.setCoodCount(goodCount);
				mAttentionCount.setText(""+map.getAttention_num());
				fansCount = map.getFollowed_num();
				mFansCount.setText(""+fansCount);
				// Only is_concern 1 changes the icon and text; otherwise the layout's default
				// follow look is kept.
				if (map.getIs_concern()==1){
					isAttention = true;
					mAttentionIv.setVisibility(View.GONE);
					mAttentionTv.setText(R.string.cancel_attention);
				}else {
					isAttention = false;
				}

				// Page 1 is requested with isRefresh set and isInit true, so the first reply
				// replaces the list and a failure shows the full-screen failed state.
				currentPage = 1;
				isRefresh = true;
				refreshData(true);
			}
		}

		@Override
		public void onGetUserInfoFail(int errcode, String msg) {
			super.onGetUserInfoFail(errcode, msg);
			showLoading(LOAD_FAILED);
		}
	}

	/**
	 * Handles video list pages and like replies; like replies are matched to likeRows in request
	 * order.
	 */
	class MyVideoSub extends VideoCallback.Stub {
		@Override
		public void onGetMyVideoListSuccess(FindVideoBean rsp) {
			super.onGetMyVideoListSuccess(rsp);
			mAbPullToRefreshView.onHeaderRefreshFinish();
			mAbPullToRefreshView.onFooterLoadFinish();
			// On the first load the normal content replaces the loading screen before the reply is
			// examined.
			if(isInit){
				showLoading(LOAD_OK);
			}
			if (rsp == null) {
				showLoading(LOAD_NODATA);
			}else {
				if(rsp.getVideo_list() != null){
					// With pageSize 8, a reply of 5 rows marks the last page, disables load-more
					// and still appends the 5 rows. A reply of 0 rows picks a toast by isRefresh
					// and isInit, then returns without touching the list, so isRefresh stays set.
					if(rsp.getVideo_list().size() < pageSize){
						isNextPage = false;
						mAbPullToRefreshView.setLoadMoreEnable(false);
						if (rsp.getVideo_list().size() == 0) {
							if (isRefresh) {
								if (isInit) {
									JumpUtil.showToastShort(getActivity(),"没有视频");
								} else {
									JumpUtil.showToastShort(getActivity(),R.string.load_refresh_faile);
								}
							} else {
								JumpUtil.showToastShort(getActivity(),R.string.load_no_more);
							}
							mAbPullToRefreshView.onFooterLoadState(4);
							showLoading(LOAD_OK);
							return;
						}
						mAbPullToRefreshView.onFooterLoadState(3);
					}else {
						mAbPullToRefreshView.setLoadMoreEnable(true);
						isNextPage = true;
					}
					// A pending refresh drops the old rows just before the new page is added, so
					// the list is never empty while waiting.
					if(isRefresh){
						mEntity.clear();
						isRefresh = false;
					}
					mEntity.addAll(rsp.getVideo_list());
					mAdapter.setData(mEntity);
				}
				showLoading(LOAD_OK);
			}
		}

		@Override
		public void onGetMyVideoListFail(int errCode, String msg) {
			super.onGetMyVideoListFail(errCode, msg);
			mAbPullToRefreshView.onHeaderRefreshFinish();
			mAbPullToRefreshView.onFooterLoadFinish();
			if(isInit){
				showLoading(LOAD_FAILED);
			}else {
				if(isRefresh){
					JumpUtil.showToastShort(getActivity(), R.string.load_refresh_faile);
				}else {
					JumpUtil.showToastShort(getActivity(), R.string.load_date_faile);
				}
			}
			// Undoes the advance from onFooterLoad: if page 3 fails, currentPage returns to 2 and
			// the next pull asks for 3 again.
			if(!isRefresh){
				currentPage--;
			}
		}

		@Override
		public void onDelVideoPraiseSuccess(BaseResp rsp) {
			super.onDelVideoPraiseSuccess(rsp);
			// The oldest queued row is paired with this reply: after taps on rows A then B, the
			// first reply updates A.
			VideoListBean video = likeRows.poll();
			if(rsp.getStatus() == 1){
				// On success the row's flag and count are changed locally and the list is redrawn,
				// with no reload.
				video.setIs_like(0);
				video.setLike_nums(video.getLike_nums()-1);
				mAdapter.notifyDataSetChanged();
			}else{
				ToastUtils.show("取消点赞失败");
			}
		}

		@Override
		public void onDelVideoPraiseFail(int errCode, String msg) {
			super.onDelVideoPraiseFail(errCode, msg);
			// A failure still removes its row, so later replies stay paired with the right rows.
			likeRows.poll();
		}

		@Override
		public void onAddVideoPraiseSuccess(BaseResp rsp) {
			super.onAddVideoPraiseSuccess(rsp);
			// Like replies pair with the oldest queued row in the same way, adding one to the
			// count on success.
			VideoListBean video = likeRows.poll();
			if(rsp.getStatus() == 1){
				video.setIs_like(1);
				video.setLike_nums(video.getLike_nums()+1);
				mAdapter.notifyDataSetChanged();
			}else{
				ToastUtils.show("点赞失败");
			}
		}

		@Override
		public void onAddVideoPraiseFail(int errCode, String msg) {
			super.onAddVideoPraiseFail(errCode, msg);
			// A failed like also removes its queued row to keep later replies aligned.
			likeRows.poll();
		}
	}
}
