/*
 * Builds the hot-video home screen as a tab strip over a ViewPager. initAfterView requests the
 * category type list; when MyVideoSub receives it, one tab per category is created after a leading
 * live tab, so tab n shows category lists.get(n - 1). Selecting a category tab makes its
 * HotVideoListFragment reload page 1. A null reply or a failure hides the content and offers a
 * retry that asks for the type list again. The header also has a record button, gated on sign-in,
 * and a search button.
 */
package com.alvivo.uushow.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.flyco.tablayout.listener.OnTabSelectListener;
import com.alvivo.uushow.R;
import com.alvivo.uushow.app.AppApplication;
import com.alvivo.uushow.base.BaseNewFragment;
import com.alvivo.uushow.fragment.activity.DirectSeedingFragment;
import com.alvivo.uushow.model.HomeTypeResp;
import com.alvivo.uushow.network.engine.VideoEngine;
import com.alvivo.uushow.network.impl.VideoCallback;
import com.alvivo.uushow.qupaisdk.result.RecordResult;
import com.alvivo.uushow.ui.LoginActivity;
import com.alvivo.uushow.ui.RecordingVideoActivity;
import com.alvivo.uushow.ui.SearchActivity;
import com.alvivo.uushow.util.JumpUtil;
import com.alvivo.uushow.util.LogUtil;
import com.alvivo.uushow.util.TDevice;
import com.alvivo.uushow.util.ToastUtils;
import com.alvivo.uushow.util.UserController;
import com.alvivo.uushow.view.LoadDateHintView;
import com.alvivo.uushow.view.SlidingTabLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * 热门视频主页
 */
public class HomeHotVideoFragment extends BaseNewFragment implements OnTabSelectListener, ViewPager.OnPageChangeListener {

