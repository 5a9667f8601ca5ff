/*
 * Callback that receives the tapped view and its video entry to restart playback.
 */
package com.alvivo.uushow.view.playview;

import android.view.View;

import com.alvivo.uushow.model.LableNameResp;

public interface IRecommendCallback {
	public void RestartVideo(View v, LableNameResp.VideoListBean videoListBean);
}
