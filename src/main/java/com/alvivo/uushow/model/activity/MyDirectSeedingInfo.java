/*
 * Carries a list of ListBean records on top of the BaseResp fields. Each record holds strings and
 * two ints exactly as set, with no checks or derived values.
 */
package com.alvivo.uushow.model.activity;

import com.alvivo.uushow.network.resp.BaseResp;

import java.util.List;

public class MyDirectSeedingInfo extends BaseResp{

    /**
     * Null until setList runs; getList hands back this same reference, so edits made through it
     * reach this object.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Static nested record that can be built on its own; unset strings stay null and unset ints
     * stay 0.
     */
    public static class ListBean {

        private String auditReason;
        private String createDate;
        private int directId;
        private String name;
        /**
         * playNum is a String while watchNum is an int, so numeric work on playNum needs parsing
         * first. For example, Integer.parseInt("12") gives 12, and a null or non-numeric value
         * throws NumberFormatException.
         */
        private String playNum;
        private String remark;
        private String start_date;
        private String stste;
        private String title;
        /**
         * Int count whose default of 0 cannot be told apart from a record whose value was really
         * set to 0.
         */
        private int watchNum;
        /**
         * whenLong, createDate and start_date are free-form strings, and nothing here checks their
         * format.
         */
        private String whenLong;

        public int getWatchNum() {
            return watchNum;
        }

        public void setWatchNum(int watchNum) {
            this.watchNum = watchNum;
        }

        public int getDirectId() {
            return directId;
        }

        public void setDirectId(int directId) {
            this.directId = directId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getWhenLong() {
            return whenLong;
        }

        public void setWhenLong(String whenLong) {
            this.whenLong = whenLong;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getStste() {
            return stste;
        }

        public void setStste(String stste) {
            this.stste = stste;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPlayNum() {
            return playNum;
        }

        public void setPlayNum(String playNum) {
            this.playNum = playNum;
        }

        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public String getStart_date() {
            return start_date;
        }

        public void setStart_date(String start_date) {
            this.start_date = start_date;
        }

        public String getAuditReason() {
            return auditReason;
        }

        public void setAuditReason(String auditReason) {
            this.auditReason = auditReason;
        }
    }
}
