/*
 * Holds one local audio track: its id, title, artist, album, album artwork drawable, a data string
 * and a display name. All values are passed through a single constructor and can be replaced with
 * setters.
 */
package com.alvivo.uushow.model;

import android.graphics.drawable.Drawable;

/**
 * 扫描出来本地的音频源
 */
public class MoreMusicBean extends BaseBean {
    private int trackId;
    private String strTitle;
    private String strARTIST;
    private String strALBUM;
    /**
     * Holds a live android Drawable reference, unlike the plain string and int fields.
     */
    private Drawable album_img;
    private String data;
    private String disName;

    /**
     * Arguments are stored in the given order without checks, so a null string or drawable stays
     * null.
     */
    public MoreMusicBean(int trackId, String strTitle, String strARTIST, String strALBUM,
                         Drawable album_img, String data, String disName) {
        super();
        this.trackId = trackId;
        this.strTitle = strTitle;
        this.strARTIST = strARTIST;
        this.strALBUM = strALBUM;
        this.album_img = album_img;
        this.data = data;
        this.disName = disName;
    }

    public int getTrackId() {
        return trackId;
    }

    public void setTrackId(int trackId) {
        this.trackId = trackId;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getDisName() {
        return disName;
    }

    public void setDisName(String disName) {
        this.disName = disName;
    }

    public String getStrTitle() {
        return strTitle;
    }

    public void setStrTitle(String strTitle) {
        this.strTitle = strTitle;
    }

    public String getStrARTIST() {
        return strARTIST;
    }

    public void setStrARTIST(String strARTIST) {
        this.strARTIST = strARTIST;
    }

    public String getStrALBUM() {
        return strALBUM;
    }

    public void setStrALBUM(String strALBUM) {
        this.strALBUM = strALBUM;
    }

    public Drawable getAlbum_img() {
        return album_img;
    }

    public void setAlbum_img(Drawable album_img) {
        this.album_img = album_img;
    }

}
