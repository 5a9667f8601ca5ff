/*
 * Plain bean holding an int type and a picture URL string, both with getters only.
 */
package com.alvivo.uushow.model;

public class SendItem extends BaseBean {

    private int type;
    private String pictureurl;

    public int getType() {
        return type;
    }

    public String getPictureurl() {
        return pictureurl;
    }
}
