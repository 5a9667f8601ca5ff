package com.alvivo.uushow.model;

public class SendItem extends BaseBean {

    private String type;
    private String pictureurl;

    public String getType() {
        return type;
    }

    public String getPictureurl() {
        return pictureurl;
    }
}
