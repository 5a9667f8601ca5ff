/*
 * Holds a parsed chat response: the guest's avatar address plus a list of messages, each with
 * text, a type string and a long time.
 */
package com.alvivo.uushow.model.privatemessage;

import com.alvivo.uushow.model.BaseBean;
import java.util.List;
import com.alvivo.uushow.network.resp.BaseResp;

public class ChatingBean extends BaseResp {

    private List<ListBean> list;
    private String guest_avatar;

    public List<ListBean> getList() {
        return list;
    }

    public String getGuest_avatar() {
        return guest_avatar;
    }

    public static class ListBean extends BaseBean {
        private String message;
        private String type;
        /**
         * Long rather than int, so epoch-millisecond values fit without overflow.
         */
        private long time;

        public String getMessage() {
            return message;
        }

        public String getType() {
            return type;
        }

        public long getTime() {
            return time;
        }
    }
}
