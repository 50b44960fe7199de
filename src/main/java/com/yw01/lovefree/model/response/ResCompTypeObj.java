/*
 * Gives one complaint type as an id and a display name, both strings.
 */
package com.yw01.lovefree.model.response;

import java.io.Serializable;

/**
 * A complaint type (userComplaints/getUserComplaintsType).
 */
public class ResCompTypeObj implements Serializable {

    /**
     * A String even when the value looks numeric, so compare ids with equals, not with ==.
     */
    private String id; // 投诉类型Id
    private String value; // 投诉类型名称

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
