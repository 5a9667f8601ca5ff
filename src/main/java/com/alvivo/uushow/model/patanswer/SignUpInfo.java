/*
 * Holds a parsed sign-up response: one map object with the entrant's contact details, body
 * measurements, interests and three picture addresses. Gson fills it from keys matching the field
 * names, and the outer class adds the common status and message.
 */
package com.alvivo.uushow.model.patanswer;

import com.alvivo.uushow.model.BaseBean;
import com.alvivo.uushow.network.resp.BaseResp;

public class SignUpInfo extends BaseResp {

    /**
     * Null when the response has no map key.
     */
    private MapBean map;

    public MapBean getMap() {
        return map;
    }

    /**
     * sex, age and contestUserId are ints that default to 0 when their key is missing, so 0 cannot
     * be told apart from an absent value; every other field is a string that stays null when
     * absent.
     */
    public static class MapBean extends BaseBean {
        private int age;
        private String picture1;
        private int contestUserId;
        private int sex;
        private String height;
        private String weight;
        /**
         * phone, cardNo and address are passed through as plain strings with no checking or
         * formatting in this class.
         */
        private String phone;
        private String cardNo;
        private String address;
        /**
         * real_name keeps its underscore because Gson maps it to the JSON key of the same
         * spelling; renaming it loses the value.
         */
        private String real_name;
        private String hipline;
        private String waist;
        private String bust;
        private String interest;
        private String personality;
        private String picture2;
        private String picture3;

        public int getAge() {
            return age;
        }

        public String getPicture1() {
            return picture1;
        }

        public int getContestUserId() {
            return contestUserId;
        }

        public int getSex() {
            return sex;
        }

        public String getHeight() {
            return height;
        }

        public String getWeight() {
            return weight;
        }

        public String getPhone() {
            return phone;
        }

        public String getCardNo() {
            return cardNo;
        }

        public String getAddress() {
            return address;
        }

        public String getReal_name() {
            return real_name;
        }

        public String getHipline() {
            return hipline;
        }

        public String getWaist() {
            return waist;
        }

        public String getBust() {
            return bust;
        }

        public String getInterest() {
            return interest;
        }

        public String getPersonality() {
            return personality;
        }

        public String getPicture2() {
            return picture2;
        }

        public String getPicture3() {
            return picture3;
        }
    }
}
