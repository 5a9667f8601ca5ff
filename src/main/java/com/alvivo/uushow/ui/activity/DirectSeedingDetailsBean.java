/*
 * Holds one DirectSeeding detail response: map carries the item's own fields, and list carries its
 * comment entries as ListBean objects. The outer class extends BaseResp, and both nested classes
 * extend BaseBean. map, list and all MapBean fields are private and have no setters. They are
 * filled from outside only by a mechanism that sets fields directly, and by nothing in this class.
 */
package com.alvivo.uushow.ui.activity;

import com.alvivo.uushow.model.BaseBean;
import com.alvivo.uushow.network.resp.BaseResp;

import java.util.List;

/**
 * The getters hand back the objects as they are held, so a caller that changes the list changes
 * this response.
 */
public class DirectSeedingDetailsBean extends BaseResp {

    private MapBean map;
    /**
     * Nothing here initialises the list, so it stays null unless it is filled.
     */
    private List<ListBean> list;

    public MapBean getMap() {
        return map;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One comment entry: author name and avatar, text, date, like count and like flag, comment_id
     * and p_id. The first nine fields have setters, so code can change them after parsing.
     * video_url, cover_avatar and guest_name have only getters.
     */
    public static class ListBean extends BaseBean {
        private String nick_name;
        private String user_avatar;
        /**
         * A String here, while MapBean.type is an int.
         */
        private String type;
        private String content;
        private String date;
        /**
         * The int counters and flags stay 0 when they are never set.
         */
        private int praiseCommentNum;
        private int isLikeComment;
        /**
         * comment_id is an int while p_id is a String, so comparing the two needs a conversion.
         */
        private int comment_id;
        private String p_id;
        private String video_url;
        private String cover_avatar;
        private String guest_name;

        public String getNick_name() {
            return nick_name;
        }

        public void setNick_name(String nick_name) {
            this.nick_name = nick_name;
        }

        public String getUser_avatar() {
            return user_avatar;
        }

        public void setUser_avatar(String user_avatar) {
            this.user_avatar = user_avatar;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public int getPraiseCommentNum() {
            return praiseCommentNum;
        }

        public void setPraiseCommentNum(int praiseCommentNum) {
            this.praiseCommentNum = praiseCommentNum;
        }

        public int getIsLikeComment() {
            return isLikeComment;
        }

        public void setIsLikeComment(int isLikeComment) {
            this.isLikeComment = isLikeComment;
        }

        public int getComment_id() {
            return comment_id;
        }

        public void setComment_id(int comment_id) {
            this.comment_id = comment_id;
        }

        public String getP_id() {
            return p_id;
        }

        public void setP_id(String p_id) {
            this.p_id = p_id;
        }

        public String getVideo_url() {
            return video_url;
        }

        public String getCover_avatar() {
            return cover_avatar;
        }

        public String getGuest_name() {
            return guest_name;
        }
    }

    /**
     * Read-only from outside: every field has a getter and no setter, so values can only come from
     * the response.
     */
    public static class MapBean extends BaseBean {
        private String title;
        private String host;
        private String startDate;
        private String videoUrl;
        /**
         * The int fields from here on read 0 when the response did not set them; a missing
         * praiseNum, for example, gives 0.
         */
        private int sponsorUserId;
        private int stampNum;
        private int praiseNum;
        private int enrollStste;
        private int stste;
        /**
         * An int here, unlike ListBean.type, which is a String.
         */
        private int type;
        private int isEnroll;
        private String videoCover;
        private int isLike;
        private int isStamp;
        private String remark;

        public String getTitle() {
            return title;
        }

        public String getHost() {
            return host;
        }

        public String getStartDate() {
            return startDate;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public int getSponsorUserId() {
            return sponsorUserId;
        }

        public int getStampNum() {
            return stampNum;
        }

        public int getPraiseNum() {
            return praiseNum;
        }

        public int getEnrollStste() {
            return enrollStste;
        }

        public int getStste() {
            return stste;
        }

        public int getType() {
            return type;
        }

        public int getIsEnroll() {
            return isEnroll;
        }

        public String getVideoCover() {
            return videoCover;
        }

        public int getIsLike() {
            return isLike;
        }

        public int getIsStamp() {
            return isStamp;
        }

        public String getRemark() {
            return remark;
        }
    }
}
