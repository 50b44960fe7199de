/*
 * Event that carries an OperaAddressAction together with the RecieverAddress it applies to. The
 * constructor sets both values, and the setters may replace them later. Unlike the other event
 * classes here, it implements Serializable directly instead of extending EventObj.
 */
package com.yw01.lovefree.model.eventbus;

import com.yw01.lovefree.model.RecieverAddress;

import java.io.Serializable;

/** 更新相关界面的地址 */
public class OperaAddressEvent implements Serializable
{

	private OperaAddressAction action;
	private RecieverAddress recieverAddress;

	public OperaAddressEvent(OperaAddressAction action, RecieverAddress recieverAddress)
	{
		this.action = action;
		this.recieverAddress = recieverAddress;
	}

	public OperaAddressAction getAction()
	{
		return action;
	}

	public void setAction(OperaAddressAction action)
	{
		this.action = action;
	}

	public RecieverAddress getRecieverAddress()
	{
		return recieverAddress;
	}

	public void setRecieverAddress(RecieverAddress recieverAddress)
	{
		this.recieverAddress = recieverAddress;
	}

	/**
	 * The constants carry no data, and their ordinals follow declaration order. Inserting a
	 * constant in the middle therefore shifts the ordinals of every constant after it.
	 */
	public enum OperaAddressAction {

		UPDATE_DEAL_DETAIL_ADDRESS_EXIT,

		UPDATE_DEAL_DETAIL_ADDRESS_NOEXIST,

		/**
		 * 删除收货地址
		 */
		DELETE_SHIPPING_ADDRESS,

		DELETE_ADDRESS_LINKED_UPDATE_DEAL_DETAIL,

		/**
		 * 添加收货地址
		 */
		ADD_SHIPPING_ADDRESS,

		/**
		 * 更新收货地址
		 */
		UPDATE_SHIPPING_ADDRESS

	}

}
