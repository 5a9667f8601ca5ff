/*
 * Builds one fragment from the SimpleBackPage found by the BUNDLE_KEY_PAGE value, gives it the
 * BUNDLE_KEY_ARGS bundle and places it in the container under a fixed tag. The toolbar base class
 * asks this activity for the title, the right-hand text and the current fragment. All three
 * answers come from mPage or mFragment, so each of them handles a null page.
 */
package com.alvivo.uushow.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.alvivo.uushow.R;
import com.alvivo.uushow.base.BaseFragment;
import com.alvivo.uushow.base.BaseToolBarActivity;
import com.alvivo.uushow.entity.SimpleBackPage;
import com.alvivo.uushow.interfaces.OnSendClickListener;

/**
 * 显示 SimpleBackPage 中一页的 fragment，标题取自该页。
 * 页面由 JumpUtil.showSimpleBack* 以 BUNDLE_KEY_PAGE（页面值）给出，参数在 BUNDLE_KEY_ARGS 中。
 * fragment 实现 OnSendClickListener 时，标题栏右侧显示“完成”，点击调用其 onClickSendButton。
 */
public class SimpleBackActivity extends BaseToolBarActivity {

    public static final String BUNDLE_KEY_PAGE = "BUNDLE_KEY_PAGE";
    public static final String BUNDLE_KEY_ARGS = "BUNDLE_KEY_ARGS";
    /**
     * The fixed tag lets a re-created activity find its restored fragment instead of making a
     * second one.
     */
    private static final String TAG_FRAGMENT = "simple_back_fragment";

    private SimpleBackPage mPage;
    private Fragment mFragment;

    @Override
    protected void initDataBeforeView() {
        // A missing extra reads as 0. A value that matches no page leaves mPage null, and
        // initDataAfterView then closes the screen.
        mPage = SimpleBackPage.getPageByValue(getIntent().getIntExtra(BUNDLE_KEY_PAGE, 0));
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_simple_back);
    }

    @Override
    public void findViewById() {
    }

    @Override
    public void initDataAfterView() {
        if (mPage == null) {
            // 没有这个页面值
            finish();
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        mFragment = fm.findFragmentByTag(TAG_FRAGMENT);
        // Only a fresh start creates the fragment; a restored fragment already carries its
        // arguments.
        if (mFragment == null) {
            try {
                // newInstance needs an accessible no-argument constructor on the page's class.
                mFragment = (Fragment) mPage.getClz().newInstance();
            } catch (InstantiationException e) {
                // Both creation failures are thrown again as unchecked exceptions that carry the
                // class name.
                throw new IllegalStateException("cannot create " + mPage.getClz().getName(), e);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException("cannot create " + mPage.getClz().getName(), e);
            }
            Bundle args = getIntent().getBundleExtra(BUNDLE_KEY_ARGS);
            // Without extra args, the fragment's getArguments() stays null.
            if (args != null) {
                mFragment.setArguments(args);
            }
            // replace removes anything already in the container before adding the fragment.
            fm.beginTransaction().replace(R.id.simple_back_container, mFragment, TAG_FRAGMENT).commit();
        }
    }

    @Override
    protected void setListener() {
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public int getTitleResource() {
        // Returns 0 as the title resource when there is no page.
        return mPage != null ? mPage.getTitle() : 0;
    }

    @Override
    public String getRightTvString() {
        // The check is made on the page's class, so it works before the fragment exists.
        if (mPage != null && OnSendClickListener.class.isAssignableFrom(mPage.getClz())) {
            return getString(R.string.done);
        }
        return "";
    }

    @Override
    public void onRightTvClick() {
        // The right-hand click reaches only fragments that implement OnSendClickListener.
        if (mFragment instanceof OnSendClickListener) {
            ((OnSendClickListener) mFragment).onClickSendButton();
        }
    }

    @Override
    protected BaseFragment getCurrentFrame() {
        // Pages that are not a BaseFragment give null.
        return mFragment instanceof BaseFragment ? (BaseFragment) mFragment : null;
    }
}
