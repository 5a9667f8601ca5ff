/*
 * Response holding a list of entries pairing an int video_id with a week_cover string; both are
 * read-only and default to 0 and null when unfilled.
 */
package com.alvivo.uushow.model;

import com.alvivo.uushow.network.resp.BaseResp;

import java.util.List;

public class HomeTypeResp extends BaseResp {

    private List<TypeListBean> type_list;

    public List<TypeListBean> getType_list() {
        return type_list;
    }

    public static class TypeListBean extends BaseBean {
        private int video_id;
        private String week_cover;

        public int getVideo_id() {
            return video_id;
        }

        public String getWeek_cover() {
            return week_cover;
        }
    }
}
