/*
 * Collects the fields read from an ID card scan and a face scan into one request body. Every
 * field, even sex and authStatus, is a String, so values go out as text with no parsing or checks
 * here.
 */
package com.yw01.lovefree.model.request;

/**
 * What the ID card scan and the face scan collect, the body of approve/person/newSave.
 */
public class ReqPersonScanAuthObj extends ReqObj
{

	private String name; // 姓名
	private String pno; // 身份证号
	/**
	 * No format is noted for sex or address, so whatever the scan returned is passed on.
	 */
	private String sex;
	private String address;
	private String nation; // 民族
	/**
	 * birth and validdate are text dates in whatever form the scan gives. Nothing here parses them
	 * or checks that they are in order.
	 */
	private String birth; // 出生日期
	private String office; // 签发机关
	private String validdate; // 有效期限
	/**
	 * pnoImg, image, backImg and faceImg are four separate image strings. Nothing here links image
	 * to the others, so set each one the request needs.
	 */
	private String pnoImg; // 身份证图片
	private String image;
	private String backImg; // 身份证背面
	private String faceImg; // 人脸照片
	/**
	 * Text, with only the two noted values listed. An unset field stays null.
	 */
	private String authStatus; // 0 自动审核, 1 人工审核

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public String getPno()
	{
		return pno;
	}

	public void setPno(String pno)
	{
		this.pno = pno;
	}

	public String getSex()
	{
		return sex;
	}

	public void setSex(String sex)
	{
		this.sex = sex;
	}

	public String getAddress()
	{
		return address;
	}

	public void setAddress(String address)
	{
		this.address = address;
	}

	public String getNation()
	{
		return nation;
	}

	public void setNation(String nation)
	{
		this.nation = nation;
	}

	public String getBirth()
	{
		return birth;
	}

	public void setBirth(String birth)
	{
		this.birth = birth;
	}

	public String getOffice()
	{
		return office;
	}

	public void setOffice(String office)
	{
		this.office = office;
	}

	public String getValiddate()
	{
		return validdate;
	}

	public void setValiddate(String validdate)
	{
		this.validdate = validdate;
	}

	public String getPnoImg()
	{
		return pnoImg;
	}

	public void setPnoImg(String pnoImg)
	{
		this.pnoImg = pnoImg;
	}

	public String getImage()
	{
		return image;
	}

	public void setImage(String image)
	{
		this.image = image;
	}

	public String getBackImg()
	{
		return backImg;
	}

	public void setBackImg(String backImg)
	{
		this.backImg = backImg;
	}

	public String getFaceImg()
	{
		return faceImg;
	}

	public void setFaceImg(String faceImg)
	{
		this.faceImg = faceImg;
	}

	public String getAuthStatus()
	{
		return authStatus;
	}

	public void setAuthStatus(String authStatus)
	{
		this.authStatus = authStatus;
	}
}
