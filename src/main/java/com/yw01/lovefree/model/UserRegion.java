/*
 * Pairs a region string with a detailed address line for a user. Both are free text, and neither
 * is parsed here.
 */
package com.yw01.lovefree.model;

import java.io.Serializable;

/**
 * Where a user is (User.userRegion).
 */
public class UserRegion implements Serializable {

    /**
     * One single string that is not split into its parts here.
     */
    private String region; // 省-市-区
    private String address; // 详细地址

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
