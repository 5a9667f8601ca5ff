/*
 * Holds one activity's response data: a register flag, a picture, a name, a rules text, three
 * share links and a list of entries. Each entry describes one user and one video, with the cover
 * size, vote count and like flag. The class extends BaseResp, so it also carries whatever that
 * base declares. Every accessor only reads or writes its own field, with no checks, copies or
 * defaults. An unset String or list stays null and an unset int stays 0, so callers must handle
 * both before use.
 */
package com.alvivo.uushow.model;

import com.alvivo.uushow.network.resp.BaseResp;

import java.util.List;

/**
 * Callers read the entries through getList and index into them directly. A response without a list
 * leaves that call returning null rather than an empty list.
 */
public class MyActivityEventBean extends BaseResp {
    /**
     * Kept as a plain int, so any flag meaning is up to the caller. Zero is both the unset value
     * and a possible real value, and nothing here tells them apart.
     */
    private int register;
    private String pic;
    private String activityName;

    /**
     * These three links are stored as separate strings. The getters return them exactly as set,
     * with no joining or encoding.
     */
    private String share_activity_url;
    private String share_js_url;
    private String share_rule_url;

    public String getActivityRules() {
        return activityRules;
    }

    public void setActivityRules(String activityRules) {
        this.activityRules = activityRules;
    }

    /**
     * Field order in a Java class does not affect access, so the accessors above can refer to this
     * later declaration.
     */
    private String activityRules;

    /**
     * A field may share the simple name of the List type because Java keeps variable names and
     * type names apart. Inside this class, the name List on its own in an expression means this
     * field, not the interface.
     */
    private List<ListEntity> List;

    public void setRegister(int register) {
        this.register = register;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public void setList(List<ListEntity> List) {
        this.List = List;
    }

    public int getRegister() {
        return register;
    }

    public String getPic() {
        return pic;
    }

    public String getShare_activity_url() {
        return share_activity_url;
    }

    public void setShare_activity_url(String share_activity_url) {
        this.share_activity_url = share_activity_url;
    }

    public String getShare_js_url() {
        return share_js_url;
    }

    public void setShare_js_url(String share_js_url) {
        this.share_js_url = share_js_url;
    }

    public String getShare_rule_url() {
        return share_rule_url;
    }

    public void setShare_rule_url(String share_rule_url) {
        this.share_rule_url = share_rule_url;
    }

    public String getActivityName() {
        return activityName;
    }

    public List<ListEntity> getList() {
        return List;
    }

    /**
     * A nested static class, so entries can be created without an outer instance. It extends
     * neither BaseResp nor BaseBean, and carries only the fields declared here.
     */
    public static class ListEntity {
        private int applicant_id;
        /**
         * Kept as a whole-number int, unlike the double sizes in the contest list bean. Both it
         * and cover_width default to 0 when unset, so a ratio of the two would divide by zero.
         */
        private int cover_hieght;
        private int voteNum;
        private String videoUrl;
        private int videoId;
        /**
         * Stored as an int flag rather than a boolean. Any non-zero convention is left to the
         * caller.
         */
        private int is_like;
        private int userId;
        private String name;
        private String coverAvatar;
        private String introduce;
        private int cover_width;
        private String avatar;
        private String cover;

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        /**
         * A separate field from name above. Each has its own accessor, so setting one never
         * changes the other.
         */
        private String nickName;

        public void setApplicant_id(int applicant_id) {
            this.applicant_id = applicant_id;
        }

        public void setCover_hieght(int cover_hieght) {
            this.cover_hieght = cover_hieght;
        }

        public void setVoteNum(int voteNum) {
            this.voteNum = voteNum;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }

        public void setVideoId(int videoId) {
            this.videoId = videoId;
        }

        public void setIs_like(int is_like) {
            this.is_like = is_like;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setCoverAvatar(String coverAvatar) {
            this.coverAvatar = coverAvatar;
        }

        public void setIntroduce(String introduce) {
            this.introduce = introduce;
        }

        public void setCover_width(int cover_width) {
            this.cover_width = cover_width;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public int getApplicant_id() {
            return applicant_id;
        }

        public int getCover_hieght() {
            return cover_hieght;
        }

        public int getVoteNum() {
            return voteNum;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public int getVideoId() {
            return videoId;
        }

        public int getIs_like() {
            return is_like;
        }

        public int getUserId() {
            return userId;
        }

        public String getName() {
            return name;
        }

        public String getCoverAvatar() {
            return coverAvatar;
        }

        public String getIntroduce() {
            return introduce;
        }

        public int getCover_width() {
            return cover_width;
        }

        public String getAvatar() {
            return avatar;
        }
    }
}
