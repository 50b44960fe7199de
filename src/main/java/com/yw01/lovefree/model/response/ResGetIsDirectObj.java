/*
 * Response data carrying one int field, isDirectCamp, with a plain getter and setter.
 */
package com.yw01.lovefree.model.response;

import java.io.Serializable;

public class ResGetIsDirectObj implements Serializable {
    private int isDirectCamp;

    public int getIsDirectCamp() {
        return isDirectCamp;
    }

    public void setIsDirectCamp(int direct) {
        isDirectCamp = direct;
    }
}
