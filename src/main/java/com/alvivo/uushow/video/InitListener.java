/*
 * Callback reporting whether a load succeeded, with a reason when it failed.
 */
package com.alvivo.uushow.video;

public interface InitListener {

    void onLoadSuccess();

    void onLoadFail(String reason);

}
