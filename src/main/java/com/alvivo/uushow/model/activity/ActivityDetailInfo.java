/*
 * Response model wrapping a single map object that describes one activity: two URLs, a title, an
 * int enrollId, a state and a type.
 */
package com.alvivo.uushow.model.activity;

import com.alvivo.uushow.model.BaseBean;
import com.alvivo.uushow.network.resp.BaseResp;

public class ActivityDetailInfo extends BaseResp {

    private MapBean map;

    public MapBean getMap() {
        return map;
    }

    public static class MapBean extends BaseBean {
        private String activity_detail_url;
        private String ativityUrl;
        private String title;
        private int enrollId;
        /**
         * activityState and type are strings, so any branching on them is a text comparison;
         * enrollId is the only numeric field.
         */
        private String activityState;
        private String type;

        public String getActivity_detail_url() {
            return activity_detail_url;
        }

        public String getAtivityUrl() {
            return ativityUrl;
        }

        public String getTitle() {
            return title;
        }

        public int getEnrollId() {
            return enrollId;
        }

        public String getActivityState() {
            return activityState;
        }

        public String getType() {
            return type;
        }
    }
}
