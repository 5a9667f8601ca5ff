/*
 * A callback that reports the progress value of the bar with the given id.
 */
package com.alvivo.uushow.widget.progressbar;

public interface OnProgressBarListener {

    void onProgressChange(int id, int progress);

}
