/*
 * Shows a read-only profile for the user id passed as "attention_user_id" (default 1), fetching it
 * from the server and filling the avatar, nickname, sex, age, district and signature views.
 * loadNetworkData sets the loading state and calls loadPersonInfo, which checks connectivity first
 * and otherwise sends the request. The parsed User is kept in a field so that tapping the avatar
 * can open its picture in PictureLookActivity, and showLoading switches between the loading,
 * no-network, failed and ok states.
 */
package com.alvivo.uushow.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvivo.uushow.R;
import com.alvivo.uushow.base.BaseFragmentForNetwork;
import com.alvivo.uushow.entity.User;
import com.alvivo.uushow.remote.UURemoteApi;
import com.alvivo.uushow.ui.PictureLookActivity;
import com.alvivo.uushow.util.LoadImageUtil;
import com.alvivo.uushow.util.LogUtil;
import com.alvivo.uushow.util.Options;
import com.alvivo.uushow.util.TDevice;
import com.alvivo.uushow.view.LoadDateHintView;
import com.alvivo.uushow.widget.CircleImageView;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

public class PersonInfoLookFragment extends BaseFragmentForNetwork {

    private int user_id;
    private TextView mTitle;
    private CircleImageView mAvatar;
    private TextView mNickName;
    private TextView mSex;
    private TextView mAge;
    private TextView mDistrict;
    private TextView mSignature;
    /**
     * Stays null until a response parses into a User, and is set back to null if a later response
     * fails to parse.
     */
    User user;

    public PersonInfoLookFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View v = inflater.inflate(R.layout.fragment_person_info_look, container, false);
        user_id = getArguments().getInt("attention_user_id", 1);
        LogUtil.d("ACTIVITY", "PersonInfoLookFragment");
        return v;
    }

    @Override
    public void initView(View v) {
        mTitle = (TextView) v.findViewById(R.id.tv_title);
        mAvatar = (CircleImageView) v.findViewById(R.id.iv_avatar);
        mNickName = (TextView) v.findViewById(R.id.tv_nick_name);
        mSex = (TextView) v.findViewById(R.id.tv_sex);
        mAge = (TextView) v.findViewById(R.id.tv_age);
        mDistrict = (TextView) v.findViewById(R.id.tv_district);
        mSignature = (TextView) v.findViewById(R.id.tv_signature);
        mHintView = (LoadDateHintView) v.findViewById(R.id.hintView);
        v.findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });
        mAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps before the profile has loaded, or after a failed parse, are ignored.
                if (user == null) {
                    return;
                }
                Intent i = new Intent(getActivity(), PictureLookActivity.class);
                i.putExtra("url", user.getAvatar());
                startActivity(i);
            }
        });
    }

    @Override
    public void initData() {


    }

    @Override
    public void loadNetworkData() {
        showLoading(LOAD_LOADING);
        loadPersonInfo();
    }

    private void loadPersonInfo() {
        // With no connection no request is sent and only the no-network state is shown.
        if (!TDevice.hasInternet()) {
            showLoading(LOAD_NO_NETWORK);
        } else {

            UURemoteApi.loadPersonInfo(user_id, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int i, Header[] headers, byte[] bytes) {
                    dismissProgressDialog();
                    String result = new String(bytes);
                    // A null result from parsePersonInfo is treated the same as a failed request,
                    // and none of the views are filled.
                    user = User.parsePersonInfo(result);
                    if (user == null) {
                        showLoading(LOAD_FAILED);
                    } else {
                        showLoading(LOAD_OK);
                        LoadImageUtil.displayImage(user.getAvatar(), mAvatar, Options.getListOptionsAvatar());
                        mTitle.setText(user.getNick_name());
                        mNickName.setText(user.getNick_name());
                        // Only the string "1" maps to 男; any other value is shown as 女.
                        if (user.getSex().equals("1")) {
                            mSex.setText("男");
                        } else {
                            mSex.setText("女");
                        }
                        // Concatenating with "" always passes text to setText, whatever type
                        // getAge returns.
                        mAge.setText("" + user.getAge());
                        // Province and city are joined with a full-width space.
                        mDistrict.setText(user.getProvince_name() + "　" + user.getCity_name());
                        mSignature.setText(user.getSignature());
                    }
                }

                @Override
                public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                    // A failed request shows the failed state and leaves user and the views
                    // unchanged.
                    showLoading(LOAD_FAILED);
                }
            });
        }
    }

}
