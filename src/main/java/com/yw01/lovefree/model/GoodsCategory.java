/*
 * Describes a store's goods category, with a name, goods count, status and a UI selection flag. As
 * with Goods, identity is dmId alone through equals and hashCode. getOffShelfGoodsCategory builds
 * a category carrying the reserved negative id and a fixed name for off-shelf products.
 */
package com.yw01.lovefree.model;

public class GoodsCategory{
    public static final long OFFSHELF_GOODSCATEGORY_ID = -10000;	//下架商品分类ID

    /**
     * Builds a new instance on each call. Since equality is by dmId, every instance it returns
     * equals every other.
     */
    public static GoodsCategory getOffShelfGoodsCategory(){
        GoodsCategory goodsCategory = new GoodsCategory();
        goodsCategory.setDmId(OFFSHELF_GOODSCATEGORY_ID);
        goodsCategory.setCategoryName("下架产品");
        return goodsCategory;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    private boolean isSelected;// 商品类型是否选中
    private String categoryName;//类型名称
    private long dmId;			//Id
    private int goodsNum;		//商品数量
    private long sellerStoreId;//店名ID
    private int status;			//状态

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public long getDmId() {
        return dmId;
    }

    public void setDmId(long dmId) {
        this.dmId = dmId;
    }

    public int getGoodsNum() {
        return goodsNum;
    }

    public void setGoodsNum(int goodsNum) {
        this.goodsNum = goodsNum;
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

    @Override
    public boolean equals(Object o) {
        // Categories with the same dmId are equal. Null or another type falls back to reference
        // equality and so gives false.
        if (o != null && o instanceof GoodsCategory) {
            return ((GoodsCategory) o).getDmId() == dmId;
        }
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        // Same folding as Goods. For the off-shelf id -10000, the upper word is all ones, so the
        // XOR leaves 9999 in the low 32 bits.
        return (int) (dmId ^ (dmId >>> 32));
    }

    @Override
    public String toString() {
        // Uses Object's form, class name plus hex hashCode, which here comes from dmId. The
        // off-shelf category prints ending in @270f.
        return super.toString()
                ;
    }
}
