/*
 * Holds a parsed private-message conversation list: one entry per guest with id, name, avatar,
 * unread count text, last message and a long time.
 */
package com.alvivo.uushow.model.privatemessage;

import com.alvivo.uushow.model.BaseBean;
import com.alvivo.uushow.network.resp.BaseResp;

import java.util.List;

public class PrivateMessageListBean extends BaseResp {

    private List<ListEntity> list;

    public List<ListEntity> getList() {
        return list;
    }

    public static class ListEntity extends BaseBean {
        /**
         * String here, unlike the int in PrivateMessageFansListBean, so ids pass through without
         * numeric parsing.
         */
        private String guset_id;
        private String name;
        private String avatar;
        /**
         * The count arrives as text; showing it as a number means parsing it first.
         */
        private String msgNum;
        private String message;
        private long time;

        public String getGuset_id() {
            return guset_id;
        }

        public String getName() {
            return name;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getMsgNum() {
            return msgNum;
        }

        public String getMessage() {
            return message;
        }

        public long getTime() {
            return time;
        }
    }
}
