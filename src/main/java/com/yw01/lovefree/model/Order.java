/*
 * Plain data holder for one order: the buyer and seller users, a list of OrderGoods lines,
 * receiving details, fee and price figures as floats, status and type codes, and several long
 * timestamps. Each field is set and read through its own accessor, with no checks and no derived
 * values, and the class can be serialized with the standard Java mechanism. Identity rests on dmId
 * alone. equals and hashCode both read only that field, so two Order objects with the same dmId
 * count as the same order in hash sets and maps, whatever their other fields hold.
 */
package com.yw01.lovefree.model;

import java.io.Serializable;
import java.util.List;

public class Order implements Serializable {


    private long chargeTime;
    private float couponPrice;
    private long crtime;
    private long dmId;
    private int goodsCount;
    private String houseNumber;
    private long makeTime;
    private String note;
    private float mealFee;//套餐费
    private float orderPrice;
    private int orderStatus;
    /**
     * ORDER_TYPE_TAKEOUT (1) and ORDER_TYPE_TANGSHI (2) below are the codes defined for this
     * field, but setOrderType stores any int as given.
     */
    private int orderType;
    private float paymentPrice; //实付
    private String receivingAddress;
    private String receivingName;
    private String receivingPhone;
    private String refundNote;
    private User user;
    private User seller;
    private List<OrderGoods> orderGoods;
    private float sendFee;//外送费
    private long successTime;
    /**
     * Nothing in setPayType limits the int to the PAYTYPE_ constants below. Those constants give
     * codes 1 to 5, and the last two describe where a refund goes rather than how the order was
     * paid.
     */
    private int payType;//支付方式
    /*******
     * 支付情况
     *******/
    public final static int PAYTYPE_ALIPAY = 1;//支付宝支付
    public final static int PAYTYPE_WECAHT = 2;//微信支付
    public final static int PAYTYPE_PROFIT = 3;//余额支付
    public final static int PAYTYPE_RETURN = 4;//退款至余额
    public final static int PAYTYPE_REFUND = 5;//退款至微信、支付宝

    /*******
     * 订单类型
     *******/
    public final static int ORDER_TYPE_TAKEOUT = 1;//外卖
    public final static int ORDER_TYPE_TANGSHI = 2;//堂食


    public Order() {
    }

    public long getSuccessTime() {
        return successTime;
    }

    public void setSuccessTime(long successTime) {
        this.successTime = successTime;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public float getSendFee() {
        return sendFee;
    }

    public void setSendFee(float sendFee) {
        this.sendFee = sendFee;
    }

    public float getMealFee() {
        return mealFee;
    }

    public void setMealFee(float mealFee) {
        this.mealFee = mealFee;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public long getChargeTime() {
        return chargeTime;
    }

    public void setChargeTime(long chargeTime) {
        this.chargeTime = chargeTime;
    }

    public float getCouponPrice() {
        return couponPrice;
    }

    public void setCouponPrice(float couponPrice) {
        this.couponPrice = couponPrice;
    }

    public long getCrtime() {
        return crtime;
    }

    public void setCrtime(long crtime) {
        this.crtime = crtime;
    }

    public long getDmId() {
        return dmId;
    }

    public void setDmId(long dmId) {
        this.dmId = dmId;
    }

    public int getGoodsCount() {
        return goodsCount;
    }

    public void setGoodsCount(int goodsCount) {
        this.goodsCount = goodsCount;
    }

    public long getMakeTime() {
        return makeTime;
    }

    public void setMakeTime(long makeTime) {
        this.makeTime = makeTime;
    }

    public float getOrderPrice() {
        return orderPrice;
    }

    public void setOrderPrice(float orderPrice) {
        this.orderPrice = orderPrice;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public float getPaymentPrice() {
        return paymentPrice;
    }

    public void setPaymentPrice(float paymentPrice) {
        this.paymentPrice = paymentPrice;
    }

    public String getReceivingAddress() {
        return receivingAddress;
    }

    public void setReceivingAddress(String receivingAddress) {
        this.receivingAddress = receivingAddress;
    }

    public String getReceivingName() {
        return receivingName;
    }

    public void setReceivingName(String receivingName) {
        this.receivingName = receivingName;
    }

    public String getReceivingPhone() {
        return receivingPhone;
    }

    public void setReceivingPhone(String receivingPhone) {
        this.receivingPhone = receivingPhone;
    }

    public String getHouseNumber() {
        return houseNumber;
    }

    public void setHouseNumber(String houseNumber) {
        this.houseNumber = houseNumber;
    }

    public User getSeller() {
        return seller;
    }

    public void setSeller(User seller) {
        this.seller = seller;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public List<OrderGoods> getOrderGoods() {
        return orderGoods;
    }

    /**
     * Stores the list reference as passed, and getOrderGoods returns that same reference, so
     * changes made through either side show in this order.
     */
    public void setOrderGoods(List<OrderGoods> orderGoods) {
        this.orderGoods = orderGoods;
    }

    public String getRefundNote() {
        return refundNote;
    }

    public void setRefundNote(String refundNote) {
        this.refundNote = refundNote;
    }

    @Override
    public boolean equals(Object obj) {
        // A null or non-Order argument falls back to Object.equals, which compares references. It
        // therefore returns false for null and for any object other than this one.
        if (obj == null || !(obj instanceof Order)) return super.equals(obj);
        Order mOrder = (Order) obj;
        // Two orders match when their dmId values are equal, even if their prices, status or goods
        // differ.
        return mOrder.getDmId() == dmId;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit dmId into an int by XOR of its high and low halves, so equal dmIds give
        // equal hashes, as equals requires. For example, dmId 4294967298 has high half 1 and low
        // half 2, which gives 3.
        return (int) (dmId ^ (dmId >>> 32));
    }

    @Override
    public String toString() {
        // Object.toString prints the class name and the hex of hashCode, so the text shows a value
        // derived from dmId rather than any of the fields.
        return super.toString();
    }

}
