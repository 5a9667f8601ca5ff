/*
 * Response model holding an id plus a list of entries, each carrying a type name, its own int id
 * and an int state.
 */
package com.alvivo.uushow.model;

import com.alvivo.uushow.network.resp.BaseResp;

import java.util.List;

public class MyHobbyBean extends BaseResp {

    private int id;
    private List<ListBean> list;

    public int getId() {
        return id;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * Each entry keeps its own id, separate from the response-level id above.
     */
    public static class ListBean extends BaseBean {
        private String typeName;
        private int id;
        private int state;

        public String getTypeName() {
            return typeName;
        }

        public int getId() {
            return id;
        }

        public int getState() {
            return state;
        }
    }
}
