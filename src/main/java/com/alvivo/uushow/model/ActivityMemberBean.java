/*
 * Response holding a creator's name and avatar plus a list of member entries; only each entry's
 * state and follow fields can be changed after it is filled.
 */
package com.alvivo.uushow.model;

import com.alvivo.uushow.network.resp.BaseResp;

import java.util.List;

public class ActivityMemberBean extends BaseResp {

    private String createPerson;
    private String createPersonUserAvatar;
    private List<ListBean> list;

    public String getCreatePerson() {
        return createPerson;
    }

    public String getCreatePersonUserAvatar() {
        return createPersonUserAvatar;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * Member entry whose getters return stored values unchanged; ints read 0 and strings null when
     * nothing filled them.
     */
    public static class ListBean extends BaseBean {
        private int circleEnrollId;
        private int state;
        private int follow;
        private String userAvatar;
        private String nickNme;
        private int userId;

        public int getCircleEnrollId() {
            return circleEnrollId;
        }

        public int getState() {
            return state;
        }

        /**
         * Writes in place, so every holder of the same list sees the new state.
         */
        public void setState(int state) {
            this.state = state;
        }

        public int getFollow() {
            return follow;
        }

        public void setFollow(int follow) {
            this.follow = follow;
        }

        public String getUserAvatar() {
            return userAvatar;
        }

        public String getNickNme() {
            return nickNme;
        }

        public int getUserId() {
            return userId;
        }
    }
}
