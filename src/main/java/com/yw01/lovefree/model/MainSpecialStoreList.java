/*
 * Serializable entry describing one store item. It carries an id, image, nickname, rating,
 * distance, coupons, goods and an int isStore. All access is through plain getters and setters.
 * Only the goods list is pre-filled with an empty list.
 */
package com.yw01.lovefree.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MainSpecialStoreList implements Serializable
{
	private long dmId;
	private String goodsImg;
	private String nickname;
	private int rating;

	private double dis;
	/**
	 * This field starts as null, unlike storeGoods, so callers must check it before iterating.
	 */
	private List<Coupon> coupons;

	/**
	 * Initialised to an empty ArrayList, so getStoreGoods returns a non-null list unless
	 * setStoreGoods(null) is called.
	 */
	private List<MainSpecialStoreGood> storeGoods = new ArrayList<MainSpecialStoreGood>();

	private int isStore;

	public long getDmId()
	{
		return dmId;
	}

	public void setDmId(long dmId)
	{
		this.dmId = dmId;
	}

	public String getGoodsImg()
	{
		return goodsImg;
	}

	public void setGoodsImg(String goodsImg)
	{
		this.goodsImg = goodsImg;
	}

	public String getNickname()
	{
		return nickname;
	}

	public void setNickname(String nickname)
	{
		this.nickname = nickname;
	}

	public double getDis()
	{
		return dis;
	}

	public void setDis(double dis)
	{
		this.dis = dis;
	}

	public List<Coupon> getCoupons()
	{
		return coupons;
	}

	public void setCoupons(List<Coupon> coupons)
	{
		this.coupons = coupons;
	}

	public List<MainSpecialStoreGood> getStoreGoods()
	{
		return storeGoods;
	}

	/**
	 * Replaces the list reference itself, discarding the initial empty list, and does not copy its
	 * elements.
	 */
	public void setStoreGoods(List<MainSpecialStoreGood> storeGoods)
	{
		this.storeGoods = storeGoods;
	}

	public int getRating()
	{
		return rating;
	}

	public void setRating(int rating)
	{
		this.rating = rating;
	}

	public int getIsStore()
	{
		return isStore;
	}

	public void setIsStore(int isStore)
	{
		this.isStore = isStore;
	}

}
