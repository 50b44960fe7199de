/*
 * A picker image: two paths, a taken time and a selection flag. compareTo is what orders a sorted
 * list of these.
 */
package com.yw01.lovefree.model;

import java.io.Serializable;

/**
 * A local image offered in the image picker. Images sort newest first, by dateTaken.
 */
public class ImageBean implements Serializable, Comparable<ImageBean> {

    private String url; // 本地图片路径
    private String thumbnailPath; // 缩略图路径
    private long dateTaken;
    /**
     * Selection state, false by default, serialized along with the other fields.
     */
    private boolean checked; // 是否选中

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    public void setThumbnailPath(String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
    }

    public long getDateTaken() {
        return dateTaken;
    }

    public void setDateTaken(long dateTaken) {
        this.dateTaken = dateTaken;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public int compareTo(ImageBean another) {
        // The arguments are swapped to sort descending. With this at 100 and another at 200,
        // Long.compare(200, 100) is positive, so this sorts after the newer image. Long.compare
        // also avoids the overflow of subtracting two longs.
        return Long.compare(another.dateTaken, dateTaken);
    }
}
