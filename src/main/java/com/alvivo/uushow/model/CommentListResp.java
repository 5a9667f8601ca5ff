/*
 * Response pairing a list of comments with a separate comment count; comment_num is not derived
 * from the list, so the two can differ.
 */
package com.alvivo.uushow.model;

import com.alvivo.uushow.network.resp.BaseResp;

import java.util.List;

public class CommentListResp extends BaseResp {

    private List<CommentListBean> comment_list;
    private int comment_num;

    public List<CommentListBean> getComment_list() {
        return comment_list;
    }

    public int getComment_num() {
        return comment_num;
    }
}
