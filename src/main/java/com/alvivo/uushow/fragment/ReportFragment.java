/*
 * Runs the screen for reporting a video, on top of BaseReportFragment, which supplies the reason
 * list, the text field, the report type, the user and video ids, and the loading states.
 * loadReportMessage asks UserEngine for the video report reasons, and MyUserSub receives them and
 * fills the adapter. onClickSendButton checks the connection and the text before sending, and a
 * successful send shows a toast and finishes the host activity. The callback object is registered
 * in onResume and unregistered in onDestroy.
 */
package com.alvivo.uushow.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import com.alvivo.uushow.model.AccuesBaseResp;
import com.alvivo.uushow.network.engine.UserEngine;
import com.alvivo.uushow.network.impl.UserCallback;
import com.alvivo.uushow.network.resp.BaseResp;
import com.alvivo.uushow.util.LogUtil;
import com.alvivo.uushow.util.TDevice;
import com.alvivo.uushow.util.ToastUtils;

import java.util.ArrayList;

/**
 * <p/>
 * 检举视频fragment
 * <p/>
 */
public class ReportFragment extends BaseReportFragment {

    private UserEngine mUserEngine;
    private MyUserSub myUserSub;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUserEngine = new UserEngine();
        myUserSub = new MyUserSub();
        LogUtil.d("ACTIVITY", "ReportFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        mUserEngine.register(myUserSub);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mUserEngine.unregister(myUserSub);
    }

    @Override
    public void loadReportMessage() {
        // With no connection, the no-network state is shown instead of a request.
        if(!TDevice.hasInternet()){
            showLoading(LOAD_NO_NETWORK);
        } else {
            mUserEngine.getVideoAccuesinit();
        }

    }

    @Override
    public void onClickSendButton() {
    	// The empty-string concatenation turns the text into a String. The checks then run in
    	// order: no network shows that state, empty content shows a toast, and only otherwise is
    	// the report sent.
    	String content = "" + mVideoInfo.getText();
    	if(!TDevice.hasInternet()){
            showLoading(LOAD_NO_NETWORK);
        }else if(TextUtils.isEmpty(content)){
    		ToastUtils.show("提交的内容不能为空.");
    	}else {
    		mUserEngine.sendVideoAccues(user_id, mVideoId, report_type, content);
        }
    }
    

    class MyUserSub extends UserCallback.Stud {
    	@Override
    	public void onGetVideoAccuesInitSuccess(AccuesBaseResp rsp) {
    		super.onGetVideoAccuesInitSuccess(rsp);
    		// A new list receives the response's reasons before the adapter is loaded and the
    		// loaded state is shown.
    		listEntities = new ArrayList<AccuesBaseResp.ListBean>();
    		listEntities.addAll(rsp.getList());
    		loadAdapter(listEntities);
    		showLoading(LOAD_OK);
    	}

		@Override
		public void onGetVideoAccuesInitFail(int errcode, String msg) {
			super.onGetVideoAccuesInitFail(errcode, msg);
			// A failed reason request shows the failed state.
			showLoading(LOAD_FAILED);
		}
		
		@Override
		public void onSendVideoAccuesSuccess(BaseResp rsp) {
			super.onSendVideoAccuesSuccess(rsp);
			// On a successful send, shows a toast and finishes the host activity.
			ToastUtils.show("提交成功");
			mContext.finish();
		}
		@Override
		public void onSendVideoAccuesFail(int errcode, String msg) {
			super.onSendVideoAccuesFail(errcode, msg);
		}

	}
}
