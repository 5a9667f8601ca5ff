/*
 * Shows the logged-in user's @-messages as a paged list, using the paging state inherited from
 * BaseFragmentForSlideList (currentPage, isRefresh, isNextPage, pageSize). loadNetworkData starts
 * a full-screen load of page 1, refreshTask and loadMoreTask drive later loads, and all three end
 * in refreshData. refreshData calls UURemoteApi.loadAtMessage, parses the reply with getDataForAt
 * and merges it into mEntity. A page shorter than pageSize turns load-more off, and tapping a row
 * opens that message's video.
 */
package com.alvivo.uushow.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.alvivo.uushow.R;
import com.alvivo.uushow.adapter.SlideListForAtAdapter;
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

public class MessageListForAtFragment extends BaseFragmentForSlideList implements AdapterView.OnItemClickListener {

    /**
     * Read once in onCreate; getUserInfo must return a logged-in user.
     */
    private int user_id;
    private SlideListForAtAdapter mAdapter;
    /**
     * Items shown by the adapter; cleared by a refresh's first non-empty reply, appended to
     * otherwise.
     */
    private final List<UserMessage> mEntity = new ArrayList<UserMessage>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        user_id = UserController.getInstance().getUserInfo().getId();
        LogUtil.d("ACTIVITY", "MessageListForAtFragment");
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        mAdapter = new SlideListForAtAdapter(getActivity());
        mList.setAdapter(mAdapter);
        mList.setOnItemClickListener(this);
    }

    @Override
    public void loadNetworkData() {
        showLoading(LOAD_LOADING);
        // isRefresh makes the first reply replace mEntity; isInit true sends errors to full-screen
        // states.
        currentPage = 1;
        isRefresh = true;
        refreshData(true);
    }


    @Override
    public void refreshData(final boolean isInit) {
        if(!TDevice.hasInternet()){
            mAbPullToRefreshView.onHeaderRefreshFinish();
            mAbPullToRefreshView.onFooterLoadFinish();
            // Steps back a load-more advance. Example: loadMoreTask moved currentPage from 2 to 3;
            // without network it returns to 2, so the next try asks for page 3 again. Page 1 is
            // never lowered.
            if(isNextPage && currentPage > 1) {
                currentPage--;
            }
            // Only the first load uses full-screen states; later loads report by toast.
            if(isInit){
                showLoading(LOAD_NO_NETWORK);
            } else {
                JumpUtil.showToastLong(getActivity(), R.string.tip_network_error);
            }
        } else {
            UURemoteApi.loadAtMessage(user_id, currentPage,new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    mAbPullToRefreshView.onHeaderRefreshFinish();
                    mAbPullToRefreshView.onFooterLoadFinish();

                    // Decoded with the platform default charset.
                    String result = new String(responseBody);
                    Log.e("用户@消息",result);
                    List<UserMessage> messages = UserMessage.getDataForAt(result);

                    // A short page is taken as the last: load-more is switched off, while a full
                    // page keeps it on.
                    if(messages.size() < pageSize) {
                        isNextPage = false;
                        mAbPullToRefreshView.setLoadMoreEnable(false);
                        // An empty page keeps the current items and skips showLoading(LOAD_OK);
                        // isRefresh stays set when it was a refresh.
                        if(messages.size() == 0) {
                            if(isRefresh) {
                                if(isInit) {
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
                    } else {
                        mAbPullToRefreshView.setLoadMoreEnable(true);
                        isNextPage = true;
                    }
                    // A refresh's reply replaces the list; a load-more reply is appended.
                    if (isRefresh) {
                        mEntity.clear();
                        isRefresh = false;
                    }
                    mEntity.addAll(messages);
                    mAdapter.setData(mEntity);
                    showLoading(LOAD_OK);
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    mAbPullToRefreshView.onHeaderRefreshFinish();
                    mAbPullToRefreshView.onFooterLoadFinish();
                    // Same split as the no-network case: full-screen state for the first load,
                    // toast otherwise.
                    if(isInit) {
                        showLoading(LOAD_FAILED);
                    } else {
                        JumpUtil.showToastShort(getActivity(), R.string.load_date_faile);
                    }
                    // After a failed load-more the advanced page is stepped back, so a retry
                    // requests the same page again.
                    if(isNextPage && currentPage > 1) {
                        currentPage--;
                    }
                }
            });
        }
    }

    @Override
    public void loadMoreTask() {
        // Runs only while the last page was full; if isRefresh is still set from a refresh that
        // brought nothing, page 1 is asked again instead of advancing.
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
        // defParams runs before the reload; refreshData(false) reports problems by toast.
        defParams();
        refreshData(false);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        // The position indexes mEntity directly; the message's video id and pixel value go to
        // VideoInfoActivity.
        bundle.putInt("video_id",mEntity.get(position).getVideo_id());
        bundle.putDouble("pixel", mEntity.get(position).getPixel());
        JumpUtil.startActivity(getActivity(), VideoInfoActivity.class, bundle);
    }
}
