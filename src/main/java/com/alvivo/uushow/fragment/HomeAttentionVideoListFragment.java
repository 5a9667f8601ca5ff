/*
 * Shows a paged list of videos from the current user's concern list and handles taps on each row.
 * Pages are requested through VideoEngine with user_id and currentPage. MyVideoSub receives each
 * page, closes the pull-to-refresh indicators and decides from the page size whether more pages
 * exist; while isRefresh is set, it clears the adapter before appending. Follow and like taps
 * queue the tapped row and send a request, and the matching MyUserSub or MyVideoSub callback takes
 * the oldest queued row of its kind, so replies must come back in request order or the wrong row
 * is changed. Both callbacks are registered in onResume and unregistered in onDestroy.
 */
package com.alvivo.uushow.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alvivo.uushow.R;
import com.alvivo.uushow.adapter.FindVideoAdapter;
import com.alvivo.uushow.base.BaseFragmentForList;
import com.alvivo.uushow.bitmapfun.ImageFetcher;
import com.alvivo.uushow.entity.SimpleBackPage;
import com.alvivo.uushow.entity.User;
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
import com.alvivo.uushow.util.TDevice;
import com.alvivo.uushow.util.ToastUtils;
import com.alvivo.uushow.util.UserController;
import com.alvivo.uushow.view.playview.JCVideoPlayer;
import com.alvivo.uushow.widget.dialog.NormalRecyDialog;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * 首页关注视频列表
 */
public class HomeAttentionVideoListFragment extends BaseFragmentForList implements VedioItemClickListener {

