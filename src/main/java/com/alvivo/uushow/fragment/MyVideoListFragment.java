/*
 * Shows the signed-in user's own videos as a paged list, with pull-to-refresh and load-more, and
 * handles play, comment, share, like and follow actions on each row. Requests go out through
 * VideoEngine and UserEngine, and their results come back in MyVideoSub and MyUserSub, which are
 * registered in onResume and unregistered in onDestroy. The paging fields (currentPage, isRefresh,
 * isNextPage, isInit) are set before each request and read in the callbacks to choose between
 * replacing rows, appending them, or showing a message. Like and follow clicks queue their row and
 * each reply takes the oldest one, so the pairing only holds while replies come back in the order
 * the requests were sent.
 */
package com.alvivo.uushow.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.alvivo.uushow.R;
import com.alvivo.uushow.adapter.MyVideoAdapter;
import com.alvivo.uushow.base.BaseFragmentForList;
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
import com.alvivo.uushow.widget.dialog.NormalRecyDialog;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class MyVideoListFragment extends BaseFragmentForList implements AdapterView.OnItemClickListener,
        VedioItemClickListener {
    private MyVideoAdapter mAdapter;
    private VideoEngine mVideoEngine;
    private MyVideoSub myVideosub;
    private UserEngine mUserEngine;
    private MyUserSub myUserSub;
    /**
     * Holds every row loaded so far, and is the list the adapter is given. Positions passed to the
     * click callbacks index into it. The first page after a refresh clears it, and later pages are
     * appended.
     */
    private final List<VideoListBean> mEntity = new ArrayList();
    /**
     * Rows of the like and of the follow clicks still waiting for their reply, oldest first. Each
     * reply, success or failure, takes the oldest row of its kind.
     */
    private final LinkedList<VideoListBean> likeRows = new LinkedList<>();
    private final LinkedList<VideoListBean> followRows = new LinkedList<>();
    /**
     * True when the current request came from the first load. The callbacks then use full-screen
     * loading states instead of toasts.
     */
    private boolean isInit;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.d("ACTIVITY","MyVideoListFragment");
    }

    @Override
    public void onVideoDeleteClickListener(View v, int position) {
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        mAdapter = new MyVideoAdapter(getActivity(), user_id);
        mList.setAdapter(mAdapter);
        mAdapter.setOnVedioItemClickListener(this);
        mList.setOnItemClickListener(this);
        // The engines and subscribers are only created here and get registered in onResume.
        // initView must run before onResume, or register would be called on null engines.
        mVideoEngine = new VideoEngine();
        myVideosub = new MyVideoSub();
        mUserEngine = new UserEngine();
        myUserSub = new MyUserSub();
    }

    @Override
    public void loadNetworkData() {
        // Sets up page 1 as a refresh, so the first successful reply clears mEntity. Passing true
        // makes an offline or empty result show a full-screen state.
        showLoading(LOAD_LOADING);
        currentPage = 1;
        isRefresh = true;
        refreshData(true);
    }

    @Override
    public void refreshData(boolean isinit) {
        // Kept so the asynchronous reply in MyVideoSub knows whether it answers the first load.
        this.isInit = isinit;
        // When offline, the first load shows the full-screen no-network state, while
        // pull-to-refresh or load-more shows a toast. Both pull indicators are closed.
        if (!TDevice.hasInternet()) {
            mAbPullToRefreshView.onHeaderRefreshFinish();
            mAbPullToRefreshView.onFooterLoadFinish();
            if (isinit) {
                showLoading(LOAD_NO_NETWORK);
            } else {
                JumpUtil.showToastLong(getActivity(), R.string.tip_network_error);
            }
        } else {
            // The reply arrives in MyVideoSub.onGetMyVideoListSuccess or onGetMyVideoListFail.
            mVideoEngine.getMyVideoList(user_id, user_id, currentPage);
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void loadMoreTask() {
        // The page only advances for a real load-more that can reach the network. Offline,
        // currentPage stays put and refreshData shows the toast. For example, on page 2 a
        // load-more asks for page 3, and a failure sets it back to 2.
        if (isNextPage) {
            if (!isRefresh && TDevice.hasInternet()) {
                currentPage++;
            }
            refreshData(false);
        } else {
            mAbPullToRefreshView.onFooterLoadFinish();
        }
    }


    @Override
    public void refreshTask() {defParams();refreshData(false);
    }

    @Override
    public void onUserClickListener(View v, int position) {

    }

    /***
     * 当点击播放的时候
     *
     * @param v
     * @param position
     */

    @Override
    public void onUpDataListener(View v, int position) {
        // The local play count is raised and the adapter refreshed before the server is told, so
        // the row shows the new count at once.
        mEntity.get(position).setPlay_nums(mEntity.get(position).getPlay_nums()+1);
        mAdapter.setData(mEntity);
        mVideoEngine.addVideoPlayNums(mEntity.get(position).getVideo_id());
    }

    /***
     * 当点击评论的时候
     *
     * @param v
     * @param position
     */

    /* (non-Javadoc)
     * @see com.alvivo.uushow.interfaces.VedioItemClickListener#onCommentClickListener(android.view.View, int)
     */

    @Override
    public void onCommentClickListener(View v, int position) {
        // The row comes from the view's tag, not from mEntity, so the adapter must tag the clicked
        // view with its VideoListBean.
        VideoListBean videoListBean = (VideoListBean) v.getTag();

        Bundle b = new Bundle();
        b.putInt("video_id", Integer.valueOf(videoListBean.getVideo_id()));
        b.putInt("author_id", videoListBean.getAuthor_id());
        b.putDouble("pixel", videoListBean.getPixel());
        JumpUtil.startActivity(getActivity(), VideoInfoActivity.class, b);
    }

    /***
     * 当点击更多的时候
     *
     * @param v
     * @param position
     */

    /* (non-Javadoc)
     * @see com.alvivo.uushow.interfaces.VedioItemClickListener#onMoreClickListener(android.view.View, int)
     */

    @Override
    public void onMoreClickListener(View v, int position) {
        // If no dialog is returned, the click does nothing.
        NormalRecyDialog normalRecyDialog = DialogUtil.CreateShareDialog(mContext, null);
        if (normalRecyDialog != null) {
            VideoListBean src = mEntity.get(position);
            // A fresh bean carries only the four share fields. Its description is the row's text
            // without tags.
            VideoListBean videoListBean = new VideoListBean();
            videoListBean.setShare_url(src.getShare_url());
            videoListBean.setVideo_id(src.getVideo_id());
            videoListBean.setDescription(src.getVideo_nontag_desc());
            videoListBean.setVideo_cover(src.getVideo_cover());
            normalRecyDialog.DefaultBtnClick(videoListBean);
            normalRecyDialog.show();
            normalRecyDialog.setiShareListener(new IShareListener() {
                @Override
                public void onComplete(String plat, int act) {
                    // The copy choice only confirms the clipboard. Every other platform also
                    // records the share on the server, with the ids sent as strings.
                    if (plat.equals("复制")) {
                        ToastUtils.show("已复制到剪切板!");
                    } else {
                        ToastUtils.show("分享成功!");
                        mVideoEngine.getRecordShare(mEntity.get(position).getVideo_id() + "", UserController.getInstance().getUserId() + "", plat);
                    }
                }

                @Override
                public void onError(String plat, int action, String errorMsg) {
                    ToastUtils.show("分享失败! 错误码:" + action + " 错误信息:" + errorMsg);
                }

                @Override
                public void onCancel(String plat, int action) {
                    ToastUtils.show("分享取消!");
                }
            });


        }
    }

    /***
     * 当点击关注的时候
     *
     * @param v
     * @param position
     */

    /* (non-Javadoc)
     * @see com.alvivo.uushow.interfaces.VedioItemClickListener#onUserFollowClickListener(android.view.View, int, boolean)
     */

    @Override
    public void onUserFollowClickListener(View v, int position, boolean isFolow) {

            // The row is queued before the request so that MyUserSub can match the reply to it.
            // isFolow true means the author is already followed, so the click unfollows.
            VideoListBean videoEntity = mEntity.get(position);
            followRows.add(videoEntity);
            if (isFolow) {
                mUserEngine.getDelConcern(UserController.getInstance().getUserId(), videoEntity.getAuthor_id());
            } else {
                mUserEngine.getAddConcren(UserController.getInstance().getUserId(), videoEntity.getAuthor_id());
            }



    }

    /***
     * 当点击视频中的喜欢的时候
     *
     * @param v
     * @param position
     */

    /* (non-Javadoc)
     * @see com.alvivo.uushow.interfaces.VedioItemClickListener#onVideoLikeClickListener(android.view.View, int, boolean)
     */

    @Override
    public void onVideoLikeClickListener(View v, int position, boolean isLike) {
        // The row is queued before the request so that MyVideoSub can match the reply to it.
        // isLike true means the video is already liked, so the click removes the like.
        VideoListBean videoEntity = mEntity.get(position);
        likeRows.add(videoEntity);
        if (isLike) {

            mVideoEngine.delVideoPraise(UserController.getInstance().getUserId(), videoEntity.getVideo_id());
        } else {

            mVideoEngine.addVideoPraise(UserController.getInstance().getUserId(), videoEntity.getVideo_id(),  videoEntity.getAuthor_id());

        }

    }

    @Override

    public void onResume() {
        super.onResume();
        mVideoEngine.register(myVideosub);
        mUserEngine.register(myUserSub);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mVideoEngine.unregister(myVideosub);
        mUserEngine.unregister(myUserSub);
    }

    /**
     * Receives the list pages and the like and unlike replies.
     */
    class MyVideoSub extends VideoCallback.Stub {
        @Override
        public void onGetMyVideoListSuccess(FindVideoBean rsp) {
            super.onGetMyVideoListSuccess(rsp);

            // Both pull indicators are closed on every reply, whichever gesture started it.
            mAbPullToRefreshView.onHeaderRefreshFinish();
            mAbPullToRefreshView.onFooterLoadFinish();

            List<VideoListBean> list = rsp.getVideo_list();

            // A null list shows the no-data state and leaves the paging flags and rows unchanged.
            if (list == null) {
                showLoading(LOAD_NODATA);
            } else {

                // A page shorter than pageSize is the last one, so load-more is turned off. For
                // example, with a pageSize of 10, a page of 4 rows is still appended but ends the
                // paging.
                if (list.size() < pageSize) {
                    isNextPage = false;
                    mAbPullToRefreshView.setLoadMoreEnable(false);
                    // An empty page returns early, so mEntity keeps its rows and isRefresh stays
                    // set. The message depends on whether this was the first load, a refresh, or a
                    // load-more.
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
                    } else {
                        mAbPullToRefreshView.onFooterLoadState(3);
                    }

                } else {
                    mAbPullToRefreshView.setLoadMoreEnable(true);
                    isNextPage = true;
                }

                // Only the first page of a refresh replaces the rows, and isRefresh is cleared so
                // later pages append.
                if (isRefresh) {
                    mEntity.clear();
                    isRefresh = false;
                }
                mEntity.addAll(list);
                mAdapter.setData(mEntity);
                showLoading(LOAD_OK);

            }
        }

        @Override
        public void onGetMyVideoListFail(int errCode, String msg) {
            super.onGetMyVideoListFail(errCode, msg);

            mAbPullToRefreshView.onHeaderRefreshFinish();
            mAbPullToRefreshView.onFooterLoadFinish();
            // Only the first load falls back to the full-screen failed state. Refreshes and
            // load-mores show a toast.
            if (isInit) {
                showLoading(LOAD_FAILED);
            } else {
                if (isRefresh) {
                    JumpUtil.showToastShort(getActivity(), R.string.load_refresh_faile);
                } else {
                    JumpUtil.showToastShort(getActivity(), R.string.load_date_faile);
                }
            }
            // Undoes the page increment made in loadMoreTask, so the next load-more asks for the
            // same page again.
            if (!isInit && !isRefresh) {
                currentPage--;
            }
        }

        @Override
        public void onDelVideoPraiseSuccess(BaseResp rsp) {
            super.onDelVideoPraiseSuccess(rsp);
            // Takes the oldest pending like row. Only a status of 1 changes its flag and count,
            // and any other status leaves the row as it was and shows a toast.
            VideoListBean video = likeRows.poll();
            if(rsp.getStatus() ==1){
                video.setIs_like(0);
                video.setLike_nums(video.getLike_nums()-1);
                mAdapter.notifyDataSetChanged();
            }else {
                ToastUtils.show("取消点赞失败");
            }
        }

        @Override
        public void onDelVideoPraiseFail(int errCode, String msg) {
            super.onDelVideoPraiseFail(errCode, msg);
            // A failed reply still removes its row, so later replies stay paired with their own
            // rows.
            likeRows.poll();
        }

        @Override
        public void onAddVideoPraiseSuccess(BaseResp rsp) {
            super.onAddVideoPraiseSuccess(rsp);
            // A status of 1 marks the row liked and adds one to its count. For example, 7 likes
            // become 8.
            VideoListBean video = likeRows.poll();
            if (rsp.getStatus() ==1) {
                    video.setIs_like(1);
                    video.setLike_nums(video.getLike_nums() + 1);
                    mAdapter.notifyDataSetChanged();
            } else {
                ToastUtils.show("点赞失败");
            }
        }

        @Override
        public void onAddVideoPraiseFail(int errCode, String msg) {
            super.onAddVideoPraiseFail(errCode, msg);
            likeRows.poll();
        }
    }

    /**
     * Follow and unfollow results are applied to the row that followRows gives them.
     */
    class MyUserSub extends UserCallback.Stud {
        @Override
        public void onDelConcernSuccess(BaseResp rsp) {
            super.onDelConcernSuccess(rsp);
            // Takes the oldest pending follow row. Only a status of 1 clears its follow flag.
            VideoListBean video = followRows.poll();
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
            // Drops the pending row to keep the queue aligned, and shows the server's message.
            followRows.poll();
            ToastUtils.show(msg);
        }

        @Override
        public void onAddConcernSuccess(BaseResp rsp) {
            super.onAddConcernSuccess(rsp);
            // A status of 1 marks the author as followed on this row.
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
            // Drops the pending row to keep the queue aligned, and shows the server's message.
            followRows.poll();
            ToastUtils.show(msg);
        }
    }


}
