/*
 * Response model with a list of entries and one separate createPeopleMap object. Both carry a user
 * avatar and a user name, and each list entry adds an int directEnrollId and a status.
 */
package com.alvivo.uushow.model.activity;

import com.alvivo.uushow.model.BaseBean;
import com.alvivo.uushow.network.resp.BaseResp;

import java.util.List;

public class PersonManageListBean extends BaseResp {

    private List<ListBean> list;
    private CreatePeopleMapBean createPeopleMap;

    public List<ListBean> getList() {
        return list;
    }

    public CreatePeopleMapBean getCreatePeopleMap() {
        return createPeopleMap;
    }

    public static class ListBean extends BaseBean {
        private int directEnrollId;
        /**
         * status is the only field with a setter, so an entry's status text can be changed on the
         * held object while its id, avatar and name stay fixed.
         */
        private String status;
        private String userAvatar;
        private String userName;

        public int getDirectEnrollId() {
            return directEnrollId;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getUserAvatar() {
            return userAvatar;
        }

        public String getUserName() {
            return userName;
        }
    }

    public static class CreatePeopleMapBean extends BaseBean {
        private String userAvatar;
        private String userName;

        public String getUserAvatar() {
            return userAvatar;
        }

        public String getUserName() {
            return userName;
        }
    }
}
