/*
 * Carries a list of ListBean answer records on top of BaseResp. Each record stores strings, int
 * ids and counts, and two doubles exactly as set. The accessors do no conversion, so callers see
 * null for unset strings and 0 for unset numbers.
 */
package com.alvivo.uushow.model.patanswer;

import com.alvivo.uushow.network.resp.BaseResp;

import java.util.List;

public class PatAnswerListBean extends BaseResp{

    /**
     * Null until setList is called; the getter returns this same reference rather than a copy.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Static nested record that can be built without an outer instance; each accessor pair reads
     * or writes one field only.
     */
    public static class ListBean {

        private String avatarUrl;
        private String details;
        /**
         * likeNume and playNume are ints here, while FreeListBean keeps fields of the same names
         * as Strings.
         */
        private int likeNume;
        private String nickname;
        private int playNume;
        private String questioner;
        private String questions;
        private String releaseTime;
        /**
         * videoAnswerUrl and cover_avatar are stored as given, with no URL or empty check.
         */
        private String videoAnswerUrl;
        /**
         * watchMoney is a double in this record but an int in PatAnswerDetailsBean, so copying it
         * there needs a cast that drops the fraction: (int) 2.5 gives 2.
         */
        private double watchMoney;
        /**
         * auctionPrice is an int, so its sum with watchMoney is promoted to double: 3 + 2.5 gives
         * 5.5.
         */
        private int auctionPrice;
        private String cover_avatar;
        /**
         * problem_id, starId and starUserId are independent ints, and 0 is both their default and
         * a possible stored value.
         */
        private int problem_id;
        private int starId;
        private int starUserId;
        /**
         * pixel is a double with no range check; left unset it reads 0.0.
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

        public int getAuctionPrice() {
            return auctionPrice;
        }

        public void setAuctionPrice(int auctionPrice) {
            this.auctionPrice = auctionPrice;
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

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public void setAvatarUrl(String avatarUrl) {
            this.avatarUrl = avatarUrl;
        }

        public String getDetails() {
            return details;
        }

        public void setDetails(String details) {
            this.details = details;
        }

        public int getLikeNume() {
            return likeNume;
        }

        public void setLikeNume(int likeNume) {
            this.likeNume = likeNume;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public int getPlayNume() {
            return playNume;
        }

        public void setPlayNume(int playNume) {
            this.playNume = playNume;
        }

        public String getQuestioner() {
            return questioner;
        }

        public void setQuestioner(String questioner) {
            this.questioner = questioner;
        }

        public String getQuestions() {
            return questions;
        }

        public void setQuestions(String questions) {
            this.questions = questions;
        }

        public String getReleaseTime() {
            return releaseTime;
        }

        public void setReleaseTime(String releaseTime) {
            this.releaseTime = releaseTime;
        }

        public String getVideoAnswerUrl() {
            return videoAnswerUrl;
        }

        public void setVideoAnswerUrl(String videoAnswerUrl) {
            this.videoAnswerUrl = videoAnswerUrl;
        }

        public double getWatchMoney() {
            return watchMoney;
        }

        public void setWatchMoney(double watchMoney) {
            this.watchMoney = watchMoney;
        }
    }
}
