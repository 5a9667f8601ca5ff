/*
 * Base fragment that keeps the host activity and the signed-in user's id from attach time, then
 * calls initView and initData once the view exists. The progress dialog is made on first use and
 * then reused. Showing and hiding it are posted to the UI thread, so both may be called from a
 * background thread while the fragment is attached and getActivity is not null.
 */
package com.alvivo.uushow.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.alvivo.uushow.entity.User;
import com.alvivo.uushow.util.UserController;

/**
 * SimpleBackActivity 等页面中的 fragment 基类。视图创建后依次调用 initView、initData。
 * user_id 在 attach 时读取，未登录时为 0。
 */
public class BaseFragment extends Fragment implements View.OnClickListener {

    protected Activity mContext;
    protected int user_id;
    private ProgressDialog progress;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext = activity;
        User user = UserController.getInstance().getUserInfo();
        // user_id is read only here, so a login or logout after attach is not seen until the
        // fragment is attached again.
        if (user != null)
            user_id = user.getId();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initData();
    }

    public void initView(View view) {
    }

    public void initData() {
    }

    @Override
    public void onClick(View v) {
    }

    protected void showProgressDialog(final String message) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (progress == null) {
                    progress = new ProgressDialog(getActivity());
                    progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    progress.setCancelable(true);
                }
                // A second call only changes the message of the same dialog.
                progress.setMessage(message);
                progress.show();
            }
        });
    }

    protected void dismissProgressDialog() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (progress != null)
                    progress.dismiss();
            }
        });
    }
}
