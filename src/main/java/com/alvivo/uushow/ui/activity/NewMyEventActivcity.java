/*
 * Shows two tabs, participated activities and created activities, each a fragment in a ViewPager
 * linked to a SlidingTabLayout. An intent extra "type" of 1 opens the second tab. setListener uses
 * the views assigned in findViewById, so findViewById must run first. The back button closes the
 * screen, and the right button opens a page through JumpUtil.
 */
package com.alvivo.uushow.ui.activity;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.flyco.tablayout.listener.OnTabSelectListener;
import com.alvivo.uushow.R;
import com.alvivo.uushow.base.BaseImmerToolBarActivity;
import com.alvivo.uushow.fragment.FragmentAdapter;
import com.alvivo.uushow.fragment.activity.MyCreateActivityFragment;
import com.alvivo.uushow.fragment.activity.MyTakeinActivityFragment;
import com.alvivo.uushow.util.JumpUtil;
import com.alvivo.uushow.util.TitleColorUtils;
import com.alvivo.uushow.view.SlidingTabLayout;

import java.util.ArrayList;

public class NewMyEventActivcity extends BaseImmerToolBarActivity implements OnTabSelectListener, ViewPager.OnPageChangeListener {
    private ViewPager mViewPager;
    private TextView tv_right_btn;
    private ImageView    iv_back;
    private SlidingTabLayout tl_layout;
    private ArrayList<Fragment> fragments;
    private ArrayList<String> titles;
    /**
     * Read from the intent in findViewById: 1 selects the second tab, and any other value leaves
     * the first tab selected.
     */
    int type =0 ;


    @Override
    protected void initDataBeforeView() {

    }

    @Override
    protected void loadViewLayout() {

        // The status bar view is added after setContentView, so the layout it is added to already
        // exists.
        setContentView(R.layout.activity_new_my_event_activcity);
        TitleColorUtils.addStatusBarView(this);
    }

    @Override
    public void findViewById() {

        type =getIntent().getIntExtra("type",0);
        tl_layout = (SlidingTabLayout) getViewById(R.id.tl_layout);
        mViewPager = (ViewPager) getViewById(R.id.hot_video_fragment_viewpager);
        iv_back = (ImageView) getViewById(R.id.iv_back);
        tv_right_btn = (TextView) getViewById(R.id.tv_right_btn);
        // Titles and fragments are added in the same order, so title i labels fragment i.
        titles = new ArrayList<>();
        titles.add("我参加的活动");
        titles.add("我创建的活动");
        fragments = new ArrayList<>();
        MyTakeinActivityFragment myTakeinActivityFragment =  new MyTakeinActivityFragment();
        fragments.add(myTakeinActivityFragment);
        MyCreateActivityFragment myMyCreateActivityFragment =  new MyCreateActivityFragment();
        fragments.add(myMyCreateActivityFragment);
        FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager(), fragments, titles);
        // Set to the fragment count, 2, so both pages stay in memory when switching tabs.
        mViewPager.setOffscreenPageLimit(fragments.size());
        mViewPager.setAdapter(adapter);
        //将TabLayout和ViewPager关联起来。
        tl_layout.setViewPager(mViewPager, (String[]) titles.toArray(new String[titles.size()]));
        tl_layout.setOnTabSelectListener(this);
        mViewPager.setOnPageChangeListener(this);
        if(type==1){
            // updateTabStyles runs after the tab change so the highlighted label matches the new
            // current tab.
            tl_layout.setCurrentTab(1);
            tl_layout.updateTabStyles();
        }
    }

    @Override
    public void initDataAfterView() {

    }

    @Override
    protected void setListener() {
        // Both views are assigned in findViewById, which must have run before this.
        iv_back.setOnClickListener(this);
        tv_right_btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_right_btn:
                // Calls JumpUtil.jumpActivityDescription with this screen and the fixed argument
                // 1.
                JumpUtil.jumpActivityDescription(this,1);
                break;
        }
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

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
