/*
 * Response with a user avatar and an ordered list of label/value pairs; both getters hand back the
 * stored references directly.
 */
package com.alvivo.uushow.model;

import com.alvivo.uushow.network.resp.BaseResp;

import java.util.List;

public class ActivitySignReview extends BaseResp {

    private String user_avatar;
    private List<ItemListBean> itemList;

    public String getUser_avatar() {
        return user_avatar;
    }

    public List<ItemListBean> getItemList() {
        return itemList;
    }

    /**
     * Label/value pair with no setters, so entries cannot be changed after filling.
     */
    public static class ItemListBean extends BaseBean {
        private String label;
        private String value;

        public String getLabel() {
            return label;
        }

        public String getValue() {
            return value;
        }
    }
}
