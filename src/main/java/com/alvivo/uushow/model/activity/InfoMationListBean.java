/*
 * Response model with two read-only lists: binner entries with an nid, an int status and a URL,
 * and newsLabel entries pairing an lid with a lable string.
 */
package com.alvivo.uushow.model.activity;

import com.alvivo.uushow.model.BaseBean;
import com.alvivo.uushow.network.resp.BaseResp;

import java.util.List;

public class InfoMationListBean extends BaseResp {

    private List<BinnerBean> binner;
    private List<NewsLabelBean> newsLabel;

    public List<BinnerBean> getBinner() {
        return binner;
    }

    public List<NewsLabelBean> getNewsLabel() {
        return newsLabel;
    }

    public static class NewsLabelBean extends BaseBean {
        private String lid;
        private String lable;

        public String getLid() {
            return lid;
        }

        public String getLable() {
            return lable;
        }
    }

    public static class BinnerBean extends BaseBean {
        /**
         * nid and lid are Strings, not ints, so ids from these lists compare as text; for example,
         * "07" and "7" differ.
         */
        private String nid;
        private int status;
        private String url;

        public String getNid() {
            return nid;
        }

        public int getStatus() {
            return status;
        }

        public String getUrl() {
            return url;
        }
    }
}
