/*
 * Carries one share link plus a list of entries. Each entry has ids, a name, two URLs, a width and
 * height, a praise count, a title and a like flag. It extends BaseResp, and every accessor simply
 * stores or returns a field.
 */
package com.alvivo.uushow.model;

import com.alvivo.uushow.network.resp.BaseResp;

import java.util.List;

public class NewContestantsBean extends BaseResp {

    /**
     * A single link for the whole list, returned exactly as set. Compare the detail bean, whose
     * getter builds its own link instead.
     */
    private String share_url;

    /**
     * May be null if never set. Callers iterating it should check for null first.
     */
    private List<ListBean> list;

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Nested static entry type, independent of the outer share link. Nothing links an entry back
     * to its parent.
     */
    public static class ListBean {
        private int contestId;
        private int contestUserId;
        private String contestUserName;
        private String contestUserUrl;
        private String contestUrl;
        /**
         * Sizes are doubles, so fractional values survive. An unset width is 0.0, and dividing
         * height by it yields Infinity or NaN rather than an exception.
         */
        private double height;
        private double width;
        private int praiseNum;
        private String title;
        /**
         * An int flag kept beside praiseNum. Changing one setter never updates the other count.
         */
        private int is_like;

        public int getIs_like() {
            return is_like;
        }

        public void setIs_like(int is_like) {
            this.is_like = is_like;
        }

        public int getPraiseNum() {
            return praiseNum;
        }

        public void setPraiseNum(int praiseNum) {
            this.praiseNum = praiseNum;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getContestUserId() {
            return contestUserId;
        }

        public void setContestUserId(int contestUserId) {
            this.contestUserId = contestUserId;
        }

        public double getHeight() {
            return height;
        }

        public void setHeight(double height) {
            this.height = height;
        }

        public int getContestId() {
            return contestId;
        }

        public void setContestId(int contestId) {
            this.contestId = contestId;
        }

        public String getContestUserName() {
            return contestUserName;
        }

        public void setContestUserName(String contestUserName) {
            this.contestUserName = contestUserName;
        }

        public double getWidth() {
            return width;
        }

        public void setWidth(double width) {
            this.width = width;
        }

        public String getContestUrl() {
            return contestUrl;
        }

        public void setContestUrl(String contestUrl) {
            this.contestUrl = contestUrl;
        }

        public String getContestUserUrl() {
            return contestUserUrl;
        }

        public void setContestUserUrl(String contestUserUrl) {
            this.contestUserUrl = contestUserUrl;
        }
    }
}
