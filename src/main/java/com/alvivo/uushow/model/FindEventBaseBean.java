/*
 * Holder for one section of data: video, banner, topic and ranking lists plus a title name, a
 * title resource and an item type. Every field but video_list has a setter, so instances can be
 * assembled by hand as well as filled; video_list can only be read.
 */
package com.alvivo.uushow.model;

import com.alvivo.uushow.network.resp.BaseResp;

import java.util.List;

public class FindEventBaseBean extends BaseResp {

    private List<VideoListBean> video_list;
    private List<BannerBean> banner;
    private int itemType;
    private List<TopicBean> topic;
    private String titlename;
    /**
     * Integer rather than int, so titleRes is null when never set, while itemType reads 0.
     */
    private Integer titleRes;
    private List<TopBean> rankinglist;

    public List<VideoListBean> getVideo_list() {
        return video_list;
    }

    public List<BannerBean> getBanner() {
        return banner;
    }

    public void setBanner(List<BannerBean> banner) {
        this.banner = banner;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public List<TopicBean> getTopic() {
        return topic;
    }

    public void setTopic(List<TopicBean> topic) {
        this.topic = topic;
    }

    public String getTitlename() {
        return titlename;
    }

    public void setTitlename(String titlename) {
        this.titlename = titlename;
    }

    public Integer getTitleRes() {
        return titleRes;
    }

    public void setTitleRes(Integer titleRes) {
        this.titleRes = titleRes;
    }

    public List<TopBean> getRankinglist() {
        return rankinglist;
    }

    public void setRankinglist(List<TopBean> rankinglist) {
        this.rankinglist = rankinglist;
    }
}
