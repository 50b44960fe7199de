/*
 * Describes one subsidy rule for an order's price: its name, the amount it takes off and its rule
 * text. It also carries a selection flag that the client can toggle.
 */
package com.yw01.lovefree.model;

import java.io.Serializable;

/**
 * A subsidy rule offered when an order's price is calculated (ResCalcOrderCouponPriceObj.rule).
 */
public class SubsidyRuleObj implements Serializable {

    private String constantName; // 补贴名称
    /**
     * A double, so adding up several deductions can pick up binary rounding error. Round the total
     * before showing it as money.
     */
    private double deductionPrice; // 抵扣金额
    private String ruleDetail; // 规则说明
    /**
     * Starts false and is changed only through the setter. Its getter is named getSelected, not
     * isSelected.
     */
    private boolean selected;

    public String getConstantName() {
        return constantName;
    }

    public void setConstantName(String constantName) {
        this.constantName = constantName;
    }

    public double getDeductionPrice() {
        return deductionPrice;
    }

    public void setDeductionPrice(double deductionPrice) {
        this.deductionPrice = deductionPrice;
    }

    public String getRuleDetail() {
        return ruleDetail;
    }

    public void setRuleDetail(String ruleDetail) {
        this.ruleDetail = ruleDetail;
    }

    public boolean getSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
