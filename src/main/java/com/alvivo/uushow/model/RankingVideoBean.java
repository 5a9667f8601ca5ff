/*
 * Holds a link plus two lists of TopBean, one for the week and one for the month, on top of
 * BaseResp. Accessors only store and return references.
 */
package com.alvivo.uushow.model;

import com.alvivo.uushow.network.resp.BaseResp;

import java.util.List;

public class RankingVideoBean extends BaseResp {


    private String circleUrl;
    /**
     * Both lists use the same element type. Each one is null independently if its data was never
     * set.
     */
    private List<TopBean> week_top;
    private List<TopBean> month_top;

    public String getCircleUrl() {
        return circleUrl;
    }

    public void setCircleUrl(String circleUrl) {
        this.circleUrl = circleUrl;
    }

    public List<TopBean> getWeek_top() {
        return week_top;
    }

    public void setWeek_top(List<TopBean> week_top) {
        this.week_top = week_top;
    }

    public List<TopBean> getMonth_top() {
        return month_top;
    }

    public void setMonth_top(List<TopBean> month_top) {
        this.month_top = month_top;
    }

}
