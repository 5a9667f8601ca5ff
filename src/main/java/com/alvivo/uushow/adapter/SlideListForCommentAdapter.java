/*
 * Fills the shared sliding message row for comments with the commenter's avatar and name.
 */
package com.alvivo.uushow.adapter;

import android.content.Context;

import com.alvivo.uushow.entity.UserMessage;

/**
 * 评论我的消息：评论人、评论内容
 */
public class SlideListForCommentAdapter extends SlideListMessageAdapter {

    public SlideListForCommentAdapter(Context context) {
        super(context);
    }

    @Override
    protected String avatar(UserMessage msg) {
        return msg.getCom_user_avatar();
    }

    @Override
    protected String name(UserMessage msg) {
        return msg.getCom_user_name();
    }

    @Override
    protected String content(UserMessage msg) {
        // Unlike the mention and like rows, the text here is the comment itself, taken from
        // info_content, so it differs from row to row.
        return msg.getInfo_content();
    }
}
