/*
 * Response data with six string fields for a payment call: sign, orig, returnurl, NOTIFYURL,
 * userRemoteIP and payInUrl. Each has a plain getter and setter, and no value is checked or built
 * here. The NOTIFYURL accessors keep the field's upper-case spelling, so getNOTIFYURL and
 * setNOTIFYURL define the property name. Renaming the field or its methods changes that name.
 */
package com.yw01.lovefree.model.response;

import java.io.Serializable;

public class ResPayParamsObj implements Serializable {
    private String sign;
    private String orig;
    private String returnurl;
    private String NOTIFYURL;
    private String userRemoteIP;
    private String payInUrl;

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getOrig() {
        return orig;
    }

    public void setOrig(String orig) {
        this.orig = orig;
    }

    public String getReturnurl() {
        return returnurl;
    }

    public void setReturnurl(String returnurl) {
        this.returnurl = returnurl;
    }

    public String getNOTIFYURL() {
        return NOTIFYURL;
    }

    public void setNOTIFYURL(String NOTIFYURL) {
        this.NOTIFYURL = NOTIFYURL;
    }

    public String getUserRemoteIP() {
        return userRemoteIP;
    }

    public void setUserRemoteIP(String userRemoteIP) {
        this.userRemoteIP = userRemoteIP;
    }

    public String getPayInUrl() {
        return payInUrl;
    }

    public void setPayInUrl(String payInUrl) {
        this.payInUrl = payInUrl;
    }
}
