/*
 * Serializable holder for one goods line of an order, a name and a price, each stored and returned
 * as given with no checks.
 */
package com.yw01.lovefree.crosslineshopping.bean.model;

import java.io.Serializable;

/**
 * One goods line of a HaiTao order (HtOrderView.htOrderGoodsList).
 */
public class HtOrderGoodsView implements Serializable {

    private String goodName; // 商品名称
    /**
     * Primitive, so an unset price reads as 0.0.
     */
    private double goodPrice; // 商品价格

    public String getGoodName() {
        return goodName;
    }

    public void setGoodName(String goodName) {
        this.goodName = goodName;
    }

    public double getGoodPrice() {
        return goodPrice;
    }

    public void setGoodPrice(double goodPrice) {
        this.goodPrice = goodPrice;
    }
}
