/*
 * Fills the shared sliding message row for mentions with the avatar and name of the user who
 * mentioned. The text is fixed and does not come from the message.
 */
package com.alvivo.uushow.adapter;

import android.content.Context;

import com.alvivo.uushow.R;
import com.alvivo.uushow.entity.UserMessage;

/**
 * @我的消息：@我的人
 */
public class SlideListForAtAdapter extends SlideListMessageAdapter {

    public SlideListForAtAdapter(Context context) {
        super(context);
    }

    @Override
    protected String avatar(UserMessage msg) {
        return msg.getAit_user_avatar();
    }

    @Override
    protected String name(UserMessage msg) {
        return msg.getAit_user_name();
    }

    @Override
    protected String content(UserMessage msg) {
        // The text comes from R.string.message_at_me through the parent's protected context, so it
        // follows the app's string resources.
        return mContext.getString(R.string.message_at_me);
    }
}
