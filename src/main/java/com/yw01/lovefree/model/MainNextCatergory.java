/*
 * Serializable sub-category with an id, a name and a selection flag that the setters change.
 */
package com.yw01.lovefree.model;

import java.io.Serializable;

/**
 * A sub-category of a home page category (config/getNextCategory).
 */
public class MainNextCatergory implements Serializable {

    private long dmId;
    private String name;
    /**
     * False until set. The setter is named setIsSelected, while the getter is isSelected.
     */
    private boolean isSelected;

    public long getDmId() {
        return dmId;
    }

    public void setDmId(long dmId) {
        this.dmId = dmId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }
}
