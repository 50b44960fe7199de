/*
 * Describes one home banner: the image to show and a string that decides what a tap does.
 */
package com.yw01.lovefree.model;

import java.io.Serializable;

/**
 * A banner of the home page (config/getAdvertDate).
 */
public class ViewFlowInfo implements Serializable {

    private String imgUrl;
    /**
     * Only a string. Nothing here tells a web address from other values, so callers must test its
     * prefix themselves.
     */
    private String skipMethod; // 跳转方式, http(s) 地址在浏览器中打开

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getSkipMethod() {
        return skipMethod;
    }

    public void setSkipMethod(String skipMethod) {
        this.skipMethod = skipMethod;
    }
}
