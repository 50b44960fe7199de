/*
 * Parses the string returned by the Alipay SDK pay call and verifies its signature. Every response
 * getter strips all braces from resultString and slices out the text after resultStatus=, memo= or
 * result=. checkSign splits the result part into key/value pairs, takes everything before
 * &sign_type= as the signed content and checks it with RsaSigner against the public key.
 * STATUS_MESSAGES maps status codes to the text shown to the user.
 */
package com.yw01.lovefree.thirdparty.alipay.utils;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 电商支付结果类
 *
 */
public class PayResult {
	private static final String TAG = PayResult.class.getSimpleName();

	private String resultString;
	private String resultStatus;
	private String memo;
	private String result;

	private String publicKey;

	/**
	 * A code not listed here gives null from get.
	 */
	public static final Map<String, String> STATUS_MESSAGES = new HashMap<String, String>();

	static {
		STATUS_MESSAGES.put("9000", "支付成功");
		STATUS_MESSAGES.put("8000", "支付结果确认中");
		STATUS_MESSAGES.put("4000", "订单支付失败,如您没有安装支付宝钱包,请尝试安装支付宝钱包重新支付");
		STATUS_MESSAGES.put("4001", "数据格式不正确");
		STATUS_MESSAGES.put("4003", "该用户绑定的支付宝账户被冻结或不允许支付");
		STATUS_MESSAGES.put("4004", "该用户已解除绑定");
		STATUS_MESSAGES.put("4005", "绑定失败或没有绑定");
		STATUS_MESSAGES.put("4006", "订单支付失败");
		STATUS_MESSAGES.put("4010", "重新绑定账户");
		STATUS_MESSAGES.put("6000", "支付服务正在进行升级操作");
		STATUS_MESSAGES.put("6001", "取消支付操作");
		STATUS_MESSAGES.put("6002", "网络连接出错");
		STATUS_MESSAGES.put("7001", "网页支付失败");
	}

	public PayResult(String resultString, String publicKey) {
		// If either argument is null or empty nothing is stored, so every response getter returns
		// null and checkSign returns false.
		if (!TextUtils.isEmpty(resultString) && !TextUtils.isEmpty(publicKey)) {
			this.resultString = resultString;
			this.publicKey = publicKey;
		}
	}

	/**
	 * 验签
	 * 
	 * @return 验签是否通过
	 */
	public boolean checkSign() {
		boolean signSuccess = false;
		try {
			String sub = this.getmResult();
			if (!TextUtils.isEmpty(sub) && !TextUtils.isEmpty(publicKey)) {
				// A result with no &sign_type= makes indexOf return -1, so substring throws and
				// the catch leaves the answer false. The quotes around the sign_type and sign
				// values are stripped before use.
				JSONObject json = string2JSON(sub, "&");

				// 获取待签名字符串
				String signContent = sub.substring(0,
						sub.indexOf("&sign_type="));
				// 签名类型
				String signType = json.getString("sign_type").replace("\"", "");
				// 签名结果
				String sign = json.getString("sign").replace("\"", "");

				// Any sign type other than RSA, compared ignoring case, leaves the answer false.
				if (signType.equalsIgnoreCase("RSA")) {
					// 验证签名
					signSuccess = RsaSigner.doCheck(signContent, sign, publicKey);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return signSuccess;
	}

	/**
	 * 字符串转json。
	 * 
	 * @param result
	 *            支付宝请求json
	 * @param separator
	 *            分隔符
	 * @return
	 */
	public JSONObject string2JSON(String result, String separator) {
		JSONObject jsObj = new JSONObject();
		try {
			String[] array = result.split(separator);
			for (int i = 0; i < array.length; i++) {

				// Only the key is taken from this split. For a pair sign="ab=c" the key is sign
				// and the value is everything after the first '=', "ab=c" with its quotes. A pair
				// with no '=' throws, and the catch returns the pairs parsed so far.
				String[] arrayKey = array[i].split("=");
				// value不按等号分割截取,因为value中可能含有等号
				jsObj.put(arrayKey[0],
						array[i].substring(arrayKey[0].length() + 1));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsObj;
	}

	/**
	 * 截取支付宝返回信息
	 * 
	 * @param result
	 *            支付宝原始响应信息
	 * @param _begin
	 *            目标字符串开始位
	 * @param _end
	 *            目标字符串结束位
	 * @return
	 */
	private String extractValue(String result, String _begin, String _end) {
		// Worked example: resultStatus={9000};memo={};result={x} becomes
		// resultStatus=9000;memo=;result=x once braces are removed. For resultStatus= the begin
		// index is 0 and the length 13, and the end marker ;memo sits at 17, giving 9000.
		int begin = result.indexOf(_begin);
		int length = _begin.length();
		String value;
		try {
			if (_end != null) {
				value = result.substring(begin + length, result.indexOf(_end));
			} else {
				value = result.substring(begin + length);
			}
		} catch (Exception e) {
			// When the slice is out of range, such as an end marker found before the start, the
			// whole input string is returned instead.
			e.printStackTrace();
			value = result;
		}
		return value;
	}

	public String getmResultString() {
		return resultString;
	}

	public void setmResultString(String resultString) {
		this.resultString = resultString;
	}

	public String getmResultStatus() {
		return !TextUtils.isEmpty(resultString) ? extractValue(resultString
				.replace("{", "").replace("}", ""), "resultStatus=", ";memo")
				: null;
	}

	public void setmResultStatus(String resultStatus) {
		this.resultStatus = resultStatus;
	}

	/**
	 * No end marker here, so the value is everything after result= to the end of the string.
	 */
	public String getmResult() {
		return !TextUtils.isEmpty(resultString) ? extractValue(resultString
				.replace("{", "").replace("}", ""), "result=", null) : null;
	}

	public void setmResult(String result) {
		this.result = result;
	}

	public String getmMemo() {
		return !TextUtils.isEmpty(resultString) ? extractValue(resultString
				.replace("{", "").replace("}", ""), "memo=", ";result") : null;
	}

	public void setmMemo(String memo) {
		this.memo = memo;
	}
}
