/*
 * Response holding a read-only ranking list; each entry's sort is a String while point is an int.
 */
package com.alvivo.uushow.model;

import com.alvivo.uushow.network.resp.BaseResp;

import java.util.List;

public class EventRankBaseResp extends BaseResp {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean extends BaseBean {
        /**
         * sort is stored as text, so ordering entries by it lexically puts "10" before "2"; list
         * order is whatever was filled in.
         */
        private String sort;
        private String avatar;
        private int user_id;
        private String name;
        private int point;

        public String getSort() {
            return sort;
        }

        public String getAvatar() {
            return avatar;
        }

        public int getUser_id() {
            return user_id;
        }

        public String getName() {
            return name;
        }

        public int getPoint() {
            return point;
        }
    }
}
