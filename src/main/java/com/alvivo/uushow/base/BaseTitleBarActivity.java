/*
 * Activity base that calls the setup hooks around super.onCreate, sets the theme and adds a status
 * bar view.
 */
package com.alvivo.uushow.base;

import android.os.Bundle;

import com.alvivo.uushow.R;
import com.alvivo.uushow.util.TitleColorUtils;

public abstract class BaseTitleBarActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate.
        initDataBeforeView();
        super.onCreate(savedInstanceState);
        setTheme(R.style.AppTheme);
        TitleColorUtils.addStatusBarView(this);
        loadViewLayout();
        findViewById();
        initDataAfterView();
        setListener();
    }
}
