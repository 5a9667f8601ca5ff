/*
 * Shows the home discovery page as one list: a banner, a topic section, a weekly ranking section
 * and a paged video feed, with title rows between them, built from three chained network calls. An
 * initial load asks for the event data, its success asks for the ranking, and the ranking's
 * success asks for the first feed page; pull-to-refresh and load-more ask only for feed pages. All
 * sections live in one list shared with the adapter, and the feed entry is kept last so that feed
 * row positions map into its video list. Play, like, follow, share and delete taps act on that
 * feed entry, and like and follow replies update rows through queues that the taps fill.
 */
package com.alvivo.uushow.fragment;

import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;

import com.alvivo.uushow.R;
import com.alvivo.uushow.adapter.FindEventAdapter;
import com.alvivo.uushow.base.BaseFragmentForList;
import com.alvivo.uushow.bitmapfun.ImageFetcher;
import com.alvivo.uushow.entity.SimpleBackPage;
import com.alvivo.uushow.interfaces.VedioItemClickListener;
import com.alvivo.uushow.model.FindEventBaseBean;
import com.alvivo.uushow.model.RankingVideoBean;
import com.alvivo.uushow.model.VideoListBean;
import com.alvivo.uushow.network.engine.UserEngine;
import com.alvivo.uushow.network.engine.VideoEngine;
import com.alvivo.uushow.network.impl.UserCallback;
import com.alvivo.uushow.network.impl.VideoCallback;
import com.alvivo.uushow.network.resp.BaseResp;
import com.alvivo.uushow.share.IShareListener;
import com.alvivo.uushow.ui.LoginActivity;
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
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

/**
 * Acts as the adapter's tap listener; most handlers find their feed video by subtracting the
 * header count, lists.size() - 1, from the adapter position.
 */
public class HomeFindVideoListFragment extends BaseFragmentForList implements VedioItemClickListener {
    private VideoEngine mVideoEngine;
    private FindEventAdapter mAdapter;
    private ImageFetcher mImageFetcher;
    private MyVideoSub mVideoSub;
    /**
     * Shared with the adapter: header entries first, then the feed entry last; the page-1 rebuild
     * and every index-based handler depend on that order.
     */
    private ArrayList<FindEventBaseBean> lists;
    /**
     * Kept after each event and ranking reply so that a page-1 feed reply, which clears the list,
     * can put the sections back.
     */
    private FindEventBaseBean rankingBean, viewpagerBean, eventBean;
    private FindEventBaseBean eventTv, rankingTv;
    /**
     * Set by refreshData and read when an empty feed page arrives, to choose between the no-data
     * screen and clearing the list.
     */
    private boolean isInit;
    /**
     * Section titles and icons read from resources; index 0 names the topic section, 1 the ranking
     * and 2 the feed, so both arrays need at least three entries.
     */
    private List<String> names;
    private List<Integer> titleress;
    private List<VideoListBean> video_list;
    // 关注接口
    private UserEngine mUserEngine;
    private MyUserSub mUserSub;
    private int pos;
    /**
     * Rows of the like and of the follow taps still waiting for their reply, oldest first. Each
     * reply, success or failure, takes the oldest row of its kind.
     */
    private final LinkedList<VideoListBean> likeRows = new LinkedList<>();
    private final LinkedList<VideoListBean> followRows = new LinkedList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.d("进入页面：HomeFindVideoListFragment");
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        mVideoEngine = new VideoEngine();
        mVideoSub = new MyVideoSub();
        mUserEngine = new UserEngine();
        mUserSub = new MyUserSub();
        lists = new ArrayList<>();
        mAdapter = new FindEventAdapter(mContext, lists);
        mAdapter.setOnVedioItemClickListener(this);
        mImageFetcher = new ImageFetcher(getActivity(), 240);
        mImageFetcher.setLoadingImage(R.drawable.empty_photo);
        mList.setAdapter(mAdapter);

        String[] stringArray = getResources().getStringArray(R.array.find_event_name);
        names = Arrays.asList(stringArray);

        // A typed array yields resource ids only by index, so they are read one by one; a missing
        // entry gives 0, and the array must be recycled once read.
        TypedArray ar = getResources().obtainTypedArray(R.array.find_event_res);
        final int len = ar.length();
        Integer[] resIds = new Integer[len];
        for (int i = 0; i < len; i++) {
            resIds[i] = ar.getResourceId(i, 0);
        }
        ar.recycle();

