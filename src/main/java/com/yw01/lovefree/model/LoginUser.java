/*
 * Extends User with an AliOSS object, a RongCloud object, a token string and a nested User.
 * Setting the nested user copies its account onto this object, so getAccount on both agrees right
 * after setUser.
 */
package com.yw01.lovefree.model;

import java.io.Serializable;

public class LoginUser extends User implements Serializable{

    private AliOSS aliOos;

    private RongCloud rong;

    private String tokenID;

    public AliOSS getAliOos() {
        return aliOos;
    }

    public void setAliOos(AliOSS aliOos) {
        this.aliOos = aliOos;
    }

    public RongCloud getRong() {
        return rong;
    }

    public void setRong(RongCloud rong) {
        this.rong = rong;
    }

    public String getTokenID() {
        return tokenID;
    }

    public void setTokenID(String tokenID) {
        this.tokenID = tokenID;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        // Stores the nested user first, then copies its account through setAccount. A null user
        // throws NullPointerException after the field has already been assigned.
        this.user = user;
        // 把内部用户的账号同步到自身
        setAccount(user.getAccount());
    }

    private User user;

    @Override
    public String toString() {
        // Delegates to User's toString, so the token, AliOSS, RongCloud and nested user fields are
        // not added.
        return super.toString();
    }
}
