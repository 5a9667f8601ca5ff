/*
 * Response model holding a person's profile fields: details, address, name, fan count, price text,
 * answer count, avatar URL, follow state and a share URL. It also holds a list of ListBean
 * entries, one per question. Each ListBean carries a question id and text, the asker, a creation
 * time, a pay flag, like and play counts, a watch price, a cover avatar and an answer video URL.
 * There is no logic beyond getters and setters.
 */
package com.alvivo.uushow.model;

import com.alvivo.uushow.network.resp.BaseResp;

import java.util.List;

public class AnswerPaBean extends BaseResp {


    /**
     * details : 分分分融安全本车轮驱动，付款我们咨询机构我们
     * starName : 公共
     * fans : 92384598324
     * money : 99.9¥/次
     * answerNume : 120
     * ttentionState : 1
     */

    private String details;
    private String address;
    private String starName;
    private int fans;
    /**
     * The price is kept as display text, and the sample above includes a currency sign and a
     * suffix. It cannot be used in arithmetic without parsing first.
     */
    private String money;
    /**
     * answerNume is numeric, unlike the count strings in ListBean.
     */
    private int answerNume;
    private String starAvatarUrl;
    /**
     * The follow state is a String even though the sample shows 1, so comparisons must be made as
     * text, for example "1".equals(getTtentionState()).
     */
    private String ttentionState;
    private String share_homePage_url;
    /**
     * Stays null until setList is called or the field is filled from a response.
     */
    private List<ListBean> list;

    public String getShare_homePage_url() {
        return share_homePage_url;
    }

    public void setShare_homePage_url(String share_homePage_url) {
        this.share_homePage_url = share_homePage_url;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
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

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public int getAnswerNume() {
        return answerNume;
    }

    public void setAnswerNume(int answerNume) {
        this.answerNume = answerNume;
    }

    public String getStarAvatarUrl() {
        return starAvatarUrl;
    }

    public void setStarAvatarUrl(String starAvatarUrl) {
        this.starAvatarUrl = starAvatarUrl;
    }

    public String getTtentionState() {
        return ttentionState;
    }

    public void setTtentionState(String ttentionState) {
        this.ttentionState = ttentionState;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Does not extend BaseBean, so unlike the nested entries in ActivityDetailsBaseResp and
     * EventBean it is not Serializable through that base.
     */
    public static class ListBean {
        /**
         * pixel : 666
         * questionId : 3
         * isPay : 0
         * questioner : 张三
         * createTime : 2016-01-16 12:12:12
         * likeNume : 888个
         * playNume : 999
         * watchMoney : 100¥/次
         * videoAnswerUrl : ZZZ
         * questions : 我现在就是很不逼的现在有什么优惠哈哈哈哈哈
         */

        private double pixel;
        private int questionId;
        /**
         * isPay is an int flag rather than a boolean; the sample shows 0.
         */
        private int isPay;
        private String questioner;
        /**
         * createTime is text in a year-month-day hour:minute:second layout, as the sample shows,
         * not a number like create_time in CommentListBean.
         */
        private String createTime;
        /**
         * likeNume is a String whose sample carries a unit suffix after 888, so it is display text
         * and not a number that can be incremented.
         */
        private String likeNume;
        /**
         * playNume is also a String, even though its sample, 999, is plain digits.
         */
        private String playNume;
        /**
         * watchMoney is display text with a currency sign and suffix, in the same form as the
         * outer money field.
         */
        private String watchMoney;
        private String cover_avatar;
        private String videoAnswerUrl;
        private String questions;

        public double getPixel() {
            return pixel;
        }

        public void setPixel(double pixel) {
            this.pixel = pixel;
        }

        public int getQuestionId() {
            return questionId;
        }

        public void setQuestionId(int questionId) {
            this.questionId = questionId;
        }

        public int getIsPay() {
            return isPay;
        }

        public void setIsPay(int isPay) {
            this.isPay = isPay;
        }

        public String getQuestioner() {
            return questioner;
        }

        public void setQuestioner(String questioner) {
            this.questioner = questioner;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getLikeNume() {
            return likeNume;
        }

        public void setLikeNume(String likeNume) {
            this.likeNume = likeNume;
        }

        public String getPlayNume() {
            return playNume;
        }

        public void setPlayNume(String playNume) {
            this.playNume = playNume;
        }

        public String getWatchMoney() {
            return watchMoney;
        }

        public void setWatchMoney(String watchMoney) {
            this.watchMoney = watchMoney;
        }

        public String getCover_avatar() {
            return cover_avatar;
        }

        public void setCover_avatar(String cover_avatar) {
            this.cover_avatar = cover_avatar;
        }

        public String getVideoAnswerUrl() {
            return videoAnswerUrl;
        }

        public void setVideoAnswerUrl(String videoAnswerUrl) {
            this.videoAnswerUrl = videoAnswerUrl;
        }

        public String getQuestions() {
            return questions;
        }

        public void setQuestions(String questions) {
            this.questions = questions;
        }
    }
}
