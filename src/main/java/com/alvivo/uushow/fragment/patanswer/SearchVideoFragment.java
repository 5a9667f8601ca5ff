/*
 * Shows video search results in a list fragment, with a header holding tag chips from the server
 * and a history of search terms. The history is kept in shared preferences under "videoTag" as one
 * comma-joined string. refreshData chooses the request from searchType, keyTitle and selectedTag.
 * Replies reach MyVideoSub and MyUserSub, and list pages go through initAdapter, which fills
 * FindVideoAdapter and adds successful keywords to the history. Like and follow taps queue the
 * tapped row before sending a request, and each reply takes the oldest queued row. onResume uses
 * the engines and image fetcher made in initView, so initView has to run first.
 */
package com.alvivo.uushow.fragment.patanswer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvivo.uushow.R;
import com.alvivo.uushow.adapter.FindVideoAdapter;
import com.alvivo.uushow.base.BaseFragmentForList;
import com.alvivo.uushow.bitmapfun.ImageFetcher;
import com.alvivo.uushow.entity.SimpleBackPage;
import com.alvivo.uushow.interfaces.ISimpleCallback;
import com.alvivo.uushow.interfaces.IWeiboCallback;
import com.alvivo.uushow.interfaces.VedioItemClickListener;
import com.alvivo.uushow.model.FindVideoBean;
import com.alvivo.uushow.model.SearchTagviewBean;
import com.alvivo.uushow.model.VideoListBean;
import com.alvivo.uushow.network.engine.UserEngine;
import com.alvivo.uushow.network.engine.VideoEngine;
import com.alvivo.uushow.network.impl.UserCallback;
import com.alvivo.uushow.network.impl.VideoCallback;
import com.alvivo.uushow.network.resp.BaseResp;
import com.alvivo.uushow.share.IShareListener;
import com.alvivo.uushow.ui.VideoInfoActivity;
import com.alvivo.uushow.util.DialogUtil;
import com.alvivo.uushow.util.JumpUtil;
import com.alvivo.uushow.util.LogUtil;
import com.alvivo.uushow.util.SharedpreferncesUtil;
import com.alvivo.uushow.util.StringUtils;
import com.alvivo.uushow.util.TDevice;
import com.alvivo.uushow.util.ToastUtils;
import com.alvivo.uushow.util.UserController;
import com.alvivo.uushow.view.playview.JCVideoPlayer;
import com.alvivo.uushow.widget.Tag;
import com.alvivo.uushow.widget.TagHobbyListView;
import com.alvivo.uushow.widget.TagView;
import com.alvivo.uushow.widget.dialog.NormalRecyDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

/**
 * Receives the adapter's row taps (author, like, follow, comment, more, play) and the at and topic
 * taps passed in through setmIWeiboCallback.
 */
