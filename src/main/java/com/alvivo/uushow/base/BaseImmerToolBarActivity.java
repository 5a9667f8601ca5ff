/*
 * Activity base that runs the BaseActivity setup hooks around onCreate in a fixed order: data
 * before the view, then layout, views, data after the view, and listeners.
 */
package com.alvivo.uushow.base;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alvivo.uushow.R;
import com.alvivo.uushow.view.ToolBarHelper;
import com.alvivo.uushow.widget.MyStartActionBar;
import com.umeng.analytics.MobclickAgent;

public abstract  class BaseImmerToolBarActivity extends BaseActivity {
    private ToolBarHelper helper;
    private Toolbar mToolbar;
    private TextView mHomeNum, mTitleView;
    private ImageView mBack, mRightImg;
    private RadioGroup mRadioGroup;
    private TextView mRightTv;
    private RadioButton mRadioHot, mRadioFind, mRadioFollow;
    private MyStartActionBar mStartBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so it comes before the user id and application object are
        // cached and before the activity is registered.
        initDataBeforeView();
        super.onCreate(savedInstanceState);
        MobclickAgent.setDebugMode(true);
        // The theme is set before loadViewLayout, so the layout inflated there uses AppTheme.
        setTheme(R.style.AppTheme);
        loadViewLayout();
        // Views can be looked up only after loadViewLayout sets the layout, and listeners come
        // last, once views and data exist.
        findViewById();
        initDataAfterView();
        setListener();
    }
}
