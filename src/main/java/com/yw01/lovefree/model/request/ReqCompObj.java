/*
 * Complaint request holding eight String fields, including user, store, type, topic, phone,
 * details and image. Every field is set only through setters, because the class has just the
 * implicit no-argument constructor. Any field never set stays null. The image is held as a single
 * String, so multiple images must be packed into it by the caller.
 */
package com.yw01.lovefree.model.request;

public class ReqCompObj extends ReqObj
{
	/**
	 * userId and storeId have no inline comments, unlike the fields after them, and are plain
	 * Strings like the rest.
	 */
	private String userId;
	private String storeId;
	private String storeName;// 卖家名
	private String complainType;// 投诉类别
	private String complaintContent;// 投诉主题
	private String registePhone;// 注册电话
	private String detailsComplaints;// 投诉详情
	private String complaintImage;// 图片

	public void setUserId(String userId)
	{
		this.userId = userId;
	}

	public void setStoreId(String storeId)
	{
		this.storeId = storeId;
	}

	public void setStoreName(String storeName)
	{
		this.storeName = storeName;
	}

	public void setComplainType(String complainType)
	{
		this.complainType = complainType;
	}

	public void setComplaintContent(String complaintContent)
	{
		this.complaintContent = complaintContent;
	}

	public void setRegistePhone(String registePhone)
	{
		this.registePhone = registePhone;
	}

	public void setDetailsComplaints(String detailsComplaints)
	{
		this.detailsComplaints = detailsComplaints;
	}

	public void setComplaintImage(String complaintImage)
	{
		this.complaintImage = complaintImage;
	}

	public String getUserId()
	{
		return userId;
	}

	public String getStoreId()
	{
		return storeId;
	}

	public String getStoreName()
	{
		return storeName;
	}

	public String getComplainType()
	{
		return complainType;
	}

	public String getComplaintContent()
	{
		return complaintContent;
	}

	public String getRegistePhone()
	{
		return registePhone;
	}

	public String getDetailsComplaints()
	{
		return detailsComplaints;
	}

	public String getComplaintImage()
	{
		return complaintImage;
	}

}
