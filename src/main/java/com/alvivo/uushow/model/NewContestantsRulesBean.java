/*
 * Holds a banner id, a sign-state number and two sign-related URLs on top of BaseResp. All fields
 * are plain and stored or returned as is.
 */
package com.alvivo.uushow.model;

import com.alvivo.uushow.network.resp.BaseResp;

public class NewContestantsRulesBean extends BaseResp {
    private int contestBannerId;
    private String sign_url;

    public int getSignState() {
        return signState;
    }

    public void setSignState(int signState) {
        this.signState = signState;
    }

    /**
     * Declared below its accessors, which Java allows. An unset state reads as 0, the same as any
     * state the server sends as 0.
     */
    private int signState;

    public String getSign_url() {
        return sign_url;
    }

    public void setSign_url(String sign_url) {
        this.sign_url = sign_url;
    }

    public int getContestBannerId() {
        return contestBannerId;
    }

    public void setContestBannerId(int contestBannerId) {
        this.contestBannerId = contestBannerId;
    }

    public String getSign_share_url() {
        return sign_share_url;
    }

    public void setSign_share_url(String sign_share_url) {
        this.sign_share_url = sign_share_url;
    }

    private String sign_share_url;
}
