/*
 * Mutable image holder with small and big variants, an int type, and width and height kept as
 * strings.
 */
package com.alvivo.uushow.model;

public class ImageBase extends BaseBean {

    private String width;
    private String height;
    private int type;
    private String small;
    private String big;

    /**
     * Stores the text as given without parsing, so a non-numeric or null size is accepted here.
     */
    public void setWidth(String width) {
        this.width = width;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getSmall() {
        return small;
    }

    public void setSmall(String small) {
        this.small = small;
    }

    public String getBig() {
        return big;
    }

    public void setBig(String big) {
        this.big = big;
    }
}
