package com.yw01.lovefree.model;

import java.io.Serializable;

/**
 * A gallery image picked in ImageSelector: its local path, when it was taken and its size.
 */
public class ImageVO implements Serializable {

    private String path; // 本地图片路径
    private long dateTaken;
    private int width;
    private int height;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /**
     * Where the image is to be read from: its local path.
     */
    public String getImgUrl() {
        return path;
    }

    public long getDateTaken() {
        return dateTaken;
    }

    public void setDateTaken(long dateTaken) {
        this.dateTaken = dateTaken;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
