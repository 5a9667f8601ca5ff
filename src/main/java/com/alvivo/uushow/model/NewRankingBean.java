/*
 * Wraps a single nested object holding a ranking's share link, share picture, page link and title.
 * The outer class adds only that one reference to BaseResp.
 */
package com.alvivo.uushow.model;

import com.alvivo.uushow.network.resp.BaseResp;

public class NewRankingBean extends BaseResp {

    /**
     * Null until set. getRankMap().getTitle() therefore throws NullPointerException when no map
     * was supplied.
     */
    private RankMapBean rankMap;

    public RankMapBean getRankMap() {
        return rankMap;
    }

    public void setRankMap(RankMapBean rankMap) {
        this.rankMap = rankMap;
    }

    /**
     * A nested static class with four String fields and no logic. Every getter returns exactly
     * what its setter stored.
     */
    public static class RankMapBean {
        private String rankShareUrl;
        private String rankSharePic;
        private String rankUrl;
        private String title;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getRankShareUrl() {
            return rankShareUrl;
        }

        public void setRankShareUrl(String rankShareUrl) {
            this.rankShareUrl = rankShareUrl;
        }

        public String getRankSharePic() {
            return rankSharePic;
        }

        public void setRankSharePic(String rankSharePic) {
            this.rankSharePic = rankSharePic;
        }

        public String getRankUrl() {
            return rankUrl;
        }

        public void setRankUrl(String rankUrl) {
            this.rankUrl = rankUrl;
        }
    }
}
