/*
 * Callback for the success, failure and progress messages of a compression run.
 */
package com.alvivo.uushow.video;

public interface CompressListener {

    void onExecSuccess(String message);

    void onExecFail(String reason);

    void onExecProgress(String message);
}
