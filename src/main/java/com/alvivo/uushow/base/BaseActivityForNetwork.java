/*
 * Activity base for screens that load from the network. showLoading maps a LOAD_ code onto the
 * hint view. On the no-network and failure states, the retry hook shows the loading state and
 * calls loadNetworkData again. Paging starts at page 1 with 8 rows per page.
 */
package com.alvivo.uushow.base;

import android.view.View;

import com.alvivo.uushow.view.LoadDateHintView;

public abstract class BaseActivityForNetwork extends BaseActivity {
    protected int currentPage = 1;
    protected boolean isNextPage = true;
    protected int pageSize = 8;
    /**
     * showLoading switches on the literals 1 to 5, not on these fields, so each must keep its
     * value to match its case.
     */
    protected static int LOAD_OK = 1;
    protected static int LOAD_NO_NETWORK = 2;
    protected static int LOAD_FAILED = 3;
    protected static int LOAD_LOADING = 4;
    protected static int LOAD_NODATA = 5;

    protected LoadDateHintView mLoadDateHintView;

    public abstract void loadNetworkData();

    protected void showLoading(int state) {
        // Does nothing until a subclass assigns mLoadDateHintView.
        if (mLoadDateHintView != null) {
            // Every code hides the view first, then makes its per-state call; a code outside 1 to
            // 5 makes no further call.
            mLoadDateHintView.setVisibility(View.GONE);
            switch (state) {
                case 1:
                    mLoadDateHintView.hideLoading();
                    break;
                case 2:
                    mLoadDateHintView.hideLoading();
                    mLoadDateHintView.netError(new LoadDateHintView.OperateListener() {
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
                    mLoadDateHintView.hideLoading();
                    mLoadDateHintView.loadFailure(new LoadDateHintView.OperateListener() {
                        @Override
                        public void operate() {
                            showLoading(LOAD_LOADING);
                            loadNetworkData();
                        }
                    });
                    break;
                case 4:
                    mLoadDateHintView.loadingData();
                    break;
                case 5:
                    mLoadDateHintView.hideLoading();
                    mLoadDateHintView.noData();
                    break;
            }
        }
    }
}
