/*
 * Holds a parsed personal-home response: one map object holding profile text, body measurements,
 * contest counters, three picture addresses and sharing fields. Gson fills it field by field from
 * keys that match the field names exactly.
 */
package com.alvivo.uushow.model.patanswer;

import com.alvivo.uushow.model.BaseBean;
import com.alvivo.uushow.network.resp.BaseResp;

public class PersonHomeInfoBean extends BaseResp {

    /**
     * Null when the response has no map key, so callers read getMap() only after checking it.
     */
    private MapBean map;

    public MapBean getMap() {
        return map;
    }

    /**
     * Measurements such as weight, height, bust, waist and hipline are kept as strings, so any
     * unit or formatting sent by the server passes through unchanged; age, rank, share, vote,
     * voteState, contest_id and user_id are ints and default to 0 when absent.
     */
    public static class MapBean extends BaseBean {
        /**
         * Field names must match the JSON keys literally, underscores included; renaming
         * user_avatar, real_name, share_url, contest_id or user_id makes Gson silently drop that
         * value.
         */
        private String user_avatar;
        private String real_name;
        private String weight;
        private int age;
        private String height;
        private String bust;
        private String waist;
        private String hipline;
        private String interest;
        private int rank;
        private int share;
        private int vote;
        /**
         * Kept as a string, so no date parsing happens here and the text shows exactly as
         * received.
         */
        private String contestDate;
        private String voteWay;
        private int voteState;
        /**
         * pictureUrl, picture2 and picture3 are read independently; any of them may be null if its
         * key is absent.
         */
        private String pictureUrl;
        private String picture2;
        private String picture3;
        private String share_url;
        private String shareTitle;
        private int contest_id;
        private int user_id;

        public String getUser_avatar() {
            return user_avatar;
        }

        public String getReal_name() {
            return real_name;
        }

        public String getWeight() {
            return weight;
        }

        public int getAge() {
            return age;
        }

        public String getHeight() {
            return height;
        }

        public String getBust() {
            return bust;
        }

        public String getWaist() {
            return waist;
        }

        public String getHipline() {
            return hipline;
        }

        public String getInterest() {
            return interest;
        }

        public int getRank() {
            return rank;
        }

        public int getShare() {
            return share;
        }

        public int getVote() {
            return vote;
        }

        public String getContestDate() {
            return contestDate;
        }

        public String getVoteWay() {
            return voteWay;
        }

        public int getVoteState() {
            return voteState;
        }

        public String getPictureUrl() {
            return pictureUrl;
        }

        public String getPicture2() {
            return picture2;
        }

        public String getPicture3() {
            return picture3;
        }

        public String getShare_url() {
            return share_url;
        }

        public String getShareTitle() {
            return shareTitle;
        }

        public int getContest_id() {
            return contest_id;
        }

        public int getUser_id() {
            return user_id;
        }
    }
}
