/*
 * Represents one goods line of the HaiTao cart or checkout, with ids, name, picture, two prices
 * and a quantity. Identity comes from goodsId alone, so adding the same goods twice yields entries
 * that compare equal, and code can find the existing line and change its quantity instead.
 */
package com.yw01.lovefree.model.haitao;

import java.io.Serializable;

/**
 * A goods item in the HaiTao shopping cart or in an order being made. Two items are equal when
 * their goodsId matches.
 */
public class HtOrderGoods implements Serializable {

    /**
     * Kept apart from goodsId and plays no part in equals or hashCode.
     */
    private long dmId;
    private long goodsId; // 商品Id
    private String goodsName; // 商品名称
    private String mainPicture; // 商品主图
    private double countMoney; // 单价
    /**
     * Stored next to countMoney. Nothing here enforces any order between the two prices.
     */
    private double supMoney; // 原价
    private int goodsNum; // 数量

    public long getDmId() {
        return dmId;
    }

    public void setDmId(long dmId) {
        this.dmId = dmId;
    }

    public long getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(long goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getMainPicture() {
        return mainPicture;
    }

    public void setMainPicture(String mainPicture) {
        this.mainPicture = mainPicture;
    }

    public double getCountMoney() {
        return countMoney;
    }

    public void setCountMoney(double countMoney) {
        this.countMoney = countMoney;
    }

    public double getSupMoney() {
        return supMoney;
    }

    public void setSupMoney(double supMoney) {
        this.supMoney = supMoney;
    }

    public int getGoodsNum() {
        return goodsNum;
    }

    public void setGoodsNum(int goodsNum) {
        this.goodsNum = goodsNum;
    }

    /**
     * Sets the quantity, the same value as setGoodsNum.
     */
    public void setNumber(int number) {
        // No check on the value: zero or a negative number is stored as given.
        this.goodsNum = number;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof HtOrderGoods) {
            // Compares goodsId only, so lines with a different dmId or goodsNum still match.
            // List.contains and indexOf therefore find a goods' cart line even when its quantity
            // differs.
            return ((HtOrderGoods) o).getGoodsId() == goodsId;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Folds goodsId to 32 bits like Long.hashCode, so equal items hash alike. For example,
        // goodsId 7 gives 7.
        return (int) (goodsId ^ (goodsId >>> 32));
    }
}
