/*
 * Response holding a list of fan entries where only nick_name and mutual_concern can be changed
 * after filling.
 */
package com.alvivo.uushow.model;

import com.alvivo.uushow.network.resp.BaseResp;

import java.util.List;

public class FansBean extends BaseResp {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean extends BaseBean {
        private String nick_name;
        private int user_id;
        /**
         * mutual_concern is an int flag with no range check; it reads 0 when not filled.
         */
        private int mutual_concern;
        private String user_avatar;
        private String signature;

        public String getNick_name() {
            return nick_name;
        }

        public void setNick_name(String nick_name) {
            this.nick_name = nick_name;
        }

        public int getUser_id() {
            return user_id;
        }

        public int getMutual_concern() {
            return mutual_concern;
        }

        /**
         * Writes into the entry held by the list, so a changed flag is visible to every reader of
         * getList.
         */
        public void setMutual_concern(int mutual_concern) {
            this.mutual_concern = mutual_concern;
        }

        public String getUser_avatar() {
            return user_avatar;
        }

        public String getSignature() {
            return signature;
        }
    }
}
