/*
 * Row-style wrapper that keeps a user as a JSON string alongside an int id and a long dmId.
 * getUser turns that JSON back into a User by calling JsonUtils.json2Object on every call, with no
 * caching, so an edit made through setUserJson shows at the next call.
 */
package com.yw01.lovefree.model;

import com.yw01.lovefree.util.JsonUtils;

/**
 * 用户信息
 */
public class UserDBModel {
    private int id;
    private String userJson;
    private long dmId;

    public UserDBModel() {
    }

    /**
     * Leaves id at 0; only setId assigns it.
     */
    public UserDBModel(String userJson, long dmId) {
        this.userJson = userJson;
        this.dmId = dmId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUserJson() {
        return userJson;
    }

    public void setUserJson(String userJson) {
        this.userJson = userJson;
    }

    public User getUser() {
        return JsonUtils.json2Object(userJson, User.class);
    }

    public long getDmId() {
        return dmId;
    }

    public void setDmId(long dmId) {
        this.dmId = dmId;
    }
}
