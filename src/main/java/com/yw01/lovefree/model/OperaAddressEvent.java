/*
 * Pairs an OperaAddressAction with the RecieverAddress it concerns as one event object. The
 * constructor sets both, and the setters can replace either later. The nested enum lists six
 * actions: adding, updating and deleting shipping addresses, and updating a deal's address
 * depending on whether an address exists.
 */
package com.yw01.lovefree.model;

public class OperaAddressEvent {

    public OperaAddressAction getAction() {
        return action;
    }

    public void setAction(OperaAddressAction action) {
        this.action = action;
    }

    public RecieverAddress getRecieverAddress() {
        return recieverAddress;
    }

    public void setRecieverAddress(RecieverAddress recieverAddress) {
        this.recieverAddress = recieverAddress;
    }

    private OperaAddressAction action;
    private RecieverAddress recieverAddress;

    /**
     * Neither argument is checked, so an event may carry a null action or a null address.
     */
    public OperaAddressEvent(OperaAddressAction action, RecieverAddress recieverAddress) {
        this.action = action;
        this.recieverAddress = recieverAddress;
    }

    public enum OperaAddressAction {
        /**
         * 修改编辑中的交易详情,并在存在收货地址的情况下,作出默认选中
         */
        UPDATE_DEAL_DETAIL_ADDRESS_EXIT,
        /**
         * 修改编辑中交易详情,在不存在收货地址的情况下,作出默认选中
         */
        UPDATE_DEAL_DETAIL_ADDRESS_NOEXIST,
        /**
         * 删除交易地址
         */
        DELETE_SHIPPING_ADDRESS,
        /**
         * 在删除地址的同时,同时更新交易详情地址
         */
        DELETE_ADDRESS_LINKED_UPDATE_DEAL_DETAIL,
        /**
         * 增加交易地址
         */
        ADD_SHIPPING_ADDRESS,
        /**
         * 修改交易地址
         */
        UPDATE_SHIPPING_ADDRESS
    }

}
