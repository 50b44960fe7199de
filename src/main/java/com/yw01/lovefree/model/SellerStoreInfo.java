/*
 * Serializable wrapper pairing an int is_not with a StoreInfo. Java serialization also writes
 * sellerStore, so that type must itself be serializable whenever the field is non-null.
 */
package com.yw01.lovefree.model;

import java.io.Serializable;

public class SellerStoreInfo implements Serializable
{
	private int is_not;
	private StoreInfo sellerStore;

	public int getIs_not()
	{
		return is_not;
	}

	public void setIs_not(int is_not)
	{
		this.is_not = is_not;
	}

	public StoreInfo getSellerStore()
	{
		return sellerStore;
	}

	public void setSellerStore(StoreInfo sellerStore)
	{
		this.sellerStore = sellerStore;
	}

}
