/*
 * ReqObj subclass carrying a single seller store id as a String.
 */
package com.yw01.lovefree.model.request;

/**
 * 商铺收藏REQ实体类
 */
public class ReqFavoriteShopObj extends ReqObj
{
	private String sellerStoreId;

	public String getSellerStoreId()
	{
		return sellerStoreId;
	}

	public void setSellerStoreId(String sellerStoreId)
	{
		this.sellerStoreId = sellerStoreId;
	}

	/**
	 * Returns only the ReqObj form of the object, and sellerStoreId is not appended.
	 */
	@Override
	public String toString()
	{
		return super.toString();
	}

}
