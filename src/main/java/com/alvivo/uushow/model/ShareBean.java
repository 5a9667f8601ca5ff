/*
 * A small pair of an int image value and a click name, built once through the constructor.
 */
package com.alvivo.uushow.model;

public class ShareBean extends BaseBean {
    private int imgRes;
    private String clickName;

    /**
     * The only constructor, so Java supplies no no-argument one. Every instance must be given both
     * values up front, though the setters can still change them later.
     */
    public ShareBean(int imgRes, String clickName) {
        this.imgRes = imgRes;
        this.clickName = clickName;
    }

    public int getImgRes() {
        return imgRes;
    }

    public void setImgRes(int imgRes) {
        this.imgRes = imgRes;
    }

    public String getClickName() {
        return clickName;
    }

    public void setClickName(String clickName) {
        this.clickName = clickName;
    }
}
