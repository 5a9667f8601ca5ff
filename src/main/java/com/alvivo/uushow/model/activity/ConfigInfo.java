/*
 * Response model carrying two URLs, an int state and a list of items, each pairing a label, a type
 * and an input parameter with a value.
 */
package com.alvivo.uushow.model.activity;

import com.alvivo.uushow.model.BaseBean;
import com.alvivo.uushow.network.resp.BaseResp;

import java.util.List;

public class ConfigInfo extends BaseResp {

    private String ativityExplainUrl;
    private String ativityDetailedUrl;
    private List<ItemListBean> itemList;
    private int state;

    public String getAtivityExplainUrl() {
        return ativityExplainUrl;
    }

    public String getAtivityDetailedUrl() {
        return ativityDetailedUrl;
    }

    public List<ItemListBean> getItemList() {
        return itemList;
    }

    public int getState() {
        return state;
    }

    /**
     * Only value has a setter, so an item's value can be filled in on the held object while label,
     * type and inputPar keep what was stored.
     */
    public static class ItemListBean extends BaseBean {
        private String value;
        private String inputPar;
        private String label;
        private String type;

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getInputPar() {
            return inputPar;
        }

        public String getLabel() {
            return label;
        }

        public String getType() {
            return type;
        }
    }
}
