/*
 * Carries an int registration flag and an int user id on top of BaseResp, with plain accessors.
 */
package com.alvivo.uushow.model;

import com.alvivo.uushow.network.resp.BaseResp;

public class RegisterBean extends BaseResp {
    private int is_reg;
    private int user_id;

    public int getIs_reg() {
        return is_reg;
    }

    public void setIs_reg(int is_reg) {
        this.is_reg = is_reg;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

}
