/*
 * Shows one video with its player, a header of counts, a pageable comment list and a comment bar
 * with an emoji pager, and drives every change through two network engines whose results arrive in
 * the inner callback classes. Startup reads the video id, author id and a height ratio from the
 * intent extras, builds the views and the emoji pages, then requests the video details. The
 * details callback fills the header, the first comment rows and the player. Later pages load
 * through the load-more wrapper, tracked by the shared page counter and the isLoad flag. Likes,
 * comment posts and deletions each store the target comment or position in a field before the
 * request, so the matching success callback knows which row to update.
 */
package com.alvivo.uushow.ui;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvivo.uushow.R;
import com.alvivo.uushow.adapter.VideoInfoAdapter;
import com.alvivo.uushow.base.BaseImmerToolBarActivity;
import com.alvivo.uushow.chatexpression.ChatEmoji;
import com.alvivo.uushow.chatexpression.FaceAdapter;
import com.alvivo.uushow.chatexpression.FaceConversionUtil;
import com.alvivo.uushow.chatexpression.ViewPagerAdapter;
import com.alvivo.uushow.entity.SimpleBackPage;
import com.alvivo.uushow.interfaces.ICommentCallback;
import com.alvivo.uushow.interfaces.IOnItemClickListener;
import com.alvivo.uushow.model.CommentListBean;
import com.alvivo.uushow.model.CommentListResp;
import com.alvivo.uushow.model.LableNameResp;
import com.alvivo.uushow.model.SendCommentBaseResp;
import com.alvivo.uushow.model.VideoDatailsBean;
import com.alvivo.uushow.model.VideoListBean;
import com.alvivo.uushow.network.engine.UserEngine;
import com.alvivo.uushow.network.engine.VideoEngine;
import com.alvivo.uushow.network.impl.UserCallback;
import com.alvivo.uushow.network.impl.VideoCallback;
import com.alvivo.uushow.network.resp.BaseResp;
import com.alvivo.uushow.share.IShareListener;
import com.alvivo.uushow.util.DialogUtil;
import com.alvivo.uushow.util.JumpUtil;
import com.alvivo.uushow.util.LoadImageUtil;
import com.alvivo.uushow.util.LogUtil;
import com.alvivo.uushow.util.Options;
import com.alvivo.uushow.util.StringUtils;
import com.alvivo.uushow.util.TDevice;
import com.alvivo.uushow.util.ToastUtils;
import com.alvivo.uushow.util.UserController;
import com.alvivo.uushow.view.WeiboTextView;
import com.alvivo.uushow.view.playview.IRecommendCallback;
import com.alvivo.uushow.view.playview.JCVideoPlayer;
import com.alvivo.uushow.view.playview.JCVideoPlayerStandard;
import com.alvivo.uushow.widget.dialog.IOSTaoBaoDialog;
import com.alvivo.uushow.widget.dialog.ITaobaoDialogCallback;
import com.alvivo.uushow.widget.dialog.NormalRecyDialog;
import com.alvivo.uushow.widget.recyclerview.HeaderAndFooterWrapper;
import com.alvivo.uushow.widget.recyclerview.LoadMoreWrapper;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements the grid item listener so every emoji page's GridView reports taps to onItemClick;
 * button taps go through onClick, where this activity is registered as the listener.
 */
