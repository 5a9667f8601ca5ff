/*
 * Response model for a topic view. It holds a picture URL, explanation text, a total play count
 * and a list of TopicVideoBean entries. Each TopicVideoBean describes one video: id, URL, cover
 * and the cover's width and height, description, author id, name and avatar, like, comment and
 * play counts, an amount, a pixel value, a numeric creation time and a timeDescribe text. Both
 * classes only hold fields behind getter/setter pairs. TopicVideoBean extends BaseBean and so is
 * Serializable.
 */
package com.alvivo.uushow.model;

import com.alvivo.uushow.network.resp.BaseResp;

import java.util.List;

public class EventBean extends BaseResp {


    /**
     * topicExplain : asdfasdfasfasdfas
     * playTotal : 560
     */

    private String pictureUrl;
    private String topicExplain;
    /**
     * playTotal is an int count; the sample shows 560.
     */
    private int playTotal;
    /**
     * Stays null until setTopicVideo is called or the field is filled from a response.
     */
    private List<TopicVideoBean> topicVideo;

    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public String getTopicExplain() {
        return topicExplain;
    }

    public void setTopicExplain(String topicExplain) {
        this.topicExplain = topicExplain;
    }

    public int getPlayTotal() {
        return playTotal;
    }

    public void setPlayTotal(int playTotal) {
        this.playTotal = playTotal;
    }

    public List<TopicVideoBean> getTopicVideo() {
        return topicVideo;
    }

    public void setTopicVideo(List<TopicVideoBean> topicVideo) {
        this.topicVideo = topicVideo;
    }

    /**
     * Being Serializable through BaseBean, a whole entry can be handed to another screen as a
     * Serializable extra.
     */
    public static class TopicVideoBean extends BaseBean {
        /**
         * pixel : 600
         * amount : 15
         * comment_nums : 14
         * video_describe : dsgdsffgsfgdsgsdfgds
         * cover_hieght : 720
         * like_nums : 200
         * create_time : 1473821640
         * author_id : 2
         * play_nums : 100
         * video_id : 54
         * cover_width : 1280
         */

        private double pixel;
        /**
         * amount is a plain int; the sample shows 15.
         */
        private int amount;
        private int comment_nums;
        private String author_avatar;
        private String video_describe;
        /**
         * The field is spelled cover_hieght, and its getter and setter keep the same spelling.
         */
        private int cover_hieght;
        private int like_nums;
        private String video_url;
        /**
         * create_time is an int number; timeDescribe below is a separate text field that nothing
         * here derives from it.
         */
        private int create_time;
        private String author_name;
        private String video_cover;
        private int author_id;
        private int play_nums;
        /**
         * video_id is a String here, whereas VideoListBean in ActivityDetailsBaseResp holds it as
         * an int; the sample value 54 fits either type.
         */
        private String video_id;
        /**
         * The sample gives cover_width 1280 and cover_hieght 720. A width-to-height ratio computed
         * from them is 1280 / 720 ≈ 1.78.
         */
        private int cover_width;
        /**
         * timeDescribe has no sample above and only changes through setTimeDescribe.
         */
        private String timeDescribe;

        public String getTimeDescribe() {
            return timeDescribe;
        }

        public void setTimeDescribe(String timeDescribe) {
            this.timeDescribe = timeDescribe;
        }

        public double getPixel() {
            return pixel;
        }

        public void setPixel(double pixel) {
            this.pixel = pixel;
        }

        public int getAmount() {
            return amount;
        }

        public void setAmount(int amount) {
            this.amount = amount;
        }

        public int getComment_nums() {
            return comment_nums;
        }

        public void setComment_nums(int comment_nums) {
            this.comment_nums = comment_nums;
        }

        public String getAuthor_avatar() {
            return author_avatar;
        }

        public void setAuthor_avatar(String author_avatar) {
            this.author_avatar = author_avatar;
        }

        public String getVideo_describe() {
            return video_describe;
        }

        public void setVideo_describe(String video_describe) {
            this.video_describe = video_describe;
        }

        public int getCover_hieght() {
            return cover_hieght;
        }

        public void setCover_hieght(int cover_hieght) {
            this.cover_hieght = cover_hieght;
        }

        public int getLike_nums() {
            return like_nums;
        }

        public void setLike_nums(int like_nums) {
            this.like_nums = like_nums;
        }

        public String getVideo_url() {
            return video_url;
        }

        public void setVideo_url(String video_url) {
            this.video_url = video_url;
        }

        public int getCreate_time() {
            return create_time;
        }

        public void setCreate_time(int create_time) {
            this.create_time = create_time;
        }

        public String getAuthor_name() {
            return author_name;
        }

        public void setAuthor_name(String author_name) {
            this.author_name = author_name;
        }

        public String getVideo_cover() {
            return video_cover;
        }

        public void setVideo_cover(String video_cover) {
            this.video_cover = video_cover;
        }

        public int getAuthor_id() {
            return author_id;
        }

        public void setAuthor_id(int author_id) {
            this.author_id = author_id;
        }

        public int getPlay_nums() {
            return play_nums;
        }

        public void setPlay_nums(int play_nums) {
            this.play_nums = play_nums;
        }

        public String getVideo_id() {
            return video_id;
        }

        public void setVideo_id(String video_id) {
            this.video_id = video_id;
        }

        public int getCover_width() {
            return cover_width;
        }

        public void setCover_width(int cover_width) {
            this.cover_width = cover_width;
        }
    }
}
