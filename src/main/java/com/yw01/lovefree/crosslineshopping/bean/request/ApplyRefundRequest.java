/*
 * Request body for a refund, extending ReqObj with the order id, a refund choice and a reason, all
 * kept as strings.
 */
package com.yw01.lovefree.crosslineshopping.bean.request;

import com.yw01.lovefree.model.request.ReqObj;

/**
 * Body of htOrder/applyRefund.
 */
public class ApplyRefundRequest extends ReqObj {

    private String htOrderId;
    /**
     * The refund dialogs hand applyRefund a choice of "1" or "2", or null when no received-result
     * was picked.
     */
    private String choice; // 退款选项
    private String reason; // 退款原因

    public String getHtOrderId() {
        return htOrderId;
    }

    public void setHtOrderId(String htOrderId) {
        this.htOrderId = htOrderId;
    }

    public String getChoice() {
        return choice;
    }

    public void setChoice(String choice) {
        this.choice = choice;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
