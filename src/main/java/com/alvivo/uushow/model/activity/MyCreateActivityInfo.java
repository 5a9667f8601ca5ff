/*
 * Holds a list of activity entries on top of the shared BaseResp fields, with each entry a
 * ListAtivityBean of plain values. Nothing here validates or derives data. Each getter returns
 * exactly what the matching setter last stored. Any field never set keeps Java's default: null for
 * references and 0 for numbers.
 */
package com.alvivo.uushow.model.activity;

import com.alvivo.uushow.network.resp.BaseResp;

import java.util.List;

public class MyCreateActivityInfo extends BaseResp{

    /**
     * Stays null until setListAtivity is called, so callers that iterate it must handle null as
     * well as an empty list.
     */
    private List<ListAtivityBean> listAtivity;

    /**
     * Returns the stored list itself rather than a copy, so adding or removing entries through it
     * changes this object.
     */
    public List<ListAtivityBean> getListAtivity() {
        return listAtivity;
    }

    /**
     * Keeps the caller's list reference as is, so later changes to that list show up here.
     */
    public void setListAtivity(List<ListAtivityBean> listAtivity) {
        this.listAtivity = listAtivity;
    }

    /**
     * One activity entry; being static, it can be created without an enclosing
     * MyCreateActivityInfo.
     */
    public static class ListAtivityBean {

        private String activityData;
        /**
         * activityState and state are separate ints, and neither setter touches the other, so the
         * two can hold different values.
         */
        private int activityState;
        private String activity_detail_url;
        private String address;
        private int ativityId;
        private String ativityUrl;
        private String date;
        /**
         * Width and height are doubles, so dividing them keeps the fraction: 720.0 / 1280.0 gives
         * 0.5625. A width of 0 gives Infinity or NaN rather than an exception.
         */
        private double height;
        private int isFree;
        private int isLike;
        private int praiseNum;
        private int state;
        private String title;
        private String type;
        private double width;

        public String getActivityData() {
            return activityData;
        }

        public void setActivityData(String activityData) {
            this.activityData = activityData;
        }

        public int getActivityState() {
            return activityState;
        }

        public void setActivityState(int activityState) {
            this.activityState = activityState;
        }

        public String getActivity_detail_url() {
            return activity_detail_url;
        }

        public void setActivity_detail_url(String activity_detail_url) {
            this.activity_detail_url = activity_detail_url;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public int getAtivityId() {
            return ativityId;
        }

        public void setAtivityId(int ativityId) {
            this.ativityId = ativityId;
        }

        public String getAtivityUrl() {
            return ativityUrl;
        }

        public void setAtivityUrl(String ativityUrl) {
            this.ativityUrl = ativityUrl;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public double getHeight() {
            return height;
        }

        public void setHeight(double height) {
            this.height = height;
        }

        public int getIsFree() {
            return isFree;
        }

        public void setIsFree(int isFree) {
            this.isFree = isFree;
        }

        public int getIsLike() {
            return isLike;
        }

        public void setIsLike(int isLike) {
            this.isLike = isLike;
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

        public void setState(int state) {
            this.state = state;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public double getWidth() {
            return width;
        }

        public void setWidth(double width) {
            this.width = width;
        }
    }
}
