/*
 * Request body that adds one order id string to the shared request base type, with only a getter
 * and setter.
 */
package com.yw01.lovefree.crosslineshopping.bean.request;

import com.yw01.lovefree.model.request.ReqObj;

public class GetOrderInfoRequest extends ReqObj{

    private String htOrderId;

    public String getHtOrderId() {
        return htOrderId;
    }

    public void setHtOrderId(String htOrderId) {
        this.htOrderId = htOrderId;
    }
}
