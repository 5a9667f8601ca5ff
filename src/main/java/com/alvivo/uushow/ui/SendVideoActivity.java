/*
 * An empty screen: each setup and lifecycle hook shown is overridden with no body and onCreate
 * only defers to the parent, so no layout is set here and clicks do nothing.
 */
package com.alvivo.uushow.ui;

import android.os.Bundle;
import android.view.View;

import com.alvivo.uushow.base.BaseImmerToolBarActivity;

public class SendVideoActivity extends BaseImmerToolBarActivity {



    @Override
    protected void onCreate(Bundle savedInstanceState) {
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
    public void onClick(View view) {

    }
}
