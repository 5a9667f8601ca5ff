/*
 * Shows a paged, pull-to-refresh list of videos and lets the user like, follow, share, comment on
 * and play them. refreshData picks the request: the search list when searchType is "search_video"
 * and a keyword is set, getPraiseVideoList for user_id when no keyword is set, and the keyword
 * search otherwise. Replies come back through MyVideoSub and MyUserSub, and every list success
 * goes through initAdapter, which appends the page and updates isNextPage and isRefresh. Like and
 * follow taps queue their row so the matching reply can update it. initView creates the engines
 * and must run before onResume registers the subscribers, which onDestroy unregisters.
 */
package com.alvivo.uushow.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.alvivo.uushow.R;
import com.alvivo.uushow.adapter.FindVideoAdapter;
import com.alvivo.uushow.base.BaseFragmentForList;
import com.alvivo.uushow.bitmapfun.ImageFetcher;
import com.alvivo.uushow.entity.SimpleBackPage;
import com.alvivo.uushow.interfaces.ISimpleCallback;
import com.alvivo.uushow.interfaces.IWeiboCallback;
import com.alvivo.uushow.interfaces.VedioItemClickListener;
import com.alvivo.uushow.model.FindVideoBean;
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
import com.alvivo.uushow.util.StringUtils;
import com.alvivo.uushow.util.TDevice;
import com.alvivo.uushow.util.ToastUtils;
import com.alvivo.uushow.util.UserController;
import com.alvivo.uushow.view.playview.JCVideoPlayer;
import com.alvivo.uushow.widget.dialog.NormalRecyDialog;

import java.util.ArrayList;
import java.util.LinkedList;

