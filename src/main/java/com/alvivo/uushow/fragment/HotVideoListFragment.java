/*
 * Shows one label's videos in a pull-to-refresh list with an optional banner header, fetched page
 * by page from VideoEngine. Setup reads label_type and index from the arguments, then builds the
 * list, engine, callback and header; setListener relies on the views that findViewById created.
 * Every request goes through AddItemToContainer, which stores in type whether the reply should
 * replace the list (1) or be appended (2), and MyUserSub reads that shared field when
 * getHotVideoList answers. The callback is registered in onResume and dropped in onDestroy, and
 * requests are sent only while index is 0 or setChange(true) has been called.
 */
package com.alvivo.uushow.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alvivo.uushow.R;
import com.alvivo.uushow.adapter.HotVideoAdapter;
import com.alvivo.uushow.base.BaseNewFragment;
import com.alvivo.uushow.bitmapfun.ImageFetcher;
import com.alvivo.uushow.entity.SimpleBackPage;
import com.alvivo.uushow.interfaces.IOnItemClickListener;
import com.alvivo.uushow.interfaces.OnUserClickListener;
import com.alvivo.uushow.list.internal.PLA_AdapterView;
import com.alvivo.uushow.list.view.XListView;
import com.alvivo.uushow.model.FindVideoBean;
import com.alvivo.uushow.model.VideoListBean;
import com.alvivo.uushow.network.engine.VideoEngine;
import com.alvivo.uushow.network.impl.VideoCallback;
import com.alvivo.uushow.remote.NetWorkHelper;
import com.alvivo.uushow.ui.NewOnLineActivity;
import com.alvivo.uushow.util.JumpUtil;
import com.alvivo.uushow.util.LoadImageUtil;
import com.alvivo.uushow.util.Options;
import com.alvivo.uushow.view.LoadDateHintView;
import com.alvivo.uushow.widget.viewpager.CBViewHolderCreator;
import com.alvivo.uushow.widget.viewpager.ConvenientBanner;
import com.alvivo.uushow.widget.viewpager.Holder;

import java.util.ArrayList;
import java.util.List;

/**
 * 热门视频列表页面，最新视频列表
 */
public class HotVideoListFragment extends BaseNewFragment implements XListView.IXListViewListener {
    /**
     * Banner header inflated once; attached to the list in setListener, detached by a refresh
     * without banners and attached again when banners return.
     */
    private View header;
    private XListView mListView = null;
    private HotVideoAdapter mAdapter = null;
    /**
     * Last page merged into the list; starts at 1, is reset to 1 by a refresh or retry, and
     * advances only when a load-more page arrives.
     */
    private int currentPage = 1;
    private MyUserSub myUserSub;
    /**
     * Merge mode of the pending request, written before each request and read by MyUserSub: 1
     * replaces the list, 2 appends. A newer call overwrites it before an older reply is handled.
     */
    private int type;
    private LoadDateHintView loadDateHintView;
    /**
     * Local copy of the shown videos; after a load-more it holds whatever list addItemLast
     * returns.
     */
    private ArrayList<VideoListBean> videos;
    private ConvenientBanner binner_image;
    private ImageFetcher mImageFetcher;
    private VideoEngine mVideoEngine;
    private FindVideoBean rsps;
    private int label_type;
    /**
     * Tab index from the arguments; Bundle.getInt yields 0 when the key is absent, so fragments
     * from the one-argument newInstance fetch without waiting for setChange.
     */
    private int index=0;
    /**
     * Set through setChange; while index is non-zero, loadData sends nothing until this is true.
     */
    public boolean isLoad=false;

