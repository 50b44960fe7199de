/*
 * Holds three strings for the RongCloud service (a key, a secret and a token), each with a plain
 * getter and setter and no checks. toString is inherited from Object, so printing an instance
 * shows only the class name and a hash, never these values.
 */
package com.yw01.lovefree.model;

public class RongCloud {

    /** 融云的key */
    private String rkey;
    /** 融云的secret */
    private String rsecret;
    /** 融云的token */
    private String rtoken;

    public RongCloud() {
    }

    public String getRkey() {
        return rkey;
    }

    public void setRkey(String rkey) {
        this.rkey = rkey;
    }

    public String getRsecret() {
        return rsecret;
    }

    public void setRsecret(String rsecret) {
        this.rsecret = rsecret;
    }

    public String getRtoken() {
        return rtoken;
    }

    public void setRtoken(String rtoken) {
        this.rtoken = rtoken;
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
