/*
 * Model for one comment: its text, id, like count, like flag, creation time, and the author's id,
 * name and avatar. It extends BaseResp and has only getter/setter pairs.
 */
package com.alvivo.uushow.model;

import com.alvivo.uushow.network.resp.BaseResp;

public class CommentListBean extends BaseResp {

    /**
     * content : 这是我的第一个视频
     * like_nums : 150
     * com_id : 22
     * is_like : 0
     * create_time : 1470104270
     * author_id : 2
     */

    private String content;
    private String author_avatar;
    /**
     * like_nums is a numeric count here, while AnswerPaBean keeps likeNume as a String.
     */
    private int like_nums;
    private int com_id;
    /**
     * is_like is an int flag, not a boolean; the sample shows 0.
     */
    private int is_like;
    private String author_name;
    /**
     * create_time is held as an int number, not as text like createTime in AnswerPaBean.
     */
    private int create_time;
    private int author_id;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAuthor_avatar() {
        return author_avatar;
    }

    public void setAuthor_avatar(String author_avatar) {
        this.author_avatar = author_avatar;
    }

    public int getLike_nums() {
        return like_nums;
    }

    public void setLike_nums(int like_nums) {
        this.like_nums = like_nums;
    }

    public int getCom_id() {
        return com_id;
    }

    public void setCom_id(int com_id) {
        this.com_id = com_id;
    }

    public int getIs_like() {
        return is_like;
    }

    public void setIs_like(int is_like) {
        this.is_like = is_like;
    }

    public String getAuthor_name() {
        return author_name;
    }

    public void setAuthor_name(String author_name) {
        this.author_name = author_name;
    }

    public int getCreate_time() {
        return create_time;
    }

    public void setCreate_time(int create_time) {
        this.create_time = create_time;
    }

    public int getAuthor_id() {
        return author_id;
    }

    public void setAuthor_id(int author_id) {
        this.author_id = author_id;
    }
}
