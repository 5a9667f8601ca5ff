/*
 * Shows a message hub with five entries (private letters, system messages, mentions, likes and
 * comments), each with its own red badge. Unread counts come in as intent extras. They are read
 * when the layout is set, and they decide which badges start visible once the views are bound.
 * Tapping an entry opens its page: the mention, like and comment badges are hidden at once, while
 * the private-letter and system badges are hidden only when a launched screen returns a matching
 * result code.
 */
package com.alvivo.uushow.ui;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvivo.uushow.R;
import com.alvivo.uushow.base.BaseImmerToolBarActivity;
import com.alvivo.uushow.entity.SimpleBackPage;
import com.alvivo.uushow.ui.privatemessage.PrivateMessageActivity;
import com.alvivo.uushow.util.JumpUtil;
import com.alvivo.uushow.util.TitleColorUtils;
import com.alvivo.uushow.util.UserController;

public class MessageActivity extends BaseImmerToolBarActivity implements View.OnClickListener {

    private RelativeLayout rv_item_my_private_lette, rv_item_system_message, rv_item_at, message_comment, rv_item_good;
    private TextView tv_red, tv_system_red, rv_item_at_red, tv_item_good_red, tv_message_comment_red;
    /**
     * Unread counts taken from the launching intent; each defaults to 0 when its extra is absent,
     * and only a value above 0 shows its badge.
     */
    private int newinfo, private_num, aitCount, likeCount, commentCount;
    private ImageView iv_back;

    @Override
    protected void initDataBeforeView() {
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.message_fragment);
        TitleColorUtils.addStatusBarView(this);
        // The counts are read here, before the views are looked up, because the badge visibility
        // set while binding views depends on them.
        newinfo = getIntent().getIntExtra("newinfo", 0);
        private_num = getIntent().getIntExtra("private_num", 0);
        aitCount = getIntent().getIntExtra("aitCount", 0);
        likeCount = getIntent().getIntExtra("likeCount", 0);
        commentCount = getIntent().getIntExtra("commentCount", 0);
    }

    @Override
    public void findViewById() {
        rv_item_at = (RelativeLayout) findViewById(R.id.rv_item_at);
        message_comment = (RelativeLayout) findViewById(R.id.message_comment);
        rv_item_good = (RelativeLayout) findViewById(R.id.rv_item_good);
        rv_item_my_private_lette = (RelativeLayout) findViewById(R.id.rv_item_my_private_lette);
        rv_item_system_message = (RelativeLayout) findViewById(R.id.rv_item_system_message);
        tv_red = (TextView) findViewById(R.id.tv_red);
        iv_back = getViewById(R.id.iv_back);
        tv_system_red = (TextView) findViewById(R.id.tv_system_red);
        rv_item_at_red = (TextView) findViewById(R.id.rv_item_at_red);
        tv_item_good_red = (TextView) findViewById(R.id.tv_item_good_red);
        tv_message_comment_red = (TextView) findViewById(R.id.tv_message_comment_red);
        // A badge shows only for a positive count: 3 unread letters makes tv_red visible, while 0
        // or a negative value hides it with GONE so it takes no space.
        if (private_num > 0) {
            tv_red.setVisibility(View.VISIBLE);
        } else {
            tv_red.setVisibility(View.GONE);
        }
        if (newinfo > 0) {
            tv_system_red.setVisibility(View.VISIBLE);
        } else {
            tv_system_red.setVisibility(View.GONE);
        }
        if (aitCount > 0) {
            rv_item_at_red.setVisibility(View.VISIBLE);
        } else {
            rv_item_at_red.setVisibility(View.GONE);
        }
        if (likeCount > 0) {
            tv_item_good_red.setVisibility(View.VISIBLE);
        } else {
            tv_item_good_red.setVisibility(View.GONE);
        }
        if (commentCount > 0) {
            tv_message_comment_red.setVisibility(View.VISIBLE);
        } else {
            tv_message_comment_red.setVisibility(View.GONE);
        }
        // The five entries share this activity as their click listener; the back arrow is wired
        // separately in setListener.
        rv_item_good.setOnClickListener(this);
        rv_item_at.setOnClickListener(this);
        message_comment.setOnClickListener(this);
        rv_item_my_private_lette.setOnClickListener(this);
        rv_item_system_message.setOnClickListener(this);
    }

    @Override
    public void initDataAfterView() {

    }

    @Override
    protected void setListener() {
        iv_back.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        Intent mIntent;
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rv_item_my_private_lette:
                // With user id 0 the private-letter entry does nothing; otherwise
                // PrivateMessageActivity starts with request code 1 so its result comes back
                // through onActivityResult.
                if (UserController.getInstance().getUserId() == 0) {
                } else {
                    mIntent = new Intent(this, PrivateMessageActivity.class);
                    startActivityForResult(mIntent, 1);
                }
                break;
            case R.id.rv_item_good:
                JumpUtil.showSimpleBack(this, SimpleBackPage.MY_GOOD_VEDIO);
                // The like badge is cleared as soon as the page opens, without waiting for any
                // result.
                tv_item_good_red.setVisibility(View.GONE);
                break;
            case R.id.rv_item_system_message:
                JumpUtil.showSimpleBack(this, SimpleBackPage.SYSTEM_MESSAGE, 0);
                break;
            case R.id.rv_item_at:
                JumpUtil.showSimpleBack(this, SimpleBackPage.ATPEOPLE);
                rv_item_at_red.setVisibility(View.GONE);
                break;
            case R.id.message_comment:
                JumpUtil.showSimpleBack(this, SimpleBackPage.FOCUS_FRIENDS);
                tv_message_comment_red.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked, not the request code. The literals 00 and 01 are plain
        // 0 and 1: a returned 0 hides the system-message badge, a returned 1 hides the
        // private-letter badge, and any other code leaves both unchanged.
        switch (resultCode) {
            case 00:
                tv_system_red.setVisibility(View.GONE);
                break;
            case 01:
                tv_red.setVisibility(View.GONE);
                break;
        }
    }
}
