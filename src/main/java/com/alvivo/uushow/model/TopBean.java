/*
 * Read-only bean for one video entry: an int id, a double pixel value, the author name and a cover
 * string, none of which this class assigns.
 */
package com.alvivo.uushow.model;

public class TopBean extends BaseBean {

    private int video_id;
    private double pixel;
    private String author_name;
    private String video_cover;

    public int getVideo_id() {
        return video_id;
    }

    public double getPixel() {
        return pixel;
    }

    public String getAuthor_name() {
        return author_name;
    }

    public String getVideo_cover() {
        return video_cover;
    }
}
