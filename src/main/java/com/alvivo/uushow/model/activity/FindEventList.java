/*
 * Response model with two separate lists: activities, each with a like flag, a praise count and
 * detail fields, and banners, each with an image URL, a target URL and a status. Only isLike and
 * praiseNum on activities have setters, so those two can be changed on the held object while
 * everything else stays as stored.
 */
package com.alvivo.uushow.model.activity;

import com.alvivo.uushow.model.BaseBean;
import com.alvivo.uushow.network.resp.BaseResp;

import java.util.List;

public class FindEventList extends BaseResp {

    private List<ListAtivityBean> listAtivity;
    private List<ListBannerBean> listBanner;

    public List<ListAtivityBean> getListAtivity() {
        return listAtivity;
    }

    public List<ListBannerBean> getListBanner() {
        return listBanner;
    }

    public static class ListAtivityBean extends BaseBean {
        /**
         * setIsLike and setPraiseNum are independent; nothing here keeps the int flag and the
         * count in step.
         */
        private int isLike;
        private int ativityId;
        private String activity_detail_url;
        private String ativityUrl;
        private String title;
        private int praiseNum;
        private int state;
        /**
         * date is a String and state an int, and neither is parsed or checked here.
         */
        private String date;

        public int getIsLike() {
            return isLike;
        }

        public void setIsLike(int isLike) {
            this.isLike = isLike;
        }

        public int getAtivityId() {
            return ativityId;
        }

        public String getActivity_detail_url() {
            return activity_detail_url;
        }

        public String getAtivityUrl() {
            return ativityUrl;
        }

        public String getTitle() {
            return title;
        }

        public int getPraiseNum() {
            return praiseNum;
        }

        public void setPraiseNum(int praiseNum) {
            this.praiseNum = praiseNum;
        }

        public int getState() {
            return state;
        }

        public String getDate() {
            return date;
        }
    }

    public static class ListBannerBean extends BaseBean {
        /**
         * ativityBannerId is a String, unlike the int ativityId of the activity entries.
         */
        private String ativityBannerId;
        private String ativityBannerUrl;
        private int status;
        private String url;
        private String title;

        public String getAtivityBannerId() {
            return ativityBannerId;
        }

        public String getAtivityBannerUrl() {
            return ativityBannerUrl;
        }

        public int getStatus() {
            return status;
        }

        public String getUrl() {
            return url;
        }

        public String getTitle() {
            return title;
        }
    }
}
