/*
 * Carries a list of ListBean question records on top of BaseResp. Each record mixes strings, int
 * ids and one double, all stored and returned without checks or conversion.
 */
package com.alvivo.uushow.model.patanswer;

import com.alvivo.uushow.network.resp.BaseResp;

import java.util.List;

public class FreeListBean extends BaseResp{

    /**
     * Null until setList runs; getList returns this same reference, so edits made through it
     * change this object.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Static nested record; unset strings are null, and unset ints and the double are 0.
     */
    public static class ListBean {

        private String avatarUrl;
        private String details;
        private String nickname;
        private String problem;
        /**
         * releaseTime and LimitFreeTime are plain strings, and no date parsing or format check
         * happens here.
         */
        private String releaseTime;
        private String questioner;
        private String LimitFreeTime;
        /**
         * likeNume and playNume are Strings here, while the same-named fields in PatAnswerListBean
         * are ints. Counts copied across therefore need Integer.parseInt, which throws
         * NumberFormatException on null or non-numeric text.
         */
        private String likeNume;
        /**
         * problem_id, starId and starUserId are separate ids with nothing tying them together, so
         * each must be set on its own.
         */
        private int problem_id;
        private String playNume;
        /**
         * videoAnswer holds a string exactly as set, with no URL or empty-string check.
         */
        private String videoAnswer;
        private int starId;
        private int starUserId;
        private String cover_avatar;
        /**
         * pixel is a double with no unit or range check. An unset value reads as 0.0, so any
         * division by it gives Infinity or NaN rather than failing.
         */
        private double pixel;

        public double getPixel() {
            return pixel;
        }

        public void setPixel(double pixel) {
            this.pixel = pixel;
        }

        public int getStarUserId() {
            return starUserId;
        }

        public void setStarUserId(int starUserId) {
            this.starUserId = starUserId;
        }

        public int getStarId() {
            return starId;
        }

        public void setStarId(int starId) {
            this.starId = starId;
        }

        public String getCover_avatar() {
            return cover_avatar;
        }

        public void setCover_avatar(String cover_avatar) {
            this.cover_avatar = cover_avatar;
        }

        public int getProblem_id() {
            return problem_id;
        }

        public void setProblem_id(int problem_id) {
            this.problem_id = problem_id;
        }

        public String getPlayNume() {
            return playNume;
        }

        public void setPlayNume(String playNume) {
            this.playNume = playNume;
        }

        public String getVideoAnswer() {
            return videoAnswer;
        }

        public void setVideoAnswer(String videoAnswer) {
            this.videoAnswer = videoAnswer;
        }

        public String getDetails() {
            return details;
        }

        public void setDetails(String details) {
            this.details = details;
        }

        public String getQuestioner() {
            return questioner;
        }

        public void setQuestioner(String questioner) {
            this.questioner = questioner;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getLikeNume() {
            return likeNume;
        }

        public void setLikeNume(String likeNume) {
            this.likeNume = likeNume;
        }

        public String getLimitFreeTime() {
            return LimitFreeTime;
        }

        public void setLimitFreeTime(String LimitFreeTime) {
            this.LimitFreeTime = LimitFreeTime;
        }

        public String getProblem() {
            return problem;
        }

        public void setProblem(String problem) {
            this.problem = problem;
        }

        public String getReleaseTime() {
            return releaseTime;
        }

        public void setReleaseTime(String releaseTime) {
            this.releaseTime = releaseTime;
        }

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public void setAvatarUrl(String avatarUrl) {
            this.avatarUrl = avatarUrl;
        }
    }
}