public class SearchVideoFragment extends BaseFragmentForList implements
		VedioItemClickListener, AdapterView.OnItemClickListener,
		IWeiboCallback {
	/**
	 * Owns the rows on screen; after each page, list is set to whatever addItemListForNotify
	 * returns, and the tap handlers index list by adapter position.
	 */
	private FindVideoAdapter mAdapter = null;
	private VideoEngine mVideoEngine;
	private MyVideoSub myVideoSub;

	private ImageFetcher mImageFetcher;
	private ArrayList<VideoListBean> list;

	/**
	 * Search keyword; it comes from the activity's intent extras, setContent or onTopicClick, and
	 * is added to the stored history when a search returns rows.
	 */
	private String keyTitle;
	private Activity mContext;

	/**
	 * Rows of the like and of the follow taps still waiting for their reply, oldest first. Each
	 * reply, success or failure, takes the oldest row of its kind.
	 */
	private final LinkedList<VideoListBean> likeRows = new LinkedList<>();
	private final LinkedList<VideoListBean> followRows = new LinkedList<>();
	/**
	 * Last value passed to refreshData; true only when the load came from loadNetworkData, and
	 * then failures show a full-screen state instead of a toast.
	 */
	private boolean isInit;
	private ISimpleCallback iSimpleCallback;
	private UserEngine mUserEngine;
	private MyUserSub myUserSub;
	private LinearLayout nodata;

	/**
	 * Message 1 is sent only from the unpraise callback. It drops the row given as obj (the row
	 * of that unlike tap) and then redraws the list.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				ToastUtils.show("取消成功");
				list.remove(msg.obj);
				mAdapter.notifyDataSetChanged();
				break;
			}
		}
	};
	private View header;
	private TagHobbyListView tagHobbyListView;

	public void setiSimpleCallback(ISimpleCallback iSimpleCallback) {
		this.iSimpleCallback = iSimpleCallback;
	}

	/**
	 * Chips for the stored history, built once when the header is made; terms stored later show
	 * only after the header is built again.
	 */
	private List<Tag> historyTags = new ArrayList<>();
	private List<SearchTagviewBean.ListBean> labels = new ArrayList<>(); // tab标签
	/**
	 * Chips for the server labels, rebuilt by setUpData from labels.
	 */
	private final List<Tag> mTags = new ArrayList<>(); // tab标签
	private TextView tv_clear;
	private TextView tv_history;
	private TagHobbyListView historytag;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.mContext = activity;
		LogUtil.d("ACTIVITY", "MyGoodVideoFragment");
		Bundle bundle = getArguments();
		if (bundle != null) {
			searchType = bundle.getString("INTENT_FLAG_TYPE");
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	public void initView(View v) {
		// The header goes in before setAdapter because older ListView versions reject
		// addHeaderView once an adapter is set.
		super.initView(v);
		initHeaderView();
		mVideoEngine = new VideoEngine();
		myVideoSub = new MyVideoSub();
		mUserEngine = new UserEngine();
		myUserSub = new MyUserSub();
		Bundle bundle = mContext.getIntent().getBundleExtra("BUNDLE_KEY_ARGS");
		if (bundle != null) {
			keyTitle = bundle.getString("INTENT_FLAG_TYPE");
		}
		list = new ArrayList();
		mAdapter = new FindVideoAdapter(getActivity());
		mAdapter.setOnVedioItemClickListener(this);
		mImageFetcher = new ImageFetcher(getActivity(), 240);
		mImageFetcher.setLoadingImage(R.drawable.empty_photo);
		mList.setOnItemClickListener(this);
		mList.setAdapter(mAdapter);
		mAdapter.setmIWeiboCallback(this);
		// 禁用下拉刷新
		mAbPullToRefreshView.setPullRefreshEnable(false);
		// 禁用加载更多
		mAbPullToRefreshView.setLoadMoreEnable(false);
	}

	public void setContent(String content) {
		// Restarts the search with the new keyword through refreshTask, which runs defParams and
		// then a non-initial refreshData.
		keyTitle = content;
		refreshTask();
	}

	// 上级回调接口
	public interface CallBack {
		public void getContent(String content);
	}

	public void initHeaderView() {
		// A chip tap requests its tag straight from the engine instead of going through
		// refreshData, and calls callBack without a null check, so setCallBack must run before any
		// chip is tapped.
		header = LayoutInflater.from(getActivity()).inflate(
				R.layout.fragment_search_video, null);
		mList.addHeaderView(header);
		nodata = (LinearLayout) header.findViewById(R.id.nodata);
		tagHobbyListView = (TagHobbyListView) header.findViewById(R.id.tagview);
		historytag = (TagHobbyListView) header.findViewById(R.id.history_tag);
		tv_clear = (TextView) header.findViewById(R.id.tv_clear);
		tv_history = (TextView) header.findViewById(R.id.tv_history);
		tagHobbyListView.setOnTagClickListener(new TagHobbyListView.OnTagClickListener() {

			@Override
			public void onTagClick(TagView tagView, Tag tag) {
				selectedTag = tag.getTitle();
				currentPage = 1;
				isRefresh = true;
				mVideoEngine.getSearchVideoList(selectedTag, currentPage);

				callBack.getContent(selectedTag);

				// Adds the tapped tag to the history unless it is already there: stored "cat,dog"
				// and a tap on "fox" gives "cat,dog,fox"; a tap on "dog" leaves it as is.
				if (TextUtils.isEmpty(SharedpreferncesUtil.getString(
						"videoTag", ""))) {
					SharedpreferncesUtil.setString("videoTag", selectedTag);
				} else {
					String question = SharedpreferncesUtil.getString(
							"videoTag", "");

					if (!isHave(question, selectedTag)) {
						SharedpreferncesUtil.setString("videoTag", question
								+ "," + selectedTag);
					}
				}

			}
		});
		String selectSubjectContent = SharedpreferncesUtil.getString(
				"videoTag", "");
		if (!TextUtils.isEmpty(selectSubjectContent)) {
			// A single stored term has no comma, so it is wrapped in a one-item list; both paths
			// build the same chips.
			if (selectSubjectContent.contains(",")) {
				String[] split = selectSubjectContent.split(",");
				List<String> tagList = Arrays.asList(split);

				setHistoryTag(tagList);
				historytag.setTags(historyTags);
			} else {
				List<String> tagList = new ArrayList<>();
				tagList.add(selectSubjectContent);

				setHistoryTag(tagList);
				historytag.setTags(historyTags);
			}
		} else {
			// No stored history hides the clear button and the history title.
			tv_clear.setVisibility(View.GONE);
			tv_history.setVisibility(View.GONE);
		}
		historytag.setOnTagClickListener(new TagHobbyListView.OnTagClickListener() {

			@Override
			public void onTagClick(TagView tagView, Tag tag) {
				selectedTag = tag.getTitle();

				callBack.getContent(selectedTag);

				currentPage = 1;
				isRefresh = true;
				mVideoEngine.getSearchVideoList(selectedTag, currentPage);
			}
		});
		tv_clear.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clearing empties the stored string as well as the chips, so the history stays
				// empty after the next header build.
				SharedpreferncesUtil.setString("videoTag", "");
				historyTags.clear();
				historytag.setTags(historyTags);
				tv_history.setVisibility(View.GONE);
				tv_clear.setVisibility(View.GONE);

				ToastUtils.show("已清除");

			}
		});
	}

	/**
	 * Compares whole comma-separated entries with equals, so "do" is not found in "dog,cat", while
	 * "dog" is.
	 */
	public boolean isHave(String sjtWhole, String str) {
		List<String> whole = Arrays.asList(sjtWhole.split(","));
		boolean isHava = false;
		for (int i = 0; i < whole.size(); i++) {
			String string = whole.get(i);
			if (str.equals(string)) {
				isHava = true;
				break;
			}
		}
		return isHava;
	}

	private void setHistoryTag(List<String> list) {
		// Appends to historyTags instead of replacing it, with each chip id set to its position in
		// the given list.
		for (int i = 0; i < list.size(); i++) {
			Tag tag = new Tag();
			tag.setId(i);
			tag.setChecked(true);
			tag.setTitle(list.get(i)); 
			historyTags.add(tag);
		}
	}

	public void onResume() {
		super.onResume();
		mImageFetcher.setExitTasksEarly(false);
		// Asks for the tag chips on each resume; the reply lands in onGetSearchTagViewSuccess.
		mVideoEngine.getTagView();
		// 注册回调
		mVideoEngine.register(myVideoSub);
		mUserEngine.register(myUserSub);
	}

	public void clearTag() {
		selectedTag = "";
	}

	public void onPause() {
		super.onPause();
		// Stops every playing video when the fragment leaves the screen.
		JCVideoPlayer.releaseAllVideos();
	}

	public void onDestroy() {
		super.onDestroy();
		mVideoEngine.unregister(myVideoSub);
		mUserEngine.unregister(myUserSub);
	}

	/**
	 * Each of the four follow callbacks takes exactly one row from followRows, so the queue stays
	 * in step with the requests sent by onUserFollowClickListener.
	 */
	class MyUserSub extends UserCallback.Stud {
		@Override
		public void onDelConcernSuccess(BaseResp rsp) {
			super.onDelConcernSuccess(rsp);
			VideoListBean video = followRows.poll();
			// Status 1 counts as success; any other status leaves the row as it was and shows a
			// toast.
			if (rsp.getStatus() == 1) {
				video.setIs_concern(0);
				mAdapter.notifyDataSetChanged();
			} else {
				ToastUtils.show("取消关注失败");
			}
		}

		@Override
		public void onDelConcernFail(int errcode, String msg) {
			super.onDelConcernFail(errcode, msg);
			followRows.poll();
		}

		@Override
		public void onAddConcernSuccess(BaseResp rsp) {
			super.onAddConcernSuccess(rsp);
			VideoListBean video = followRows.poll();
			if (rsp.getStatus() == 1) {
				video.setIs_concern(1);
				mAdapter.notifyDataSetChanged();
			} else {
				ToastUtils.show("关注失败");
			}
		}

		@Override
		public void onAddConcernFail(int errcode, String msg) {
			super.onAddConcernFail(errcode, msg);
			followRows.poll();
			ToastUtils.show(msg);
		}
	}

	/**
	 * Search and praise list replies both go to initAdapter; like, unlike and tag-chip replies are
	 * handled here.
	 */
	class MyVideoSub extends VideoCallback.Stub {
		@Override
		public void onGetSearchVideoListSuccess(FindVideoBean rsp) {
			super.onGetSearchVideoListSuccess(rsp);
			initAdapter(rsp);
		}

		@Override
		public void onAddVideoPraiseSuccess(BaseResp rsp) {
			super.onAddVideoPraiseSuccess(rsp);
			VideoListBean video = likeRows.poll();
			if (rsp.getStatus() == 1) {
				video.setIs_like(1);
				// Like success updates the row on the spot: a count of 4 becomes 5 with is_like
				// set to 1.
				video.setLike_nums(video.getLike_nums() + 1);
				mAdapter.notifyDataSetChanged();
			} else {
				ToastUtils.show("点赞失败");
			}
			LogUtil.d("agagag");
		}

		@Override
		public void onDelVideoPraiseSuccess(BaseResp rsp) {
			super.onDelVideoPraiseSuccess(rsp);
			// Unlike success does not change the count; it posts the row to the handler, which
			// removes it from list and redraws.
			VideoListBean video = likeRows.poll();
			if (rsp.getStatus() == 1) {
				Message messagem = new Message();
				messagem.what = 1;
				messagem.obj = video;
				handler.sendMessage(messagem);
			} else {
				ToastUtils.show("取消关注失败");
			}
		}

		@Override
		public void onDelVideoPraiseFail(int errCode, String msg) {
			super.onDelVideoPraiseFail(errCode, msg);
			likeRows.poll();
			ToastUtils.show(msg);
		}

		@Override
		public void onAddVideoPraiseFail(int errCode, String msg) {
			super.onAddVideoPraiseFail(errCode, msg);
			likeRows.poll();
			ToastUtils.show(msg);
		}

		@Override
		public void onGetSearchVideoListFail(int errCode, String msg) {
			super.onGetSearchVideoListFail(errCode, msg);
			// Unlike the praise-list failure, this also turns pull refresh back on, which initView
			// had turned off.
			mAbPullToRefreshView.setPullRefreshEnable(true);
			mAbPullToRefreshView.onHeaderRefreshFinish();
			mAbPullToRefreshView.onFooterLoadFinish();
			if (isInit) {
				showLoading(LOAD_FAILED);
			} else {
				if (currentPage > 1) {
					// Undoes the increment from loadMoreTask so the next try asks for the same
					// page: a failed page 3 sets currentPage to 2, and the next load-more asks for
					// 3 again.
					currentPage--;
				}
				JumpUtil.showToastShort(getActivity(), R.string.load_date_faile);
			}
		}

		@Override
		public void onGetPraiseVideoListSuccess(FindVideoBean rsp) {
			super.onGetPraiseVideoListSuccess(rsp);
			initAdapter(rsp);
		}

		@Override
		public void onGetPraiseVideoListFail(int errCode, String msg) {
			super.onGetPraiseVideoListFail(errCode, msg);
			mAbPullToRefreshView.onHeaderRefreshFinish();
			mAbPullToRefreshView.onFooterLoadFinish();
			if (isInit) {
				showLoading(LOAD_FAILED);
			} else {
				if (currentPage > 1) {
					currentPage--;
				}
				JumpUtil.showToastShort(getActivity(), R.string.load_date_faile);
			}
		}

		@Override
		public void onGetSearchTagViewSuccess(SearchTagviewBean rsp) {
			super.onGetSearchTagViewSuccess(rsp);
			// An empty label list keeps the chips already shown; only a non-empty one replaces
			// labels and redraws mTags.
			if (rsp.getStatus() == 1) {
				List<SearchTagviewBean.ListBean> list = new ArrayList<>();
				list.addAll(rsp.getList());
				if (list.size() > 0) {
					labels.clear();
					labels = list;
					setUpData();
					tagHobbyListView.setTags(mTags);
				}
			} else {
				ToastUtils.show(rsp.getMsg());
			}
		}

		@Override
		public void onGetSearchTagViewFail(int errcode, String msg) {
			super.onGetSearchTagViewFail(errcode, msg);
		}
	}

	/**
	 * 上拉加载更多
	 */
	@Override
	public void loadMoreTask() {
		// The page moves forward only when no refresh is pending; isRefresh stays true until
		// initAdapter handles the refresh's first reply.
		if (isNextPage) {
			if (!isRefresh) {
				currentPage++;
			}
			refreshData(false);
		} else {
			mAbPullToRefreshView.onFooterLoadFinish();
		}
	}

	/**
	 * 下拉刷新
	 */
	@Override
	public void refreshTask() {
		defParams();
		refreshData(false);
	}

	String selectedTag;
	private String searchType;

	@Override
	protected void refreshData(boolean isInit) {
		this.isInit = isInit;
		if (TDevice.hasInternet()) {
			// In "search_video" mode nothing is requested until a keyword is set, and a selected
			// tag is searched in its place. Otherwise an empty keyword falls back to the praise list
			// for user_id.
			if (!StringUtils.isEmpty(searchType)
					&& searchType.equals("search_video")) {
				if (!StringUtils.isEmpty(keyTitle) && TextUtils.isEmpty(selectedTag)) {
					mVideoEngine.getSearchVideoList(keyTitle, currentPage);
				} else {
					showLoading(LOAD_OK);
				}
			} else {
				if (StringUtils.isEmpty(keyTitle)) {
					mVideoEngine.getPraiseVideoList(user_id, currentPage);
				} else {
					mVideoEngine.getKeySearchVideoList(keyTitle, currentPage);
				}
			}

			// A selected tag is searched on its own; its responses go through initAdapter.
			if (!TextUtils.isEmpty(selectedTag)) {
				mVideoEngine.getSearchVideoList(selectedTag, currentPage);
			}

		} else {
			mAbPullToRefreshView.onHeaderRefreshFinish();
			mAbPullToRefreshView.onFooterLoadFinish();
			// With no network, a load-more that has already raised the page steps it back, as the
			// fail callbacks do.
			if (currentPage > 1) {
				currentPage--;
			}
			if (isInit) {
				showLoading(LOAD_NO_NETWORK);
			} else {
				JumpUtil.showToastLong(getActivity(), R.string.tip_network_error);
			}
		}
	}

	/**
	 * 联网获取数据
	 */
	@Override
	public void loadNetworkData() {
		// Starts over at page 1 with isRefresh set, so the first reply replaces the rows instead
		// of adding to them.
		showLoading(LOAD_LOADING);
		currentPage = 1;
		isRefresh = true;
		refreshData(true);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {
	}

	private int mPositin;

	@Override
	public void onUserClickListener(View v, int position) {
		// The row is kept so onActivityResult knows whose follow state to change after the profile
		// page closes.
		mPositin = position;
		Bundle data = new Bundle();
		data.putInt("attention_user_id", mAdapter.getItem(position)
				.getAuthor_id());
		JumpUtil.showSimpleBackForResult(
				SearchVideoFragment.this,
				SimpleBackPage.PERSON_INFO_USER_HOME, data);
	}

	@Override
	public void onVideoDeleteClickListener(View v, int position) {

	}

	@Override
	public void onUpDataListener(View v, int position) {
		// Raises the play count by one for the row and then reports the play to the server.
		list.get(position).setPlay_nums(list.get(position).getPlay_nums() + 1);
		mAdapter.setList(list);
		mVideoEngine.addVideoPlayNums(list.get(position).getVideo_id());
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result code 16 sets the saved row's attention state to 1 and 17 sets it to 0; any other
		// code leaves it unchanged.
		if (resultCode == 16) {
			mAdapter.changeAttentionState(mPositin, 1);
		} else if (resultCode == 17) {
			mAdapter.changeAttentionState(mPositin, 0);
		}
	}

	@Override
	public void onCommentClickListener(View v, int position) {
		// Takes the row from the view's tag instead of the position and passes its id, author and
		// pixel value to the detail screen.
		VideoListBean video = (VideoListBean) v.getTag();
		Bundle data = new Bundle();
		data.putInt("video_id", Integer.valueOf(video.getVideo_id()));
		data.putInt("author_id", video.getAuthor_id());
		data.putDouble("pixel", video.getPixel());
		JumpUtil.startActivity(getActivity(), VideoInfoActivity.class, data);
	}

	@Override
	public void onMoreClickListener(View v, final int position) {
		// The dialog may be null, and then nothing is shown.
		NormalRecyDialog normalRecyDialog = DialogUtil.CreateShareDialog(mContext, null);
		if (normalRecyDialog != null) {
			normalRecyDialog.DefaultBtnClick(list.get(position));
			normalRecyDialog.show();
			normalRecyDialog.setiShareListener(new IShareListener() {
				@Override
				public void onComplete(String plarformName, int actions) {
					// A copy action only shows a toast; any other completed share is recorded with
					// the video id, the current user id and the platform name.
					if (plarformName.equals("复制")) {
						ToastUtils.show("已复制到剪切板!");
					} else {
						ToastUtils.show("分享成功!");
						mVideoEngine.getRecordShare("" + list.get(position).getVideo_id(), "" + UserController.getInstance().getUserId(), plarformName);
					}
				}

				@Override
				public void onCancel(String plarformName, int actions) {
					ToastUtils.show("分享取消!");
				}

				@Override
				public void onError(String plarformName, int actions,
									String str) {
					ToastUtils.show("分享失败! 错误码:" + actions + " 错误信息:" + str);
				}
			});
		}
	}

	@Override
	public void onUserFollowClickListener(View v, int position, boolean isFolow) {
		// 关注/取消关注用户
		VideoListBean video = list.get(position);
		// followRows tells the follow callbacks which row to update.
		followRows.add(video);
		if (isFolow) {
			mUserEngine.getDelConcern(UserController.getInstance().getUserId(),
					video.getAuthor_id());
		} else {
			mUserEngine.getAddConcren(UserController.getInstance().getUserId(),
					video.getAuthor_id());
		}
	}

	@Override
	public void onVideoLikeClickListener(View v, int position, boolean isLike) {
		// 赞/取消赞视频
		VideoListBean video = list.get(position);
		// likeRows tells the praise callbacks which row to update.
		likeRows.add(video);
		if (isLike) {
			mVideoEngine.delVideoPraise(UserController.getInstance().getUserId(),
					video.getVideo_id());
		} else {
			mVideoEngine.addVideoPraise(UserController.getInstance().getUserId(), video.getVideo_id(), video.getAuthor_id());
		}
	}

	@Override
	public void onAtClick(String at, int pos) {
		Bundle data = new Bundle();
		data.putInt("attention_user_id", pos);
		JumpUtil.showSimpleBack(mContext, SimpleBackPage.PERSON_INFO_USER_HOME, data);
	}

	@Override
	public void onTopicClick(String topic) {
		// The topic becomes the keyword and a full reload starts; the old rows in list are then
		// cleared, and the title is updated only when a callback is set.
		keyTitle = topic;
		loadNetworkData();
		list.clear();
		if (iSimpleCallback != null) {
			iSimpleCallback.updataTitle(topic);
		}
	}

	private void setUpData() {
		// Rebuilds the chip list from labels, with each chip's id set to its index and its title
		// set to the label's type name.
		mTags.clear();
		for (int i = 0; i < labels.size(); i++) {
			Tag tag = new Tag();
			tag.setId(i);
			tag.setChecked(true);
			tag.setTitle(labels.get(i).getTypeName());
			mTags.add(tag);
		}
	}

	private void initAdapter(FindVideoBean rsp) {
		// Any list reply turns pull refresh and load more back on and hides the header's no-data
		// view before the checks below.
		mAbPullToRefreshView.setPullRefreshEnable(true);
		mAbPullToRefreshView.setLoadMoreEnable(true);
		mAbPullToRefreshView.onHeaderRefreshFinish();
		mAbPullToRefreshView.onFooterLoadFinish();
		nodata.setVisibility(View.GONE);

		// The empty state shows only when the reply has no rows and nothing is listed yet; an
		// empty later page falls through to the paging check.
		if ((rsp.getVideo_list() == null || rsp.getVideo_list().size() == 0)
				&& list.size() == 0) {
			showLoading(LOAD_NODATA);
		} else {
			// The keyword goes into the history only on a reply that has rows, or when rows are
			// already listed, and never twice.
			if (TextUtils.isEmpty(SharedpreferncesUtil.getString("videoTag", ""))) {
				if (!TextUtils.isEmpty(keyTitle)) {
					SharedpreferncesUtil.setString("videoTag", keyTitle);
				}
			} else {
				String question = SharedpreferncesUtil.getString("videoTag", "");
				if (!TextUtils.isEmpty(keyTitle)) {
					if (!isHave(question, keyTitle)) {
						SharedpreferncesUtil.setString("videoTag", question + "," + keyTitle);
					}
				}
			}

			// A page shorter than pageSize ends paging: with a pageSize of 10, a reply of 7 rows
			// sets isNextPage to false and turns off load more.
			if (rsp.getVideo_list() == null || rsp.getVideo_list().size() < pageSize) {
				isNextPage = false;
				mAbPullToRefreshView.setLoadMoreEnable(false);
				// An empty page after loading more keeps the rows already listed; an empty
				// refresh clears them. Either way it returns before anything is added.
				if (rsp.getVideo_list() == null || rsp.getVideo_list().size() == 0) {
					if (isRefresh) {
						if (isInit) {
							mAdapter.clearForNotify();
							showLoading(LOAD_NODATA);
						} else {
							mAdapter.clearForNotify();
							showLoading(LOAD_NODATA);
						}
					} else {
						JumpUtil.showToastShort(getActivity(),
								R.string.load_no_more);
						showLoading(LOAD_OK);
					}
					mAbPullToRefreshView
							.onFooterLoadState(4);
					return;
				} else {
					mAbPullToRefreshView
							.onFooterLoadState(3);
				}
			} else {
				mAbPullToRefreshView.setLoadMoreEnable(true);
				isNextPage = true;
			}
			// The first reply after a refresh replaces the old rows, and later pages are added
			// after them.
			if (isRefresh) {
				mAdapter.clear();
				isRefresh = false;
			}
			list = mAdapter.addItemListForNotify(rsp.getVideo_list());
			showLoading(LOAD_OK);
		}
	}

	/**
	 * Gets each tapped chip's title; set through setCallBack.
	 */
	private CallBack callBack;

	public void setCallBack(CallBack callBack) {
		this.callBack = callBack;
	}
}
