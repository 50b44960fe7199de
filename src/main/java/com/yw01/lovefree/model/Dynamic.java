/*
 * Holds three int values for dynamics, a count, a total count and a state, as a serializable bean
 * with one getter and setter per field. Nothing here relates the count to the total or limits the
 * state.
 */
package com.yw01.lovefree.model;

import java.io.Serializable;

public class Dynamic implements Serializable {

    public int getDynamicCount() {
        return dynamicCount;
    }

    public void setDynamicCount(int dynamicCount) {
        this.dynamicCount = dynamicCount;
    }

    public int getDynamicTotalCount() {
        return dynamicTotalCount;
    }

    public void setDynamicTotalCount(int dynamicTotalCount) {
        this.dynamicTotalCount = dynamicTotalCount;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    private int dynamicCount;
    private int dynamicTotalCount;
    private int state;
}