    private SlidingTabLayout tl_layout;
    /**
     * Tab titles, index-aligned with fragments: entry 0 is the live tab, followed by one
     * week-cover title per category.
     */
    private ArrayList<String> titles;
    private ArrayList<Fragment> fragments;
    private ViewPager mViewPager;
    /**
     * Categories in tab order, offset by one from the tab index because tab 0 is the live tab.
     */
    private ArrayList<HomeTypeResp.TypeListBean> lists;
    private VideoEngine mVideoEngine;
    private MyVideoSub myVideoSub;
    private ImageView pai_img;
    private ImageView button_more_columns;
    private LoadDateHintView loadDateHintView;
    private LinearLayout main_content;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_hot_video;
    }

    @Override
    protected void initBeforeView() {
        // Closed by either type-list callback in MyVideoSub, success or failure.
        showProgressDialog("数据加载中，请稍后");
        LogUtil.d("ACTIVITY", "HomeHotVideoFragment");
    }

    @Override
    protected void findViewById() {
        tl_layout = (SlidingTabLayout) getViewById(R.id.tl_layout);
        pai_img = (ImageView) getViewById(R.id.pai_img);
        button_more_columns = (ImageView) getViewById(R.id.button_more_columns);
        loadDateHintView=(LoadDateHintView)getViewById(R.id.hintView);
        main_content=(LinearLayout)getViewById(R.id.main_content);
        mViewPager = (ViewPager) getViewById(R.id.hot_video_fragment_viewpager);
        mViewPager.setOnPageChangeListener(this);
    }

    @Override
    protected void setListener() {
        button_more_columns.setOnClickListener(this);
        pai_img.setOnClickListener(this);
    }

    @Override
    protected void initAfterView() {
        mVideoEngine = new VideoEngine();
        myVideoSub = new MyVideoSub();
        // The reply is handled in MyVideoSub, which clears and refills lists and replaces
        // fragments and titles.
        mVideoEngine.getTypeList();
        lists = new ArrayList<>();
        fragments = new ArrayList<>();
        // Only a toast; the request above is still sent.
        if (!TDevice.hasInternet()) {
            ToastUtils.show(R.string.tip_network_error);
        }
    }

    /**
     * Filled from a recording result in onActivityResult.
     */
    String videoFile;
    String[] thum;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.e("xxx0000", "requestCode=" + requestCode + " ,resultCode=" + resultCode);
        if (requestCode == getActivity().RESULT_OK) { //视频录制成功
            // The recording path and thumbnails are read from the result Intent into videoFile and
            // thum.
            RecordResult result = new RecordResult(data);
            videoFile = result.getPath();
            thum = result.getThumbnail();
            int duration = result.getDuration();
        } else if (requestCode == 1001) {
            // Request code 1001 asks for the type list again and puts the tab strip back on its
            // first tab; the tabs themselves are rebuilt when the reply arrives.
            mVideoEngine.getTypeList();
            tl_layout.mCurrentTab=0;
            tl_layout.updateTabStyles();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pai_img:
                // Signed-out users go to the login page instead of recording; the analytics event
                // below is logged for every tap either way.
                if (!UserController.getInstance().isLogin()) {
                    JumpUtil.startActivity(getActivity(), LoginActivity.class);
                } else {
                    JumpUtil.startActivity(getActivity(), RecordingVideoActivity.class);
                }
                MobclickAgent.onEvent(AppApplication.getContext(), "TakenStatistics");
                break;
            case R.id.button_more_columns:
                Intent intent_channel = new Intent(mContext.getApplicationContext(), SearchActivity.class);
                // The extra tells SearchActivity to search videos, and the slide animation
                // replaces the default transition.
                intent_channel.putExtra("INTENT_FLAG_TYPE", "search_video");
                startActivity(intent_channel);
                mContext.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        mVideoEngine.register(myVideoSub);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mVideoEngine.unregister(myVideoSub);
    }

    @Override
    public void onTabSelect(int position) {
    }

    @Override
    public void onTabReselect(int position) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageSelected(int position) {
        // Position 0 is the live tab, which is not a HotVideoListFragment and has no category
        // entry.
        if (position != 0) {
            HotVideoListFragment f = ((HotVideoListFragment) fragments.get(position));
            f.setChange(true);
            // Loads page 1 of the category one place back in lists: selecting tab 2 loads
            // lists.get(1).
            f.loadData(1, lists.get(position - 1).getVideo_id());
        }
    }


    class MyVideoSub extends VideoCallback.Stub {
        @Override
        public void onGetHomeTypeListSuccess(HomeTypeResp rsp) {
            super.onGetHomeTypeListSuccess(rsp);
            dismissProgressDialog();
            if (rsp != null) {
                main_content.setVisibility(View.VISIBLE);
                // Cleared and refilled rather than replaced, so onPageSelected reads the same list
                // object, which now matches the new tabs.
                lists.clear();
                lists.addAll(rsp.getType_list());
                if (lists != null) {
                    titles = new ArrayList<>();
                    fragments = new ArrayList<>();
                    int i = 0;
                    titles.add("直播");
                    fragments.add(new DirectSeedingFragment());
                    for (HomeTypeResp.TypeListBean bean : lists) {
                        titles.add(bean.getWeek_cover());
                        // i counts categories from 0, so the fragment at tab i + 1 gets index i.
                        fragments.add(HotVideoListFragment.newInstance(bean.getVideo_id(), i));
                        i++;
                    }
                    FragmentAdapter adapter=new FragmentAdapter(getChildFragmentManager(), fragments, titles);
                    // Keeping as many offscreen pages as there are tabs keeps every tab's fragment
                    // alive while swiping.
                    mViewPager.setOffscreenPageLimit(fragments.size());
                    mViewPager.setAdapter(adapter);
                    tl_layout.setViewPager(mViewPager, titles.toArray(new String[titles.size()]));
                    tl_layout.setOnTabSelectListener(HomeHotVideoFragment.this);
                }
            } else {
                // A null reply is handled like a failure: the content is hidden and a retry hint
                // is shown.
                main_content.setVisibility(View.GONE);
                loadDateHintView.hideLoading();
                loadDateHintView.loadFailure(new LoadDateHintView.OperateListener(){
                    @Override
                    public void operate() {
                        // The retry shows the loading state and sends the same request; its reply
                        // comes back through this callback again.
                        loadDateHintView.loadingData();
                        mVideoEngine.getTypeList();
                    }
                });
            }
        }

        @Override
        public void onGetHomeTypeListFail(int errCode, String msg) {
            super.onGetHomeTypeListFail(errCode, msg);
            dismissProgressDialog();
            main_content.setVisibility(View.GONE);
            loadDateHintView.hideLoading();
            loadDateHintView.loadFailure(new LoadDateHintView.OperateListener(){
                @Override
                public void operate() {
                    loadDateHintView.loadingData();
                    mVideoEngine.getTypeList();
                }
            });
        }
    }
}
