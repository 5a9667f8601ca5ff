package com.alvivo.uushow.model.privatemessage;

import com.alvivo.uushow.model.BaseBean;
import com.alvivo.uushow.network.resp.BaseResp;

public class ChatingBean extends BaseResp {

    public static class ListBean extends BaseBean {
        private String message;
        private String type;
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
