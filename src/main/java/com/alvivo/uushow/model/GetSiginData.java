/*
 * Response holding a read-only list of entries with title, date, banner URL, host and amount, all
 * kept as strings.
 */
package com.alvivo.uushow.model;

import com.alvivo.uushow.network.resp.BaseResp;

import java.util.List;

public class GetSiginData extends BaseResp {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean extends BaseBean {
        private String title;
        /**
         * date and amount are unparsed strings, so sorting or summing them needs conversion and a
         * null check first.
         */
        private String date;
        private String contestBannerUrl;
        private String host;
        private String amount;

        public String getTitle() {
            return title;
        }

        public String getDate() {
            return date;
        }

        public String getContestBannerUrl() {
            return contestBannerUrl;
        }

        public String getHost() {
            return host;
        }

        public String getAmount() {
            return amount;
        }
    }
}
