/*
 * Wraps a list of event summaries in a BaseResp. Each summary carries a status, title, sort order,
 * id, a benefit value, a picture and share and vote counts. Accessors only store and return their
 * fields, so missing data shows up as null or 0.
 */
package com.alvivo.uushow.model;

import com.alvivo.uushow.network.resp.BaseResp;

import java.util.List;

/**
 * The outer object holds nothing but the list. getList returns the stored reference itself, so
 * changes made through it reach this bean.
 */
public class MyEventBean extends BaseResp {
    private List<ListEntity> list;

    public void setList(List<ListEntity> list) {
        this.list = list;
    }

    public List<ListEntity> getList() {
        return list;
    }

    /**
     * Nested static entry type with only int and String fields. None of its ints can be null, so
     * an unset count reads as 0.
     */
    public static class ListEntity {
        private int status;
        private int share_num;
        private String title;
        /**
         * Nothing here sorts the list by this value. It is returned exactly as stored.
         */
        private int sort;
        private int activity_id;
        private int benefit;
        private String pic;
        /**
         * Counts are plain ints with no range check, so negative values pass through unchanged.
         */
        private int vote_num;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setShare_num(int share_num) {
            this.share_num = share_num;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public void setActivity_id(int activity_id) {
            this.activity_id = activity_id;
        }

        public void setBenefit(int benefit) {
            this.benefit = benefit;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public void setVote_num(int vote_num) {
            this.vote_num = vote_num;
        }

        public int getShare_num() {
            return share_num;
        }

        public String getTitle() {
            return title;
        }

        public int getSort() {
            return sort;
        }

        public int getActivity_id() {
            return activity_id;
        }

        public int getBenefit() {
            return benefit;
        }

        public String getPic() {
            return pic;
        }

        public int getVote_num() {
            return vote_num;
        }
    }
}
