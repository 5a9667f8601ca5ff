/*
 * Describes one video in a list, together with its author, counters, like and follow flags, cover
 * size and the names tagged in it. Most fields have both a getter and a setter, so counts and
 * flags can be changed on the object that is held. author_id, pixel, at_list, timeDescribe,
 * author_avatar, video_nontag_desc, audit and the cover size have getters only, so nothing in this
 * class changes them.
 */
package com.alvivo.uushow.model;

import java.util.List;

public class VideoListBean extends BaseBean {

    private int video_id;
    private String description;
    private String video_cover;
    private String share_url;
    /**
     * state_state has a setter but no getter, so a value written here cannot be read back through
     * this class.
     */
    private int state_state;
    private int comment_nums;
    private int like_nums;
    private String video_url;
    /**
     * is_like and is_concern are ints, not booleans, so any flag meaning rests on the numeric
     * value stored.
     */
    private int is_like;
    /**
     * create_time is a long, and nothing in this class states its unit.
     */
    private long create_time;
    private int play_nums;
    private String author_name;
    private int is_concern;
    private int author_id;
    /**
     * pixel is a double with a getter only, matching TopBean but not UploadVideoBaseBean, which
     * holds it as a String.
     */
    private double pixel;
    private String video_describe;
    /**
     * at_list stays null if nothing filled it. getAt_list returns the stored list itself, not a
     * copy, so a caller's changes affect this bean.
     */
    private List<AtListBean> at_list;
    private String timeDescribe;
    private String author_avatar;
    private String video_nontag_desc;
    private int audit;
    private int cover_width;
    /**
     * Cover width and height are both ints, so a ratio built from them needs a cast to avoid
     * integer division; for example, 720 / 1280 gives 0.
     */
    private int cover_hieght;

    public int getVideo_id() {
        return video_id;
    }

    public void setVideo_id(int video_id) {
        this.video_id = video_id;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getVideo_cover() {
        return video_cover;
    }

    public void setVideo_cover(String video_cover) {
        this.video_cover = video_cover;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public void setState_state(int state_state) {
        this.state_state = state_state;
    }

    public int getComment_nums() {
        return comment_nums;
    }

    public void setComment_nums(int comment_nums) {
        this.comment_nums = comment_nums;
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

    public int getIs_like() {
        return is_like;
    }

    public void setIs_like(int is_like) {
        this.is_like = is_like;
    }

    public long getCreate_time() {
        return create_time;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public int getPlay_nums() {
        return play_nums;
    }

    public void setPlay_nums(int play_nums) {
        this.play_nums = play_nums;
    }

    public String getAuthor_name() {
        return author_name;
    }

    public void setAuthor_name(String author_name) {
        this.author_name = author_name;
    }

    public int getIs_concern() {
        return is_concern;
    }

    public void setIs_concern(int is_concern) {
        this.is_concern = is_concern;
    }

    public int getAuthor_id() {
        return author_id;
    }

    public double getPixel() {
        return pixel;
    }

    public String getVideo_describe() {
        return video_describe;
    }

    public void setVideo_describe(String video_describe) {
        this.video_describe = video_describe;
    }

    public List<AtListBean> getAt_list() {
        return at_list;
    }

    public String getTimeDescribe() {
        return timeDescribe;
    }

    public String getAuthor_avatar() {
        return author_avatar;
    }

    public String getVideo_nontag_desc() {
        return video_nontag_desc;
    }

    public int getAudit() {
        return audit;
    }

    public int getCover_width() {
        return cover_width;
    }

    public int getCover_hieght() {
        return cover_hieght;
    }

    /**
     * Each tagged entry keeps at_id as a String, not an int, alongside at_name.
     */
    public static class AtListBean extends BaseBean {
        private String at_name;
        private String at_id;

        public String getAt_name() {
            return at_name;
        }

        public String getAt_id() {
            return at_id;
        }
    }
}
