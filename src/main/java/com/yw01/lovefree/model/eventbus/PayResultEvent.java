package com.yw01.lovefree.model.eventbus;

/**
 * The result of a payment made outside the payment screen (the BOC pay page, a POS terminal).
 */
public class PayResultEvent extends EventObj
{

	private PayType payType;
	private PayStatus payStatus;

	/**
	 * A payment that has been confirmed, as a checked POS payment.
	 */
	public PayResultEvent(PayType payType)
	{
		this(payType, PayStatus.PAY_SUCCESS);
	}

	public PayResultEvent(PayType payType, PayStatus payStatus)
	{
		this.payType = payType;
		this.payStatus = payStatus;
	}

	public PayType getPayType()
	{
		return payType;
	}

	public PayStatus getPayStatus()
	{
		return payStatus;
	}

	public enum PayType {

		BOC_PAY,

		POS_PAY
	}

	public enum PayStatus {

		PAY_SUCCESS,

		PAY_FAIL,

		/**
		 * 用户从支付页面返回
		 */
		PAY_BACK
	}

}
