/*
 * Response model whose list entries carry only a type name string, read through getTypeName.
 */
package com.alvivo.uushow.model;

import com.alvivo.uushow.network.resp.BaseResp;

import java.util.List;

public class SearchTagviewBean extends BaseResp {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * Entries hold no id, so only the name tells them apart.
     */
    public static class ListBean extends BaseBean {
        private String typeName;

        public String getTypeName() {
            return typeName;
        }
    }
}
