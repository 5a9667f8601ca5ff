/*
 * Holds one video's details: URLs, cover, author, counts, flags, a create time, a pixel value,
 * descriptions and a comment list. It extends BaseResp. Most accessors store and return fields
 * directly. getShare_url is the exception: it builds its string from video_id and the current user
 * id fetched from UserController. So its result depends on when it is called, not on what
 * setShare_url stored.
 */
package com.alvivo.uushow.model;

import com.alvivo.uushow.network.resp.BaseResp;
import com.alvivo.uushow.util.UserController;

import java.util.List;

public class VideoDatailsBean extends BaseResp {
    /**
     * Written by setShare_url. However, getShare_url below never reads this field, so the stored
     * value is not returned by that getter.
     */
    private String share_url;
    private String video_describe;
    private int comment_status;

    public double getPixel() {
        return pixel;
    }

    public void setPixel(double pixel) {
        this.pixel = pixel;
    }

    /**
     * A double declared after its accessors. It stays 0.0 when unset.
     */
    private double pixel;

    /**
     * Stores the value in share_url, but the matching getter builds its own string instead of
     * returning it.
     */
    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    /**
     * Concatenates a fixed prefix with the current video_id and the result of
     * UserController.getInstance().getUserId(), which is fetched anew on every call. For video_id
     * 42, the string ends with "video_id=42&user_id=" followed by the current user id. If video_id
     * was never set, 0 appears there instead.
     */
    public String getShare_url() {
        return "http://www.videoshop.example:8080/uu_show/video/videoAction!sharePage.action?video_id=" + video_id + "&user_id=" + UserController.getInstance().getUserId();
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    private String description;


    public String getAuthor_avatar() {
        return author_avatar;
    }

    public void setAuthor_avatar(String author_avatar) {
        this.author_avatar = author_avatar;
    }

    private String author_avatar;


    public String getVideo_describe() {
        return video_describe;
    }

    public void setVideo_describe(String video_describe) {
        this.video_describe = video_describe;
    }


    public int getComment_status() {
        return comment_status;
    }

    public void setComment_status(int comment_status) {
        this.comment_status = comment_status;
    }

    public int getIs_like() {
        return is_like;
    }

    public void setIs_like(int is_like) {
        this.is_like = is_like;
    }

    private int is_like;

    public String getVideo_cover() {
        return video_cover;
    }

    public void setVideo_cover(String video_cover) {
        this.video_cover = video_cover;
    }

    private String video_cover;
    private int comment_nums;
    private int is_concern;
    private String video_url;
    private int like_nums;
    /**
     * A long with no conversion here. The getter returns the raw stored number.
     */
    private long create_time;
    private String author_name;
    private int author_id;
    private int video_id;
    private int play_nums;
    /**
     * Null until set. getComment_list returns the same list reference, so edits through it change
     * this bean's list.
     */
    private List<CommentListBean> comment_list;

    public int getComment_nums() {
        return comment_nums;
    }

    public void setComment_nums(int comment_nums) {
        this.comment_nums = comment_nums;
    }

    public int getIs_concern() {
        return is_concern;
    }

    public void setIs_concern(int is_concern) {
        this.is_concern = is_concern;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public int getLike_nums() {
        return like_nums;
    }

    public void setLike_nums(int like_nums) {
        this.like_nums = like_nums;
    }

    public long getCreate_time() {
        return create_time;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public String getAuthor_name() {
        return author_name;
    }

    public void setAuthor_name(String author_name) {
        this.author_name = author_name;
    }

    public int getAuthor_id() {
        return author_id;
    }

    public void setAuthor_id(int author_id) {
        this.author_id = author_id;
    }

    public int getVideo_id() {
        return video_id;
    }

    public void setVideo_id(int video_id) {
        this.video_id = video_id;
    }

    public int getPlay_nums() {
        return play_nums;
    }

    public void setPlay_nums(int play_nums) {
        this.play_nums = play_nums;
    }

    public List<CommentListBean> getComment_list() {
        return comment_list;
    }

    public void setComment_list(List<CommentListBean> comment_list) {
        this.comment_list = comment_list;
    }
}
