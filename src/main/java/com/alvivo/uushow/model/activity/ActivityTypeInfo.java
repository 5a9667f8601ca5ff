/*
 * Response model listing activity types, each with an int tId, a type name and a picture URL, all
 * read through getters only.
 */
package com.alvivo.uushow.model.activity;

import com.alvivo.uushow.model.BaseBean;
import com.alvivo.uushow.network.resp.BaseResp;

import java.util.List;

public class ActivityTypeInfo extends BaseResp {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean extends BaseBean {
        private int tId;
        private String typeName;
        private String pictureUrl;

        /**
         * The accessor is spelled getTId, with a capital T, for the field tId.
         */
        public int getTId() {
            return tId;
        }

        public String getTypeName() {
            return typeName;
        }

        public String getPictureUrl() {
            return pictureUrl;
        }
    }
}
