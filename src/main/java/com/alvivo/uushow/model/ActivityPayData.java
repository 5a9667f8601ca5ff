/*
 * Response wrapping a single map object of activity payment details, all held as strings; getMap
 * returns null if nothing filled it.
 */
package com.alvivo.uushow.model;

import com.alvivo.uushow.network.resp.BaseResp;

public class ActivityPayData extends BaseResp {

    private MapBean map;

    public MapBean getMap() {
        return map;
    }

    public static class MapBean extends BaseBean {
        private String title;
        private String time;
        private String ativityUrl;
        private String host;
        /**
         * Amount is a String, so callers must parse it themselves before doing any arithmetic.
         */
        private String amount;

        public String getTitle() {
            return title;
        }

        public String getTime() {
            return time;
        }

        public String getAtivityUrl() {
            return ativityUrl;
        }

        public String getHost() {
            return host;
        }

        public String getAmount() {
            return amount;
        }
    }
}
