/*
 * Response splitting one payload into a single MapBean of page-level data and a list of ListBean
 * comment entries, each of which may carry its own list of PictureListBean images. The MapBean is
 * read-only, while every comment entry and picture has setters, so callers can edit entries in
 * place or build them by hand. getList and getMap return the stored objects, so edits through them
 * change this response itself. Nothing here checks values or fills defaults: absent ints stay 0,
 * and absent strings and lists stay null.
 */
package com.alvivo.uushow.model;

import com.alvivo.uushow.network.resp.BaseResp;

import java.util.List;

public class CommunicationBean extends BaseResp {

    private MapBean map;
    private List<ListBean> list;

    public MapBean getMap() {
        return map;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * Comment entry; its nested PictureListBean is a distinct type from the picture class
     * LiveActionBean uses, so the two lists cannot be swapped without conversion.
     */
    public static class ListBean extends BaseBean {
        /**
         * praiseCommentNum and isLikeComment are plain ints with no range check; the setters store
         * whatever is passed, so keeping them consistent with each other is the caller's job.
         */
        private int praiseCommentNum;
        private int isLikeComment;
        private int comment_id;
        private String content;
        private String cover_avatar;
        private String date;
        /**
         * Video size is held as double here, unlike the int fields of the same name in
         * LiveActionBean.
         */
        private double video_width;
        private String video_url;
        private double video_height;
        private String user_avatar;
        /**
         * p_id, guest_id and type are kept as strings while comment_id and user_id are ints, so
         * comparisons between these ids need explicit conversion.
         */
        private String p_id;
        private String type;
        private String guest_name;
        private String nick_name;
        /**
         * Null when the entry has no pictures filled in, so callers must check before iterating.
         */
        private List<PictureListBean> pictureList;
        private String guest_id;
        private int user_id;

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

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCover_avatar() {
            return cover_avatar;
        }

        public void setCover_avatar(String cover_avatar) {
            this.cover_avatar = cover_avatar;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public void setVideo_width(double video_width) {
            this.video_width = video_width;
        }

        public String getVideo_url() {
            return video_url;
        }

        public void setVideo_url(String video_url) {
            this.video_url = video_url;
        }

        public void setVideo_height(double video_height) {
            this.video_height = video_height;
        }

        public String getUser_avatar() {
            return user_avatar;
        }

        public void setUser_avatar(String user_avatar) {
            this.user_avatar = user_avatar;
        }

        public String getP_id() {
            return p_id;
        }

        public void setP_id(String p_id) {
            this.p_id = p_id;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getGuest_name() {
            return guest_name;
        }

        public void setGuest_name(String guest_name) {
            this.guest_name = guest_name;
        }

        public String getNick_name() {
            return nick_name;
        }

        public void setNick_name(String nick_name) {
            this.nick_name = nick_name;
        }

        public List<PictureListBean> getPictureList() {
            return pictureList;
        }

        public void setPictureList(List<PictureListBean> pictureList) {
            this.pictureList = pictureList;
        }

        public void setGuest_id(String guest_id) {
            this.guest_id = guest_id;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        /**
         * Picture entry whose width and height are strings, so any layout maths must parse them
         * first and handle null or non-numeric text.
         */
        public static class PictureListBean extends BaseBean {
            private String width;
            private String height;
            /**
             * picture_url and small_picture_url are separate fields; neither falls back to the
             * other when one is null.
             */
            private String picture_url;
            private String small_picture_url;

            public String getWidth() {
                return width;
            }

            public void setWidth(String width) {
                this.width = width;
            }

            public String getHeight() {
                return height;
            }

            public void setHeight(String height) {
                this.height = height;
            }

            public String getPicture_url() {
                return picture_url;
            }

            public void setPicture_url(String picture_url) {
                this.picture_url = picture_url;
            }

            public String getSmall_picture_url() {
                return small_picture_url;
            }

            public void setSmall_picture_url(String small_picture_url) {
                this.small_picture_url = small_picture_url;
            }
        }
    }

    /**
     * Page-level data with getters only, so its values stay as filled; isLike and canSignUp are
     * ints whose meaning the class does not define.
     */
    public static class MapBean extends BaseBean {
        private String praiseName;
        private String title;
        private String shareUrl;
        private String ativityUrl;
        private String shareTitle;
        private int isLike;
        private int canSignUp;
        private int praiseNum;

        public String getPraiseName() {
            return praiseName;
        }

        public String getTitle() {
            return title;
        }

        public String getShareUrl() {
            return shareUrl;
        }

        public String getAtivityUrl() {
            return ativityUrl;
        }

        public String getShareTitle() {
            return shareTitle;
        }

        public int getIsLike() {
            return isLike;
        }

        public int getCanSignUp() {
            return canSignUp;
        }

        public int getPraiseNum() {
            return praiseNum;
        }
    }
}