    public static HotVideoListFragment newInstance(int label_type) {
        HotVideoListFragment fragment = new HotVideoListFragment();
        Bundle args = new Bundle();
        args.putInt("label_type",label_type);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Example: newInstance(5, 2) creates a fragment whose loads stay gated until setChange(true)
     * is called.
     */
    public static HotVideoListFragment newInstance(int label_type,int index) {
        HotVideoListFragment fragment = new HotVideoListFragment();
        Bundle args = new Bundle();
        args.putInt("label_type", label_type);
        args.putInt("index",index);
        fragment.setArguments(args);
        return fragment;
    }

    public void setChange(boolean b){
        isLoad=b;
    }

    /*
     * 获取数据
     */
    private void AddItemToContainer(int pageindex, int type) {
        // Stored before the request so the callback, which runs later, knows how to merge the
        // reply.
        this.type = type;
        loadData(pageindex, type);
    }
    /**
     * 加载数据
     * @param pageIndex
     * @param type 1刷新 2加载更多
     */
    public void loadData(int pageIndex,int type){
        // Without a connection only a toast is shown and the load-more footer closed; no request
        // is made.
        if (!NetWorkHelper.checkConnection(getActivity())) {
            JumpUtil.showToastShort(getActivity(), "网络不可用,请检查网络连接是否正常");
            mListView.stopLoadMore();
        }else {
            // Example: with index 2 and isLoad false nothing is requested, so the list stays as it
            // is.
            if (index == 0||isLoad){
                mVideoEngine.getHotVideoList(label_type, user_id, pageIndex);
            }
        }
    }
    @Override
    public int getLayoutId() {
        return R.layout.act_pull_to_refresh_sample;
    }

    @Override
    protected void initBeforeView() {
        // getArguments must be non-null, so the fragment has to be created through newInstance;
        // label_type is sent with every request.
        label_type=getArguments().getInt("label_type");
        index=getArguments().getInt("index");
    }

    @Override
    protected void findViewById() {
        mVideoEngine = new VideoEngine();
        myUserSub = new MyUserSub();
        videos=new ArrayList<VideoListBean>();
        mListView = (XListView) getViewById(R.id.list);
        loadDateHintView = (LoadDateHintView) getViewById(R.id.hintView);

        mListView.setPullLoadEnable(true);
        mListView.setXListViewListener(this);

        // The fetcher shows empty_photo while loading; onResume lets its tasks run again.
        mImageFetcher = new ImageFetcher(getActivity(), 240);
        mImageFetcher.setLoadingImage(R.drawable.empty_photo);

        // Inflated without a parent; it joins the list in setListener.
        header= LayoutInflater.from(getActivity()).inflate(R.layout.binner, null);
        binner_image=(ConvenientBanner) header.findViewById(R.id.binner);
    }


    @Override
    protected void setListener() {
        mAdapter = new HotVideoAdapter(getActivity());
        mListView.setOnItemClickListener(new PLA_AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(PLA_AdapterView<?> parent, View view,int position, long id) {
            }
        });
        mAdapter.setOnUserClickListener(new OnUserClickListener() {
            @Override
            public void onUserClick(View v, int position) {
                Bundle bundle = new Bundle();
                // The position comes from the adapter's own listener, so it indexes the adapter's
                // items directly.
                bundle.putInt("attention_user_id", mAdapter.getItem(position).getAuthor_id());
                JumpUtil.showSimpleBack(getActivity(), SimpleBackPage.PERSON_INFO_USER_HOME, bundle);
            }
        });

        // The header is added before setAdapter and kept hidden until a refresh reports banners.
        mListView.addHeaderView(header);
        header.setVisibility(View.GONE);
        mListView.setAdapter(mAdapter);

    }

    @Override
    protected void initAfterView() {
        // First load: page 1 in replace mode.
        AddItemToContainer(currentPage, 1);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws rows that may have changed while the fragment was paused.
        mAdapter.notifyDataSetChanged();
        mImageFetcher.setExitTasksEarly(false);

        // Replies reach MyUserSub only while it is registered here.
        mVideoEngine.register(myUserSub);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops replies from reaching the views of a destroyed fragment.
        mVideoEngine.unregister(myUserSub);
    }


    @Override
    public void onRefresh() {
        // Zeroed and then pre-incremented, so page 1 is requested in replace mode; example:
        // currentPage 4 becomes 1.
        currentPage=0;
        AddItemToContainer(++currentPage,1);
        // Clearing after the request goes out still lets the reply refill videos, since replace
        // mode clears and refills it.
        if (videos!=null) {
            videos.clear();
        }
    }

    @Override
    public void onLoadMore() {
        // The next page is requested; currentPage moves to it only when that page arrives.
        AddItemToContainer(currentPage + 1, 2);
    }

    @Override
    public void onClick(View v) {
        // No view ids are handled; every click falls through.
        switch (v.getId()) {
        }
    }

    /**
     * Receives VideoEngine results for the hot video list and merges them into the adapter
     * according to the shared type field.
     */
    class MyUserSub extends VideoCallback.Stub
    {