public class MyGoodVideoFragment extends BaseFragmentForList implements
        VedioItemClickListener, AdapterView.OnItemClickListener, IWeiboCallback {
    /**
     * Each engine sends requests, and its subscriber below receives the replies.
     */
    private VideoEngine mVideoEngine;
    private MyVideoSub myVideoSub;
    private UserEngine mUserEngine;
    private MyUserSub myUserSub;
    private FindVideoAdapter mAdapter = null;
    /**
     * Set in onAttach; initView reads the host intent through it, and the dialogs and user page
     * are opened with it.
     */
    private Activity mContext;
    private ImageFetcher mImageFetcher;
    /**
     * The search keyword. In the non-search mode an empty value selects the getPraiseVideoList
     * request. It is set from the host intent, by setContent and by onTopicClick.
     */
    private String keyTitle;
    /**
     * Remembers whether the latest request was the first load, so the failure handlers and
     * initAdapter choose between a full-page state and a toast.
     */
    private boolean isInit;
    /**
     * The rows that position-based callbacks index; initAdapter reassigns it to what the adapter
     * returns, so it follows the shown rows.
     */
    private ArrayList<VideoListBean> list;
    /**
     * Row of the last author tap, read again in onActivityResult when the user page returns.
     */
    private int mPositin;
    /**
     * Rows of the like and of the follow taps still waiting for their reply, oldest first. Each
     * reply, success or failure, takes the oldest row of its kind.
     */
    private final LinkedList<VideoListBean> likeRows = new LinkedList<>();
    private final LinkedList<VideoListBean> followRows = new LinkedList<>();
    /**
     * Read from the fragment arguments in onAttach; "search_video" selects the search mode in
     * refreshData.
     */
    private String searchType;
    /**
     * Optional; when set, it gets the new title after a topic tap, and a null value is skipped.
     */
    private ISimpleCallback iSimpleCallback;

    public void setiSimpleCallback(ISimpleCallback iSimpleCallback) {
        this.iSimpleCallback = iSimpleCallback;
    }

    @Override
    public void onVideoDeleteClickListener(View v, int position) {

    }


    /**
     * The unpraise callback posts what 1 here, with its row as obj. On a status 1 reply that row
     * is taken out of the list.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    ToastUtils.show("取消成功");
                    // remove(Object) changes nothing if the row is no longer in list, for example
                    // after a refresh replaced it.
                    list.remove(msg.obj);
                    mAdapter.notifyDataSetChanged();
                    break;
            }
        }
    };

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext = activity;
        LogUtil.d("ACTIVITY", "MyGoodVideoFragment");
        // Arguments are read here, before initView, so searchType is known by the first request.
        Bundle mBundle = getArguments();
        if (mBundle != null) {
            // 取出保存的关键字查询类型
            searchType = mBundle.getString("INTENT_FLAG_TYPE");
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void initView(View view) {
        super.initView(view);
        mVideoEngine = new VideoEngine();
        myVideoSub = new MyVideoSub();

        mUserEngine = new UserEngine();
        myUserSub = new MyUserSub();


        // The host activity's extra uses the same "INTENT_FLAG_TYPE" key as the arguments, but
        // fills keyTitle instead of searchType.
        Bundle bundle = mContext.getIntent().getBundleExtra("BUNDLE_KEY_ARGS");
        if (bundle != null) {
            keyTitle = bundle.getString("INTENT_FLAG_TYPE");
        }

        // Starts empty; initAdapter's no-data check counts on its size.
        list = new ArrayList<>();

        mAdapter = new FindVideoAdapter(getActivity());
        mAdapter.setOnVedioItemClickListener(this);
        mImageFetcher = new ImageFetcher(getActivity(), 240);
        mImageFetcher.setLoadingImage(R.drawable.empty_photo);
        mList.setOnItemClickListener(this);
        mList.setAdapter(mAdapter);
        mAdapter.setmIWeiboCallback(this);
    }

    /**
     * 设置搜索关键字
     *
     * @param content
     */
    public void setContent(String content) {
        keyTitle = content;
        // A new keyword runs defParams and then a non-initial request, so a failure shows a toast
        // instead of the failure view.
        refreshTask();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Subscribers are registered on each resume and are unregistered only in onDestroy.
        mImageFetcher.setExitTasksEarly(false);
        mVideoEngine.register(myVideoSub);
        mUserEngine.register(myUserSub);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops all playback when the fragment leaves the screen.
        JCVideoPlayer.releaseAllVideos();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mVideoEngine.unregister(myVideoSub);
        mUserEngine.unregister(myUserSub);

    }

    @Override
    public void loadMoreTask() {
        // The page number goes up before the request, unless a failed refresh left isRefresh set:
        // then page 1 is asked again. When there is no next page, only the footer animation is
        // stopped.
        if (isNextPage) {
            if (!isRefresh) currentPage++;
            refreshData(false);
        } else {
            mAbPullToRefreshView.onFooterLoadFinish();
        }
    }

    @Override
    public void refreshTask() {
        // With isInit false, an error here only shows a toast and keeps the current rows.
        defParams();
        refreshData(false);

    }

    @Override
    protected void refreshData(boolean isInit) {
        this.isInit = isInit;
        // Without a connection both pull animations stop and a page step taken by loadMoreTask is
        // undone: page 3 goes back to 2, while page 1 stays 1.
        if (!TDevice.hasInternet()) {
            mAbPullToRefreshView.onHeaderRefreshFinish();
            mAbPullToRefreshView.onFooterLoadFinish();
            if (currentPage > 1) currentPage--;
            if (isInit) {
                showLoading(LOAD_NO_NETWORK);
            } else {
                JumpUtil.showToastLong(getActivity(), R.string.tip_network_error);
            }
        } else {
            // In search mode an empty keyword sends no request and only shows the page as loaded.
            if (!StringUtils.isEmpty(searchType) && searchType.equals("search_video")) {
                if (!StringUtils.isEmpty(keyTitle)) {
                    mVideoEngine.getSearchVideoList(keyTitle, currentPage);
                } else {
                    showLoading(LOAD_OK);
                }
            } else {
                if (StringUtils.isEmpty(keyTitle)) {
                    // user_id comes from the base class; the reply arrives in
                    // onGetPraiseVideoListSuccess or onGetPraiseVideoListFail.
                    mVideoEngine.getPraiseVideoList(user_id, currentPage);//点赞视频
                } else {
                    mVideoEngine.getKeySearchVideoList(keyTitle, currentPage);
                }
            }

        }
    }

    @Override
    public void loadNetworkData() {
        // First load: page 1, isRefresh set so initAdapter clears the adapter on the reply, and
        // isInit true so failures show the full-page state.
        showLoading(LOAD_LOADING);
        currentPage = 1;
        isRefresh = true;
        refreshData(true);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onUserClickListener(View v, int position) {
        // Kept because the result of the user page comes back later, without a position.
        mPositin = position;
        Bundle bundle = new Bundle();
        bundle.putInt("attention_user_id", mAdapter.getItem(position).getAuthor_id());
        JumpUtil.showSimpleBackForResult(this, SimpleBackPage.PERSON_INFO_USER_HOME, bundle);

    }

    @Override
    public void onUpDataListener(View v, int position) {
        // The play count goes up locally by one, for example 41 to 42, and the list is passed to
        // the adapter before the server is told.
        list.get(position).setPlay_nums(list.get(position).getPlay_nums() + 1);
        mAdapter.setList(list);
        mVideoEngine.addVideoPlayNums(list.get(position).getVideo_id());//添加播放量
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 16 sets the attention state of the row at mPositin to 1, 17 sets it to 0,
        // and any other code leaves it unchanged.
        if (resultCode == 16) {
            //重新赋值
            mAdapter.changeAttentionState(mPositin, 1);
        } else if (resultCode == 17) {
            //重新赋值
            mAdapter.changeAttentionState(mPositin, 0);
        }
    }

    @Override
    public void onCommentClickListener(View v, int position) {
        // The row is read from the view's tag, not from list by position.
        VideoListBean video = (VideoListBean) v.getTag();
        Bundle bundle = new Bundle();
        bundle.putInt("video_id", Integer.valueOf(video.getVideo_id()));
        bundle.putInt("author_id", video.getAuthor_id());
        bundle.putDouble("pixel", video.getPixel());

        JumpUtil.startActivity(getActivity(), VideoInfoActivity.class, bundle);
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
                public void onComplete(String plattype, int i) {
                    // Copying only shows a toast; every other platform also records the share with
                    // the video id and the current user id as strings. position is captured, so
                    // list is read again when sharing completes.
                    if (plattype.equals("复制"))
                        ToastUtils.show("已复制到剪切板!");
                    else {
                        ToastUtils.show("分享成功!");
                        mVideoEngine.getRecordShare("" + list.get(position).getVideo_id(), "" + UserController.getInstance().getUserId(), plattype);
                    }
                }

                @Override
                public void onError(String plattype, int i, String s) {
                    ToastUtils.show("分享失败! 错误码:" + i + " 错误信息:" + s);
                }

                @Override
                public void onCancel(String plattype, int i) {
                    ToastUtils.show("分享取消!");

                }
            });
        }

    }

    @Override
    public void onUserFollowClickListener(View v, int position, boolean isFolow) {
        VideoListBean video = (VideoListBean) list.get(position);
        // Queued before the request so the reply, whatever its outcome, takes this row; isFolow
        // true sends an unfollow, false sends a follow.
        followRows.add(video);
        //已关注则取消关注,否则添加关注
        if (isFolow) {
            mUserEngine.getDelConcern(UserController.getInstance().getUserId(), video.getAuthor_id());
        } else {
            mUserEngine.getAddConcren(UserController.getInstance().getUserId(), video.getAuthor_id());
        }
    }

    /**
     * 视频点赞或取消点赞
     *
     * @param position
     * @param isLike
     */
    @Override
    public void onVideoLikeClickListener(View v, int position, boolean isLike) {
        VideoListBean video = list.get(position);
        // Kept so that the praise reply marks this row, or the unpraise reply removes it.
        likeRows.add(video);
        //已点赞则取消点赞,否则点赞
        if (isLike) {
            mVideoEngine.delVideoPraise(UserController.getInstance().getUserId(), video.getVideo_id());
        } else {
            mVideoEngine.addVideoPraise(UserController.getInstance().getUserId(), video.getVideo_id(), video.getAuthor_id());
        }
    }

    @Override
    public void onAtClick(String at, int pos) {
        Bundle bundle = new Bundle();
        // pos is sent as the user id to open.
        bundle.putInt("attention_user_id", pos);
        JumpUtil.showSimpleBack(mContext, SimpleBackPage.PERSON_INFO_USER_HOME, bundle);

    }

    @Override
    public void onTopicClick(String topic) {
        // loadNetworkData resets to page 1 with isRefresh set, and the old rows are cleared so the
        // empty check in initAdapter does not count them.
        keyTitle = topic;
        loadNetworkData();
        list.clear();
        if (iSimpleCallback != null) {
            iSimpleCallback.updataTitle(topic);
        }

    }


    class MyUserSub extends UserCallback.Stud {
        @Override
        public void onDelConcernSuccess(BaseResp rsp) {
            super.onDelConcernSuccess(rsp);
            // Takes the oldest queued follow row; status 1 marks its author as not followed, any
            // other status changes nothing.
            VideoListBean video = followRows.poll();
            if (rsp.getStatus() == 1) {
                video.setIs_concern(0);
                mAdapter.notifyDataSetChanged();
            }

        }

        @Override
        public void onDelConcernFail(int errcode, String msg) {
            super.onDelConcernFail(errcode, msg);
            // A failed reply still takes its row so later replies stay matched to their taps.
            followRows.poll();

        }

        @Override
        public void onAddConcernSuccess(BaseResp rsp) {
            super.onAddConcernSuccess(rsp);
            VideoListBean video = followRows.poll();
            // A status of 1 marks the tapped row's author as followed. Any other status only
            // shows a toast.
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

    class MyVideoSub extends VideoCallback.Stub {
        @Override
        public void onGetSearchVideoListSuccess(FindVideoBean rsp) {
            super.onGetSearchVideoListSuccess(rsp);

            // Search and praise list successes share initAdapter, so paging works the same for
            // both.
            initAdapter(rsp);
        }


        @Override
        public void onAddVideoPraiseSuccess(BaseResp rsp) {
            super.onAddVideoPraiseSuccess(rsp);
            // Status 1 marks the row liked and adds one like, 5 becoming 6; the row stays in list.
            VideoListBean video = likeRows.poll();
            if (rsp.getStatus() == 1) {
                video.setIs_like(1);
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
            // A successful unpraise goes through the handler, which removes the row from list and
            // refreshes the adapter.
            VideoListBean video = likeRows.poll();
            if (rsp.getStatus() == 1) {
                Message messagem = new Message();
                messagem.what = 1;
                messagem.obj = video;
                handler.sendMessage(messagem);
            } else {
                ToastUtils.show("取消关注失败");
            }
            LogUtil.d("agagag");

        }

        @Override
        public void onDelVideoPraiseFail(int errCode, String msg) {
            super.onDelVideoPraiseFail(errCode, msg);
            // Dropping the row keeps likeRows matched to the replies still pending.
            likeRows.poll();
            ToastUtils.show(msg);
            LogUtil.d("agagag62");
        }

        @Override
        public void onAddVideoPraiseFail(int errCode, String msg) {
            super.onAddVideoPraiseFail(errCode, msg);
            // Same pairing rule as onDelVideoPraiseFail, for a failed like.
            likeRows.poll();
            ToastUtils.show(msg);
            LogUtil.d("agagag62");

        }

        @Override
        public void onGetSearchVideoListFail(int errCode, String msg) {
            super.onGetSearchVideoListFail(errCode, msg);
            mAbPullToRefreshView.onHeaderRefreshFinish();
            mAbPullToRefreshView.onFooterLoadFinish();

            // A failed first load replaces the page with the failure view. A failed refresh or
            // page load shows a toast, and a failed page load takes the page number back.
            if (isInit) {
                showLoading(LOAD_FAILED);
            } else {
                if (currentPage > 1) currentPage--;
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
            // Handled like onGetSearchVideoListFail: a failed first load shows the failure view,
            // and a later failure shows a toast and takes a page step back.
            super.onGetPraiseVideoListFail(errCode, msg);
            mAbPullToRefreshView.onHeaderRefreshFinish();
            mAbPullToRefreshView.onFooterLoadFinish();

            if (isInit) {
                showLoading(LOAD_FAILED);
            } else {
                if (currentPage > 1) currentPage--;
                JumpUtil.showToastShort(getActivity(), R.string.load_date_faile);
            }
        }
    }


    /**
     * Applies one page reply. With pageSize 10 (as an example), 4 rows on page 2 turn off
     * load-more, set footer state 3 and append the rows. 0 rows on a page load show the no-more
     * toast, set footer state 4 and return with list untouched. 10 rows keep load-more on.
     */
    private void initAdapter(FindVideoBean rsp) {
        mAbPullToRefreshView.onHeaderRefreshFinish();
        mAbPullToRefreshView.onFooterLoadFinish();
        // The no-data state is shown only when the reply is empty and no rows are shown yet.
        if ((rsp.getVideo_list() == null || rsp.getVideo_list().size() == 0) && list.size() == 0) {
            showLoading(LOAD_NODATA);
        } else {
            // 如果返回数据少于分页数据,则视为没有下一页
            if (rsp.getVideo_list().size() < pageSize) {
                isNextPage = false;
                mAbPullToRefreshView.setLoadMoreEnable(false);

                if (rsp.getVideo_list().size() == 0) {
                    // An empty refresh that is not the first load clears the adapter before the
                    // no-data state.
                    if (isRefresh) {
                        // 首次判断是否空载
                        if (isInit) {
                            showLoading(LOAD_NODATA);
                        } else {
                            mAdapter.clearForNotify();
                            showLoading(LOAD_NODATA);
                        }
                    } else {
                        // 无更多提示
                        JumpUtil.showToastShort(getActivity(),
                                R.string.load_no_more);
                    }
                    // Both empty cases end with footer state 4 and LOAD_OK, in that order, before
                    // the early return.
                    mAbPullToRefreshView.onFooterLoadState(4);
                    showLoading(LOAD_OK);
                    // 返回之前终结
                    return;
                } else {
                    mAbPullToRefreshView.onFooterLoadState(3);
                }
            } else {
                mAbPullToRefreshView.setLoadMoreEnable(true);
                isNextPage = true;
            }
            // isRefresh is cleared only here, after a reply with rows, so a failed refresh leaves
            // it set and loadMoreTask asks for page 1 again.
            if (isRefresh) {
                mAdapter.clear();
                isRefresh = false;
            }
            // list is reassigned to the adapter's returned rows, so position-based taps index what
            // is shown.
            list = mAdapter.addItemListForNotify(rsp.getVideo_list());
            showLoading(LOAD_OK);
        }

    }

}
