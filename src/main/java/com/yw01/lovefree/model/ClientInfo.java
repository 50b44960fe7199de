/*
 * Serializable holder for one client's profile values. Each value sits in a private field behind a
 * plain getter and setter, with no validation and no derived state. No serialVersionUID is
 * declared, so Java computes one from the class shape, and adding or removing fields changes it
 * for stored or transmitted copies.
 */
package com.yw01.lovefree.model;

import java.io.Serializable;

public class ClientInfo implements Serializable
{
	/**
	 * Primitive fields read as 0 until set, while the String fields read as null.
	 */
	private int credit;
	private long ctrime;
	private String mphonenum;
	private String nickname;
	private long dmId;

	private String headimg;

	private int steps;
	private int userType;

	public int getCredit()
	{
		return credit;
	}

	public void setCredit(int credit)
	{
		this.credit = credit;
	}

	public long getCtrime()
	{
		return ctrime;
	}

	public void setCtrime(long ctrime)
	{
		this.ctrime = ctrime;
	}

	public String getMphonenum()
	{
		return mphonenum;
	}

	public void setMphonenum(String mphonenum)
	{
		this.mphonenum = mphonenum;
	}

	public String getNickname()
	{
		return nickname;
	}

	public void setNickname(String nickname)
	{
		this.nickname = nickname;
	}

	public long getDmId()
	{
		return dmId;
	}

	public void setDmId(long dmId)
	{
		this.dmId = dmId;
	}

	public String getHeadimg()
	{
		return headimg;
	}

	public void setHeadimg(String headimg)
	{
		this.headimg = headimg;
	}

	public int getSteps()
	{
		return steps;
	}

	public void setSteps(int steps)
	{
		this.steps = steps;
	}

	public int getUserType()
	{
		return userType;
	}

	public void setUserType(int userType)
	{
		this.userType = userType;
	}

}
