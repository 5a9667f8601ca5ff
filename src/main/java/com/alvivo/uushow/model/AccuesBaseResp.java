/*
 * Response holder carrying one list of named entries; getList returns the stored list itself,
 * which is null if nothing filled it.
 */
package com.alvivo.uushow.model;

import com.alvivo.uushow.network.resp.BaseResp;

import java.util.List;

public class AccuesBaseResp extends BaseResp {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean extends BaseBean {
        private String name;

        public String getName() {
            return name;
        }
    }
}
