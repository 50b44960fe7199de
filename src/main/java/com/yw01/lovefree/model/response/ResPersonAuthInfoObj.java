/*
 * Response data pairing an int isAuthen flag with a UserPersonAuthInfo object of details; both are
 * set and read through plain accessors, and the details object is kept by reference.
 */
package com.yw01.lovefree.model.response;

import com.yw01.lovefree.model.UserPersonAuthInfo;

import java.io.Serializable;

public class ResPersonAuthInfoObj implements Serializable {
    private int isAuthen;
    private UserPersonAuthInfo authen;

    public int getIsAuthen() {
        return isAuthen;
    }

    public void setIsAuthen(int isAuthen) {
        this.isAuthen = isAuthen;
    }

    public UserPersonAuthInfo getAuthen() {
        return authen;
    }

    public void setAuthen(UserPersonAuthInfo authenInfo) {
        this.authen = authenInfo;
    }
}
