/*
 * Query parameters for one page of orders, extending ReqObj; both values are strings, and
 * orderStatus may stay unset to ask for every status.
 */
package com.yw01.lovefree.crosslineshopping.bean.request;

import com.yw01.lovefree.model.request.ReqObj;

/**
 * Parameters of htOrder/getHtOrderList.
 */
public class GetOrderListRequest extends ReqObj {

    private String pageIndex;
    private String orderStatus; // 订单状态, 不设则查全部

    public String getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(String pageIndex) {
        this.pageIndex = pageIndex;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }
}
