/*
 * Carries the status and msg fields that every response class inherits; Gson fills them from keys
 * of the same names, and the setters allow building a response in code.
 */
package com.alvivo.uushow.network.resp;

/**
 * 接口返回的公共部分：status 为 1 表示成功，msg 为服务端的说明。
 */
public class BaseResp {

    private int status;
    private String msg;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
