/*
 * Response model listing entries, each with an int directId, a cover, a title, a start date kept
 * as a String and an int play count, all read-only.
 */
package com.alvivo.uushow.model.activity;

import com.alvivo.uushow.model.BaseBean;
import com.alvivo.uushow.network.resp.BaseResp;

import java.util.List;

public class DirectSeedingListBean extends BaseResp {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean extends BaseBean {
        private int directId;
        private String videoCover;
        private String title;
        /**
         * startDate is text, so any date comparison needs it parsed first.
         */
        private String startDate;
        private int playNum;

        public int getDirectId() {
            return directId;
        }

        public String getVideoCover() {
            return videoCover;
        }

        public String getTitle() {
            return title;
        }

        public String getStartDate() {
            return startDate;
        }

        public int getPlayNum() {
            return playNum;
        }
    }
}
