/*
 * Read-only holder of a single picture URL; returns null until filled.
 */
package com.alvivo.uushow.model;

public class BannerBean extends BaseBean {

    private String pictureUrl;

    public String getPictureUrl() {
        return pictureUrl;
    }
}
