/*
 * Describes one product on sale as a serializable, cloneable bean, with price, purchase limit,
 * sales, store and category ids, and shelf status. Identity is dmId alone: equals and hashCode use
 * only that field, so two Goods with the same dmId count as one in sets and maps even when other
 * fields differ. mAction holds one of the GOODS_ACTION constants alongside the product data. clone
 * gives a shallow field-by-field copy.
 */
package com.yw01.lovefree.model;

import java.io.Serializable;

public class Goods implements Serializable,Cloneable{

    /**
     * The isCoupon value meaning coupons are not accepted. No other value is named here.
     */
    public static final int COUPON_DISSUPPORT = 1; //不支持优惠券

    /**
     * The status value for off shelf, matching the 1 in the status field's comment.
     */
    public static final int GOODS_STATUS_OFF_SHELF = 1;	//下架

    /**
     * Values for mAction, set through setmAction. Value 3 has no comment of its own.
     */
    public static final int GOODS_ACTION_ADD = 1;//加
    public static final int GOODS_ACTION_MODIFY = 2;//修改
    public static final int GOODS_ACTION_SHOW = 3;
    public static final int GOODS_ACTION_PUT_ONSHELF = 4;//上架
    public static final int GOODS_ACTION_PUT_OFFSHELF = 5;//下架

    public int getmAction() {
        return mAction;
    }

    public void setmAction(int mAction) {
        this.mAction = mAction;
    }

    private int mAction;

    private long crtime;// 创建时间
    private long dmId;//Id
    private long goodsCategoryId;//商品类型Id
    private String goodsName; //名称
    private String imgs; //商品图片
    private int limited;//限购数量
    private int sales;//销售量
    private long sellerStoreId;//店名ID
    private int isCoupon;// 是否支持优惠券, COUPON_DISSUPPORT 表示不支持
    /**
     * 0 上架，1 不上架
     */
    private int status;
    private long userId;  //用户ID
    private float price;// 单价
    /**
     * Stored only. It takes no part in equals, hashCode or toString.
     */
    private int selectCount;

    public int getIsCoupon() {
        return isCoupon;
    }

    public void setIsCoupon(int isCoupon) {
        this.isCoupon = isCoupon;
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

    public long getGoodsCategoryId() {
        return goodsCategoryId;
    }

    public void setGoodsCategoryId(long goodsCategoryId) {
        this.goodsCategoryId = goodsCategoryId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getImgs() {
        return imgs;
    }

    public void setImgs(String imgs) {
        this.imgs = imgs;
    }

    public int getLimited() {
        return limited;
    }

    public void setLimited(int limited) {
        this.limited = limited;
    }

    public int getSales() {
        return sales;
    }

    public void setSales(int sales) {
        this.sales = sales;
    }

    public long getSellerStoreId() {
        return sellerStoreId;
    }

    public void setSellerStoreId(long sellerStoreId) {
        this.sellerStoreId = sellerStoreId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public int getSelectCount() {
        return selectCount;
    }

    public void setSelectCount(int selectCount) {
        this.selectCount = selectCount;

    }


    @Override
    public boolean equals(Object o) {
        // Any Goods with the same dmId is equal. For null or a non-Goods, the fallback is
        // Object.equals, which holds only for the same reference, so the result is false.
        if (o != null && o instanceof Goods) {
            return ((Goods) o).getDmId() == dmId;
        }
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit dmId into 32 bits. For example, with dmId 4294967298 (2^32+2),
        // dmId>>>32 is 1, the XOR gives 4294967299, and the int cast keeps 3. Equal dmIds
        // therefore give equal hashes, as equals requires.
        return (int) (dmId ^ (dmId >>> 32));
    }

    @Override
    public String toString() {
        // selectCount is the one field missing from the string.
        return "Goods{" +
                "crtime=" + crtime +
                ", dmId=" + dmId +
                ", goodsCategoryId=" + goodsCategoryId +
                ", goodsName='" + goodsName + '\'' +
                ", imgs='" + imgs + '\'' +
                ", limited=" + limited +
                ", sales=" + sales +
                ", sellerStoreId=" + sellerStoreId +
                ", status=" + status +
                ", userId=" + userId +
                ", price=" + price +
                ", isCoupon=" + isCoupon +
                ", mAction=" + mAction +
                '}';
    }

    @Override
    public Object clone() {
        // super.clone copies every field, and each field is a primitive or a String. If cloning
        // throws, the stack trace is printed and null is returned, so callers must expect null.
        Object object = null;
        try {
            object = super.clone();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return object;
    }
}
