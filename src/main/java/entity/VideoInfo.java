/*
 * Mutable holder for one video's size, duration, data string, thumbnail and name, with plain
 * getters and setters and no validation.
 */
package entity;

import android.graphics.Bitmap;

public class VideoInfo {
    /**
     * The primitive longs default to 0 rather than null when never set, and this class fixes no
     * units.
     */
    private long size;
    private long durantion;

    private String data;
    /**
     * The Bitmap is held by reference; this class never copies or recycles it.
     */
    private Bitmap thumbnail;
    private String vedioName;

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public long getDurantion() {
        return durantion;
    }

    public void setDurantion(long durantion) {
        this.durantion = durantion;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public Bitmap getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(Bitmap thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getVedioName() {
        return vedioName;
    }

    public void setVedioName(String vedioName) {
        this.vedioName = vedioName;
    }

}
