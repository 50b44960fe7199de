package com.yw01.lovefree.model.response;

import java.io.Serializable;

/**
 * A HaiTao goods item offered in the shopping cart (ResLikeGoodsListObj.goodS).
 */
public class ResHTGoodsObj implements Serializable {

    private long dmId; // 商品Id
    private String goodName; // 商品名称
    private String mainPicture; // 商品主图
    private double price; // 现价
    private double costPrice; // 原价
    private int goodsNumber; // 想买人数

    public long getDmId() {
        return dmId;
    }

    public void setDmId(long dmId) {
        this.dmId = dmId;
    }

    public String getGoodName() {
        return goodName;
    }

    public void setGoodName(String goodName) {
        this.goodName = goodName;
    }

    public String getMainPicture() {
        return mainPicture;
    }

    public void setMainPicture(String mainPicture) {
        this.mainPicture = mainPicture;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getCostPrice() {
        return costPrice;
    }

    public void setCostPrice(double costPrice) {
        this.costPrice = costPrice;
    }

    public int getGoodsNumber() {
        return goodsNumber;
    }

    public void setGoodsNumber(int goodsNumber) {
        this.goodsNumber = goodsNumber;
    }
}
