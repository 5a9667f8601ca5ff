/*
 * Response model listing questions, each with an int question_id, a double pixel, two nicknames,
 * the question text, a brief, a time, two int counts, two amounts and two avatar URLs, all
 * read-only.
 */
package com.alvivo.uushow.model.patanswer;

import com.alvivo.uushow.model.BaseBean;
import com.alvivo.uushow.network.resp.BaseResp;

import java.util.List;

public class GatherWatchBean extends BaseResp {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean extends BaseBean {
        private int question_id;
        /**
         * pixel is a double, the same type used by VideoListBean and TopBean.
         */
        private double pixel;
        /**
         * nickName and quizNickName are two separate names on one entry, just as starAvatarUrl and
         * videoAvatarUrl are two separate images.
         */
        private String nickName;
        private String time;
        private String question;
        private String brief;
        /**
         * onlookersNum and likeNum are ints, while onlookersMoney and questionAmount are Strings,
         * so totals over the amounts need parsing first; for example, new BigDecimal("1.50") gives
         * 1.50.
         */
        private int onlookersNum;
        private int likeNum;
        private String quizNickName;
        private String onlookersMoney;
        private String questionAmount;
        private String starAvatarUrl;
        private String videoAvatarUrl;

        public int getQuestion_id() {
            return question_id;
        }

        public double getPixel() {
            return pixel;
        }

        public String getNickName() {
            return nickName;
        }

        public String getTime() {
            return time;
        }

        public String getQuestion() {
            return question;
        }

        public String getBrief() {
            return brief;
        }

        public int getOnlookersNum() {
            return onlookersNum;
        }

        public int getLikeNum() {
            return likeNum;
        }

        public String getQuizNickName() {
            return quizNickName;
        }

        public String getOnlookersMoney() {
            return onlookersMoney;
        }

        public String getQuestionAmount() {
            return questionAmount;
        }

        public String getStarAvatarUrl() {
            return starAvatarUrl;
        }

        public String getVideoAvatarUrl() {
            return videoAvatarUrl;
        }
    }
}
