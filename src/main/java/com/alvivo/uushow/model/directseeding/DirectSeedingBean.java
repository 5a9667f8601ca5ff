/*
 * Wraps a list of ListBean records on top of BaseResp; each record is a set of plain fields whose
 * getters return exactly what the setters stored.
 */
package com.alvivo.uushow.model.directseeding;

import com.alvivo.uushow.network.resp.BaseResp;

import java.util.List;

public class DirectSeedingBean extends BaseResp{

    /**
     * Null until setList is called; the getter returns this same reference, not a copy.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Static nested record; unset strings are null and unset numbers are 0.
     */
    public static class ListBean {
        private String date;
        private int directId;
        /**
         * state is a String here, so comparisons must use equals rather than ==, which only checks
         * reference identity.
         */
        private String state;
        private String title;
        /**
         * playNum is an int, unlike the String field of the same name in MyDirectSeedingInfo, so
         * values moved between the two need conversion.
         */
        private int playNum;
        private String videoCover;
        private int isSemind;
        /**
         * Doubles keep fractions when divided: 1080.0 / 1920.0 is 0.5625. With width 0, a division
         * gives Infinity or NaN, not an exception.
         */
        private double height;
        private double width;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getIsSemind() {
            return isSemind;
        }

        public void setIsSemind(int isSemind) {
            this.isSemind = isSemind;
        }

        public double getHeight() {
            return height;
        }

        public void setHeight(double height) {
            this.height = height;
        }

        public String getVideoCover() {
            return videoCover;
        }

        public void setVideoCover(String videoCover) {
            this.videoCover = videoCover;
        }

        public double getWidth() {
            return width;
        }

        public void setWidth(double width) {
            this.width = width;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public int getPlayNum() {
            return playNum;
        }

        public void setPlayNum(int playNum) {
            this.playNum = playNum;
        }

        public int getDirectId() {
            return directId;
        }

        public void setDirectId(int directId) {
            this.directId = directId;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }
    }
}
