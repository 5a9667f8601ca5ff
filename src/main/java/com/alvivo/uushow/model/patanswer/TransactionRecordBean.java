/*
 * Holds a parsed transaction-history response: a list of rows, each with a title, time and money,
 * all as text so they display as received.
 */
package com.alvivo.uushow.model.patanswer;

import com.alvivo.uushow.model.BaseBean;
import com.alvivo.uushow.network.resp.BaseResp;

import java.util.List;

public class TransactionRecordBean extends BaseResp {

    /**
     * Null when the list key is absent.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean extends BaseBean {
        private String title;
        private String time;
        private String money;

        public String getTitle() {
            return title;
        }

        public String getTime() {
            return time;
        }

        public String getMoney() {
            return money;
        }
    }
}
