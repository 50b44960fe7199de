/*
 * Response data holding two doubles, an order price and a payment price, each with a plain getter
 * and setter and no checks on the values.
 */
package com.yw01.lovefree.model.response;

import java.io.Serializable;

public class ResCalcOrderSubsidyPriceObj implements Serializable {
    private double orderPrice;
    private double paymentPrice;

    public double getOrderPrice() {
        return orderPrice;
    }

    public void setOrderPrice(double price) {
        orderPrice = price;
    }

    public double getPaymentPrice() {
        return paymentPrice;
    }

    public void setPaymentPrice(double pay) {
        paymentPrice = pay;
    }
}
