/*
 * Serializable wrapper around one tag name, stored and returned unchanged. It is null until set.
 */
package com.yw01.lovefree.model;

import java.io.Serializable;

/**
 * A hot search word (search/topSearchTag).
 */
public class HotSearchTag implements Serializable {

    private String tagName;

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }
}
