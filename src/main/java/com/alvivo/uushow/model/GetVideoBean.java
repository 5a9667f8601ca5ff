/*
 * Response carrying a single video URL, null when nothing filled it.
 */
package com.alvivo.uushow.model;

import com.alvivo.uushow.network.resp.BaseResp;

public class GetVideoBean extends BaseResp {

    private String video_url;

    public String getVideo_url() {
        return video_url;
    }
}
