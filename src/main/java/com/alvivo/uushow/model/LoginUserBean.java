/*
 * Login response model holding a nickname, a login type, a user id, a star flag and the is_reg
 * flag.
 */
package com.alvivo.uushow.model;

import com.alvivo.uushow.network.resp.BaseResp;

public class LoginUserBean extends BaseResp {

    /**
     * The default of -1 lets a response that never sets is_reg be told apart from any value it
     * does set, such as 0.
     */
    private int is_reg = -1;//用来判断是否注册过
    private String nick_name;
    private int loginType;
    private int user_id;
    /**
     * isStar is an int flag rather than a boolean.
     */
    private int isStar;

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public int getLoginType() {
        return loginType;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    public int getIsStar() {
        return isStar;
    }

    public void setIsStar(int isStar) {
        this.isStar = isStar;
    }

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
