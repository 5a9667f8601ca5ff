/*
 * Sends one top-level comment through UURemoteApi.commentReplyFirst and closes the screen on
 * success. onClick checks the text and the network, then sets sending so repeated taps are ignored
 * while the request runs; both callbacks clear it. The comment type is chosen from the activity
 * that started this one, so the screen relies on being started for a result.
 */
package com.alvivo.uushow.ui;

import android.content.ComponentName;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alvivo.uushow.R;
import com.alvivo.uushow.base.BaseImmerToolBarActivity;
import com.alvivo.uushow.remote.UURemoteApi;
import com.alvivo.uushow.util.JumpUtil;
import com.alvivo.uushow.util.TDevice;
import com.alvivo.uushow.util.ToastUtils;
import com.alvivo.uushow.util.UserController;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发表评论：writes a top-level comment on the activity given by the "activityid" extra: an activity's
 * discussion (communType 0) when CommunicationActivity opened it, else a news article's comments
 * (communType 1). On success it answers result 1001, which makes the caller load its comment list
 * again.
 */
public class PublishCommentActivity extends BaseImmerToolBarActivity {
    /**
     * Callers check for this result code to load their comment list again.
     */
    public static final int RESULT_PUBLISHED = 1001;

    /**
     * Parsed with Integer.parseInt when sending, so it has to hold a number.
     */
    private String activityid;
    private EditText contentEt;
    private TextView sendTv;
    /**
     * True while a request is running. It is set before the call and cleared in both callbacks, so
     * a second tap in between is ignored.
     */
    private boolean sending;

    @Override
    protected void initDataBeforeView() {
        activityid = getIntent().getStringExtra("activityid");
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_publish_comment);
    }

    @Override
    public void findViewById() {
        contentEt = getViewById(R.id.publish_content);
        sendTv = getViewById(R.id.publish_send);
    }

    @Override
    public void initDataAfterView() {

    }

    @Override
    protected void setListener() {
        sendTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Ignores clicks from other views and taps made while a send is still running.
        if (v.getId() != R.id.publish_send || sending) {
            return;
        }
        // The text is trimmed, so input made only of spaces counts as empty.
        String content = contentEt.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.show("评论内容不能为空");
        } else if (!TDevice.hasInternet()) {
            ToastUtils.show(R.string.tip_network_error);
        } else {
            sending = true;
            // Only the user id, the text, the activity id and communType change between calls; the
            // other arguments are the same for every comment sent from this screen.
            UURemoteApi.commentReplyFirst(String.valueOf(UserController.getInstance().getUserId()), content,
                    Integer.parseInt(activityid), "2", null, null, "", "", communType(), new AsyncHttpResponseHandler() {
                        @Override
                        public void onSuccess(int i, Header[] headers, byte[] bytes) {
                            sending = false;
                            try {
                                JSONObject obj = new JSONObject(new String(bytes));
                                // A status of 1 means success. Any other status shows the server's
                                // msg and keeps the screen open so the user can try again.
                                if (obj.getInt("status") == 1) {
                                    ToastUtils.show("评论成功");
                                    setResult(RESULT_PUBLISHED);
                                    finish();
                                } else {
                                    JumpUtil.showToastShort(PublishCommentActivity.this, obj.getString("msg"));
                                }
                            } catch (JSONException e) {
                                // A body that is not JSON, or that lacks status or msg, ends up
                                // here; sending is already false, so send can be tapped again.
                                ToastUtils.show("评论失败");
                            }
                        }

                        @Override
                        public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                            // Clearing the flag lets the user tap send again.
                            sending = false;
                            ToastUtils.show("请求服务失败！");
                        }
                    });
        }
    }

    /** Both callers start this screen for a result, so the calling screen says whose comments these are. */
    private String communType() {
        // getCallingActivity is null when the screen was not started for a result, which gives
        // "1"; only CommunicationActivity as the caller gives "0".
        ComponentName caller = getCallingActivity();
        return caller != null && CommunicationActivity.class.getName().equals(caller.getClassName()) ? "0" : "1";
    }
}
