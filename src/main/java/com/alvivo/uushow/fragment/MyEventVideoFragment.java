/*
 * Shows a topic's videos in a two-column staggered grid, fetched page by page for the topic passed
 * in the fragment arguments. initData wraps the video adapter in a header (topic image, viewer
 * count, description and a two-tab pager) and a load-more footer, then requests the first page.
 * Requests go through VideoEngine, and replies come back asynchronously to MyVideoSub, which
 * replaces or appends the list, rebinds the header and switches the footer state. The isLoad flag,
 * page and refreshtype are shared between the request path and that callback. The camera button
 * opens recording for the topic, or the login screen when the user is signed out.
 */
package com.alvivo.uushow.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.alvivo.uushow.R;
import com.alvivo.uushow.adapter.EventVideoAdapter;
import com.alvivo.uushow.base.BaseFragmentForNetwork;
import com.alvivo.uushow.interfaces.IOnScrollListener;
import com.alvivo.uushow.model.EventBean;
import com.alvivo.uushow.model.TopicBean;
import com.alvivo.uushow.network.engine.VideoEngine;
import com.alvivo.uushow.network.impl.VideoCallback;
import com.alvivo.uushow.remote.NetWorkHelper;
import com.alvivo.uushow.ui.LoginActivity;
import com.alvivo.uushow.util.JumpUtil;
import com.alvivo.uushow.util.LoadImageUtil;
import com.alvivo.uushow.util.LogUtil;
import com.alvivo.uushow.util.Options;
import com.alvivo.uushow.util.ToastUtils;
import com.alvivo.uushow.util.UserController;
import com.alvivo.uushow.view.ScrollRecyclerView;
import com.alvivo.uushow.widget.recyclerview.HeaderAndFooterWrapper;
import com.alvivo.uushow.widget.recyclerview.LoadMoreWrapper;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;

/**
 * 我的话题视频列表
 */
public class MyEventVideoFragment extends BaseFragmentForNetwork implements View.OnClickListener, IOnScrollListener {

    private ScrollRecyclerView rv;
    /**
     * Backing list handed to mAdapter; it is only cleared and refilled in place, so the adapter
     * keeps seeing the same list.
     */
    private ArrayList<EventBean.TopicVideoBean> lists;
    private EventVideoAdapter mAdapter;

    private RelativeLayout event_content_rl;
    /**
     * 1-based page to request next; only a full page in the success callback advances it, and
     * picking a tab resets it to 1.
     */
    private int page = 1;
    private int refreshtype = 0;// 刷新类型 最新0热门1

    private VideoEngine mVideoEngine;
    private MyVideoSub myVideoSub;
    private EventBean eventBean;

    private ImageView pai_img,event_top_img;
    private TextView event_top_num,event_content_tv;

    private View itemView, footeritemview;
    private TextView footTv;
    private ProgressBar footpb;
    private HeaderAndFooterWrapper objectHeaderAndFooterWrapper;
    private LoadMoreWrapper mLoadMoreWrapper;
    /**
     * True while a request is in flight; loadData sets it and both callbacks clear it, so the
     * load-more listener does not stack duplicate requests.
     */
    private boolean isLoad;

    // *****话题栏
    private ArrayList<String> mTabEntities;
    private ArrayList<Fragment> fragments;
    private FragmentAdapter adapter;
    private SlidingTabLayout tl_layout;
    private SlidingTabLayout float_layout;
    private FrameLayout event_fl;
    private ViewPager event_viewpager;

