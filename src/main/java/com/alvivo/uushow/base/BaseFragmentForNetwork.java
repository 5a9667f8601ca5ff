/*
 * Fragment base that starts a network load as soon as its view is created. showLoading maps LOAD_
 * codes onto the hint view; on the no-network and failure states, the retry hooks show the loading
 * state and call loadNetworkData again.
 */
package com.alvivo.uushow.base;

import android.os.Bundle;
import android.view.View;

import com.alvivo.uushow.view.LoadDateHintView;

public abstract class BaseFragmentForNetwork extends BaseFragment {

    protected LoadDateHintView mHintView;
    /**
     * showLoading switches on the literals 1 to 5, not on these fields, so each must keep its
     * value to match its case.
     */
    protected static int LOAD_OK = 1;
    protected static int LOAD_NO_NETWORK = 2;
    protected static int LOAD_FAILED = 3;
    protected static int LOAD_LOADING = 4;
    protected static int LOAD_NODATA = 5;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs each time the view is created, so a fragment whose view is rebuilt loads its data
        // again.
        loadNetworkData();
    }

    public abstract void loadNetworkData();

    protected void showLoading(int state) {
        // mHintView must be set by a subclass, as BaseFragmentForList does in initView; until then
        // this method does nothing.
        if (mHintView != null) {
            // Every code hides the view first; a code outside 1 to 5 makes no further call.
            mHintView.setVisibility(View.GONE);
            switch (state) {
                case 1:
                    mHintView.hideLoading();
                    break;
                case 2:
                    mHintView.hideLoading();
                    mHintView.netError(new LoadDateHintView.OperateListener() {
                        @Override
                        public void operate() {
                            // Switching to the loading state before reloading means a tap on retry
                            // shows progress at once.
                            showLoading(LOAD_LOADING);
                            loadNetworkData();
                        }
                    });
                    break;
                case 3:
                    mHintView.hideLoading();
                    mHintView.loadFailure(new LoadDateHintView.OperateListener() {
                        @Override
                        public void operate() {
                            showLoading(LOAD_LOADING);
                            loadNetworkData();
                        }
                    });
                    break;
                case 4:
                    mHintView.loadingData();
                    break;
                case 5:
                    mHintView.hideLoading();
                    mHintView.noData();
                    break;
            }
        }
    }
}
