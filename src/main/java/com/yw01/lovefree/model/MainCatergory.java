/*
 * Home-page category tile: id, name, image URL, two int flags and a jump method string. All are
 * plain fields with getters and setters.
 */
package com.yw01.lovefree.model;

import java.io.Serializable;

/**
 * A category tile of the home page (config/getIndexDate).
 */
public class MainCatergory implements Serializable {

    private long categoryId;
    private String name;
    private String imgUrl;
    /**
     * An int, not a boolean, so callers test its value. An unset field reads 0.
     */
    private int isOpen; // 1 暂未开放
    /**
     * The underscore in the name carries over to getIs_center and setIs_center.
     */
    private int is_center; // 1 中间的大图标
    /**
     * Free text with no fixed values here. It is null until set.
     */
    private String skipMethod; // 跳转方式

    public long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(long categoryId) {
        this.categoryId = categoryId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getIsOpen() {
        return isOpen;
    }

    public void setIsOpen(int isOpen) {
        this.isOpen = isOpen;
    }

    public int getIs_center() {
        return is_center;
    }

    public void setIs_center(int is_center) {
        this.is_center = is_center;
    }

    public String getSkipMethod() {
        return skipMethod;
    }

    public void setSkipMethod(String skipMethod) {
        this.skipMethod = skipMethod;
    }
}
