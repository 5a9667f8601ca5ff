/*
 * Tabbed screen of the user's Q&A lists. It shows "my questions" and "watched", plus an "asked of
 * me" tab only for user type 1. Titles and fragments are built in the same order, so tab index and
 * fragment index match, and both feed one `FragmentAdapter` behind a `SlidingTabLayout`. Selecting
 * a page makes that page's fragment reload its data. `onRestart` reloads the "asked of me" tab
 * when it exists.
 */
package com.alvivo.uushow.ui.patanswer;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.alvivo.uushow.R;
import com.alvivo.uushow.base.BaseToolBarActivity;
import com.alvivo.uushow.fragment.FragmentAdapter;
import com.alvivo.uushow.fragment.patanswer.GatherWatchFragment;
import com.alvivo.uushow.fragment.patanswer.PatBeAskedFragment;
import com.alvivo.uushow.fragment.patanswer.PatMyQuestionFragment;
import com.alvivo.uushow.util.UserController;

import java.util.ArrayList;

public class MyPatAnswerActivity extends BaseToolBarActivity implements OnTabSelectListener,ViewPager.OnPageChangeListener {
    private SlidingTabLayout tl_layout;
    private ViewPager mViewPager;
    private ArrayList<String> titles;
    private ArrayList<Fragment> fragments;

    @Override
    protected void initDataBeforeView() {

    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_my_pat_answer);
    }

    @Override
    public String getTitleString() {
        return "我的拍答";
    }

    @Override
    public void findViewById() {
        tl_layout= (SlidingTabLayout) getViewById(R.id.tl_layout);
        mViewPager= (ViewPager) getViewById(R.id.hot_video_fragment_viewpager);
        titles=new ArrayList<>();
        titles.add("我的问题");
        if (UserController.getInstance().getUserType()==1) {//用户类型为1时显示被提问
            titles.add("被提问");
        }
        titles.add("围观的");
        fragments=new ArrayList<>();
        fragments.add(new PatMyQuestionFragment());
        // The same check guards the title and the fragment, which keeps both lists the same length
        // and order: 3 entries for user type 1, and 2 entries otherwise.
        if (UserController.getInstance().getUserType()==1) {//用户类型为1时显示被提问
            fragments.add(new PatBeAskedFragment());
        }
        fragments.add(new GatherWatchFragment());
        FragmentAdapter adapter=new FragmentAdapter(getSupportFragmentManager(),fragments,titles);
        // The limit equals the page count, so the `ViewPager` keeps every fragment alive instead
        // of destroying pages that go off screen.
        mViewPager.setOffscreenPageLimit(fragments.size());
        mViewPager.setAdapter(adapter);
        tl_layout.setViewPager(mViewPager,titles.toArray(new String[titles.size()]));
        tl_layout.setOnTabSelectListener(this);
        mViewPager.setOnPageChangeListener(this);
    }

    @Override
    public void initDataAfterView() {

    }

    @Override
    protected void setListener() {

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
        // The page count tells which layout is in use. With 3 pages, position 1 is
        // `PatBeAskedFragment` and position 2 is `GatherWatchFragment`. With 2 pages, position 1
        // is `GatherWatchFragment`. The casts rely on the order built in `findViewById`.
        if(fragments.size()==3){
            if(position==1){
                PatBeAskedFragment f= (PatBeAskedFragment) fragments.get(position);
                // The asked and watched tabs get `setChange(true)` before reloading, while the "my
                // questions" tab only reloads.
                f.setChange(true);
                f.loadNetworkData();
            }else if(position==2){
                GatherWatchFragment f= (GatherWatchFragment) fragments.get(position);
                f.setChange(true);
                f.loadNetworkData();
            }else if(position==0){
                PatMyQuestionFragment f= (PatMyQuestionFragment) fragments.get(position);
                f.loadNetworkData();
            }
        }else{//没有被提问页面的时候
            if(position==1){
                GatherWatchFragment f= (GatherWatchFragment) fragments.get(position);
                f.setChange(true);
                f.loadNetworkData();
            }else if(position==0){
                PatMyQuestionFragment f= (PatMyQuestionFragment) fragments.get(position);
                f.loadNetworkData();
            }
        }

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * 刷新被提问页面的数据
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        // Applies only when the "asked of me" tab exists, which is then always at index 1.
        // `onRestart` runs each time the stopped activity comes back to the front.
        if(fragments.size()==3){
            PatBeAskedFragment f= (PatBeAskedFragment) fragments.get(1);
            f.setChange(true);
            f.loadNetworkData();
        }
    }
}
