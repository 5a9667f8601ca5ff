/*
 * Shows the private chat with one other user and lets the current user send text with inline
 * emoji. Views and the guest's id and name are read in findViewById, and initDataAfterView then
 * builds the record adapter, the emoji grid and a PrivateMessageEngine and requests the first page
 * of records, so it relies on those fields already being set. Engine results come back through
 * ChatCallBack, which replaces the shared list and refreshes the adapter. A successful send clears
 * the input and requests the records again, so a sent message appears only once that reload
 * returns.
 */
package com.alvivo.uushow.ui.privatemessage;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alvivo.uushow.R;
import com.alvivo.uushow.adapter.privatemessage.ChatingAdapter;
import com.alvivo.uushow.base.BaseImmerToolBarActivity;
import com.alvivo.uushow.chatexpression.ChatEmoji;
import com.alvivo.uushow.chatexpression.FaceAdapter;
import com.alvivo.uushow.chatexpression.FaceConversionUtil;
import com.alvivo.uushow.model.privatemessage.ChatingBean;
import com.alvivo.uushow.network.engine.PrivateMessageEngine;
import com.alvivo.uushow.network.impl.PrivateMessageCallBack;
import com.alvivo.uushow.network.resp.BaseResp;
import com.alvivo.uushow.util.JumpUtil;
import com.alvivo.uushow.util.TitleColorUtils;
import com.alvivo.uushow.util.UserController;

import java.util.ArrayList;
import java.util.List;

/**
 * 与一个用户的私信聊天：记录列表（ChatingAdapter），输入框带表情，发送后重新拉取记录。
 * Intent 带 guest_id、guest_name（JumpUtil.jumpChatingActivity）。
 */
public class PrivateChatingActivity extends BaseImmerToolBarActivity implements AdapterView.OnItemClickListener {

    private int guest_id;
    private String guest_name;
    private ImageView iv_back, iv_face;
    private TextView tv_title;
    private ListView lv_chating;
    private EditText et_message;
    private Button btn_send;
    private GridView gv_face;
    /**
     * Backing list shared with ChatingAdapter; it is cleared and refilled in place on each reload
     * so the adapter keeps the same reference.
     */
    private final List<ChatingBean.ListBean> list = new ArrayList<>();
    private ChatingAdapter mAdapter;
    private FaceAdapter mFaceAdapter;
    private PrivateMessageEngine mEngine;
    /**
     * A single callback instance, so the object registered in initDataAfterView is the same one
     * unregistered in onDestroy.
     */
    private final ChatCallBack mCallBack = new ChatCallBack();

    @Override
    protected void initDataBeforeView() {
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_private_chating);
        TitleColorUtils.addStatusBarView(this);
    }

    @Override
    public void findViewById() {
        // A missing guest_id yields 0, which is then passed as the guest to both engine calls.
        guest_id = getIntent().getIntExtra("guest_id", 0);
        guest_name = getIntent().getStringExtra("guest_name");
        iv_back = getViewById(R.id.iv_back);
        tv_title = getViewById(R.id.tv_title);
        lv_chating = getViewById(R.id.lv_chating);
        et_message = getViewById(R.id.et_message);
        iv_face = getViewById(R.id.iv_face);
        btn_send = getViewById(R.id.btn_send);
        gv_face = getViewById(R.id.gv_face);
    }

    @Override
    public void initDataAfterView() {
        tv_title.setText(guest_name);
        mAdapter = new ChatingAdapter(list, this);
        lv_chating.setAdapter(mAdapter);
        // Only the first emoji page is shown; if there are no pages, mFaceAdapter stays null and
        // the grid gets no adapter.
        List<List<ChatEmoji>> emojis = FaceConversionUtil.getInstace(this).emojiLists;
        if (!emojis.isEmpty()) {
            mFaceAdapter = new FaceAdapter(this, emojis.get(0));
            gv_face.setAdapter(mFaceAdapter);
        }
        mEngine = new PrivateMessageEngine();
        // The callback is registered before loadRecords so it is in place when the first request
        // is issued.
        mEngine.register(mCallBack);
        loadRecords();
    }

    private void loadRecords() {
        // Always requests page 1, with the current user as the first party and the guest as the
        // second.
        mEngine.getChatingMessageList(UserController.getInstance().getUserId(), guest_id, 1);
    }

    @Override
    protected void setListener() {
        iv_back.setOnClickListener(this);
        iv_face.setOnClickListener(this);
        btn_send.setOnClickListener(this);
        gv_face.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_face:
                // Each tap toggles the emoji grid between VISIBLE and GONE.
                gv_face.setVisibility(gv_face.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            case R.id.btn_send:
                String message = et_message.getText().toString();
                // Whitespace-only input is rejected with a toast, but non-empty input is sent
                // untrimmed.
                if (TextUtils.isEmpty(message.trim())) {
                    JumpUtil.showToastShort(this, R.string.chat_message_empty);
                } else {
                    mEngine.sendChatMessage(UserController.getInstance().getUserId(), guest_id, message);
                }
                break;
        }
    }

    /** 点一个表情，把它的文字插到光标处，显示为图 */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes into the first emoji page set up in initDataAfterView.
        ChatEmoji emoji = (ChatEmoji) mFaceAdapter.getItem(position);
        if (!TextUtils.isEmpty(emoji.getCharacter())) {
            // addFace turns the emoji's id and text into content that renders as its image, and it
            // is inserted at the cursor rather than appended.
            et_message.getText().insert(et_message.getSelectionStart(),
                    FaceConversionUtil.getInstace(this).addFace(this, emoji.getId(), emoji.getCharacter()));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops the engine from calling back into this destroyed activity.
        mEngine.unregister(mCallBack);
    }

    class ChatCallBack extends PrivateMessageCallBack.Stub {
        @Override
        public void onGetChatingMessageListSuccess(ChatingBean rsp) {
            // Status 1 counts as success; any other status or a null list leaves the current
            // records untouched.
            if (rsp.getStatus() == 1 && rsp.getList() != null) {
                list.clear();
                list.addAll(rsp.getList());
                // The adapter gets the local user's avatar and the guest's avatar taken from the
                // response.
                mAdapter.setData(UserController.getInstance().getUserInfo().getAvatar(), rsp.getGuest_avatar());
                mAdapter.notifyDataSetChanged();
                // Jumps to the last, newest record.
                lv_chating.setSelection(list.size() - 1);
            }
        }

        @Override
        public void onGetChatingSendMessageListSuccess(BaseResp rsp) {
            if (rsp.getStatus() == 1) {
                // The input and emoji grid are reset only after the server confirms, so a rejected
                // send keeps the typed text.
                et_message.setText("");
                gv_face.setVisibility(View.GONE);
                loadRecords();
            } else {
                // A non-1 status shows the server's message, while transport failures go to the
                // fail callback below with a generic network-error toast.
                JumpUtil.showToastShort(PrivateChatingActivity.this, rsp.getMsg());
            }
        }

        @Override
        public void onGetChatingSendMessageListFail(int errCode, String msg) {
            JumpUtil.showToastShort(PrivateChatingActivity.this, R.string.tip_network_error);
        }
    }
}
