/*
 * Adds one int status to BaseResp, stored and returned without any checks.
 */
package com.alvivo.uushow.model;

import com.alvivo.uushow.network.resp.BaseResp;

public class SendCommentBaseResp extends BaseResp {
    private int comment_status;

    public int getComment_status() {
        return comment_status;
    }

    public void setComment_status(int comment_status) {
        this.comment_status = comment_status;
    }
}
