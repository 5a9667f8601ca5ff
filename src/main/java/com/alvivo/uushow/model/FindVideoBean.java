/*
 * Response with a read-only video list and a list of binner entries; both getters return the
 * stored lists, null when unfilled.
 */
package com.alvivo.uushow.model;

import com.alvivo.uushow.network.resp.BaseResp;

import java.util.List;

public class FindVideoBean extends BaseResp {

    private List<VideoListBean> video_list;
    private List<binner> binner;

    public List<VideoListBean> getVideo_list() {
        return video_list;
    }

    public List<binner> getBinner() {
        return binner;
    }

    /**
     * Nested entry class named in lower case; its id is a String, unlike int ids such as video_id.
     */
    public static class binner extends BaseBean {
        private String id;
        private String url;
        private String title;

        public String getId() {
            return id;
        }

        public String getUrl() {
            return url;
        }

        public String getTitle() {
            return title;
        }
    }
}
