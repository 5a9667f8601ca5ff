/*
 * Serializable pair of an image location string and an int position. Both are set at construction
 * and can be changed through setters.
 */
package com.alvivo.uushow.model;

/**
 * 上传本地图
 */
public class ImageLoaderBean extends BaseBean {
    private String fileImageUrl;
    /**
     * position is stored as given; nothing here checks it against any list size.
     */
    private int position;

    public ImageLoaderBean(String fileImageUrl, int position) {
        super();
        this.fileImageUrl = fileImageUrl;
        this.position = position;
    }

    public String getFileImageUrl() {
        return fileImageUrl;
    }

    public void setFileImageUrl(String fileImageUrl) {
        this.fileImageUrl = fileImageUrl;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

}
