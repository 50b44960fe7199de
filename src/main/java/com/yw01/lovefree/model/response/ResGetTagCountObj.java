package com.yw01.lovefree.model.response;

import java.io.Serializable;

/**
 * How often a review label was given to a store (apppraisal/appriaseLabel).
 */
public class ResGetTagCountObj implements Serializable {

    private String label; // 评价标签
    private int count; // 次数

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