        // The ids are boxed so that Arrays.asList gives a List of Integer rather than a list
        // holding one int array.
        titleress = Arrays.asList(resIds);

        mList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView listView, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView listView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Stops all players when the adapter's returnPosition is nonzero and that row is
                // off screen: either above the first visible row, or at or past the end of the
                // visible window; e.g. with first 3 and 4 visible rows, a position of 7 triggers
                // the release.
                if (mAdapter.returnPosition() != 0 && (firstVisibleItem - 1 >= mAdapter.returnPosition() || firstVisibleItem + visibleItemCount <= mAdapter.returnPosition())) {
                    JCVideoPlayer.releaseAllVideos();
                }

            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Engine callbacks reach this fragment only after registration here; they are removed in
        // onDestroy, not onPause, so replies that land while paused still update the list.
        mVideoEngine.register(mVideoSub);
        mUserEngine.register(mUserSub);
        mImageFetcher.setExitTasksEarly(false);
        // A fragment opened before login keeps user id 0 until a later resume finds a session.
        if (user_id == 0 && UserController.getInstance().isLogin()) {
            user_id = UserController.getInstance().getUserInfo().getId();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops playback whenever the page leaves the foreground.
        JCVideoPlayer.releaseAllVideos();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mVideoEngine.unregister(mVideoSub);
        mUserEngine.unregister(mUserSub);
    }


    @Override
    public void loadMoreTask() {

        // isNextPage is cleared by a short feed page; after that the footer is only closed and the
        // page number stays where it is.
        if (isNextPage) {
            currentPage++;
            refreshData(false);
        } else {
            mAbPullToRefreshView.onFooterLoadFinish();
        }
    }


    @Override
    public void refreshTask() {
        // Resets paging through the base class, then fetches with false, so only the feed is
        // requested and the headers come from the saved section beans.
        defParams();
        refreshData(false);

    }


    @Override
    protected void refreshData(boolean isInit) {
        // Any playing video is stopped before the list contents change.
        JCVideoPlayer.releaseAllVideos();
        this.isInit = isInit;
        if (!TDevice.hasInternet()) {
            mAbPullToRefreshView.onHeaderRefreshFinish();
            mAbPullToRefreshView.onFooterLoadFinish();
            // Undoes the increment made by loadMoreTask, so a load-more without network asks for
            // the same page next time; for example page 3 goes back to 2, while page 1 is never
            // lowered.
            if (currentPage > 1) {
                currentPage--;
            }
            if (isInit) {
                showLoading(LOAD_NO_NETWORK);
            } else {
                JumpUtil.showToastLong(getActivity(), R.string.tip_network_error);
            }
        } else {
            // Only an initial load starts the events, ranking and feed chain; other loads ask just
            // for the feed page held in currentPage.
            if (isInit) {
                mVideoEngine.getFindEventList();
            } else {
                mVideoEngine.getFindVideo(user_id, currentPage);
            }
        }
    }


    @Override
    public void loadNetworkData() {
        showLoading(LOAD_LOADING);
        initLoad();
    }

    private void initLoad() {
        if (!TDevice.hasInternet()) {
            showLoading(LOAD_NO_NETWORK);
        } else {
            refreshData(true);

        }
    }

    /**
     * Row of the last author tap, kept so that onActivityResult can update that row's follow flag
     * when the profile page returns.
     */
    private int mPositin;


    @Override
    public void onUserClickListener(View v, int position) {
        mPositin = position;
        Bundle bundle = new Bundle();
        // Maps an adapter row to a feed video: with seven list entries, six headers plus the feed,
        // row 6 maps to video 0 and row 9 to video 3.
        VideoListBean video = mAdapter.getItem(lists.size() - 1).getVideo_list().get(position - lists.size() + 1);
        bundle.putInt("attention_user_id", video.getAuthor_id());
        JumpUtil.showSimpleBackForResult(this, SimpleBackPage.PERSON_INFO_USER_HOME, bundle);
    }

