/*
 * Response model listing items, each with an int newsId, a communType string, a title, a picture
 * URL and a creation date kept as text.
 */
package com.alvivo.uushow.model.activity;

import com.alvivo.uushow.model.BaseBean;
import com.alvivo.uushow.network.resp.BaseResp;

import java.util.List;

public class InfoMationBean extends BaseResp {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean extends BaseBean {
        private int newsId;
        /**
         * communType is free text here, so any choice made on it is a string comparison.
         */
        private String communType;
        private String title;
        private String pictureUrl;
        private String createDate;

        public int getNewsId() {
            return newsId;
        }

        public String getCommunType() {
            return communType;
        }

        public String getTitle() {
            return title;
        }

        public String getPictureUrl() {
            return pictureUrl;
        }

        public String getCreateDate() {
            return createDate;
        }
    }
}
