/*
 * Response describing a registration form: a title, a register flag and a list of form items, each
 * with label, type, input parameter and value.
 */
package com.alvivo.uushow.model;

import com.alvivo.uushow.network.resp.BaseResp;

import java.util.List;

public class EventRegistrationBaseResp extends BaseResp {

    private List<ItemListBean> itemList;
    private String title;
    private int register;

    public List<ItemListBean> getItemList() {
        return itemList;
    }

    public String getTitle() {
        return title;
    }

    public int getRegister() {
        return register;
    }

    public static class ItemListBean extends BaseBean {
        private String value;
        private String inputPar;
        private String label;
        private String type;

        public String getValue() {
            return value;
        }

        /**
         * value is the only writable item field, so edits land on the same item objects held in
         * itemList and are seen by anyone reading that list.
         */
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
