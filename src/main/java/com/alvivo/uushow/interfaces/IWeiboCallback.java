/*
 * Callback contract with one method for topic clicks and one for at-clicks that also carry a user
 * id.
 */
package com.alvivo.uushow.interfaces;

public interface IWeiboCallback {
    void onTopicClick(String topic);

    void onAtClick(String at, int userID);
}
