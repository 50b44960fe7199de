/*
 * Serializable holder for one order as the order screens read it: its id and creation time, a
 * status code, receiver details, money amounts, shipment data and its goods lines. Every getter
 * returns its field unchanged and every setter stores its argument as given, with no checks and no
 * derived values.
 */
package com.yw01.lovefree.crosslineshopping.bean.model;

import java.io.Serializable;
import java.util.List;

/**
 * A HaiTao order (htOrder/getHtOrderList, htOrder/getHtOrderInfo).
 */
public class HtOrderView implements Serializable {

    /**
     * The order id that the detail fragment's listeners pass to showRefundDialog and
     * showCancelOrderDialog.
     */
    private long dmId; // 订单Id
    private long crtime; // 下单时间
    /**
     * Codes in a pair share a label but need not be handled alike: the refund listeners note that
     * 4 gets a refund form while 8 only gets a toast. The pager adapter's tabs filter on 1, 5, 4
     * and 0.
     */
    private int status; // 0 完成, 1 待付款, 2/7 退款中, 3/6 已关闭, 4/8 待收货, 5 待发货
    private int goodsNum; // 商品数量
    private String consignee; // 收货人
    private String mphoneNo; // 收货电话
    private String detailAddr; // 收货地址
    private String noteMan; // 备注
    /**
     * Boxed, unlike the other amounts, so it stays null when never set; unboxing it into a double
     * without a check then throws NullPointerException.
     */
    private Double payMoney; // 实付金额
    /**
     * Primitive, like deductionPrice, so an unset value reads as 0.0.
     */
    private double countMoney; // 商品总价
    private double deductionPrice; // 补贴抵扣
    private String constantName; // 补贴名称
    private int paymentWay; // 支付方式
    private String express; // 物流公司
    private String expressCode; // 物流单号
    /**
     * Null until set; the getter hands back this same list, so changes made through it appear in
     * the order.
     */
    private List<HtOrderGoodsView> htOrderGoodsList;

    public long getDmId() {
        return dmId;
    }

    public void setDmId(long dmId) {
        this.dmId = dmId;
    }

    public long getCrtime() {
        return crtime;
    }

    public void setCrtime(long crtime) {
        this.crtime = crtime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getGoodsNum() {
        return goodsNum;
    }

    public void setGoodsNum(int goodsNum) {
        this.goodsNum = goodsNum;
    }

    public String getConsignee() {
        return consignee;
    }

    public void setConsignee(String consignee) {
        this.consignee = consignee;
    }

    public String getMphoneNo() {
        return mphoneNo;
    }

    public void setMphoneNo(String mphoneNo) {
        this.mphoneNo = mphoneNo;
    }

    public String getDetailAddr() {
        return detailAddr;
    }

    public void setDetailAddr(String detailAddr) {
        this.detailAddr = detailAddr;
    }

    public String getNoteMan() {
        return noteMan;
    }

    public void setNoteMan(String noteMan) {
        this.noteMan = noteMan;
    }

    public Double getPayMoney() {
        return payMoney;
    }

    public void setPayMoney(Double payMoney) {
        this.payMoney = payMoney;
    }

    public double getCountMoney() {
        return countMoney;
    }

    public void setCountMoney(double countMoney) {
        this.countMoney = countMoney;
    }

    public double getDeductionPrice() {
        return deductionPrice;
    }

    public void setDeductionPrice(double deductionPrice) {
        this.deductionPrice = deductionPrice;
    }

    public String getConstantName() {
        return constantName;
    }

    public void setConstantName(String constantName) {
        this.constantName = constantName;
    }

    public int getPaymentWay() {
        return paymentWay;
    }

    public void setPaymentWay(int paymentWay) {
        this.paymentWay = paymentWay;
    }

    public String getExpress() {
        return express;
    }

    public void setExpress(String express) {
        this.express = express;
    }

    public String getExpressCode() {
        return expressCode;
    }

    public void setExpressCode(String expressCode) {
        this.expressCode = expressCode;
    }

    public List<HtOrderGoodsView> getHtOrderGoodsList() {
        return htOrderGoodsList;
    }

    public void setHtOrderGoodsList(List<HtOrderGoodsView> htOrderGoodsList) {
        this.htOrderGoodsList = htOrderGoodsList;
    }
}