        @Override
        public void onGetHotVideoListSuccess(FindVideoBean rsp) {
            super.onGetHotVideoListSuccess(rsp);
            // A null reply or null video list is handled like a failed request, with a retry
            // offered.
            if (rsp!=null&&rsp.getVideo_list()!=null){
           // An empty page ends paging in either mode and leaves the shown items untouched.
           if (rsp.getVideo_list().size() == 0) {
               mListView.noMoreMessage();
           }else if (type==1) {
               videos.clear();
               videos.addAll(rsp.getVideo_list());
               mAdapter.addItemTop(videos);
               // getBinner must be non-null here; a non-empty banner list shows the header and
               // rebuilds the banner with the new pages.
               if (rsp.getBinner().size()>0) {
                   // A refresh without banners detached the header; it goes back before it shows.
                   if (header.getParent() == null) mListView.addHeaderView(header);
                   header.setVisibility(View.VISIBLE);
                   rsps = rsp;
                   setBanner(rsp.getBinner());
               }else {
                   header.setVisibility(View.GONE);
                   mListView.removeHeaderView(header);
               }
               mAdapter.notifyDataSetChanged();
               mListView.stopRefresh();
           } else if (type==2) {
               // Example: with currentPage 3 and a non-empty page arriving, currentPage becomes 4,
               // the page just shown.
               videos=mAdapter.addItemLast(rsp.getVideo_list());
               currentPage++;
               mListView.stopLoadMore();
               mAdapter.notifyDataSetChanged();
           }
            }else {
                JumpUtil.showToastShort(getActivity(), "数据加载失败");
                mListView.stopLoadMore();
                loadDateHintView.hideLoading();
                // The retry shows the loading state and restarts from page 1 in replace mode.
                loadDateHintView.loadFailure(new LoadDateHintView.OperateListener() {
                    @Override
                    public void operate() {
                        loadDateHintView.loadingData();
                        currentPage = 1;
                        AddItemToContainer(currentPage, 1);
                    }
                });
            }
        }

        @Override
        public void onGetHotVideoListFail(int errCode, String msg) {
            super.onGetHotVideoListFail(errCode, msg);
            JumpUtil.showToastShort(getActivity(), "数据加载失败");
            mListView.stopLoadMore();
            loadDateHintView.hideLoading();
            loadDateHintView.loadFailure(new LoadDateHintView.OperateListener() {
                @Override
                public void operate() {
                    loadDateHintView.loadingData();
                    currentPage = 1;
                    AddItemToContainer(currentPage, 1);
                }
            });
        }
    }

    /**
     * Replaces the banner pages, holder factory, indicator drawables and click handling, then
     * starts turning; runs for each refresh that brings banners.
     */
    public void setBanner( final List<FindVideoBean.binner> banner) {
        binner_image.setPages(
                new CBViewHolderCreator<HotMatchHolderView>() {
                    @Override
                    public HotMatchHolderView createHolder() {
                        return new HotMatchHolderView();
                    }
                }, banner)
                .setPageIndicator(new int[]{R.drawable.aio_face_indicator, R.drawable.aio_face_indicator_current}).setOnItemClickListener(new IOnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Opens NewOnLineActivity with the tapped banner's id, url and title, taken from
                // the list passed to setBanner.
                Intent loadwebview = new Intent(getActivity(), NewOnLineActivity.class);
                loadwebview.putExtra("id", banner.get(position).getId());
                loadwebview.putExtra("binnerurl", banner.get(position).getUrl());
                loadwebview.putExtra("binnertitle", banner.get(position).getTitle());
                startActivity(loadwebview);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
        binner_image.startTurning(3000);
    }

    /**
     * Banner page view: createView inflates the layout and keeps its image view, which UpdateUI
     * then fills, so createView must run first for each holder.
     */
    class HotMatchHolderView implements Holder<FindVideoBean.binner>{
        private ImageView findevent_img;
        @Override
        public View createView(Context context) {
            View inflate = LinearLayout.inflate(context, R.layout.item_hot_binner, null);
            findevent_img= (ImageView) inflate.findViewById(R.id.findevent_img);
            return inflate;
        }

        @Override
        public void UpdateUI(Context context, int position, FindVideoBean.binner data) {
            // The banner's url is loaded into the kept image view.
            LoadImageUtil.displayImage(data.getUrl(), findevent_img, Options.getOtherImageOptions());
        }
    }
}
