/*
 * Serializable holder for one step of an order's status history, a title, a note and a time, set
 * and read through plain accessors.
 */
package com.yw01.lovefree.crosslineshopping.bean.model;

import java.io.Serializable;

/**
 * One step of a HaiTao order's status (htOrder/getOrderstatusList).
 */
public class OrderStatus implements Serializable {

    private String title;
    private String note;
    /**
     * A primitive long, so an unset time reads as 0.
     */
    private long time;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
