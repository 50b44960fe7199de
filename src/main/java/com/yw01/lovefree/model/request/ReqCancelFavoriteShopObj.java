/*
 * ReqObj subclass carrying a single seller store id as a String.
 */
package com.yw01.lovefree.model.request;

/**
 * 取消商铺收藏REQ实体类
 */
public class ReqCancelFavoriteShopObj extends ReqObj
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

}
