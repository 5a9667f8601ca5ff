/*
 * Hosts a NewContestantsFragment in the entrance_fragment container and hands it the Bundle stored
 * under BUNDLE_KEY_ARGS in the launching intent's extras. onCreate calls the setup hooks itself,
 * reading the bundle before the layout is set and attaching the fragment after it, so the
 * container exists. Activity results are forwarded to the fragment before the base handling.
 */
package com.alvivo.uushow.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.alvivo.uushow.R;
import com.alvivo.uushow.base.BaseActivity;
import com.alvivo.uushow.base.BaseFragment;
import com.alvivo.uushow.fragment.NewContestantsFragment;

public class EntriesActivity extends BaseActivity implements View.OnClickListener {

    private Bundle bundle;

    private NewContestantsFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initDataBeforeView();
        setContentView(R.layout.activity_entries);

        findViewById();
    }

    @Override
    protected void initDataBeforeView() {

        // Requires the intent to carry extras; a missing nested bundle only leaves the fragment
        // with null arguments.
        bundle = getIntent().getExtras().getBundle("BUNDLE_KEY_ARGS");
    }

    @Override
    protected void loadViewLayout() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // The check is false while fragment is still null, so nothing is forwarded before
        // findViewById has run.
        if (fragment instanceof BaseFragment) {
            ((BaseFragment)fragment).onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void findViewById() {

        // A fragment already in the container, as after recreation, is reused instead of adding a
        // second copy.
        if (getSupportFragmentManager().findFragmentById(R.id.entrance_fragment) instanceof NewContestantsFragment) {
            fragment = (NewContestantsFragment) getSupportFragmentManager().findFragmentById(R.id.entrance_fragment);
            return;
        }
        fragment = new NewContestantsFragment();
        FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
        trans.add(R.id.entrance_fragment, fragment);
        fragment.setArguments(bundle);
        trans.commit();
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
