/*
 * Bundles the title, text, image and link of a share. It is filled either from a config reply or
 * by hand through the setters.
 */
package com.yw01.lovefree.model;

import java.io.Serializable;

/**
 * What a share shows (config/getShareMessage shareMes, or built by a browser screen).
 */
public class ShareContent implements Serializable {

    private String title;
    private String context; // 分享的文字
    /**
     * Plain strings with no check here, so a null or malformed image or link reaches whatever
     * share code reads them.
     */
    private String img; // 图片地址
    private String url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
