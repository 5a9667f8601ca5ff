/*
 * Response model whose only payload is a list of entries, each holding a title, a URL string and a
 * details string. No setters exist, so nothing in these classes assigns the values.
 */
package com.alvivo.uushow.model;

import com.alvivo.uushow.network.resp.BaseResp;

import java.util.List;

public class MyTakeinBean extends BaseResp {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean extends BaseBean {
        private String title;
        private String ativityUrl;
        private String ativityDetails;

        public String getTitle() {
            return title;
        }

        public String getAtivityUrl() {
            return ativityUrl;
        }

        public String getAtivityDetails() {
            return ativityDetails;
        }
    }
}
