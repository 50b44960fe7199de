/*
 * Builds a region tree in which each node has a name and a list of child nodes of the same type,
 * nested as deep as the reply goes.
 */
package com.yw01.lovefree.model;

import java.io.Serializable;
import java.util.List;

/**
 * A region with its sub-regions (config/getRegionForAndroid).
 */
public class RegionNew implements Serializable {

    private String name;
    /**
     * Stays null until set, so code walking the tree must check for null as well as for an empty
     * list before recursing.
     */
    private List<RegionNew> regions; // 下级地区

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<RegionNew> getRegions() {
        return regions;
    }

    public void setRegions(List<RegionNew> regions) {
        this.regions = regions;
    }
}
