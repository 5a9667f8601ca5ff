/*
 * Wraps one nested user profile in a BaseResp. The profile holds counts such as private, notice,
 * comment, like, follow, video and praise numbers, together with a nickname, an avatar, a concern
 * flag, a star value and a link. The outer getter returns the nested object, and each field is
 * then read through it. All accessors store or return values directly. Unset counts therefore read
 * as 0, and unset strings read as null.
 */
package com.alvivo.uushow.model;

import com.alvivo.uushow.network.resp.BaseResp;

public class UserInfoBean extends BaseResp {
    /**
     * Null until set, so getMap() must be checked before reading any profile field.
     */
    private MapBean map;

    public MapBean getMap() {
        return map;
    }

    public void setMap(MapBean map) {
        this.map = map;
    }

    /**
     * Extends BaseBean, unlike the outer class, which extends BaseResp. It carries BaseBean's
     * members in addition to these fields.
     */
    public static class MapBean extends BaseBean{
        private int private_num;
        private String apk_url;
        private int notice_num;
        /**
         * An int, so zero is both unset and a real value. Callers cannot tell them apart from this
         * field.
         */
        private int newInfo;
        private String nick_name;
        /**
         * An int flag, separate from the attention and follower counts. Changing those counts does
         * not update it.
         */
        private int is_concern;
        private int attention_num;
        private int followed_num;
        private int video_num;
        private int praise_num;
        private String user_avatar;
        /**
         * These four accessors appear before their fields, which Java permits. Their order in the
         * file has no effect on behaviour.
         */
        public int getCommentCount() {
            return commentCount;
        }

        public void setCommentCount(int commentCount) {
            this.commentCount = commentCount;
        }

        public int getLikeCount() {
            return likeCount;
        }

        public void setLikeCount(int likeCount) {
            this.likeCount = likeCount;
        }

        public int getAitCount() {
            return aitCount;
        }

        public void setAitCount(int aitCount) {
            this.aitCount = aitCount;
        }

        public String getIsStar() {
            return isStar;
        }

        public void setIsStar(String isStar) {
            this.isStar = isStar;
        }

        private int commentCount;
        private int likeCount;
        private int aitCount;
        /**
         * Held as a String, not a boolean or int. Comparisons must be done on text, and null is
         * possible when it is unset.
         */
        private String isStar;
        public int getPrivate_num() {
            return private_num;
        }

        public void setPrivate_num(int private_num) {
            this.private_num = private_num;
        }

        public String getApk_url() {
            return apk_url;
        }

        public void setApk_url(String apk_url) {
            this.apk_url = apk_url;
        }

        public int getNotice_num() {
            return notice_num;
        }

        public void setNotice_num(int notice_num) {
            this.notice_num = notice_num;
        }

        public int getNewInfo() {
            return newInfo;
        }

        public void setNewInfo(int newInfo) {
            this.newInfo = newInfo;
        }

        public String getNick_name() {
            return nick_name;
        }

        public void setNick_name(String nick_name) {
            this.nick_name = nick_name;
        }

        public int getIs_concern() {
            return is_concern;
        }

        public void setIs_concern(int is_concern) {
            this.is_concern = is_concern;
        }

        public int getAttention_num() {
            return attention_num;
        }

        public void setAttention_num(int attention_num) {
            this.attention_num = attention_num;
        }

        public int getFollowed_num() {
            return followed_num;
        }

        public void setFollowed_num(int followed_num) {
            this.followed_num = followed_num;
        }

        public int getVideo_num() {
            return video_num;
        }

        public void setVideo_num(int video_num) {
            this.video_num = video_num;
        }

        public int getPraise_num() {
            return praise_num;
        }

        public void setPraise_num(int praise_num) {
            this.praise_num = praise_num;
        }

        public String getUser_avatar() {
            return user_avatar;
        }

        public void setUser_avatar(String user_avatar) {
            this.user_avatar = user_avatar;
        }
    }
}
