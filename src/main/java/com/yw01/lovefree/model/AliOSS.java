/*
 * Plain serializable holder for two bucket names, the URL paired with each, and a key and secret
 * string; every field is read and written only through its getter and setter, with no checks or
 * defaults beyond null.
 */
package com.yw01.lovefree.model;

import java.io.Serializable;

public class AliOSS implements Serializable {

    /**
     * bucketOne goes with bucketOneUrl and bucketTwo with bucketTwoUrl; nothing ties each pair
     * together, so callers must set both halves of a pair.
     */
    private String bucketOne;
    private String bucketOneUrl;
    private String bucketTwo;
    private String bucketTwoUrl;
    private String key;
    private String secret;

    public String getBucketOne() {
        return bucketOne;
    }

    public void setBucketOne(String bucketOne) {
        this.bucketOne = bucketOne;
    }

    public String getBucketOneUrl() {
        return bucketOneUrl;
    }

    public void setBucketOneUrl(String bucketOneUrl) {
        this.bucketOneUrl = bucketOneUrl;
    }

    public String getBucketTwo() {
        return bucketTwo;
    }

    public void setBucketTwo(String bucketTwo) {
        this.bucketTwo = bucketTwo;
    }

    public String getBucketTwoUrl() {
        return bucketTwoUrl;
    }

    public void setBucketTwoUrl(String bucketTwoUrl) {
        this.bucketTwoUrl = bucketTwoUrl;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getSecret() {
        return secret;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    /**
     * Returns Object's default class-name-and-hash text, so logging an instance never prints the
     * key or secret values.
     */
    @Override
    public String toString() {
        return super.toString();
    }

}