    /**
     * Topic whose videos are listed; read in onAttach, and loadData and the record button both
     * depend on it.
     */
    private TopicBean topicBean;
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Bundle mBundle = getArguments();
        if (mBundle != null) {
            topicBean = (TopicBean) mBundle.getSerializable("INTENT_FLAG_TYPE");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.fragment_event_content, container, false);
        return rootView;
    }

    @Override
    public void initView(View view) {
        LogUtil.d("ACTIVITY", "MyEventVideoFragment");
        rv = (ScrollRecyclerView) view.findViewById(R.id.rv);
        event_content_rl = (RelativeLayout) view.findViewById(R.id.event_content_rl);
        lists = new ArrayList<EventBean.TopicVideoBean>();
        mAdapter = new EventVideoAdapter(getActivity(), lists);
        mVideoEngine = new VideoEngine();
        myVideoSub = new MyVideoSub();
        // Turned off so the grid's scrolling is not dispatched as nested scroll to its parents.
        rv.setNestedScrollingEnabled(false);


        pai_img = (ImageView) view.findViewById(R.id.pai_img);
    }

    @Override
    public void initData() {
        // Two vertical columns; each item goes into whichever column is currently shorter.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        rv.setLayoutManager(layoutManager);

        itemView = LinearLayout.inflate(mContext, R.layout.event_headler, null);
        footeritemview = LinearLayout.inflate(mContext, R.layout.view_loading, null);

        footTv = (TextView) footeritemview.findViewById(R.id.tv_loading_tips);
        footpb = (ProgressBar) footeritemview.findViewById(R.id.pb_loading);

        // Wrapping order sets the layout: the header is inside the load-more wrapper, so the
        // footer comes after both header and items, and only the outermost wrapper is set on rv
        // and notified.
        objectHeaderAndFooterWrapper = new HeaderAndFooterWrapper(mAdapter);
        objectHeaderAndFooterWrapper.addHeaderView(itemView);

        mLoadMoreWrapper = new LoadMoreWrapper(objectHeaderAndFooterWrapper);
        mLoadMoreWrapper.setLoadMoreView(footeritemview);
        mLoadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Skipped while a request runs; page was already advanced by the last full reply,
                // so this fetches the next page.
                if (!isLoad) loadData(page, refreshtype);
            }
        });


        rv.setAdapter(mLoadMoreWrapper);
        // First request; its reply also fills the header.
        loadData(page, refreshtype);

        pai_img.setOnClickListener(this);
    }

    /**
     * Runs after every successful reply and looks up the header views again each time, but creates
     * the tab titles, child fragments and pager adapter only once and reuses them on later calls.
     * Selecting a tab resets page to 1 and reloads with the tab index as refreshtype, so the next
     * reply replaces the list instead of extending it.
     */
    private void BindHeader(View itemView) {
        event_top_img = (ImageView) itemView.findViewById(R.id.event_top_img);
        event_top_num = (TextView) itemView.findViewById(R.id.event_top_num);
        event_content_tv = (TextView) itemView.findViewById(R.id.event_content_tv);
        tl_layout = (SlidingTabLayout) itemView.findViewById(R.id.tl_layout);

        event_fl = (FrameLayout) itemView.findViewById(R.id.event_fl);

        event_viewpager = (ViewPager) itemView.findViewById(R.id.event_viewpager);

        if (mTabEntities == null) {
            mTabEntities = new ArrayList<>();
            mTabEntities.clear();
            mTabEntities.add("最新");
            mTabEntities.add("最热");

        }

        if (fragments == null) {
            fragments = new ArrayList<>();

            fragments.add(HotVideoListFragment.newInstance(0));
            fragments.add(HotVideoListFragment.newInstance(0));
        }

        if (adapter == null) {
            adapter = new FragmentAdapter(getChildFragmentManager(), fragments, mTabEntities);
        }

        // Keeps every child page alive so switching tabs does not recreate them.
        event_viewpager.setOffscreenPageLimit(fragments.size());
        event_viewpager.setAdapter(adapter);

        tl_layout.setViewPager(event_viewpager, mTabEntities.toArray(new String[mTabEntities.size()]));
        tl_layout.setCurrentTab(refreshtype);

        tl_layout.setTextSelectColor(Color.parseColor("#F3BB1C"));
        tl_layout.setTextUnselectColor(Color.parseColor("#515151"));

        tl_layout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int pos) {
                // With page back at 1, the success callback clears the list rather than appending
                // items in the other ordering.
                page = 1;

                refreshtype = pos;
                loadData(page, refreshtype);

                int change = pos == 0 ? 1 : 0;
                tl_layout.setCurrentTab(change);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        // eventBean holds the last successful reply; until one arrives the header shows no topic
        // details.
        if (eventBean != null) {
            LoadImageUtil.displayImage(eventBean.getPictureUrl(), event_top_img, Options.getOtherImageOptions());
            event_content_tv.setText(eventBean.getTopicExplain());

            // Only the count is coloured: for a play total of 1200 the text is "1200人观看" (7
            // chars), so the span runs from 0 to 4 and leaves the three-character suffix in the
            // default colour.
            String num = eventBean.getPlayTotal() + "人观看";
            SpannableString ss = new SpannableString(num);
            ss.setSpan(new ForegroundColorSpan(Color.parseColor("#F3BB1C")), 0, num.length() - 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            event_top_num.setText(ss);
        }
    }


    /**
     * With no connection it shows a toast and clears isLoad so a later load-more can retry.
     * Otherwise it marks a request in flight and asks the engine for the topic's name and id, the
     * ordering and the page; the reply arrives in MyVideoSub.
     */
    private void loadData(final int pageindex, final int refreshtype) {
        if (!NetWorkHelper.checkConnection(getActivity())) {
            JumpUtil.showToastShort(getActivity(), "网络不可用,请检查网络连接是否正常");
            isLoad = false;
            return;
        }
        isLoad = true;
        mVideoEngine.getTopicVideo(topicBean.getTopicName(), topicBean.getTopic_id(), refreshtype, pageindex);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Replies reach myVideoSub only while it is registered; it is dropped in onDestroy rather
        // than onPause, so replies that land while paused still update the list.
        mVideoEngine.register(myVideoSub);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mVideoEngine.unregister(myVideoSub);
    }

    @Override
    public void loadNetworkData() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pai_img:
                // Recording requires a signed-in user, so anyone else is sent to the login screen.
                if (!UserController.getInstance().isLogin()) {
                    JumpUtil.startActivity(mContext, LoginActivity.class);
                } else {
                    JumpUtil.jumpRecordingVideoActivity(mContext, topicBean.getTopicName());
                }
                break;
        }
    }

    /**
     * Receives topic-video replies from mVideoEngine and drives the list, the footer and the
     * header.
     */
    class MyVideoSub extends VideoCallback.Stub {
        @Override
        public void onGetTopicVideoSuccess(EventBean rsp) {
            super.onGetTopicVideoSuccess(rsp);
            isLoad = false;
            if (rsp == null || rsp.getTopicVideo() == null) {
                JumpUtil.showToastShort(getActivity(), "数据加载失败");
            } else {
                eventBean = rsp;
                // page still being 1 means a first load or a tab switch, so the old items are
                // replaced.
                if (page == 1) lists.clear();

                // At least 10 items counts as a full page: page advances and the footer shows the
                // spinner. Fewer ends paging and shows the text tip. For example, 10 items on page
                // 1 make the next request page 2, while 4 items stop further loads.
                if (rsp.getTopicVideo().size() >= 10) {
                    page++;

                    mLoadMoreWrapper.setHasNextPosition(true);
                    footTv.setVisibility(View.GONE);
                    footpb.setVisibility(View.VISIBLE);
                } else {
                    mLoadMoreWrapper.setHasNextPosition(false);
                    footTv.setVisibility(View.VISIBLE);
                    footpb.setVisibility(View.GONE);
                }

                if (rsp.getTopicVideo().size() != 0)
                    lists.addAll(rsp.getTopicVideo());

                // Header is rebound from the new eventBean, then the outermost wrapper is notified
                // so header, items and footer all redraw.
                BindHeader(itemView);
                mLoadMoreWrapper.notifyDataSetChanged();
            }
        }

        @Override
        public void onGetTopicVideoFail(int errCode, String msg) {
            super.onGetTopicVideoFail(errCode, msg);
            // Cleared so load-more can try again after a failure.
            isLoad = false;
            ToastUtils.show(msg);
        }
    }

    /**
     * Running sum of the scroll deltas passed to onScroll.
     */
    private int scrollY;

    @Override
    public void onScroll(int dy) {
        scrollY += dy;
        // Repositions only once both tab bars are bound.
        if (tl_layout != null && float_layout != null) {
            FloatViewScrill(scrollY);
        }
    }

    /**
     * Places float_layout at the larger of the accumulated scroll and tl_layout's top. It
     * therefore stays level with the header's tab bar until the scroll passes it, then follows the
     * scroll offset. Example: with the tab top at 300, a scroll of 120 gives 300 and a scroll of
     * 450 gives 450.
     */
    public void FloatViewScrill(int dy) {
        int mBuyLayout2ParentTop = Math.max(dy, tl_layout.getTop());
        float_layout.layout(0, mBuyLayout2ParentTop, float_layout.getWidth(), mBuyLayout2ParentTop + float_layout.getHeight());
        Logger.w("tl_layout.getTop()==" + tl_layout.getTop() + ", mBuyLayout2ParentTop==" + mBuyLayout2ParentTop + ", float_layout.getWidth()==" + float_layout.getWidth() + ",  mBuyLayout2ParentTop + float_layout.getHeight()==" + mBuyLayout2ParentTop + float_layout.getHeight());
    }
}
