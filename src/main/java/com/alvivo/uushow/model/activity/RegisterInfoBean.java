/*
 * Holds an enrollment id and a register flag on top of BaseResp. Both are ints that default to 0,
 * so an unset register reads the same as its 0 state.
 */
package com.alvivo.uushow.model.activity;

import com.alvivo.uushow.network.resp.BaseResp;

public class RegisterInfoBean extends BaseResp{

    private int enrollId;
    //0：取消报名 1：报名
    private int register;

    public int getEnrollId() {
        return enrollId;
    }

    public void setEnrollId(int enrollId) {
        this.enrollId = enrollId;
    }

    public int getRegister() {
        return register;
    }

    public void setRegister(int register) {
        this.register = register;
    }
}
