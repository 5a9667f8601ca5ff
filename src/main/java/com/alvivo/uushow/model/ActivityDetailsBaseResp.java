/*
 * Response model for an activity detail view. It carries the activity cover, id and share URL,
 * plus a list of nested VideoListBean entries. Each entry describes one video's cover, id and vote
 * count, along with its author's id, name and cover. Both classes only hold fields behind
 * getter/setter pairs. The outer class extends BaseResp, while VideoListBean extends BaseBean and
 * is therefore Serializable.
 */
package com.alvivo.uushow.model;

import com.alvivo.uushow.network.resp.BaseResp;

import java.util.List;

public class ActivityDetailsBaseResp extends BaseResp {

    /**
     * activity_id : 2
     */

    private String activity_cover;
    private int activity_id;
    private String share_url;
    /**
     * Stays null until setVideo_list is called or the field is filled from a response, so callers
     * should check it before iterating.
     */
    private List<VideoListBean> video_list;

    public String getActivity_cover() {
        return activity_cover;
    }

    public void setActivity_cover(String activity_cover) {
        this.activity_cover = activity_cover;
    }

    public int getActivity_id() {
        return activity_id;
    }

    public void setActivity_id(int activity_id) {
        this.activity_id = activity_id;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public List<VideoListBean> getVideo_list() {
        return video_list;
    }

    public void setVideo_list(List<VideoListBean> video_list) {
        this.video_list = video_list;
    }

    /**
     * Extends BaseBean, so each entry implements Serializable and can be put into an Intent extra
     * or Bundle as a Serializable.
     */
    public static class VideoListBean extends BaseBean {
        /**
         * author_id : 2
         * video_id : 20
         * votes : 542
         */

        private String author_cover;
        private int author_id;
        private String author_name;
        private String video_cover;
        /**
         * video_id is an int here, whereas TopicVideoBean in EventBean holds video_id as a String.
         */
        private int video_id;
        /**
         * votes is a plain int count with no range check; a setter call can store any int,
         * including negatives.
         */
        private int votes;

        public String getVideo_cover() {
            return video_cover;
        }

        public void setVideo_cover(String video_cover) {
            this.video_cover = video_cover;
        }

        public int getVotes() {
            return votes;
        }

        public void setVotes(int votes) {
            this.votes = votes;
        }

        public String getAuthor_name() {
            return author_name;
        }

        public void setAuthor_name(String author_name) {
            this.author_name = author_name;
        }

        public int getVideo_id() {
            return video_id;
        }

        public void setVideo_id(int video_id) {
            this.video_id = video_id;
        }

        public int getAuthor_id() {
            return author_id;
        }

        public void setAuthor_id(int author_id) {
            this.author_id = author_id;
        }

        public String getAuthor_cover() {
            return author_cover;
        }

        public void setAuthor_cover(String author_cover) {
            this.author_cover = author_cover;
        }
    }
}