    @Override
    public void onUpDataListener(View v, int position) {
        LogUtil.d("" + position);
        // The shown play count rises at once, before the play is reported to the server.
        lists.get(lists.size() - 1).getVideo_list().get(position - lists.size() + 1).setPlay_nums(lists.get(lists.size() - 1).getVideo_list().get(position - lists.size() + 1).getPlay_nums() + 1);
        mAdapter.notifyDataSetChanged();
        mVideoEngine.addVideoPlayNums(lists.get(lists.size() - 1).getVideo_list().get(position - lists.size() + 1).getVideo_id());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Result codes 16 and 17 set the follow flag of the row saved in mPositin to 1 and 0; any
        // other code leaves the list as it is.
        if (resultCode == 16) {

            lists.get(lists.size() - 1).getVideo_list().get(mPositin - lists.size() + 1).setIs_concern(1);
            mAdapter.notifyDataSetChanged();
        } else if (resultCode == 17) {
            lists.get(lists.size() - 1).getVideo_list().get(mPositin - lists.size() + 1).setIs_concern(0);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCommentClickListener(View v, int position) {
        // Unlike the other handlers, this one takes the video from the view's tag rather than from
        // the position.
        VideoListBean video = (VideoListBean) v.getTag();
        Bundle bundle = new Bundle();
        bundle.putInt("video_id", Integer.valueOf(video.getVideo_id()));
        bundle.putInt("author_id", video.getAuthor_id());
        bundle.putDouble("pixel", video.getPixel());
        JumpUtil.startActivity(getActivity(), VideoInfoActivity.class, bundle);
    }

    @Override
    public void onMoreClickListener(View v, int position) {
        NormalRecyDialog normalRecyDialog = DialogUtil.CreateShareDialog(mContext, null);
        // Nothing happens if the dialog factory returns null.
        if (normalRecyDialog != null) {
            VideoListBean video = lists.get(lists.size() - 1).getVideo_list().get(position - lists.size() + 1);
            // Only the share link, id, tag-free description and cover are copied into a new bean
            // handed to the dialog.
            VideoListBean newvideo = new VideoListBean();
            newvideo.setShare_url(video.getShare_url());
            newvideo.setVideo_id(video.getVideo_id());
            newvideo.setDescription(video.getVideo_nontag_desc());
            newvideo.setVideo_cover(video.getVideo_cover());
            normalRecyDialog.DefaultBtnClick(newvideo);
            normalRecyDialog.show();
            normalRecyDialog.setiShareListener(new IShareListener() {
                @Override
                public void onComplete(String name, int type) {
                    // The copy entry only shows a toast; every other completed share is also
                    // recorded on the server with the video id, user id and channel name.
                    if (name.equals("复制")) {

                        ToastUtils.show("已复制到剪切板!");
                    } else {

                        ToastUtils.show("分享成功!");
                        // The video is looked up again at completion time from the captured
                        // position, so the lookup reads the list as it stands then.
                        mVideoEngine.getRecordShare("" + lists.get(lists.size() - 1).getVideo_list().get(position - lists.size() + 1).getVideo_id(), "" + UserController.getInstance().getUserId(), name);

                    }

                }

                @Override
                public void onCancel(String name, int type) {
                    ToastUtils.show("分享取消!");
                }


                @Override
                public void onError(String name, int type, String message) {
                    ToastUtils.show("分享失败!" + " 错误码:" + type + " 错误信息:" + message);
                }

            });
        }
    }

    @Override
    public void onUserFollowClickListener(View v, int position, boolean isFolow) {
        VideoListBean video = lists.get(lists.size() - 1).getVideo_list().get(position - lists.size() + 1);
        // pos is the last tapped row; the response updates the row that followRows gives it.
        pos = position;
        followRows.add(video);
        // isFolow carries the row's current state: true sends an unfollow and false sends a
        // follow.
        if (isFolow) {
            // 取消关注
            mUserEngine.getDelConcern(UserController.getInstance().getUserId(), video.getAuthor_id());
        } else {
            // 关注
            mUserEngine.getAddConcren(UserController.getInstance().getUserId(), video.getAuthor_id());
        }
    }

    @Override
    public void onVideoLikeClickListener(View v, int position, boolean isLike) {
        VideoListBean video = lists.get(lists.size() - 1).getVideo_list().get(position - lists.size() + 1);
        pos = position;
        likeRows.add(video);
        // isLike carries the row's current state: true removes the like and false adds one, also
        // passing the author id.
        if (isLike) {
            // 取消点赞
            mVideoEngine.delVideoPraise(UserController.getInstance().getUserId(), video.getVideo_id());
        } else {
            // 添加点赞
            mVideoEngine.addVideoPraise(UserController.getInstance().getUserId(), video.getVideo_id(), video.getAuthor_id());
        }

    }

    @Override
    public void onVideoDeleteClickListener(View v, int position) {
        VideoListBean video = lists.get(lists.size() - 1).getVideo_list().get(position - lists.size() + 1);
        Log.e("devuser", "position:" + String.valueOf(position) + ",lists.size() - 1：" + String.valueOf(lists.size() - 1) + ",pos：" + String.valueOf(pos) + ",video.getVideo_id()=" + video.getVideo_id());
        // The row is removed from the list at once, before the server request goes out; neither
        // delete callback touches the list.
        lists.get(lists.size() - 1).getVideo_list().remove(position - lists.size() + 1);
        int user_id = UserController.getInstance().getUserId();
        mVideoEngine.DelteVideo(String.valueOf(user_id), String.valueOf(video.getVideo_id()));
        mAdapter.notifyDataSetChanged();
    }


    //==================监听=============
    class MyUserSub extends UserCallback.Stud {
        /**
         * Each follow reply first takes its queued row, so the queue stays paired even when the
         * user turns out to be logged out and the login screen opens instead.
         */
        @Override
        public void onDelConcernSuccess(BaseResp rsp) {
            super.onDelConcernSuccess(rsp);
            VideoListBean video = followRows.poll();
            if (UserController.getInstance().isLogin()) {
                if (rsp.getStatus() == 1) {
                    video.setIs_concern(0);
                    mAdapter.notifyDataSetChanged();
                } else {
                    ToastUtils.show("取消关注失败");

                }

            } else {
                JumpUtil.startActivity(getActivity(), LoginActivity.class);
            }

        }

        @Override
        public void onDelConcernFail(int errcode, String msg) {
            super.onDelConcernFail(errcode, msg);
            // A failed request still drops its queued row, which keeps later replies paired with
            // their own taps.
            followRows.poll();
            ToastUtils.show(msg);

        }

        @Override
        public void onAddConcernSuccess(BaseResp rsp) {
            super.onAddConcernSuccess(rsp);
            VideoListBean video = followRows.poll();
            if (UserController.getInstance().isLogin()) {
                if (rsp.getStatus() == 1) {
                    video.setIs_concern(1);
                    mAdapter.notifyDataSetChanged();
                } else {
                    ToastUtils.show("关注失败");

                }

            } else {
                JumpUtil.startActivity(getActivity(), LoginActivity.class);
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
     * Handles the replies of the page-building chain and of the like and delete requests.
     */
    class MyVideoSub extends VideoCallback.Stub {

        @Override
        public void onGetFindEventSuccess(FindEventBaseBean rsp) {
            super.onGetFindEventSuccess(rsp);
            if (rsp != null) {
                if (rsp.getBanner() != null) {

                    showLoading(LOAD_OK);
                    // The banner entry is recognised by type 10000 at index 0; any old one is
                    // removed and the new one inserted there, so repeated loads keep a single
                    // banner.
                    if (lists.size() > 0 && lists.get(0).getItemType() == 10000) {
                        lists.remove(0);
                    }
                    FindEventBaseBean vpbean = new FindEventBaseBean();
                    vpbean.setItemType(10000);
                    vpbean.setBanner(rsp.getBanner());
                    viewpagerBean = vpbean;
                    if (lists.size() == 0 || lists.get(0).getItemType() != 10000) {
                        lists.add(0, viewpagerBean);
                    }
                }
                if (rsp.getTopic() != null) {

                    // The topic title (type 10003) belongs at index 1 and the topic entry (10001)
                    // at index 2; each is removed if already there, and inserted only when its
                    // slot does not hold its type.
                    if (lists.size() > 1 && lists.get(1).getItemType() == 10003) {
                        lists.remove(1);
                    }
                    if (lists.size() > 2 && lists.get(2).getItemType() == 10001) {
                        lists.remove(2);
                    }
                    FindEventBaseBean vpbeantv = new FindEventBaseBean();
                    vpbeantv.setItemType(10003);
                    vpbeantv.setTitlename(names.get(0));
                    vpbeantv.setTitleRes(titleress.get(0));
                    eventTv = vpbeantv;

                    if (lists.size() == 1 || ((lists.size() > 1) && (lists.get(1).getItemType() != 10003))) {
                        lists.add(1, eventTv);
                    }
                    FindEventBaseBean beanevent = new FindEventBaseBean();
                    beanevent.setItemType(10001);
                    beanevent.setTopic(rsp.getTopic());
                    eventBean = beanevent;
                    if (lists.size() == 2 || ((lists.size() > 2) && (lists.get(2).getItemType() != 10001))) {
                        lists.add(2, eventBean);
                    }

                }
                // The ranking request is sent only after a non-null event reply; a null reply ends
                // the chain with the no-data screen.
                mVideoEngine.getRanking();

            } else {
                showLoading(LOAD_NODATA);
            }


        }

        @Override
        public void onGetFindEventFail(int errCode, String msg) {
            super.onGetFindEventFail(errCode, msg);

            // A failed event request ends the chain before the ranking and feed calls.
            showLoading(LOAD_FAILED);
        }

        @Override
        public void onGetVideoRankingSuccess(RankingVideoBean rsp) {
            super.onGetVideoRankingSuccess(rsp);
            mAbPullToRefreshView.onHeaderRefreshFinish();

            // Without a weekly list the chain stops here and the feed is never requested.
            if (rsp.getWeek_top() == null) {
                showLoading(LOAD_NODATA);
            } else {

                if (rsp.getWeek_top() != null) {

                    // The ranking title and list take indexes 3 and 4 through the same
                    // remove-then-insert check as the topic section.
                    if (lists.size() > 3 && lists.get(3).getItemType() == 10003) {
                        lists.remove(3);
                    }
                    if (lists.size() > 4 && lists.get(4).getItemType() == 10002) {
                        lists.remove(4);
                    }
                    FindEventBaseBean vpbeantv = new FindEventBaseBean();
                    vpbeantv.setItemType(10003);
                    vpbeantv.setTitlename(names.get(1));
                    vpbeantv.setTitleRes(titleress.get(1));
                    rankingTv = vpbeantv;

                    if (lists.size() == 3 || ((lists.size() > 3) && (lists.get(3).getItemType() != 10003))) {
                        lists.add(3, rankingTv);
                    }
                    FindEventBaseBean beanevent = new FindEventBaseBean();
                    beanevent.setItemType(10002);
                    beanevent.setRankinglist(rsp.getWeek_top());
                    rankingBean = beanevent;
                    if (lists.size() == 4 || ((lists.size() > 4) && (lists.get(4).getItemType() != 10002))) {
                        lists.add(4, rankingBean);
                    }
                }
                // Last link of the chain: it asks for the feed page in currentPage, which is 1 on
                // an initial load.
                mVideoEngine.getFindVideo(user_id, currentPage);

            }


        }


        @Override
        public void onGetVideoRankingFail(int errCode, String msg) {
            super.onGetVideoRankingFail(errCode, msg);
            mAbPullToRefreshView.onHeaderRefreshFinish();

            showLoading(LOAD_FAILED);
        }

        @Override
        public void onGetFindVideoSuccess(FindEventBaseBean rsp) {
            super.onGetFindVideoSuccess(rsp);
            mAbPullToRefreshView.onHeaderRefreshFinish();
            mAbPullToRefreshView.onFooterLoadFinish();
            if (rsp.getVideo_list() == null) {
                showLoading(LOAD_NODATA);
            } else {

                // Page 1 rebuilds the whole list from the saved beans in this order: topic title,
                // topic, ranking title, ranking, banner, then a new feed title; sections that were
                // never loaded are skipped.
                if (currentPage == 1) {
                    lists.clear();
                    if (eventTv != null) {
                        lists.add(0, eventTv);
                    }
                    if (eventBean != null) {
                        lists.add(1, eventBean);
                    }
                    if (rankingTv != null && lists.size() > 0) {
                        lists.add(2, rankingTv);

                    }
                    if (rankingBean != null && lists.size() > 0) {
                        lists.add(3, rankingBean);

                    }
                    if (viewpagerBean != null) {
                        lists.add(viewpagerBean);
                    }
                    FindEventBaseBean findtv = new FindEventBaseBean();
                    findtv.setItemType(10003);
                    findtv.setTitlename(names.get(2));
                    findtv.setTitleRes(titleress.get(2));
                    lists.add(findtv);


                }

                // A page shorter than pageSize, say 7 of 10, ends paging: load-more stays off
                // until a full page comes back.
                if (rsp.getVideo_list().size() < pageSize) {
                    isNextPage = false;
                    mAbPullToRefreshView.setLoadMoreEnable(false);
                    // An empty page returns before any videos are appended; on page 1 the empty
                    // feed bean is added last, so getCount can read its list. On refresh it shows
                    // no-data for the init load and clears the list otherwise. On load-more it
                    // only shows a toast.
                    if (rsp.getVideo_list().size() == 0) {
                        if (currentPage == 1) {
                            lists.add(rsp);
                            mAdapter.notifyDataSetChanged();
                        }
                        if (isRefresh) {
                            if (isInit)
                                showLoading(LOAD_NODATA);
                            else {
                                lists.clear();
                                mAdapter.notifyDataSetChanged();
                            }
                        } else {
                            JumpUtil.showToastShort(getActivity(), R.string.load_no_more);
                        }
                        mAbPullToRefreshView.onFooterLoadState(4);
                        showLoading(LOAD_OK);
                        return;
                    } else {
                        mAbPullToRefreshView.onFooterLoadState(3);
                    }

                } else {
                    mAbPullToRefreshView.setLoadMoreEnable(true);
                    isNextPage = true;
                }
                video_list = rsp.getVideo_list();
                // After page 1, the last entry is the feed bean and later pages are appended into
                // its video list. Otherwise this response becomes the feed entry.
                if (currentPage > 1) {
                    lists.get(lists.size() - 1).getVideo_list().addAll(rsp.getVideo_list());
                } else {
                    lists.add(rsp);
                }
                mAdapter.notifyDataSetChanged();
                showLoading(LOAD_OK);
            }

        }

        @Override
        public void onGetFindVideoFail(int errCode, String msg) {
            super.onGetFindVideoFail(errCode, msg);
            mAbPullToRefreshView.onHeaderRefreshFinish();
            mAbPullToRefreshView.onFooterLoadFinish();
            // Both the header and the footer are closed so that neither spinner keeps running
            // after a failed feed request.
            showLoading(LOAD_FAILED);

        }

        @Override
        public void onDelVideoPraiseSuccess(BaseResp rsp) {
            super.onDelVideoPraiseSuccess(rsp);
            // The like flag and count change only on a status-1 reply, and the count is adjusted
            // in place rather than read back from the server.
            VideoListBean video = likeRows.poll();
            if (UserController.getInstance().isLogin()) {
                if (rsp.getStatus() == 1) {
                    video.setIs_like(0);
                    video.setLike_nums(video.getLike_nums() - 1);
                    mAdapter.notifyDataSetChanged();
                } else {
                    ToastUtils.show("取消点赞失败");
                }

            } else {
                JumpUtil.startActivity(getActivity(), LoginActivity.class);
            }
        }

        @Override
        public void onDelVideoPraiseFail(int errCode, String msg) {
            super.onDelVideoPraiseFail(errCode, msg);
            // Drops the queued row without a message, keeping later replies paired.
            likeRows.poll();
        }

        @Override
        public void onAddVideoPraiseSuccess(BaseResp rsp) {
            super.onAddVideoPraiseSuccess(rsp);
            VideoListBean video = likeRows.poll();
            if (UserController.getInstance().isLogin()) {
                if (rsp.getStatus() == 1) {
                    video.setIs_like(1);
                    video.setLike_nums(video.getLike_nums() + 1);
                    mAdapter.notifyDataSetChanged();
                } else if (rsp.getStatus() == 0) {

                    ToastUtils.show(rsp.getMsg());

                }

            } else {
                JumpUtil.startActivity(getActivity(), LoginActivity.class);
            }
        }

        @Override
        public void onAddVideoPraiseFail(int errCode, String msg) {
            super.onAddVideoPraiseFail(errCode, msg);
            likeRows.poll();
        }

        @Override
        public void onDelteVideoSuccess(BaseResp rsp) {
            super.onDelteVideoSuccess(rsp);
        }

        @Override
        public void onDelteVideoFail(int errCode, String msg) {
            super.onDelteVideoFail(errCode, msg);
        }
    }
}
