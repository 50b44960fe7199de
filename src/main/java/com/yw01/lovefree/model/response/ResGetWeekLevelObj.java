package com.yw01.lovefree.model.response;

import java.io.Serializable;

/**
 * A store's review score of one week (apppraisal/weekStartLevel).
 */
public class ResGetWeekLevelObj implements Serializable {

    private float orderLevel; // 评分

    public float getOrderLevel() {
        return orderLevel;
    }

    public void setOrderLevel(float orderLevel) {
        this.orderLevel = orderLevel;
    }
}