    private FindVideoAdapter mAdapter = null;
    private VideoEngine mVideoEngine;
    private MyVideoSub myVideoSub;
    private UserEngine mUserEngine;
    private MyUserSub myUserSub;
    private ImageFetcher mImageFetcher;
    /**
     * The adapter's row list as returned by addItemListForNotify. It stays null until the first
     * non-empty page arrives, and the position-based handlers index into it.
     */
    private ArrayList<VideoListBean> list;
    /**
     * Whether the pending request is the first screen load: true shows full-screen loading,
     * failure and no-data states, false uses toasts instead.
     */
    private boolean isInit;
    /**
     * Stays 0 when no user is signed in at onCreate, and that 0 is then sent as the id for the
     * concern list.
     */
    private int user_id = 0;
    /**
     * Row whose author page was opened last, so onActivityResult knows which row to update.
     */
    private int mPositin;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        User user = UserController.getInstance().getUserInfo();
        LogUtil.d("ACTIVITY", "HomeAttentionVideoListFragment");
        if (user != null) {
            // Read only here, so a later sign-in does not change user_id for this fragment
            // instance.
            user_id = user.getId();
        }
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        mVideoEngine = new VideoEngine();
        myVideoSub = new MyVideoSub();
        mUserEngine = new UserEngine();
        myUserSub = new MyUserSub();
        mAdapter = new FindVideoAdapter(getActivity());
        mAdapter.setOnVedioItemClickListener(this);
        mImageFetcher = new ImageFetcher(getActivity(), 240);
        mImageFetcher.setLoadingImage(R.drawable.empty_photo);
    }

    @Override
    public void initData() {
        super.initData();
        mImageFetcher.setExitTasksEarly(false);
        mList.setAdapter(mAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        mVideoEngine.register(myVideoSub);
        mUserEngine.register(myUserSub);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops any video still playing in the list when the fragment leaves the foreground.
        JCVideoPlayer.releaseAllVideos();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        mVideoEngine.unregister(myVideoSub);
        mUserEngine.unregister(myUserSub);
    }

    /**
     * Advances the page only when the last response was a full page; otherwise just closes the
     * footer. After a failed refresh (isRefresh still set) it asks for page 1 again.
     */
    @Override
    public void loadMoreTask() {
        if (isNextPage) {
            if (!isRefresh) {
                currentPage++;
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
    protected void refreshData(boolean isInit) {
        this.isInit = isInit;
        // When offline no request is made, so the pull-to-refresh indicators are closed here.
        if (!TDevice.hasInternet()) {
            mAbPullToRefreshView.onHeaderRefreshFinish();
            mAbPullToRefreshView.onFooterLoadFinish();
            if (!isRefresh) {
                // Undoes the increment made by loadMoreTask so the next try asks for the same
                // page. For example, after page 2 has loaded, loadMoreTask moves to 3 and no
                // network brings it back to 2. On a refresh the page was not advanced, so it is
                // left alone.
                currentPage--;
            }
            if (isInit) {
                showLoading(LOAD_NO_NETWORK);
            } else {
                JumpUtil.showToastLong(getActivity(), R.string.tip_network_error);
            }
        } else {
            // The reply arrives in MyVideoSub as onGetConcernListSuccess or onGetConcernListFail.
            mVideoEngine.getConcernList(user_id, currentPage);
        }
    }

    @Override
    public void loadNetworkData() {
        // Starting from page 1 with isRefresh set makes the first reply replace any rows already
        // in the adapter, and isInit true makes errors show as full-screen states.
        showLoading(LOAD_LOADING);
        currentPage = 1;
        isRefresh = true;
        refreshData(true);
    }

    @Override
    public void onUserClickListener(View v, int pos) {
        mPositin = pos;
        Bundle bundle = new Bundle();
        bundle.putInt("attention_user_id", mAdapter.getItem(pos).getAuthor_id());
        // Opens the author's page for a result; onActivityResult then updates the row at mPositin.
        JumpUtil.showSimpleBackForResult(this, SimpleBackPage.PERSON_INFO_USER_HOME, bundle);

    }

    @Override
    public void onUpDataListener(View v, int pos) {
        // Bumps the play count locally and hands the list back to the adapter so the row shows the
        // new count at once, then reports the play to the server.
        list.get(pos).setPlay_nums(list.get(pos).getPlay_nums() + 1);
        mAdapter.setList(list);
        mVideoEngine.addVideoPlayNums(list.get(pos).getVideo_id());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 16 sets the attention state of row mPositin to 1 and 17 sets it to 0; any
        // other code leaves the row as it is.
        if (resultCode == 16) {
            mAdapter.changeAttentionState(mPositin, 1);
        } else if (resultCode == 17) {
            mAdapter.changeAttentionState(mPositin, 0);
        }
    }

    @Override
    public void onCommentClickListener(View v, int pos) {
        // The video comes from the tapped view's tag, not from list by position.
        VideoListBean video = (VideoListBean) v.getTag();
        Bundle bundle = new Bundle();
        bundle.putInt("video_id", Integer.valueOf(video.getVideo_id()));
        bundle.putInt("author_id", video.getAuthor_id());
        bundle.putDouble("pixel", video.getPixel());
        JumpUtil.startActivity(getActivity(), VideoInfoActivity.class, bundle);
    }

    @Override
    public void onMoreClickListener(View v, final int pos) {
        NormalRecyDialog normalRecyDialog = DialogUtil.CreateShareDialog(mContext, null);
        if (normalRecyDialog != null) {
            VideoListBean video = list.get(pos);
            // Only the share URL, id, description (taken from the untagged description) and cover
            // are copied into a fresh bean for the dialog.
            VideoListBean newvideo = new VideoListBean();
            newvideo.setShare_url(video.getShare_url());
            newvideo.setVideo_id(video.getVideo_id());
            newvideo.setDescription(video.getVideo_nontag_desc());
            newvideo.setVideo_cover(video.getVideo_cover());
            normalRecyDialog.DefaultBtnClick(newvideo);

            normalRecyDialog.show();

            normalRecyDialog.setiShareListener(new IShareListener() {
                @Override
                public void onComplete(String platform, int code) {
                    // A completion on the copy entry only shows a clipboard toast; every other
                    // platform also records the share with the video id, user id and platform
                    // name.
                    if (platform.equals("复制")) {
                        ToastUtils.show("已复制到剪切板!");
                    } else {
                        ToastUtils.show("分享成功!");
                        mVideoEngine.getRecordShare("" + list.get(pos).getVideo_id(), "" + UserController.getInstance().getUserId(), platform);

                    }
                }

                @Override
                public void onCancel(String platform, int code) {
                    ToastUtils.show("分享取消!");
                }

                @Override
                public void onError(String platform, int stage, String errorMsg) {
                    ToastUtils.show("分享失败! 错误码:" + stage + " 错误信息:" + errorMsg);
                }
            });
        }
    }

    /**
     * Rows of the like and of the follow taps still waiting for their reply, oldest first. Each
     * reply, success or failure, takes the oldest row of its kind.
     */
    private final LinkedList<VideoListBean> likeRows = new LinkedList<>();
    private final LinkedList<VideoListBean> followRows = new LinkedList<>();

    @Override
    public void onUserFollowClickListener(View v, int pos, boolean isFolow) {
        VideoListBean video = list.get(pos);
        // Queued before the request is sent so the reply, handled in MyUserSub, can take this row
        // from followRows. When isFolow is true a remove request goes out, otherwise an add
        // request.
        followRows.add(video);
        if (isFolow) {
            mUserEngine.getDelConcern(UserController.getInstance().getUserId(), video.getAuthor_id());
        } else {
            mUserEngine.getAddConcren(UserController.getInstance().getUserId(), video.getAuthor_id());
        }
    }

    @Override
    public void onVideoLikeClickListener(View v, int pos, boolean isLike) {

        VideoListBean video = list.get(pos);
        // Same queue rule as for follows: the row waits in likeRows for the add or remove praise
        // reply. isLike true sends a removal and false sends an addition.
        likeRows.add(video);
        if (isLike) {
            mVideoEngine.delVideoPraise(UserController.getInstance().getUserId(), video.getVideo_id());
        } else {
            mVideoEngine.addVideoPraise(UserController.getInstance().getUserId(), video.getVideo_id(), video.getAuthor_id());
        }
    }

    @Override
    public void onVideoDeleteClickListener(View v, final int pos) {
    }

    class MyUserSub extends UserCallback.Stud {
        @Override
        public void onDelConcernSuccess(BaseResp rsp) {
            super.onDelConcernSuccess(rsp);
            // Polled before the status check so a rejected reply still consumes its row and the
            // queue stays lined up with later replies.
            VideoListBean video = followRows.poll();
            if (rsp.getStatus() == 1) {
                // 取消关注后，同一作者的所有视频都更新为未关注
                for (VideoListBean bean : list) {
                    if (video.getAuthor_id() == bean.getAuthor_id() && bean.getIs_concern() == 1) {
                        bean.setIs_concern(0);
                    }
                }
                mAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onDelConcernFail(int errcode, String msg) {
            super.onDelConcernFail(errcode, msg);
            // Drops the row of the failed request so the next follow reply takes the right one.
            followRows.poll();
            ToastUtils.show(msg);
        }

        @Override
        public void onAddConcernSuccess(BaseResp rsp) {
            super.onAddConcernSuccess(rsp);
            VideoListBean video = followRows.poll();
            if (rsp.getStatus() == 1) {
                // Only the tapped row is marked; other rows by the same author keep their current
                // state until they are reloaded.
                video.setIs_concern(1);
                mAdapter.notifyDataSetChanged();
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
        public void onGetConcernListSuccess(FindVideoBean rsp) {
            super.onGetConcernListSuccess(rsp);

            mAbPullToRefreshView.onHeaderRefreshFinish();
            mAbPullToRefreshView.onFooterLoadFinish();
            if (rsp != null && rsp.getVideo_list() != null) {
                // If pageSize were 10, a reply of 10 rows keeps load-more on. A reply of 4 rows
                // turns it off, sets footer state 3 and still appends. A reply of 0 rows takes the
                // early return below.
                if (rsp.getVideo_list().size() < pageSize) {
                    isNextPage = false;
                    mAbPullToRefreshView.setLoadMoreEnable(false);
                    if (rsp.getVideo_list().size() == 0) {
                        // An empty first page shows the no-data screen on the first load and
                        // empties the list on a later pull-to-refresh; an empty later page only
                        // tells the user there is no more.
                        if (isRefresh) {
                            if (isInit) {
                                showLoading(LOAD_NODATA);
                            } else {
                                mAdapter.clearForNotify();
                            }
                        } else {
                            JumpUtil.showToastShort(getActivity(), R.string.load_no_more);
                        }
                        mAbPullToRefreshView.onFooterLoadState(4);
                        if (!isInit) {
                            showLoading(LOAD_OK);
                        }
                        // Returns before the append, so isRefresh stays set after an empty
                        // refresh.
                        return;
                    }
                    mAbPullToRefreshView.onFooterLoadState(3);
                } else {
                    mAbPullToRefreshView.setLoadMoreEnable(true);
                    isNextPage = true;
                }
                // The first page after a refresh replaces the old rows; clearing isRefresh lets
                // loadMoreTask advance currentPage from now on.
                if (isRefresh) {
                    mAdapter.clear();
                    isRefresh = false;
                }
                list = mAdapter.addItemListForNotify(rsp.getVideo_list());
                showLoading(LOAD_OK);
            } else {
                // A null response or null video list is treated as no data, whatever page was
                // asked for.
                showLoading(LOAD_NODATA);
            }
        }

        @Override
        public void onGetConcernListFail(int errCode, String msg) {
            super.onGetConcernListFail(errCode, msg);
            mAbPullToRefreshView.onHeaderRefreshFinish();
            mAbPullToRefreshView.onFooterLoadFinish();
            // Same rollback as in refreshData: a failed load-more returns currentPage to the last
            // page that loaded, and a failed refresh stays at its page.
            if (!isRefresh) {
                currentPage--;
            }
            if (isInit) {
                showLoading(LOAD_FAILED);
            } else {
                JumpUtil.showToastShort(getActivity(), R.string.load_date_faile);
            }

        }

        @Override
        public void onDelVideoPraiseSuccess(BaseResp rsp) {
            super.onDelVideoPraiseSuccess(rsp);
            // Polled before the status check so every reply consumes exactly one queued row,
            // matched first-in first-out.
            VideoListBean video = likeRows.poll();
            if (rsp.getStatus() == 1) {
                video.setIs_like(0);
                // For example, a row with 5 likes drops to 4 and its like flag to 0; the add reply
                // below raises it back to 5 and sets the flag to 1.
                video.setLike_nums(video.getLike_nums() - 1);
                mAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onDelVideoPraiseFail(int errCode, String msg) {
            super.onDelVideoPraiseFail(errCode, msg);
            // A failed like change only drops the queued row; nothing is shown to the user and the
            // row keeps its state.
            likeRows.poll();
        }

        @Override
        public void onAddVideoPraiseSuccess(BaseResp rsp) {
            super.onAddVideoPraiseSuccess(rsp);
            VideoListBean video = likeRows.poll();
            if (rsp.getStatus() == 1) {
                video.setIs_like(1);
                video.setLike_nums(video.getLike_nums() + 1);
                mAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onAddVideoPraiseFail(int errCode, String msg) {
            super.onAddVideoPraiseFail(errCode, msg);
            likeRows.poll();
        }
    }
}
