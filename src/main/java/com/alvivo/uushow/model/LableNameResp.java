/*
 * Response holding a read-only list of video ids and cover URLs.
 */
package com.alvivo.uushow.model;

import com.alvivo.uushow.network.resp.BaseResp;

import java.util.List;

public class LableNameResp extends BaseResp {

    private List<VideoListBean> video_list;

    public List<VideoListBean> getVideo_list() {
        return video_list;
    }

    /**
     * This nested VideoListBean shadows the package-level VideoListBean inside this class, so the
     * two types are not interchangeable.
     */
    public static class VideoListBean extends BaseBean {
        private int video_id;
        private String video_cover;

        public int getVideo_id() {
            return video_id;
        }

        public String getVideo_cover() {
            return video_cover;
        }
    }
}
