/*
 * Response model listing records, each carrying jiaobi, payType, time and rmb as plain strings.
 * Nothing here parses or checks them, so formatting is left to the reader.
 */
package com.alvivo.uushow.model;

import com.alvivo.uushow.network.resp.BaseResp;

import java.util.List;

public class PrepaidRecordsBean extends BaseResp {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean extends BaseBean {
        private String jiaobi;
        private String payType;
        /**
         * The time is held as a String, unlike the long create_time in VideoListBean.
         */
        private String time;
        private String rmb;

        public String getJiaobi() {
            return jiaobi;
        }

        public String getPayType() {
            return payType;
        }

        public String getTime() {
            return time;
        }

        public String getRmb() {
            return rmb;
        }
    }
}