public class VideoInfoActivity extends BaseImmerToolBarActivity implements
		AdapterView.OnItemClickListener {
	

	// 获取带出来的数据

	public static final String VIDEO_ID = "video_id";
	public static final String AUTHOR_ID = "author_id";
	/**
	 * This key carries the double height ratio that is read into pixel, not a label.
	 */
	public static final String LABLE_NAME = "pixel";
	public String lable_name;

	private boolean isNextPage;
	/**
	 * Backing list shared with mAdapter; the callbacks add to it, clear it and update its rows in
	 * place, then refresh through mLoadMoreWrapper, which wraps the header wrapper that wraps
	 * mAdapter.
	 */
	private ArrayList<CommentListBean> comment_list;
	private VideoInfoAdapter mAdapter;
	private LoadMoreWrapper mLoadMoreWrapper;
	/**
	 * True while a comment page request is outstanding; onLoadMoreRequested skips requests while
	 * it is set, and both comment list callbacks clear it.
	 */
	private boolean isLoad;
	private VideoEngine mVideoEngine;
	private MyVideoSub myVideoSub;
	private RecyclerView videoinfo_rl;
	private View footer;
	private TextView footTv;
	private ProgressBar footpb;
	private View header;
	private WeiboTextView video_des;
	private TextView tv_info;
	private TextView like_nums;
	private TextView look_all_comment;
	private JCVideoPlayerStandard videoPlay;

	/**
	 * Next comment page to request. A successful non-empty page advances it, and a posted comment
	 * or a chosen recommended video resets it to 1 so the next list result clears the old rows.
	 */
	private int page = 1;

	/**
	 * Comment last tapped in the list; the reply, copy, report and delete actions act on it, and
	 * the send button reads it when is_reply_video is false.
	 */
	private CommentListBean mComment;

	private VideoDatailsBean videoDatailsBean;

	/**
	 * Comment whose like was last toggled, kept with its index in pos; the like callbacks adjust
	 * its count by one.
	 */
	private CommentListBean commentLikeBean;

	// 记录位置 删除
	private int delPosition;

	/**
	 * Bottom comment bar holding the input, send button and character counter;
	 * controlKeyboardLayout scrolls the root so this bar stays above the keyboard.
	 */
	private RelativeLayout comment_view;

	private MyUserSub myUserSub;
	private UserEngine mUserEngine;

	private ImageView good_add_img;

	private HeaderAndFooterWrapper objectHeaderAndFooterWrapper;

	private EditText comment_content;

	private ImageView comment_face;

	/**
	 * Toggle counter for the emoji button: each tap adds one, an even value shows the emoji panel
	 * and an odd value brings back the keyboard. Starting at 1, the first tap gives 2 and opens
	 * the panel.
	 */
	private int state = 1;

	private ImageView comment_send;

	// 判断留言对象 true为视频 false为留言

	private boolean is_reply_video = true;

	/**
	 * Video whose comments loadData requests; replaced when a recommended video is chosen.
	 */
	private int video_id;

	private int author_id;

	private RelativeLayout ll_activity_video;

	private ViewPager expression;

	/**
	 * Callback for emoji picks; onItemClick passes each emoji that has text to mListener when it
	 * is set.
	 */
	public interface OnCorpusSelectedListener {

		void onCorpusSelected(ChatEmoji emoji);

		void onCorpusDeleted();
	}

	/**
	 * Index into faceAdapters of the visible emoji page; it is the pager position minus one
	 * because pager position 0 is a blank padding view.
	 */
	private int current = 0;

	// ViewPager适配器
	private ArrayList<View> pageViews;
	// 每个页面的GridView集合
	private List<FaceAdapter> faceAdapters;

	/**
	 * One dot per pager page, blank pages included, so dot indices line up with pager positions.
	 */
	private ArrayList<ImageView> pointViews;// 点视图的集合

	/**
	 * Emoji pages from FaceConversionUtil; each inner list becomes one GridView page.
	 */
	private List<List<ChatEmoji>> emojis;

	private LinearLayout layout_point;

	private InputMethodManager imm;

	/**
	 * Emoji panel container, shown or hidden by the emoji button toggle.
	 */
	private RelativeLayout relite;

	private OnCorpusSelectedListener mListener;

	/**
	 * Height ratio for the player read from the intent, capped at 1 before it is used.
	 */
	private double pixel;

	/**
	 * Share dialog, created again on each share tap.
	 */
	NormalRecyDialog normalRecyDialog;

	/**
	 * Index in comment_list of the comment whose like is being toggled.
	 */
	public int pos;

	/**
	 * Recommended videos; refilled on each recommendation result and handed to the player.
	 */
	private ArrayList<LableNameResp.VideoListBean> video_list;

	private TextView current_length;// 记录当前字符数

	/**
	 * Requests a title-less full-screen window and reads the three extras. requestFeature only
	 * works before content is set, so this must run before the setContentView in loadViewLayout.
	 */
	@Override
	protected void initDataBeforeView() {
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Missing keys read as 0 for the ints and 0.0 for the double, which are the Bundle
		// defaults.
		video_id = getIntent().getExtras().getInt(VIDEO_ID);
		author_id = getIntent().getExtras().getInt(AUTHOR_ID);
		pixel = getIntent().getExtras().getDouble(LABLE_NAME);
		Log.e("xxxxxxxx", String.valueOf(pixel));
	}

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_video_info);

	}

	/**
	 * Looks up the views and builds the engines and the emoji pager. The order matters: Init_Point
	 * sizes its dots from the pages Init_viewPager builds, and Init_Data gives the pager those
	 * same pages.
	 */
	@Override
	public void findViewById() {

		// 以下两个控件用于表情的控制层魔术
		expression = (ViewPager) findViewById(R.id.expression);

		// Must be set before Init_viewPager, which makes one page per entry.
		emojis = FaceConversionUtil.getInstace(this).emojiLists;

		ll_activity_video = (RelativeLayout) findViewById(R.id.ll_activity_video);

		layout_point = getViewById(R.id.iv_image);
		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

		relite = (RelativeLayout) findViewById(R.id.relite);

		comment_face = (ImageView) findViewById(R.id.comment_face);

		// Taps route to onClick, which switches between the emoji panel and the keyboard.
		comment_face.setOnClickListener(this);

		videoinfo_rl = getViewById(R.id.videoinfo_rl);

		comment_view = getViewById(R.id.comment_view);
		comment_content = (EditText) comment_view
				.findViewById(R.id.comment_content);

		comment_send = (ImageView) comment_view.findViewById(R.id.comment_send);

		videoPlay = (JCVideoPlayerStandard) findViewById(R.id.custom_videoplayer_standard);

		// 设置屏幕高度
		if (pixel > 1) {
			// Caps the ratio at 1: an extra of 1.5 becomes 1, while 0.56 is passed on unchanged.
			pixel = 1;
		}

		videoPlay.setScreenHeight(videoPlay, pixel);

		// The engines and their callback objects are created here; the callbacks are registered in
		// onResume and removed in onDestroy.
		mVideoEngine = new VideoEngine();
		myVideoSub = new MyVideoSub();
		mUserEngine = new UserEngine();
		myUserSub = new MyUserSub();

		video_list = new ArrayList<>();

		// 设置 Viewpager
		Init_viewPager();
		Init_Point();

		Init_Data();

		current_length = (TextView) comment_view
				.findViewById(R.id.current_length);

		// Updates the counter with the full length of the input on every change.
		comment_content.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				current_length.setText(String.valueOf(s.length()));
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		// 键盘弹出时滚动布局，使评论栏可见

		controlKeyboardLayout(ll_activity_video, comment_view);

	}

	/**
	 * Builds the comment list stack: mAdapter over comment_list, wrapped by a header wrapper
	 * holding the video header, wrapped again by a load-more wrapper showing the loading footer;
	 * every refresh in this class notifies the outer wrapper. It then wires row taps to an action
	 * dialog and starts loadVideoInfo.
	 */
	@Override
	public void initDataAfterView() {

		comment_list = new ArrayList<>();

		// header
		header = LinearLayout.inflate(this, R.layout.row_videoinfo_header, null);
		// footer
		footer = LinearLayout.inflate(this, R.layout.view_loading, null);
		footTv = (TextView) footer.findViewById(R.id.tv_loading_tips);
		footpb = (ProgressBar) footer.findViewById(R.id.pb_loading);

		mAdapter = new VideoInfoAdapter(this, comment_list, this);

		// 评论列表的点赞
		mAdapter.setmICommentCallback(new ICommentCallback() {
			@Override
			public void ClickLike(int position, boolean isAdd) {
				// 评论喜欢
				pos = position;
				// The position goes into pos and the row into commentLikeBean so the like success
				// callbacks can update that row; a second toggle before the reply overwrites both.
				commentLikeBean = comment_list.get(position);
				// isAdd chooses between the add request, which also sends the comment author id,
				// and the remove request.
				if (isAdd) {
					// 请求点赞接口
					mVideoEngine.addCommentLike(commentLikeBean.getCom_id(),
							UserController.getInstance().getUserId(),
							commentLikeBean.getAuthor_id());

				} else {
					// 请求取消点赞接口
					mVideoEngine.delCommentLike(commentLikeBean.getCom_id(),
							UserController.getInstance().getUserId());
				}
			}
		});

		// 在adapter 之外加一层
		objectHeaderAndFooterWrapper = new HeaderAndFooterWrapper<>(mAdapter);

		// The header comes before the comment rows; BindHeader fills it once the details arrive.
		objectHeaderAndFooterWrapper.addHeaderView(header);

		mLoadMoreWrapper = new LoadMoreWrapper(objectHeaderAndFooterWrapper);

		mLoadMoreWrapper.setLoadMoreView(footer);

		// Load-more skips requests while isLoad is set, so scrolling during an outstanding request
		// does not ask for the same page twice.
		mLoadMoreWrapper
				.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
					@Override
					public void onLoadMoreRequested() {

						if (!isLoad) {
							loadData(page);
						}

					}
				});

		videoinfo_rl.setLayoutManager(new LinearLayoutManager(this));

		mAdapter.setiOnItemClickListener(new IOnItemClickListener() {
			@Override
			public void onItemClick(View v, int position) {

				// 取数据
				mComment = comment_list.get(position);

				// Dialog anchored on the list's parent view; every action below reads mComment,
				// set just above.
				final IOSTaoBaoDialog dialog = new IOSTaoBaoDialog(
						VideoInfoActivity.this, (View) videoinfo_rl.getParent());

				dialog.setiTaobaoDialogCallback(new ITaobaoDialogCallback() {
					@Override
					public void Reply(View v) {

						// 回复 弹出键盘 点击回复人

						getWindow().setSoftInputMode(
								WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

						// Focuses the input and toggles the keyboard; the hint names the comment
						// author, and is_reply_video false makes the next send a reply to
						// mComment.
						comment_content.requestFocus();

						InputMethodManager imm = (InputMethodManager) comment_content
								.getContext().getSystemService(
										Context.INPUT_METHOD_SERVICE);

						imm.toggleSoftInput(0,
								InputMethodManager.HIDE_NOT_ALWAYS);

						comment_content.setHint("回复：@" + mComment.getAuthor_name());

						// 也是评论
						is_reply_video = false;

						dialog.dismiss();
					}

					@Override
					public void LookInfo(View v) {

						Bundle bundle = new Bundle();

						// Opens the author's home page, keyed by attention_user_id.
						bundle.putInt("attention_user_id",
								mComment.getAuthor_id());

						JumpUtil.showSimpleBack(VideoInfoActivity.this,
								SimpleBackPage.PERSON_INFO_USER_HOME, bundle);

						dialog.dismiss();
					}

					@Override
					public void Copy(View v) {
						// 复制到粘贴板
						ClipboardManager c = (ClipboardManager) getSystemService(VideoInfoActivity.this.CLIPBOARD_SERVICE);
						// Copies the comment text; the dialog is left open here.
						c.setText(mComment.getContent());
						ToastUtils.show("已复制到剪贴板");
					}

					@Override
					public void Report(View v) {
						// 举报

						if (user_id == 0) {

							// A user_id of 0 is treated as logged out and sent to login; otherwise
							// the report page receives the video id and the comment id.
							JumpUtil.startActivity(VideoInfoActivity.this,
									LoginActivity.class);

						} else {

							Bundle bundle = new Bundle();
							bundle.putInt("video_id",
									videoDatailsBean.getVideo_id());
							bundle.putInt("comment_id",
									mComment.getCom_id());

							JumpUtil.showSimpleBack(VideoInfoActivity.this,
									SimpleBackPage.REPORTCOMMENT, bundle);

						}

					}

					@Override
					public void Delete(View v) {

						// 获取集合

						ArrayList<CommentListBean> lists = new ArrayList<>();

						// lists is the adapter's own list, so the ownership check below reads the
						// row at the tapped position.
						lists = mAdapter.getData();

						// Kept so onDeleteCommentSuccess removes this same row once the server
						// confirms.
						delPosition = position;

						// 获取userid 判断是否可以删除

						if (!UserController.getInstance().isLogin()) {

							JumpUtil.jumpLoginActivity(VideoInfoActivity.this);

						} else {

							// 判断和自己id 是否相同

							if (UserController.getInstance().getUserId() == lists
									.get(delPosition).getAuthor_id()) {

								// 弹出框关闭

								dialog.dismiss();

								// 请求删除接口

								mVideoEngine.DeleteComment("" + mComment.getCom_id(),
										"" + videoDatailsBean.getVideo_id(),
										"" + user_id);
							} else {

								// Comments by other users are refused locally with a toast and no
								// request is sent.
								dialog.dismiss();

								ToastUtils.show("不是自己的评论无法删除");

							}
						}

					}

					@Override
					public void Cancel(View v) {

						dialog.dismiss();

					}
				});

				dialog.show();

			}

			@Override
			public void onItemLongClick(View v, int position) {

			}
		});
		// Attaches the outermost wrapper, so header, rows and footer all come through it.
		videoinfo_rl.setAdapter(mLoadMoreWrapper);

		// Requests the details; the comments that arrive with them become the first rows in
		// onGetVideoDatailsSuccess.
		loadVideoInfo();

		// 评论内容监听
		comment_content.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {

				// The send icon depends on whether the trimmed text is empty, so text of only
				// spaces gets the empty-state icon.
				if (TextUtils.isEmpty(comment_content.getText().toString()
						.trim())) {

					comment_send.setImageResource(R.drawable.send_focus);

				} else {

					comment_send.setImageResource(R.drawable.send_pass);
				}

			}
		});

	}

	/**
	 * Marks a request outstanding and asks for the given page of the current video_id;
	 * onGetCommentListSuccess or onGetCommentListFail clears isLoad again.
	 */
	private void loadData(int _page) {

		isLoad = true;

		mVideoEngine.getCommentList(video_id, user_id, _page);

	}

	@Override
	protected void setListener() {

		// Send taps go to the comment_send case in onClick.
		comment_send.setOnClickListener(this);

	}

	/**
	 * Shows the progress dialog and, when online, requests the details and primes paging. page
	 * goes from 1 to 2 because the comments in the details response are shown as the starting
	 * rows, so the first load-more asks for page 2. Offline, nothing is requested and page stays
	 * 1.
	 */
	private void loadVideoInfo() {

		showProgressDialog("加载中，请稍后...");

		if (!TDevice.hasInternet()) {
			dismissProgressDialog();
			JumpUtil.showToastLong(this, R.string.tip_network_error);
		} else {

			mVideoEngine.getVideoDatails(video_id, user_id);

			// On the first call page is 1, so no separate list request is made here.
			if (page != 1) {
				loadData(page);
			}

			isLoad = false;
			page = page + 1;

			// Enables load-more and shows the spinner instead of the tip text.
			mLoadMoreWrapper.setHasNextPosition(true);
			footTv.setVisibility(View.GONE);
			footpb.setVisibility(View.VISIBLE);
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
		// Stops all playback when the screen leaves the foreground.
		JCVideoPlayer.releaseAllVideos();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mVideoEngine.register(myVideoSub);
		mUserEngine.register(myUserSub);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mVideoEngine.unregister(myVideoSub);
		mUserEngine.unregister(myUserSub);
	}

	/**
	 * Dispatches taps from the header share and like buttons, the send button and the emoji
	 * toggle; the header buttons only reach here once BindHeader has set this as their listener.
	 */
	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.more_img:

			// 底部分享弹出
			showShareSelect(0, v);

			break;
		// The like toggle reads is_like from the details: 1 removes the like, any other value adds
		// one. The count and icon change only in the praise callbacks.
		case R.id.follow_ll:

			// 点赞
			if (TDevice.hasInternet()) {
				// 判断是否登陆
				if (UserController.getInstance().getUserId() == 0) {

					JumpUtil.startActivity(this, LoginActivity.class);

				} else {

					// 判断是否已点赞
					if (videoDatailsBean.getIs_like() == 1) {

						// 取消点赞
						mVideoEngine.delVideoPraise(
								UserController.getInstance().getUserId(),
								videoDatailsBean.getVideo_id());

					} else {

						// 点赞
						mVideoEngine.addVideoPraise(
								UserController.getInstance().getUserId(),
								videoDatailsBean.getVideo_id(),
								videoDatailsBean.getAuthor_id());
					}
				}
			} else {
				ToastUtils.show(R.string.tip_network_error);
			}

			break;
		// Sending checks login, then non-empty text, network and loaded details, in that order,
		// and shows a toast at the first one that fails.
		case R.id.comment_send:

			// 评论

			if (UserController.getInstance().isLogin()) {
				String content_text = comment_content.getText().toString();

				if (StringUtils.isEmpty(content_text)) {

					JumpUtil.showToastShort(this, "评论内容不能为空");

				} else if (!TDevice.hasInternet()) {

					JumpUtil.showToastShort(this, R.string.tip_network_error);
				} else if (videoDatailsBean == null) {

					JumpUtil.showToastShort(this, "获取信息失败！");
				} else {

					// reply_id is the video author for a top-level comment, or the tapped
					// comment's author for a reply, which also sends that comment's text as
					// by_content; by_content stays empty otherwise.
					int reply_id = 0;

					String by_content = "";

					// 对留言作回复的标识

					if (is_reply_video) {

						reply_id = videoDatailsBean.getAuthor_id();

					} else {

						reply_id = mComment.getAuthor_id();

						by_content = mComment.getContent();

					}

					mVideoEngine.AddComment(videoDatailsBean.getVideo_id(),
							UserController.getInstance().getUserId(), reply_id,
							content_text, by_content);

				}

			} else {

				JumpUtil.startActivity(this, LoginActivity.class);
			}

			break;

		// 调出表情键盘
		case R.id.comment_face:

			// Parity picks the mode, so two taps return to where the bar started.
			state = state + 1;

			// 关闭键盘，调出表情

			if (state % 2 == 0) {

				comment_face.setImageResource(R.drawable.comput);

				relite.setVisibility(View.VISIBLE);

				// 隐藏输入法键盘

				imm.hideSoftInputFromWindow(comment_content.getWindowToken(), 0);

			} else {

				comment_face.setImageResource(R.drawable.image_icon);

				// The flag 2 passed to showSoftInput below is InputMethodManager.SHOW_FORCED.
				relite.setVisibility(View.GONE);

				// 出键盘

				imm.showSoftInput(comment_content, 2);

			}

			break;

		default:
			break;
		}

	}

	/**
	 * Builds a share dialog and copies the display fields of videoDatailsBean into a VideoListBean
	 * for it, taking video_describe from the header text view. It needs the details loaded and
	 * BindHeader run, since it reads videoDatailsBean and video_des.
	 */
	public void showShareSelect(int position, View view) {

		normalRecyDialog = DialogUtil.CreateShareDialog(this, null);

		if (normalRecyDialog != null) {

			// 分享点击

			VideoListBean bean = new VideoListBean();

			bean.setComment_nums(videoDatailsBean.getComment_nums());
			bean.setVideo_describe(video_des.getText().toString());

			bean.setDescription(videoDatailsBean.getDescription());
			bean.setLike_nums(videoDatailsBean.getLike_nums());
			bean.setVideo_url(videoDatailsBean.getVideo_url());

			bean.setShare_url(videoDatailsBean.getShare_url());
			bean.setIs_like(videoDatailsBean.getIs_like());
			bean.setCreate_time(videoDatailsBean.getCreate_time());

			bean.setVideo_cover(videoDatailsBean.getVideo_cover());
			bean.setPlay_nums(videoDatailsBean.getPlay_nums());
			bean.setVideo_id(videoDatailsBean.getVideo_id());
			bean.setAuthor_name(videoDatailsBean.getAuthor_name());

			normalRecyDialog.DefaultBtnClick(bean);

			normalRecyDialog.setGRAVITY(Gravity.BOTTOM);

			normalRecyDialog.show();

			// 设置回调

			normalRecyDialog.setiShareListener(new IShareListener() {
				@Override
				public void onComplete(String name, int type) {

					// A completion reported under the copy action only shows a toast; any other
					// channel shows success and records the share with video id, user id and
					// channel name as strings.
					if (name.equals("复制")) {
						ToastUtils.show("已复制到剪切板!");

					} else {

						ToastUtils.show("分享成功!");

						mVideoEngine.getRecordShare(videoDatailsBean.getVideo_id() + "",
								UserController.getInstance().getUserId() + "", name);
						
					}

				}

				@Override
				public void onCancel(String name, int type) {

					ToastUtils.show("分享取消!");

				}

				@Override
				public void onError(String name, int type,
									final String message) {
					ToastUtils.show("分享失败! " + "错误码:" + type + " 错误信息:"
							+ message);

				}

			});

		}

	}

	/**
	 * 绑定头部数据
	 */
	private void BindHeader(VideoDatailsBean rsp) {

		// Looks up the header views again on each call and fills them from rsp. The recommendation
		// request is sent after the description text is set, using the label the text view then
		// reports.
		video_des = (WeiboTextView) header.findViewById(R.id.video_des);
		tv_info = (TextView) header.findViewById(R.id.tv_info);

		LinearLayout layout = (LinearLayout) header.findViewById(R.id.lock_ll);
		LinearLayout follow_ll = (LinearLayout) header
				.findViewById(R.id.follow_ll);

		TextView play_nums = (TextView) header.findViewById(R.id.play_nums);
		like_nums = (TextView) header.findViewById(R.id.like_nums);

		// 点赞 图片
		good_add_img = (ImageView) header.findViewById(R.id.good_add_img);

		ImageView more_img = (ImageView) header.findViewById(R.id.more_img);

		look_all_comment = (TextView) header.findViewById(R.id.look_all_comment);

		video_des.setText(StringUtils.getWiboString(rsp.getVideo_describe()));

		// 获取推荐列表
		mVideoEngine.getVideoRecommended(video_des.getLableName());

		video_des.setOnLinkClickListener(new WeiboTextView.OnLinkClickListener() {

			@Override
			public void onUrlClick(String url) {

			}

			@Override
			public void onTopicClick(String topic) {

				// 跳到主题列表

				Bundle bundler = new Bundle();

				// A topic tap opens the topic video list, passing the topic under
				// INTENT_FLAG_TYPE.
				bundler.putString("INTENT_FLAG_TYPE", topic);

				JumpUtil.showSimpleBack(VideoInfoActivity.this,
						SimpleBackPage.TYPEVIDEO, bundler);

			}

			@Override
			public void onAtClick(String at) {

			}
		});

		tv_info.setOnClickListener(this);

		follow_ll.setOnClickListener(this);
		more_img.setOnClickListener(this);

		// The play count is shown as the server value plus one, so 40 displays as 41.
		play_nums.setText("" + (rsp.getPlay_nums() + 1));

		like_nums.setText("" + rsp.getLike_nums());

		// Like state picks the icon and count color; changeGoodState repeats the same mapping
		// after a toggle.
		if (rsp.getIs_like() == 1) {

			good_add_img.setImageResource(R.drawable.good_has);
			like_nums.setTextColor(Color.parseColor("#F3BB1C"));
		} else {

			good_add_img.setImageResource(R.drawable.good_add);
			like_nums.setTextColor(Color.parseColor("#656565"));

		}

		// Negative comment counts display as zero: -1 shows (0), 5 shows (5).
		if (rsp.getComment_nums() >= 0) {
			look_all_comment.setText("(" + rsp.getComment_nums() + ")");
		} else {

			look_all_comment.setText("(" + 0 + ")");
		}
	}

	// 关注请求回调
	class MyUserSub extends UserCallback.Stud implements Serializable {

		/**
		 * Follow results: status 1 needs no action here because the player icon was already
		 * switched on tap; other statuses and failures show a toast.
		 */
		@Override
		public void onDelConcernSuccess(BaseResp rsp) {
			super.onDelConcernSuccess(rsp);
			// 取消关注

			if (rsp.getStatus() == 1) {

			} else {

				ToastUtils.show(rsp.getMsg());

			}

		}

		@Override
		public void onDelConcernFail(int errcode, String msg) {
			super.onDelConcernFail(errcode, msg);
			ToastUtils.show(R.string.cancel_attention_fail);
		}

		@Override
		public void onAddConcernSuccess(BaseResp rsp) {
			super.onAddConcernSuccess(rsp);
			// 关注啦

			if (rsp.getStatus() == 1) {

			} else {
				ToastUtils.show(rsp.getMsg());
			}
		}

		@Override
		public void onAddConcernFail(int errcode, String msg) {
			super.onAddConcernFail(errcode, msg);
			ToastUtils.show(R.string.attention_fail);
		}
	}

	/**
	 * Receives the video engine results on the activity; each handler updates state shared with
	 * the activity, such as page, isLoad, comment_list or videoDatailsBean, and refreshes the
	 * outer list wrapper when rows change.
	 */
	class MyVideoSub extends VideoCallback.Stub {

		/**
		 * On success, stores the details for later actions, fills the header, appends the comments
		 * delivered with them and sets up the player with its cover and follow handler. A null
		 * result only hides the progress dialog.
		 */
		@Override
		public void onGetVideoDatailsSuccess(VideoDatailsBean rsp) {
			super.onGetVideoDatailsSuccess(rsp);

			dismissProgressDialog();
			// 获取成功
			if (rsp != null) {
				videoDatailsBean = rsp;

				BindHeader(rsp);

				// Appended to comment_list; a later page-1 list result clears the list before
				// adding.
				comment_list.addAll(rsp.getComment_list());

				mLoadMoreWrapper.notifyDataSetChanged();

				// 播放视频图片显示--关注
				videoPlay.isFollow = rsp.getIs_concern() == 1;

				// 播放视频
				LogUtil.d("pcy", "" + System.currentTimeMillis());

				videoPlay
						.setUp(videoPlay, rsp.getVideo_url(),
								new Object[] { rsp.getAuthor_name(),
										rsp.getAuthor_id(), true });

				LogUtil.d("pcy", "" + System.currentTimeMillis());

				LoadImageUtil.displayImage(rsp.getVideo_cover(),
						videoPlay.thumbImageView,
						Options.getOtherImageOptions());

				// Follow taps from the player: offline shows a toast; isFollow true sends an
				// unfollow; otherwise a logged-out user goes to login and the method returns
				// early, and following oneself only shows a toast.
				videoPlay
						.setmIFollowCallback(new JCVideoPlayer.IFollowCallback() {
							@Override
							public void clickFollow(View v, boolean isFollow,
													int Author_id) {

								if (TDevice.hasInternet()) {
									if (isFollow) {

										// 已关注
										// 取消关注
										mUserEngine
												.getDelConcern(
														UserController
																.getInstance()
																.getUserId(),
														videoDatailsBean
																.getAuthor_id());
									} else {

										if (UserController.getInstance()
												.getUserId() == 0) {
											JumpUtil.startActivity(
													VideoInfoActivity.this,
													LoginActivity.class);
											return;

										} else {

											if (UserController.getInstance()
													.getUserId() == videoDatailsBean.getAuthor_id()) {
												JumpUtil.showToastLong(
														VideoInfoActivity.this,
														R.string.cannot_attention_self);
											} else {
												mUserEngine
														.getAddConcren(
																UserController
																		.getInstance()
																		.getUserId(),
																videoDatailsBean
																		.getAuthor_id());
											}
										}

									}

									// 马上切换图片

									((ImageView) v)
											.setImageResource(isFollow ? R.drawable.attention_has_h
													: R.drawable.attention_add_h);

									// The stored follow flag flips only when the viewer is not the
									// video author, so a refused self-follow leaves it unchanged.
									if (UserController.getInstance()
											.getUserId() != videoDatailsBean
											.getAuthor_id()) {

										videoPlay.isFollow = !isFollow;
									}

								} else {

									ToastUtils.show(R.string.tip_network_error);

								}

							}
						});

			} else {

				dismissProgressDialog();
			}
		}

		@Override
		public void onGetVideoDatailsFail(int errCode, String msg) {
			super.onGetVideoDatailsFail(errCode, msg);
			dismissProgressDialog();
			JumpUtil.showToastShort(VideoInfoActivity.this, "获取信息失败！");
		}

		@Override
		public void onLableNameSuccess(LableNameResp rsp) {
			super.onLableNameSuccess(rsp);

			// Replaces the recommendation list and hands it to the player; choosing one of these
			// re-points this screen at that video.
			video_list.clear();

			video_list.addAll(rsp.getVideo_list());

			videoPlay.setRecommendList(video_list);
			videoPlay.setiRecommendCallback(new IRecommendCallback() {

				@Override
				public void RestartVideo(View v,
										 LableNameResp.VideoListBean bean) {

					// 获取当前视频信息
					video_id = bean.getVideo_id();
					// Switches video_id and requests the new details plus page 1 of its comments
					// directly; page 1 makes the list result clear old rows, and isLoad holds off
					// load-more until that result.
					mVideoEngine.getVideoDatails(bean.getVideo_id(), user_id);

					page = 1;

					isLoad = true;

					mVideoEngine.getCommentList(bean.getVideo_id(), user_id,
							page);
				}
			});

		}

		@Override
		public void onLableNameFail(int errCode, String msg) {
			super.onLableNameFail(errCode, msg);

		}

		// 删除评论成功
		@Override
		public void onDeleteCommentSuccess(BaseResp rsp) {
			// Decrements the stored and shown comment count, then removes delPosition, set by the
			// Delete action, from the adapter's list.
			super.onDeleteCommentSuccess(rsp);
			// 删除成功后 刷新列表 评论数
			look_all_comment.setText("("
					+ (videoDatailsBean.getComment_nums() - 1) + ")");

			videoDatailsBean
					.setComment_nums(videoDatailsBean.getComment_nums() - 1);

			ToastUtils.show("删除成功");

			// 获取集合

			ArrayList<CommentListBean> lists = new ArrayList<>();

			lists = mAdapter.getData();

			// remove(int) removes by index, so delPosition must still point at the tapped row.
			lists.remove(delPosition);

			mAdapter.setData(lists);

			mLoadMoreWrapper.notifyDataSetChanged();

		}

		@Override
		public void onGetCommentListSuccess(CommentListResp rsp) {
			super.onGetCommentListSuccess(rsp);

			// 网络处理

			isLoad = false;

			// A null list is ignored, leaving isLoad cleared and page unchanged.
			if (rsp.getComment_list() != null) {

				// 第一次 page =1 列表清空
				if (page == 1) {
					// Only a page-1 result clears the rows, which is how a posted comment or a
					// recommended video replaces the list.
					comment_list.clear();
				}
				// A page with fewer than 10 comments is taken as the last one, and load-more is
				// switched off. An empty page redraws the list and returns before page is
				// advanced.
				if (rsp.getComment_list().size() < 10) {
					mLoadMoreWrapper.setHasNextPosition(false);
					footTv.setVisibility(View.VISIBLE);
					footpb.setVisibility(View.GONE);

					if (rsp.getComment_list().size() == 0) {
						ToastUtils.show(R.string.load_no_more);
						mLoadMoreWrapper.notifyDataSetChanged();
						return;
					}
				} else {
					mLoadMoreWrapper.setHasNextPosition(true);
					footTv.setVisibility(View.GONE);
					footpb.setVisibility(View.VISIBLE);
				}
				// With page 2 and a full page of 10 rows, page becomes 3 and load-more stays on;
				// with 4 rows it also becomes 3 but load-more is off.
				page = page + 1;
				comment_list.addAll(rsp.getComment_list());

				mLoadMoreWrapper.notifyDataSetChanged();

			}

		}

		@Override
		public void onGetCommentListFail(int errCode, String msg) {
			super.onGetCommentListFail(errCode, msg);
			// Clearing isLoad lets a later scroll retry the same page, since page was not
			// advanced.
			ToastUtils.show(msg);
			isLoad = false;

		}

		@Override
		public void onAddCommentLikeSuccess(BaseResp rsp) {
			// Status 1 adds one to the like count of row pos, based on commentLikeBean's count,
			// and marks it liked; other statuses show the server message.
			super.onAddCommentLikeSuccess(rsp);

			// 更新
			if (rsp.getStatus() == 1) {

				// 修改评论的喜欢数 看 评论的position

				comment_list.get(pos).setLike_nums(
						commentLikeBean.getLike_nums() + 1);
				comment_list.get(pos).setIs_like(1);

				mLoadMoreWrapper.notifyDataSetChanged();

			} else {

				JumpUtil.showToastShort(VideoInfoActivity.this, rsp.getMsg());

			}

		}

		@Override
		public void onAddCommentLikeFail(int errCode, String msg) {
			super.onAddCommentLikeFail(errCode, msg);

		}

		@Override
		public void onDelCommentLikeSuccess(BaseResp rsp) {
			// Same as the add case, but subtracts one and clears is_like.
			super.onDelCommentLikeSuccess(rsp);
			// 更新
			if (rsp.getStatus() == 1) {

				// 修改评论的喜欢数 看 评论的position

				comment_list.get(pos).setLike_nums(
						commentLikeBean.getLike_nums() - 1);
				comment_list.get(pos).setIs_like(0);

				mLoadMoreWrapper.notifyDataSetChanged();

			} else {

				JumpUtil.showToastShort(VideoInfoActivity.this, rsp.getMsg());

			}
		}

		@Override
		public void onDelCommentLikeFail(int errCode, String msg) {
			super.onDelCommentLikeFail(errCode, msg);

			ToastUtils.show("删除失败");

		}

		// 评论一个视频 //评论一条新

		@Override
		public void onAddCommentSuccess(SendCommentBaseResp rsp) {
			super.onAddCommentSuccess(rsp);

			// status 1 means the request was handled; comment_status then gives the outcome: 0, 2
			// and 3 are refusals with a toast each, and any other value is success.
			int status = rsp.getStatus();
			if (status == 1) {

				int com_status = rsp.getComment_status();

				if (com_status == 0) {
					// 用户不能评论
					ToastUtils.show("用户不能评论");
				} else if (com_status == 2) {
					ToastUtils.show("该视频已禁止评论");

				} else if (com_status == 3) {
					// 用户已被禁止评论
					ToastUtils.show("您已被禁止评论");

				} else {

					// On success: counts the event, raises the stored and shown count, resets the
					// input to its default hint and to a top-level comment, and reloads page 1,
					// which clears and refills the list.
					MobclickAgent.onEvent(VideoInfoActivity.this, "comment");

					ToastUtils.show("评论成功");
					page = 1;

					int num = videoDatailsBean.getComment_nums() + 1;

					videoDatailsBean.setComment_nums(num);

					look_all_comment.setText("(" + num + ")");

					comment_content.setText("");

					comment_content.setHint("我想说..");

					is_reply_video = true;

					defParams();

					loadData(page);

				}
			} else {
				ToastUtils.show("评论失败");
			}

		}

		@Override
		public void onAddCommentFail(int errCode, String msg) {
			super.onAddCommentFail(errCode, msg);

			ToastUtils.show("请求服务失败！");

		}

		// 取消视频喜欢
		@Override
		public void onDelVideoPraiseSuccess(BaseResp rsp) {
			super.onDelVideoPraiseSuccess(rsp);

			// The stored count changes first because changeGoodState shows the count held in
			// videoDatailsBean.
			if (rsp.getStatus() == 1) {

				videoDatailsBean
						.setLike_nums(videoDatailsBean.getLike_nums() - 1);

				changeGoodState(0);

			} else {
				ToastUtils.show(rsp.getMsg());
			}

		}

		@Override
		public void onDelVideoPraiseFail(int errCode, String msg) {
			super.onDelVideoPraiseFail(errCode, msg);
			ToastUtils.show(R.string.cancel_good_fail);

		}

		// 视频喜欢
		@Override
		public void onAddVideoPraiseSuccess(BaseResp rsp) {
			super.onAddVideoPraiseSuccess(rsp);

			if (rsp.getStatus() == 1) {

				videoDatailsBean
						.setLike_nums(videoDatailsBean.getLike_nums() + 1);

				changeGoodState(1);

			} else {
				ToastUtils.show(rsp.getMsg());

			}
		}

		@Override
		public void onAddVideoPraiseFail(int errCode, String msg) {
			super.onAddVideoPraiseFail(errCode, msg);
			ToastUtils.show(R.string.good_fail);

		}
	}

	/**
	 * Resets paging to the first page and sets isNextPage.
	 */
	protected void defParams() {

		isNextPage = true;
		page = 1;
	}

	/**
	 * 改变喜欢图片
	 */

	private void changeGoodState(int state) {

		// 改变点赞文案

		videoDatailsBean.setIs_like(state);

		// state is stored as is_like and read back, so 1 shows the liked icon and color and any
		// other value the unliked ones; the count shown is whatever the caller stored before.
		like_nums.setText("" + videoDatailsBean.getLike_nums());

		if (videoDatailsBean.getIs_like() == 1) {

			good_add_img.setImageResource(R.drawable.good_has);
			like_nums.setTextColor(Color.parseColor("#F3BB1C"));

		} else {
			good_add_img.setImageResource(R.drawable.good_add);
			like_nums.setTextColor(Color.parseColor("#656565"));

		}

	}

	/**
	 * A first back press, not a repeat from holding the key, finishes the activity directly;
	 * repeats and other keys get the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 按下键盘上返回按钮
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * 表情选择框初始化
	 */
	private void Init_viewPager() {
		// Builds the pager pages: a blank view, one seven-column GridView per emoji list, then
		// another blank view, so N lists give N+2 pages and the grid for list k sits at pager
		// position k+1. Each grid reports taps to this activity's onItemClick.
		pageViews = new ArrayList<View>();
		// 前后各加一个空view 抹平出现在前后两个出现的小点

		View nullView1 = new View(this);

		nullView1.setBackgroundColor(Color.TRANSPARENT);
		pageViews.add(nullView1);

		faceAdapters = new ArrayList<FaceAdapter>();
		for (int i = 0; i < emojis.size(); i++) {
			GridView view = new GridView(this);
			// faceAdapters index i matches pager position i+1, which is why current is the
			// position minus one.
			FaceAdapter adapter = new FaceAdapter(this, emojis.get(i));
			view.setAdapter(adapter);
			faceAdapters.add(adapter);
			view.setOnItemClickListener(this);
			view.setNumColumns(7);
			view.setBackgroundColor(Color.TRANSPARENT);
			view.setHorizontalSpacing(1);
			view.setVerticalSpacing(1);
			view.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
			view.setCacheColorHint(0);
			view.setPadding(5, 0, 5, 0);
			view.setSelector(new ColorDrawable(Color.TRANSPARENT));
			view.setLayoutParams(new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT));
			view.setGravity(Gravity.CENTER);
			pageViews.add(view);
		}

		// 右侧添加空页面

		View nullView2 = new View(this);
		// 设置透明背景
		nullView2.setBackgroundColor(Color.TRANSPARENT);
		pageViews.add(nullView2);

	}

	/**
	 * 表情选择框
	 */
	private void Init_Point() {
		// Adds one 8-pixel dot per pager page to layout_point; the dots for the two blank pages
		// are hidden, and dot 1, the first real page, starts highlighted.
		pointViews = new ArrayList<ImageView>();
		for (int i = 0; i < pageViews.size(); i++) {

			final ImageView imageView = new ImageView(this);

			imageView.setBackgroundResource(R.drawable.d1);

			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					new ViewGroup.LayoutParams(
							ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT));

			layoutParams.leftMargin = 10;
			layoutParams.rightMargin = 10;
			layoutParams.width = 8;
			layoutParams.height = 8;
			layout_point.addView(imageView, layoutParams);

			if (i == 0 || i == pageViews.size() - 1) {

				// 为了防止空GridView出现在开头或者最后 出现空格

				imageView.setVisibility(View.GONE);
			}

			if (i == 1) {

				// 点从1 ，0 开始
				imageView.setBackgroundResource(R.drawable.d2);
			}

			pointViews.add(imageView);
		}
	}

	/**
	 * Attaches the pages and opens on position 1, the first real emoji page, with current 0.
	 * Landing on a blank end page moves back one page inward, so the pager never rests on padding.
	 */
	private void Init_Data() {
		// 滚动事件
		expression.setAdapter(new ViewPagerAdapter(pageViews));
		expression.setCurrentItem(1);
		current = 0;

		expression.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int arg0) {

				// With 3 emoji lists there are 5 pages: selecting position 2 sets current 1 and
				// highlights dot 2, while selecting 4, the trailing blank, moves to 3.
				current = arg0 - 1;

				// 描绘分页点
				draw_Point(arg0);
				// 如果是第一屏或者是最后一屏禁止滑动 保证左右个预留一页进行循环

				if (arg0 == pointViews.size() - 1 || arg0 == 0) {

					if (arg0 == 0) {

						expression.setCurrentItem(arg0 + 1); // 第二屏 会再次实现该回调
						// 出现而达到循环的目的
						pointViews.get(1).setBackgroundResource(R.drawable.d2);
					} else {

						expression.setCurrentItem(arg0 - 1);
						pointViews.get(arg0 - 1).setBackgroundResource(
								R.drawable.d2);
					}
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}

		});
	}

	/**
	 * 绘制小黑点
	 *
	 * @param index
	 */
	public void draw_Point(int index) {
		// Starts at 1 so the hidden first dot is never restyled; the dot at index gets d2 and
		// every other dot from 1 on gets d1.
		for (int i = 1; i < pointViews.size(); i++) {
			if (index == i) {
				pointViews.get(i).setBackgroundResource(R.drawable.d2);
			} else {
				pointViews.get(i).setBackgroundResource(R.drawable.d1);
			}
		}
	}

	/**
	 * 条目点击事件
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {
		// 得到当前的表情适配器
		ChatEmoji emoji = (ChatEmoji) faceAdapters.get(current).getItem(
				position);

		// 表情和删除按钮分开处理

		if (emoji.getId() == R.drawable.face_del_icon) {

			// The delete key removes text before the cursor by the rule below, then falls through
			// to the character check.
			int selection = comment_content.getSelectionStart();

			String text = comment_content.getText().toString();

			// At the start of the text there is nothing to delete. If the character before the
			// cursor is "]", the span from the nearest "[" before it up to the cursor is removed
			// in one go. Otherwise one character before the cursor is removed.
			if (selection > 0) {

				String text2 = text.substring(selection - 1, selection);

				if ("]".equals(text2) && text.lastIndexOf("[", selection - 1) >= 0) {

					// In "ab[smile]" with the cursor at 9, the character before it is "]" and the
					// nearest "[" at or before index 8 is at 2, so indices 2 to 9 are removed and
					// "ab" remains.
					int start = text.lastIndexOf("[", selection - 1);

					int end = selection;

					comment_content.getText().delete(start, end);

					return;
				}

				comment_content.getText().delete(selection - 1, selection);
			}

		}

		// An emoji with text goes to mListener when set and is appended as a span built by
		// FaceConversionUtil; append adds it at the end of the text, not at the cursor.
		if (!TextUtils.isEmpty(emoji.getCharacter())) {

			if (mListener != null) {
				mListener.onCorpusSelected(emoji);
			}

			SpannableString spannableString = FaceConversionUtil.getInstace(
					this).addFace(this, emoji.getId(), emoji.getCharacter());
			comment_content.append(spannableString);
		}
	}

	/**
	 * 由Activity本身通过此方法处理底部表情栏弹出后，键盘隐藏触发的布局错乱
	 *
	 * @param root        最外层布局，需要调整的布局
	 * @param scrollToView 被键盘遮挡的视图
	 */
	private void controlKeyboardLayout(final View root, final View scrollToView) {

		// On every layout pass, measures how much of the window below the visible frame is
		// covered; more than 100 pixels is taken as the keyboard being shown.
		root.getViewTreeObserver().addOnGlobalLayoutListener(

				new ViewTreeObserver.OnGlobalLayoutListener() {

					@Override
					public void onGlobalLayout() {

						Rect rect = new Rect();

						// 获取root在窗体的可视区域
						root.getWindowVisibleDisplayFrame(rect);

						// 获取root在窗体的不可视区域高度(被遮挡的高度)

						int rootInvisibleHeight = root.getRootView().getHeight()
								- rect.bottom;

						// 若不可视区域高度大于100，则键盘显示
						if (rootInvisibleHeight > 100) {

							int[] location = new int[2];

							// 获取scrollToView在窗体的坐标

							scrollToView.getLocationInWindow(location);

							// 计算root滚动高度，使scrollToView在可见区域
							int srollHeight = (location[1]
									+ scrollToView.getHeight() - rect.bottom);

							// Scrolls root up by how far the bar's bottom lies below the visible
							// frame: bar top 1700, height 120 and visible bottom 1100 give 720.
							// When the keyboard goes, the scroll resets to 0.
							root.scrollTo(0, srollHeight);

						} else {
							// 键盘隐藏

							root.scrollTo(0, 0);

						}

					}
				});

	}

}
