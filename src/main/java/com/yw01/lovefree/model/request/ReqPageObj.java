/*
 * ReqObj subclass carrying the requested page number as a String.
 */
package com.yw01.lovefree.model.request;

/**
 * 分页REQ实体类
 */
public class ReqPageObj extends ReqObj
{
	private String nowPage;

	public String getNowPage()
	{
		return nowPage;
	}

	public void setNowPage(String nowPage)
	{
		this.nowPage = nowPage;
	}

}
