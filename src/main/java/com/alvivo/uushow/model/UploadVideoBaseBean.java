/*
 * Bean assembled before an upload: callers fill it through setters, and only video_url and
 * cover_avatar can be read back.
 */
package com.alvivo.uushow.model;

public class UploadVideoBaseBean extends BaseBean {

    /**
     * Only these first two fields have getters, so the rest cannot be read from outside the class.
     */
    private String video_url;
    private String cover_avatar;
    private int user_id;
    private String description;
    private String gif_avatar;
    /**
     * size and duration are ints and pixel is a String here, whereas VideoListBean and TopBean
     * keep pixel as a double.
     */
    private int size;
    private String status;
    private int duration;
    private String pixel;

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public String getCover_avatar() {
        return cover_avatar;
    }

    public void setCover_avatar(String cover_avatar) {
        this.cover_avatar = cover_avatar;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setGif_avatar(String gif_avatar) {
        this.gif_avatar = gif_avatar;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setPixel(String pixel) {
        this.pixel = pixel;
    }
}
