/*
 * Shows the report screen's layout and does nothing else; every hook it overrides is empty.
 */
package com.alvivo.uushow.ui;

import android.os.Bundle;
import android.view.View;

import com.alvivo.uushow.R;
import com.alvivo.uushow.base.BaseImmerToolBarActivity;

/**
 * 举报界面
 */

public class ReportActivity extends BaseImmerToolBarActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set here, before super.onCreate, because loadViewLayout is left empty and
        // never sets it.
        setContentView(R.layout.activity_report);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initDataBeforeView() {

    }

    @Override
    protected void loadViewLayout() {

    }

    @Override
    public void findViewById() {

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
}
