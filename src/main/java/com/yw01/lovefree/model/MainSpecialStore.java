/*
 * Serializable grouping of a sign image, a colour value and a list of MainSpecialStoreList
 * entries. The list reference is stored and returned as given.
 */
package com.yw01.lovefree.model;

import java.io.Serializable;
import java.util.List;

public class MainSpecialStore implements Serializable
{
	private String signImg;
	/**
	 * This field has no initializer, so getStore returns null until setStore is called.
	 */
	private List<MainSpecialStoreList> store;

	private String rgbValue;

	public String getSignImg()
	{
		return signImg;
	}

	public void setSignImg(String signImg)
	{
		this.signImg = signImg;
	}

	public List<MainSpecialStoreList> getStore()
	{
		return store;
	}

	public void setStore(List<MainSpecialStoreList> store)
	{
		this.store = store;
	}

	public String getRgbValue()
	{
		return rgbValue;
	}

	public void setRgbValue(String rgbValue)
	{
		this.rgbValue = rgbValue;
	}

}
