/*
 * Holds the return-shipping details of one HaiTao refund: the order id and the shop's consignee,
 * phone and address. All four are strings taken from the reply.
 */
package com.yw01.lovefree.model.haitao;

import java.io.Serializable;

/**
 * Where a HaiTao refund is to be sent (htOrder/getOrderApplyById).
 */
public class RefundInfo implements Serializable {

    /**
     * A String, so ids with leading zeros or letters keep their exact form.
     */
    private String orderId; // 订单号
    private String shopConsignee; // 退货收件人
    /**
     * Text rather than a number, so it can hold a plus sign, spaces or an extension.
     */
    private String shopTel; // 退货电话
    private String shopAddress; // 退货地址

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getShopConsignee() {
        return shopConsignee;
    }

    public void setShopConsignee(String shopConsignee) {
        this.shopConsignee = shopConsignee;
    }

    public String getShopTel() {
        return shopTel;
    }

    public void setShopTel(String shopTel) {
        this.shopTel = shopTel;
    }

    public String getShopAddress() {
        return shopAddress;
    }

    public void setShopAddress(String shopAddress) {
        this.shopAddress = shopAddress;
    }
}
