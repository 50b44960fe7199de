/*
 * Holds one goods line of an order as plain fields filled from a reply. Nothing here computes
 * anything.
 */
package com.yw01.lovefree.model;

import java.io.Serializable;

/**
 * One goods line of an order (Order.orderGoods, order/getOrderGoodsList).
 */
public class OrderGoods implements Serializable {

    private String goodsName;
    private int goodsNum;
    private float goodsPrice; // 单价
    /**
     * Stored as received. Nothing here keeps it equal to goodsNum times goodsPrice, so code that
     * changes either one must set this too.
     */
    private float goodsTotalPrice; // 小计

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public int getGoodsNum() {
        return goodsNum;
    }

    public void setGoodsNum(int goodsNum) {
        this.goodsNum = goodsNum;
    }

    public float getGoodsPrice() {
        return goodsPrice;
    }

    public void setGoodsPrice(float goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public float getGoodsTotalPrice() {
        return goodsTotalPrice;
    }

    public void setGoodsTotalPrice(float goodsTotalPrice) {
        this.goodsTotalPrice = goodsTotalPrice;
    }
}
