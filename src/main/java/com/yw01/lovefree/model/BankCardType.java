/*
 * Serializable pair of a numeric dmId and a keyValue string, with plain accessors and no
 * validation.
 */
package com.yw01.lovefree.model;

import java.io.Serializable;

public class BankCardType implements Serializable {

    private long dmId;
    private String keyValue;

    public long getDmId() {
        return dmId;
    }

    public void setDmId(long dmId) {
        this.dmId = dmId;
    }

    public String getKeyValue() {
        return keyValue;
    }

    public void setKeyValue(String keyValue) {
        this.keyValue = keyValue;
    }

}
