/*
 * Holds a parsed fan list for private messages: rows with an int guset_id and a name.
 */
package com.alvivo.uushow.model.privatemessage;

import com.alvivo.uushow.model.BaseBean;
import com.alvivo.uushow.network.resp.BaseResp;

import java.util.List;

public class PrivateMessageFansListBean extends BaseResp {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean extends BaseBean {
        /**
         * The spelling guset_id must match the JSON key; here it is an int, while
         * PrivateMessageListBean reads the same key as a string.
         */
        private int guset_id;
        private String name;

        public int getGuset_id() {
            return guset_id;
        }

        public String getName() {
            return name;
        }
    }
}
