package com.yw01.lovefree.thirdparty.alipay;

import android.content.Context;

import com.yw01.lovefree.util.LogUtils;
import com.yw01.lovefree.model.OrderGoods;
import com.yw01.lovefree.thirdparty.alipay.utils.AlipayParam;
import com.yw01.lovefree.thirdparty.alipay.utils.RsaSigner;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

/**
 * 支付宝工具类
 * 
 */
public class AlipayHelper {
	static final String TAG = AlipayHelper.class.getSimpleName();

	public interface PayResultListener {
		void onAlipayPayResultListener(boolean isPaySuccess, String message);
	}

	/**
	 * 调用支付宝进行支付
	 * 
	 * @param context
	 *            上下文环境
	 * @param param
	 *            支付宝所需要参数
	 * @param orderId
	 *            订单商品记录ID,用作外部订单号
	 * @param otuSomeGoodsList
	 *            订单内商品集合,添加商品名称
	 * @param totalFee
	 *            总金额
	 * @param listener
	 *            支付结果监听器
	 */
	public static void pay(Context context, AlipayParam param, long orderId, List<OrderGoods> otuSomeGoodsList, double totalFee, PayResultListener listener) {
		String payInfo = AlipayHelper.getPayInfo(param, orderId, otuSomeGoodsList, totalFee);
		PayRunnable payRunnable = new PayRunnable(context, payInfo, param, listener);
		// 开启新线程执行支付请求
		new Thread(payRunnable).start();
	}

	public static String getPayInfo(AlipayParam param, long orderId, List<OrderGoods> commodities, double totalFee) {
		// 订单
		String orderInfo = getOrderInfo(param, orderId, commodities, totalFee);

		LogUtils.d(TAG, "orderInfo:" + orderInfo);

		// 对订单做RSA 签名
		String sign = sign(orderInfo, param.getDecodePrivateKey());
		try {
			// 仅需对sign 做URL编码
			sign = URLEncoder.encode(sign, "UTF-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}

		// 完整的符合支付宝参数规范的订单信息
		final String payInfo = orderInfo + "&sign=\"" + sign + "\"&" + getSignType();

		return payInfo;
	}

	/**
	 * create the order info. 创建订单信息
	 * 
	 * @param param
	 *            支付宝所需要参数
	 * @param orderId
	 *            订单商品记录ID
	 * @param someGoodsList
	 *            获取所有订单内商品集合
	 * @param totalFee
	 *            总金额
	 * @return 订单信息
	 */
	public static String getOrderInfo(AlipayParam param, long orderId, List<OrderGoods> someGoodsList, double totalFee) {

		// 签约合作者身份ID
		String orderInfo = "partner=" + "\"" + param.getDecodeDefaultPartner() + "\"";

		// 签约卖家支付宝账号
		orderInfo += "&seller_id=" + "\"" + param.getDecodeDefaultSeller() + "\"";

		// 商户网站唯一订单号
		orderInfo += "&out_trade_no=" + "\"" + orderId + "\"";

		// 订单标题:取第一个商品名称

		String commodity = someGoodsList.get(0).getGoodsName();
		// 获取多个的商品名称展示
		orderInfo += "&subject=" + "\"" + (someGoodsList.size() > 1 ? commodity + "等" + someGoodsList.size() + "样商品" : commodity) + "\"";

		// 商品详情
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < someGoodsList.size(); i++) {
			OrderGoods goods = someGoodsList.get(i);
			if (i == someGoodsList.size() - 1) {
				sb.append(goods.getGoodsName());
				break;
			} else {
				sb.append(goods.getGoodsName() + ",");
			}
		}
		orderInfo += "&body=" + "\"" + sb.toString() + "\"";

		// 商品金额
		orderInfo += "&total_fee=" + "\"" + totalFee + "\"";

		// 服务器异步通知页面路径
		orderInfo += "&notify_url=" + "\"" + param.getCallback() + "\"";

		// 接口名称， 固定值
		orderInfo += "&service=\"mobile.securitypay.pay\"";

		// 支付类型， 固定值
		orderInfo += "&payment_type=\"1\"";

		// 参数编码， 固定值
		orderInfo += "&_input_charset=\"utf-8\"";

		// 设置未付款交易的超时时间为30分钟
		orderInfo += "&it_b_pay=\"30m\"";

		return orderInfo;
	}

	/**
	 * sign the order info. 对订单信息进行签名
	 * 
	 * @param content
	 *            待签名订单信息
	 */
	public static String sign(String content, String privateKey) {
		return RsaSigner.sign(content, privateKey);
	}

	/**
	 * get the sign type we use. 获取签名方式
	 * 
	 */
	public static String getSignType() {
		return "sign_type=\"RSA\"";
	}

}
