/*
 * Request body for posting an order. It carries the goods and their quantities, the receiving
 * address id, and optional coupon, type, time and note values. Client type and order source are
 * sent as strings. Callers fill them from the int constants here; the make-order screen, for
 * example, sets "0" and "1". Everything else is plain getters and setters.
 */
package com.yw01.lovefree.crosslineshopping.bean.request;

import com.yw01.lovefree.model.request.ReqObj;

import java.util.HashMap;

public class PostOrderRequest extends ReqObj {

    /**
     * Client type codes. They are turned into text before being stored in cliType, for example
     * CLIENT_TYPE_ANDROID becomes "0".
     */
    public static final int CLIENT_TYPE_ANDROID = 0;
    public static final int CLEIENT_TYPE_IOS = 1;
    public static final int CLIENT_TYPE_OTHER = 2;

    /**
     * Order source codes, stored as text in orderFrom; ORDER_FROM_HT becomes "1".
     */
    public static final int ORDER_FROM_PPSH = 0;
    public static final int ORDER_FROM_HT = 1;
    public static final int ORDER_FROM_CS = 2;


    /**
     * Every field except goodsMaps is a string, even the numeric ids, so callers convert values
     * with + "" before setting them.
     */
    private String couponId;
    private String orderType;
    private String makeTime;
    private String note;
    private String cliType;
    private String orderFrom;
    private String sid;
    private String receivingInfoId;
    /**
     * Maps a goods id string to its quantity, for example {"7": 2} for two of goods 7. A goods id
     * can appear only once.
     */
    private HashMap<String, Integer> goodsMaps;

    public HashMap<String, Integer> getGoodsMaps() {
        return goodsMaps;
    }

    public void setGoodsMaps(HashMap<String, Integer> goodsMaps) {
        this.goodsMaps = goodsMaps;
    }

    public String getReceivingInfoId() {
        return receivingInfoId;
    }

    public void setReceivingInfoId(String receivingInfoId) {
        this.receivingInfoId = receivingInfoId;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getCouponId() {
        return couponId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getMakeTime() {
        return makeTime;
    }

    public void setMakeTime(String makeTime) {
        this.makeTime = makeTime;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getCliType() {
        return cliType;
    }

    public void setCliType(String cliType) {
        this.cliType = cliType;
    }

    public String getOrderFrom() {
        return orderFrom;
    }

    public void setOrderFrom(String orderFrom) {
        this.orderFrom = orderFrom;
    }
}
