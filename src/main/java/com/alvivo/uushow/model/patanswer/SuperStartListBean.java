/*
 * Carries a list of ListBean star records on top of BaseResp. Every numeric field is an int, and
 * every field is stored and returned unchanged.
 */
package com.alvivo.uushow.model.patanswer;

import com.alvivo.uushow.network.resp.BaseResp;

import java.util.List;

public class SuperStartListBean extends BaseResp{

    /**
     * Null until setList is called; getList returns the same reference, so list edits made through
     * it change this object.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Static nested record; unset strings are null and unset ints are 0.
     */
    public static class ListBean {

        private String details;
        private int fans;
        /**
         * width and height are ints here, unlike the double fields of the same names in
         * DirectSeedingBean, so int division truncates the ratio: 720 / 1280 gives 0, while 720 /
         * (double) 1280 gives 0.5625. With a width of 0, int division throws ArithmeticException.
         */
        private int height;
        private int likeNume;
        private int playNume;
        private String starAvatarUrl;
        /**
         * starId and starUserId are separate ints, and setting one does not affect the other.
         */
        private int starId;
        private String starName;
        private int starUserId;
        private int width;

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public int getStarUserId() {
            return starUserId;
        }

        public void setStarUserId(int starUserId) {
            this.starUserId = starUserId;
        }

        public int getStarId() {
            return starId;
        }

        public void setStarId(int starId) {
            this.starId = starId;
        }

        public String getDetails() {
            return details;
        }

        public void setDetails(String details) {
            this.details = details;
        }

        public int getFans() {
            return fans;
        }

        public void setFans(int fans) {
            this.fans = fans;
        }

        public int getLikeNume() {
            return likeNume;
        }

        public void setLikeNume(int likeNume) {
            this.likeNume = likeNume;
        }

        public int getPlayNume() {
            return playNume;
        }

        public void setPlayNume(int playNume) {
            this.playNume = playNume;
        }

        public String getStarAvatarUrl() {
            return starAvatarUrl;
        }

        public void setStarAvatarUrl(String starAvatarUrl) {
            this.starAvatarUrl = starAvatarUrl;
        }

        public String getStarName() {
            return starName;
        }

        public void setStarName(String starName) {
            this.starName = starName;
        }
    }
}
