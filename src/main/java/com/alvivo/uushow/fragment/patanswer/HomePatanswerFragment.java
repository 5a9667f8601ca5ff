/*
 * Hosts three list pages under a sliding tab bar and a ViewPager, and starts a page's loading when
 * the user switches to it. findViewById builds the tab titles and fragment instances in the same
 * order and hands both to FragmentAdapter. onPageSelected then looks the pages up by that order.
 * initAfterView only warns when there is no internet and starts no load itself.
 */
package com.alvivo.uushow.fragment.patanswer;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.alvivo.uushow.R;
import com.alvivo.uushow.base.BaseNewFragment;
import com.alvivo.uushow.fragment.FragmentAdapter;
import com.alvivo.uushow.util.LogUtil;
import com.alvivo.uushow.util.TDevice;
import com.alvivo.uushow.util.ToastUtils;

import java.util.ArrayList;

/**
 * description : 拍答
 */
public class HomePatanswerFragment extends BaseNewFragment implements OnTabSelectListener, ViewPager.OnPageChangeListener {
    private SlidingTabLayout tl_layout;
    private ViewPager mViewPager;
    private ArrayList<String> titles;
    private ArrayList<Fragment> fragments;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_pat_answer;
    }

    @Override
    protected void initBeforeView() {

    }

    @Override
    protected void findViewById() {
        LogUtil.d("ACTIVITY", "HomePatanswerFragment");
        tl_layout = getViewById(R.id.tl_layout);
        mViewPager = getViewById(R.id.hot_video_fragment_viewpager);
        titles = new ArrayList<>();
        titles.add("限时免费");
        titles.add("拍答榜");
        titles.add("名人圈");
        // The order of this list must match titles and the position checks in onPageSelected,
        // which casts by index.
        fragments =new ArrayList<Fragment>();
        fragments.add(new PatanswerFreelistFragment());
        fragments.add(new PatAnswerTopListFragment());
        fragments.add(new CelebrityCircleFragment());



        FragmentAdapter adapter = new FragmentAdapter(getChildFragmentManager(), fragments, titles);
        // Keeping every page retained off screen means switching tabs does not rebuild a page and
        // its list.
        mViewPager.setOffscreenPageLimit(fragments.size());
        mViewPager.setAdapter(adapter);
        tl_layout.setViewPager(mViewPager, titles.toArray(new String[titles.size()]));
        tl_layout.setOnTabSelectListener(this);
        mViewPager.setOnPageChangeListener(this);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initAfterView() {
        if (!TDevice.hasInternet()) {
            ToastUtils.show(R.string.tip_network_error);
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onTabSelect(int position) {

    }

    @Override
    public void onTabReselect(int position) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Pages 1 and 2 keep their network gate closed until selected, so setChange(true) must
        // come before their load call; page 2 reloads page 1 in replace mode each time it is
        // selected.
        if (position == 1) {
            PatAnswerTopListFragment f = (PatAnswerTopListFragment) fragments.get(position);
            f.setChange(true);
            f.loadNetworkData();
        } else if (position == 2) {
            CelebrityCircleFragment f = (CelebrityCircleFragment) fragments.get(position);
            f.setChange(true);
            f.AddItemToContainer(1,1);
        } else if (position == 0) {
            // The first page is reloaded through loadNetworkData without a gate call.
            PatanswerFreelistFragment f = (PatanswerFreelistFragment) fragments.get(position);
            f.loadNetworkData();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
