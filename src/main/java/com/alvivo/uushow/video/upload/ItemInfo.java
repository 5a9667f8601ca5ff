/*
 * Holds one upload entry's local file, progress value, object address and status text, each set
 * separately through its own setter.
 */
package com.alvivo.uushow.video.upload;

/**
 * One queued upload: local file, progress, object address and status.
 */
public class ItemInfo {

    private String file;
    private int progress;
    private String oss;
    private String status;

    public void setFile(String file) {
        this.file = file;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setOss(String oss) {
        this.oss = oss;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
