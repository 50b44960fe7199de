/*
 * Serializable holder for the single dmId string of a response, with only a getter and setter.
 */
package com.yw01.lovefree.crosslineshopping.bean.response;

import java.io.Serializable;

public class PostOrderResponse implements Serializable{

    private String dmId;

    public String getDmId() {
        return dmId;
    }

    public void setDmId(String dmId) {
        this.dmId = dmId;
    }
}
