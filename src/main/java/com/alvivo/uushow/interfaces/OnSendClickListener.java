/*
 * Single callback, onClickSendButton, invoked with no arguments.
 */
package com.alvivo.uushow.interfaces;

//EDItext软键盘发送
public interface OnSendClickListener {

    void onClickSendButton();
}
