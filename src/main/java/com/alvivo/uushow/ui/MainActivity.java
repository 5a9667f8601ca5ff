/*
 * Hosts four tab pages in one container and switches between them by hiding and showing, so each
 * page is created once and keeps its state while hidden. The pages are cached in mFragments by
 * index and found again by tag after the activity is re-created. showTab is the only place that
 * changes the visible page, the title and mCurrentTab. The radio group maps each button id to an
 * index for showTab, and the menu icon and the back key drive the SlidingMenu built by DrawerView.
 */
package com.alvivo.uushow.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alvivo.uushow.R;
import com.alvivo.uushow.base.BaseTitleBarActivity;
import com.alvivo.uushow.fragment.HomeHotVideoFragment;
import com.alvivo.uushow.fragment.HomeInforMationFragment;
import com.alvivo.uushow.fragment.activity.HomeMatchFragment;
import com.alvivo.uushow.fragment.patanswer.HomePatanswerFragment;
import com.alvivo.uushow.slidingmenu.SlidingMenu;
import com.alvivo.uushow.view.DrawerView;

/**
 * 首页：底部四个标签切换视频、赛事、资讯、拍答页面，左侧为个人菜单（DrawerView）。
 */
public class MainActivity extends BaseTitleBarActivity {

    /**
     * TAGS, TITLES, the createFragment switch and the radio-button switch all share one index
     * order, so adding a tab means extending all four.
     */
    private static final String[] TAGS = {"tab_hot_video", "tab_match", "tab_information", "tab_patanswer"};
    private static final int[] TITLES = {R.string.tab_hot_video, R.string.tab_match,
            R.string.tab_information, R.string.tab_patanswer};

    private ImageView mMenu;
    private TextView mTitle;
    private RadioGroup mTabs;
    private SlidingMenu mSlidingMenu;
    /**
     * An entry is null until its page is first shown, or until it is found by tag after
     * re-creation.
     */
    private final Fragment[] mFragments = new Fragment[TAGS.length];
    /**
     * -1 means no page is shown yet, so the first showTab(0) never returns early.
     */
    private int mCurrentTab = -1;

    @Override
    protected void initDataBeforeView() {
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_main);
    }

    @Override
    public void findViewById() {
        mMenu = (ImageView) findViewById(R.id.iv_menu);
        mTitle = (TextView) findViewById(R.id.tv_main_title);
        mTabs = (RadioGroup) findViewById(R.id.main_tabs);
    }

    @Override
    public void initDataAfterView() {
        // 菜单包住已设置的内容视图，须在 setContentView 之后
        mSlidingMenu = new DrawerView(this).initSlidingMenu();

        // 重建时取回 FragmentManager 恢复的页面
        FragmentManager fm = getSupportFragmentManager();
        // On a fresh start every lookup gives null. After the system re-creates the activity, the
        // restored pages are picked up here, so showTab does not add them a second time.
        for (int i = 0; i < TAGS.length; i++) {
            mFragments[i] = fm.findFragmentByTag(TAGS[i]);
        }
        // If the checked-change listener is already attached, it also calls showTab(0). The second
        // call then returns early because mCurrentTab is 0.
        mTabs.check(R.id.rb_tab_hot_video);
        showTab(0);
    }

    @Override
    protected void setListener() {
        mMenu.setOnClickListener(this);
        mTabs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each button id maps to a tab index, and any other id is ignored.
                switch (checkedId) {
                    case R.id.rb_tab_hot_video:
                        showTab(0);
                        break;
                    case R.id.rb_tab_match:
                        showTab(1);
                        break;
                    case R.id.rb_tab_information:
                        showTab(2);
                        break;
                    case R.id.rb_tab_patanswer:
                        showTab(3);
                        break;
                }
            }
        });
    }

    private Fragment createFragment(int index) {
        switch (index) {
            case 0:
                return new HomeHotVideoFragment();
            case 1:
                return new HomeMatchFragment();
            case 2:
                return new HomeInforMationFragment();
            // Any index other than 0 to 2 gives the answer page.
            default:
                return new HomePatanswerFragment();
        }
    }

    /**
     * 显示第 index 个标签页，其他已建的页面隐藏；页面在第一次显示时创建
     */
    private void showTab(int index) {
        // Choosing the tab that is already shown does nothing, which also absorbs duplicate calls.
        if (index == mCurrentTab)
            return;
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Hides every other page that exists and skips pages that were never created.
        for (int i = 0; i < mFragments.length; i++) {
            if (i != index && mFragments[i] != null) {
                ft.hide(mFragments[i]);
            }
        }
        // On the first visit the page is created and added under its tag, so findFragmentByTag can
        // find it later. Later visits only show it.
        if (mFragments[index] == null) {
            mFragments[index] = createFragment(index);
            ft.add(R.id.main_container, mFragments[index], TAGS[index]);
        } else {
            ft.show(mFragments[index]);
        }
        // commit schedules the transaction instead of running it at once.
        ft.commit();
        mCurrentTab = index;
        mTitle.setText(TITLES[index]);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_menu:
                mSlidingMenu.toggle();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open menu. The null check covers a back press that comes before
        // initDataAfterView has built the menu.
        if (mSlidingMenu != null && mSlidingMenu.isMenuShowing()) {
            mSlidingMenu.showContent();
        } else {
            super.onBackPressed();
        }
    }
}
