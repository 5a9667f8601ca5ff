/*
 * Wraps one ListBean of answer details on top of BaseResp; the list field holds a single record,
 * not a collection. The record gathers prices, counts, text and links as plain fields. Each getter
 * returns what its setter last stored, with no conversion or validation, and unset fields keep
 * Java defaults.
 */
package com.alvivo.uushow.model.patanswer;

import com.alvivo.uushow.network.resp.BaseResp;

public class PatAnswerDetailsBean extends BaseResp{


    /**
     * A single object rather than a collection: getList returns that one record, or null when it
     * was never set.
     */
    private ListBean list;

    public ListBean getList() {
        return list;
    }

    public void setList(ListBean list) {
        this.list = list;
    }

    /**
     * Static nested record usable without an outer instance; unset strings are null, and unset
     * ints and the double are 0.
     */
    public static class ListBean {

        /**
         * isPay is an int, so the 0 of an unset field reads the same as an explicit 0.
         */
        private int isPay;
        /**
         * auctionPrice and watchMoney are ints and hold whole values only; assigning 9.9 requires
         * a cast that truncates it to 9.
         */
        private int auctionPrice;
        private String cover_avatar;
        private String createTime;
        /**
         * playNume, likeNume, fans and answerNume are ints here, while the same-named count fields
         * in FreeListBean are Strings, so values moved between the two need conversion.
         */
        private int playNume;
        private String starName;
        private int fans;
        private String introduce;
        private String questions;
        private String starAvatarUrl;
        private int watchMoney;
        private String questioner;
        /**
         * svatarUrl and starAvatarUrl are separate string fields, and setting one leaves the other
         * unchanged.
         */
        private String svatarUrl;
        private String details;
        /**
         * money is a String although the other amounts are ints, so combining them needs parsing,
         * e.g. Integer.parseInt("5") + auctionPrice. That call throws NumberFormatException when
         * money is null or non-numeric.
         */
        private String money;
        private int likeNume;
        private String videoAnswerUrl;
        private int answerNume;
        private int starUserId;
        /**
         * share_stardetail_url and videoAnswerUrl are kept as plain strings, with no format check.
         */
        private String share_stardetail_url;
        /**
         * A double with no range check. Left unset it reads 0.0, so dividing by it yields Infinity
         * or NaN instead of an exception.
         */
        private double pixel;

        public double getPixel() {
            return pixel;
        }

        public void setPixel(double pixel) {
            this.pixel = pixel;
        }

        public String getShare_stardetail_url() {
            return share_stardetail_url;
        }

        public void setShare_stardetail_url(String share_stardetail_url) {
            this.share_stardetail_url = share_stardetail_url;
        }

        public int getStarUserId() {
            return starUserId;
        }

        public void setStarUserId(int starUserId) {
            this.starUserId = starUserId;
        }

        public int getIsPay() {
            return isPay;
        }

        public void setIsPay(int isPay) {
            this.isPay = isPay;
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

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public int getPlayNume() {
            return playNume;
        }

        public void setPlayNume(int playNume) {
            this.playNume = playNume;
        }

        public String getStarName() {
            return starName;
        }

        public void setStarName(String starName) {
            this.starName = starName;
        }

        public int getFans() {
            return fans;
        }

        public void setFans(int fans) {
            this.fans = fans;
        }

        public String getIntroduce() {
            return introduce;
        }

        public void setIntroduce(String introduce) {
            this.introduce = introduce;
        }

        public String getQuestions() {
            return questions;
        }

        public void setQuestions(String questions) {
            this.questions = questions;
        }

        public String getStarAvatarUrl() {
            return starAvatarUrl;
        }

        public void setStarAvatarUrl(String starAvatarUrl) {
            this.starAvatarUrl = starAvatarUrl;
        }

        public int getWatchMoney() {
            return watchMoney;
        }

        public void setWatchMoney(int watchMoney) {
            this.watchMoney = watchMoney;
        }

        public String getQuestioner() {
            return questioner;
        }

        public void setQuestioner(String questioner) {
            this.questioner = questioner;
        }

        public String getSvatarUrl() {
            return svatarUrl;
        }

        public void setSvatarUrl(String svatarUrl) {
            this.svatarUrl = svatarUrl;
        }

        public String getDetails() {
            return details;
        }

        public void setDetails(String details) {
            this.details = details;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public int getLikeNume() {
            return likeNume;
        }

        public void setLikeNume(int likeNume) {
            this.likeNume = likeNume;
        }

        public String getVideoAnswerUrl() {
            return videoAnswerUrl;
        }

        public void setVideoAnswerUrl(String videoAnswerUrl) {
            this.videoAnswerUrl = videoAnswerUrl;
        }

        public int getAnswerNume() {
            return answerNume;
        }

        public void setAnswerNume(int answerNume) {
            this.answerNume = answerNume;
        }
    }
}
