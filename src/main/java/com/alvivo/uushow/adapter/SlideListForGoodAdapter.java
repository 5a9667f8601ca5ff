/*
 * Fills the shared sliding message row for likes with the liking user's avatar and name from
 * user_avatar and user_name.
 */
package com.alvivo.uushow.adapter;

import android.content.Context;

import com.alvivo.uushow.R;
import com.alvivo.uushow.entity.UserMessage;

/**
 * 赞我的消息：点赞的人
 */
public class SlideListForGoodAdapter extends SlideListMessageAdapter {

    public SlideListForGoodAdapter(Context context) {
        super(context);
    }

    @Override
    protected String avatar(UserMessage msg) {
        return msg.getUser_avatar();
    }

    @Override
    protected String name(UserMessage msg) {
        return msg.getUser_name();
    }

    @Override
    protected String content(UserMessage msg) {
        // Every like row shows the same fixed text from R.string.message_good_me, not any message
        // content.
        return mContext.getString(R.string.message_good_me);
    }
}
