/*
 * Loads a person's info for the find-friends screen and reports only whether it parsed, using the
 * base class's showLoading states. loadNetworkData shows the loading state and calls loadData,
 * which checks the connection and then requests the info for the base class's user_id. The
 * response handler runs later and picks LOAD_OK or LOAD_FAILED.
 */
package com.alvivo.uushow.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alvivo.uushow.R;
import com.alvivo.uushow.base.BaseFragmentForNetwork;
import com.alvivo.uushow.entity.User;
import com.alvivo.uushow.remote.UURemoteApi;
import com.alvivo.uushow.util.LogUtil;
import com.alvivo.uushow.util.TDevice;
import com.alvivo.uushow.view.LoadDateHintView;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

public class FriendsFindFragment extends BaseFragmentForNetwork {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        LogUtil.d("ACTIVITY", "FriendsFindFragment");
        View view = inflater.inflate(R.layout.fragment_friends_find, container, false);
        return view;
    }

    @Override
    public void initView(View view) {
        // Sets the base-class field mHintView from this layout's hintView view.
        mHintView = (LoadDateHintView) view.findViewById(R.id.hintView);
    }

    @Override
    public void initData() {

    }

    @Override
    public void loadNetworkData() {
        showLoading(LOAD_LOADING);
        loadData();
    }

    private void loadData() {
        if (!TDevice.hasInternet()) {
            showLoading(LOAD_NO_NETWORK);
        } else {
            UURemoteApi.loadPersonInfo(user_id, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    dismissProgressDialog();
                    // The body is decoded with the platform default charset, and a null parse
                    // result counts as a failure. dismissProgressDialog runs only on this success
                    // path.
                    String result = new String(responseBody);
                    User user = User.parsePersonInfo(result);
                    if (user == null) {
                        showLoading(LOAD_FAILED);
                    } else {
                        showLoading(LOAD_OK);
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    // Every HTTP failure maps to the failed state, whatever the status code.
                    showLoading(LOAD_FAILED);
                }
            });
        }
    }

}
