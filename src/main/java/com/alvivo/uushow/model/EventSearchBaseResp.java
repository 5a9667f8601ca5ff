/*
 * Response holding a list of search hits; each hit is read-only except for is_like, which callers
 * can overwrite in place.
 */
package com.alvivo.uushow.model;

import com.alvivo.uushow.network.resp.BaseResp;

import java.util.List;

public class EventSearchBaseResp extends BaseResp {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean extends BaseBean {
        private int is_like;
        private String coverAvatar;
        /**
         * userId and applicant_id are separate int ids on the same entry; both read 0 when not
         * filled.
         */
        private int userId;
        private String avatar;
        private String name;
        private String introduce;
        private int voteNum;
        private int applicant_id;

        public int getIs_like() {
            return is_like;
        }

        /**
         * Stores the value unchanged and does not touch voteNum, so any count shown alongside it
         * must be updated separately.
         */
        public void setIs_like(int is_like) {
            this.is_like = is_like;
        }

        public String getCoverAvatar() {
            return coverAvatar;
        }

        public int getUserId() {
            return userId;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getName() {
            return name;
        }

        public String getIntroduce() {
            return introduce;
        }

        public int getVoteNum() {
            return voteNum;
        }

        public int getApplicant_id() {
            return applicant_id;
        }
    }
}
