/*
 * Response splitting one payload into a MapBean of page-level data and a list of ListBean comment
 * entries. Comment entries are fully writable, so callers can update counts, flags or content in
 * place, while the MapBean is read-only. Each entry's pictures use
 * InfoMationDetailsBean.ListBean.PictureListBean from the activity model, so picture data from
 * that class fits here without conversion. getList and getMap return the stored objects, and
 * unfilled ints read 0 while unfilled strings and lists read null.
 */
package com.alvivo.uushow.model;

import com.alvivo.uushow.model.activity.InfoMationDetailsBean;
import com.alvivo.uushow.network.resp.BaseResp;

import java.util.List;

public class LiveActionBean extends BaseResp {

    private MapBean map;
    private List<ListBean> list;

    public MapBean getMap() {
        return map;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * Comment entry with the same field names as CommunicationBean.ListBean but a separate type,
     * so entries of one cannot be stored in the other's list.
     */
    public static class ListBean extends BaseBean {
        private int praiseCommentNum;
        /**
         * isLikeComment and praiseCommentNum are independent ints; the setters store values as
         * given, so a caller toggling the like flag must adjust the count itself.
         */
        private int isLikeComment;
        private int comment_id;
        private String content;
        private String cover_avatar;
        private String date;
        /**
         * Video size is int here, whereas CommunicationBean holds the same fields as double.
         */
        private int video_width;
        private String video_url;
        private int video_height;
        private String user_avatar;
        /**
         * p_id and type are strings while comment_id is an int, so matching ids across them needs
         * conversion.
         */
        private String p_id;
        private String type;
        private String guest_name;
        private String nick_name;
        /**
         * Null when no pictures were filled; setPictureList stores the given list itself, so later
         * changes to it show through getPictureList.
         */
        private List<InfoMationDetailsBean.ListBean.PictureListBean> pictureList;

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

        public void setVideo_width(int video_width) {
            this.video_width = video_width;
        }

        public String getVideo_url() {
            return video_url;
        }

        public void setVideo_url(String video_url) {
            this.video_url = video_url;
        }

        public void setVideo_height(int video_height) {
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

        public List<InfoMationDetailsBean.ListBean.PictureListBean> getPictureList() {
            return pictureList;
        }

        public void setPictureList(List<InfoMationDetailsBean.ListBean.PictureListBean> pictureList) {
            this.pictureList = pictureList;
        }
    }

    public static class MapBean extends BaseBean {
        /**
         * isCommun, isLike and isStamp are int flags with no range check, and the class does not
         * define their values.
         */
        private int isCommun;
        private String shareTitle;
        private String host;
        private String date;
        private String video_url;
        /**
         * stampNum and praiseNum are counts kept separate from the isStamp and isLike flags;
         * nothing here keeps a count in step with its flag.
         */
        private int stampNum;
        private int praiseNum;
        private int isLike;
        private int isStamp;
        private String remark;

        public int getIsCommun() {
            return isCommun;
        }

        public String getShareTitle() {
            return shareTitle;
        }

        public String getHost() {
            return host;
        }

        public String getDate() {
            return date;
        }

        public String getVideo_url() {
            return video_url;
        }

        public int getStampNum() {
            return stampNum;
        }

        public int getPraiseNum() {
            return praiseNum;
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
