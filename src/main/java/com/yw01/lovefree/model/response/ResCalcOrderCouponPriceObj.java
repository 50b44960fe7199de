/*
 * Response data for an order price calculation with coupons. It holds an id, a goods count, order
 * and payment prices as doubles, and a list of SubsidyRuleObj entries. Each field has a plain
 * getter and setter. The rule list is kept by reference, so later changes to the caller's list
 * show through getRule.
 */
package com.yw01.lovefree.model.response;

import com.yw01.lovefree.model.SubsidyRuleObj;

import java.io.Serializable;
import java.util.List;

public class ResCalcOrderCouponPriceObj implements Serializable {
    private long dmId;
    private int goodsCount;
    private double paymentPrice;
    private List<SubsidyRuleObj> rule;
    private double orderPrice;

    public long getDmId() {
        return dmId;
    }

    public void setDmId(long id) {
        dmId = id;
    }

    public int getGoodsCount() {
        return goodsCount;
    }

    public void setGoodsCount(int count) {
        goodsCount = count;
    }

    public double getPaymentPrice() {
        return paymentPrice;
    }

    public void setPaymentPrice(double pay) {
        paymentPrice = pay;
    }

    public List<SubsidyRuleObj> getRule() {
        return rule;
    }

    public void setRule(List<SubsidyRuleObj> rules) {
        rule = rules;
    }

    public double getOrderPrice() {
        return orderPrice;
    }

    public void setOrderPrice(double price) {
        orderPrice = price;
    }
}
