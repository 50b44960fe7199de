/*
 * Builds and sends the app's HTTP calls to its API and payment servers through one lazily created
 * Volley queue, and turns every reply into a NetworkResult for a NetworkCallback. Each public
 * request method fills a parameter map and a URL from the base-address fields, then hands them to
 * buildAndSend, either directly or through sendHttp, sendWithTag or sendWithClassTag. Those three
 * helpers differ only in the tag they give the request and whether it is signed. When there is no
 * network, buildAndSend answers at once with a generated error. Otherwise it pauses image loading
 * and queues the request, and parseNetworkResponseResult later decodes the reply, where relogin
 * may intercept it to clear the session and open the login screen. The singleton from getHttpUtils
 * holds the token field, and the request queue is static.
 */
package com.yw01.lovefree.http;

import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.Volley;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.yw01.lovefree.Application;
import com.yw01.lovefree.R;
import com.yw01.lovefree.cache.CacheManager;
import com.yw01.lovefree.model.DeviceInfo;
import com.yw01.lovefree.model.LoginUser;
import com.yw01.lovefree.model.User;
import com.yw01.lovefree.services.RongCloudMessageService;
import com.yw01.lovefree.thirdparty.jpush.PushManager;
import com.yw01.lovefree.ui.ActivityBase;
import com.yw01.lovefree.ui.ActivityLogin;
import com.yw01.lovefree.ui.FragmentBase;
import com.yw01.lovefree.util.AppInfo;
import com.yw01.lovefree.util.LogUtils;
import com.yw01.lovefree.util.NetworkUtils;
import com.yw01.lovefree.util.StorageUtils;
import com.yw01.lovefree.util.StringUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class HttpUtils {
	/**
	 * These version prefixes are appended to the host string resources to form the base addresses
	 * below. Most endpoints use the v1.0 bases, getMainPageData and getMyTeamCount use v1.1, and
	 * register and login use v1.3.
	 */
	private final String apiVersion1Prefix = "v1.0/";// 接口版本
	private final String apiVersion11Prefix = "v1.1/";// 接口版本
	private final String apiVersion13Prefix = "v1.3/";//接口版本
	/**
	 * In-memory session token. clearUserToken sets it to an empty string and deletes the stored
	 * "tokenID" file, and relogin logs it after clearing so the log shows the emptied value.
	 */
	String userToken;
	// api通用地址
	private final String apiBaseUrl = Application.instance.getResources()
			.getString(R.string.host) + apiVersion1Prefix;
	// 支付通用地址
	private final String payBaseUrl = Application.instance.getResources()
			.getString(R.string.host_pay) + apiVersion1Prefix;

	// api通用地址，v1.1
	private final String apiBaseUrlV11 = Application.instance.getResources()
			.getString(R.string.host) + apiVersion11Prefix;
	// api通用地址，v1.3
	private final String apiBaseUrlV13 = Application.instance.getResources()
			.getString(R.string.host) + apiVersion13Prefix;
	// api通用地址，端口80
	private final String apiBaseUrlPort80 = apiBaseUrl.replace("8081", "80");
	/**
	 * Both port-80 variants are made by String.replace, which swaps every "8081" substring in the
	 * base string for "80". If the host resource contains no "8081", these fields equal their
	 * sources unchanged, so the port-80 endpoints then share the host and port of the plain ones.
	 */
	private final String apiBaseUrlV11Port80 = apiBaseUrlV11.replace("8081",
			"80");

	/**
	 * Public so other classes can read the store address; getStoreInfoByUserId appends "/" plus
	 * the user id, so an id of 42 gives ".../store/getStoreInfo/42".
	 */
	public final String storeInfoUrl = apiBaseUrlPort80
			+ "store/getStoreInfo";

	// 注册
	private final String registerPath = "auth/register";
	// 完善个人信息
	private final String perfectPersonInfoPath = "user/perfectPersonInfo";
	// 用户登录
	private final String loginPath = "auth/login";
	// 找回密码， user/retrievePassword
	private final String retrievePasswordUrl = apiBaseUrl
			+ "user/retrievePassword";
	// 获取找回密码验证码
	private final String retrievePwCodeUrl = apiBaseUrl
			+ "user/RetrievePw/getCode/%s";
	// 获取验证码
	private final String authCodePath = "auth/getAuthCode/%s";
	// 主界面
	private final String indexUserPath = "user/getIndexUser/%s/%d/%f/%f";
	// 添加关注
	private final String addFollowerPath = "user/addFollower";

	// 批量上传联系人
	private final String addAddressbookPath = "user/addAddressbook";

	// 获取地址
	private final String regionPath = "config/getRegion/%s";

	// 获取用户
	private final String userPath = "user/getUser/%s";

	// 注销用户
	private final String logoutPath = "auth/logout";

	// 移除follower user/removeFollower
	private final String removeFollowerPath = "user/removeFollower";
	// 获取个人认证信息 GET
	private final String personApproveShowPath = "approve/person/show";

	// 上传个人认证信息 POST
	private final String personApproveSavePath = "approve/person/save";
	// 优惠券详情
	private final String couponDetailUrl = apiBaseUrl
			+ "coupon/viewCouponInfo";

	// 优惠券列表
	private final String myCouponUrl = apiBaseUrl + "coupon/myCoupon";

	// 更新用户信息
	private final String updatePersonalUrl = apiBaseUrl
			+ "user/updatePersonal";

	// 获取我的用户信息
	private final String myUserUrl = apiBaseUrl + "user/getMyUser";

	// 发动态
	private final String uploadDynamicUrl = apiBaseUrl
			+ "dynamic/uploadDynamic";

	// 查询动态圈
	private final String dynamicCircleUrl = apiBaseUrl
			+ "dynamic/getDynamicCircle";

	// 根据用户id查询动态圈
	private final String queryDynamicUrl = apiBaseUrl + "dynamic/queryDynamic";

	// 删除动态
	private final String removeDynamicUrl = apiBaseUrl
			+ "dynamic/removeDynamic";

	// 点赞动态
	private final String praiseDynamicUrl = apiBaseUrl + "dynamic/praise";

	// 评论动态
	private final String commentDynamicUrl = apiBaseUrl + "dynamic/comment";

	// 取消赞
	private final String removePraiseUrl = apiBaseUrl + "dynamic/removePraise";

	// 搜索用户
	private final String searchUserUrl = apiBaseUrl + "search/searchUser";

	// 获取热门搜索tag
	private final String topSearchTagUrl = apiBaseUrl + "search/topSearchTag";

	// 修改密码
	private final String alterPasswordUrl = apiBaseUrl + "user/alterPassword";

	// 根据手机号搜索用户
	private final String searchPhonePath = apiBaseUrl + "search/phone/%s";

	// 模糊搜索号码
	private final String likePhonePath = apiBaseUrl + "search/likePhone/%s/%d";

	// 搜索关注、粉丝
	private final String searchFriendOrFansPath = apiBaseUrl
			+ "search/searchFriendOrFans/%s/%d/%d";

	// 获取融云token
	private final String rtokenUrl = apiBaseUrl + "config/rtoken";

	// 分享消息
	private final String shareMessageUrl = apiBaseUrl
			+ "config/getShareMessage";

	// 错误数据上传服务器
	private final String subExceptionUrl = apiBaseUrl + "exception/subException";

	// 领取优惠券
	private final String pullCouponUrl = apiBaseUrl + "coupon/pullCoupon";

	// 获取服务器时间
	private final String serverTimeUrl = apiBaseUrl + "config/getServerTime";

	// 获取评论列表
	private final String commentListPath = apiBaseUrl
			+ "dynamic/getComment/";

	// 删除评论 POST commentID
	private final String removeCommentUrl = apiBaseUrl
			+ "/dynamic/removeComment";

	// 回复 POST uid dynamicID replyID content
	private final String replyUrl = apiBaseUrl + "/dynamic/reply";

	// 获取启动页图片
	private final String splashImageUrl = apiBaseUrl
			+ "config/getStartAndroidImg";

	// 获取根分类id goods/category/getCategoryList/1/ 商品分类
	private final String goodsCategoryPath = apiBaseUrlPort80
			+ "goods/category/getCategoryList/1/";

	// 获取商品 goods/getGoodsList/
	private final String goodsListPath = apiBaseUrlPort80
			+ "goods/getGoodsList/";

	// 获取收货地址列表user/getReceivingInfo/1
	private final String receivingInfoUrl = apiBaseUrlPort80
			+ "user/getReceivingInfo/1";

	// v1.1获取个人用户信息 user/getUser/%d
	private final String mainPageUserPath = apiBaseUrlV11Port80
			+ "user/getUser/%d";

	// 删除收货地址 user/removeReceivingInfo
	private final String removeReceivingInfoUrl = apiBaseUrlPort80
			+ "user/removeReceivingInfo";

	// 提交收货地址 user/addOrUpdateReceivingInfo
	private final String addOrUpdateReceivingInfoUrl = apiBaseUrlPort80
			+ "user/addOrUpdateReceivingInfo";

	// 提交订单 order/subOrder
	private final String submitOrderUrl = payBaseUrl + "order/subOrder";

	// 获取订单优惠券列表 order/getUsableCoupon/612
	private final String orderCouponPath = payBaseUrl
			+ "order/getUsableCoupon/";

	// 根据优惠券计算订单价格 order/calculateOrderPrice?orderId=885&couponId=5
	private final String calculateOrderPriceUrl = payBaseUrl
			+ "order/calculateOrderPrice";

	// 获取订单列表 order/getOrderList/20/1/1
	private final String orderListPath = payBaseUrl + "order/getOrderList/";

	// 钱包支付 wallet/payment
	private final String paymentUrl = payBaseUrl + "wallet/payment";

	// 获取订单流程 order/getOrderLog/818
	private final String orderLogPath = payBaseUrl + "order/getOrderLog/";

	// 取消未付款订单 order/cancelOrder
	private final String cancelOrderUrl = payBaseUrl + "order/cancelOrder";

	// 确认收货 order/confirmOrder
	private final String confirmOrderUrl = payBaseUrl + "order/confirmOrder";

	// 申请订单退款 order/applyRefund
	private final String applyRefundUrl = payBaseUrl + "order/applyRefund";

	// 支付宝 config/getPayParameter/618
	private final String alipayParamPath = apiBaseUrlPort80
			+ "config/getPayParameter/";

	// 获取微信支付 weChatPay/pushOrderInfo
	private final String wechatPayUrl = payBaseUrl + "weChatPay/pushOrderInfo";

	// 获取银联支付 unionpay/pushOrderInfo
	private final String unionpayUrl = payBaseUrl + "unionpay/pushOrderInfo";

	// 根据订单id获取订单商品列表 order/getOrderGoodsList/881
	private final String orderGoodsPath = payBaseUrl + "order/getOrderGoodsList/";

	// 获取支付密码验证码 wallet/sendPayPwdCode
	private final String payPwdCodeUrl = payBaseUrl + "wallet/sendPayPwdCode";

	// 设置支付密码 wallet/setPayPwd
	private final String setPayPwdUrl = payBaseUrl + "wallet/setPayPwd";

	// 查询订单支付状态 order/queryOrderPaymentStatus/697/10
	private final String orderPayStatusPath = payBaseUrl
			+ "order/queryOrderPaymentStatus/";

	// 查询绑定的信用卡列表 wallet/getBankList
	private final String bankListPath = payBaseUrl + "wallet/getBankList";

	// 绑定信用卡 wallet/bindingBank
	private final String bindBankUrl = payBaseUrl + "wallet/bindingBank";

	// 删除信用卡绑定 wallet/delBindingBank
	private final String delBindBankUrl = payBaseUrl + "wallet/delBindingBank";

	// 获取用户钱包 wallet/getWallet
	private final String walletUrl = payBaseUrl + "wallet/getWallet";

	// 提现申请 wallet/applyDrawing
	private final String applyDrawingUrl = payBaseUrl + "wallet/applyDrawing";

	// 获取钱包账单列表 wallet/findMoneyLogs/yyyyMM/pingNumber/pageIndex
	private final String moneyLogsPath = payBaseUrl + "wallet/findMoneyLogs/";

	// 获取当前分润 wallet/findWalletShowByMonthCount/yyyyMM/pingNumber/pageIndex
	private final String walletShowByMonthPath = payBaseUrl
			+ "wallet/findWalletShowByMonthCount/";

	// wallet/findGloadLogs/pageNum
	private final String gloadLogsPath = payBaseUrl + "wallet/findGloadLogs/";

	// 获取广告信息config/getAdvertDate/type
	private final String advertDatePath = apiBaseUrl + "config/getAdvertDate/";

	// 获取首页推荐信息 config/getIndexDate/1
	private final String indexDatePath = apiBaseUrl + "config/getIndexDate/";

	// 首页搜索卖家 search/searchSellerByIndex
	private final String searchSellerUrl = apiBaseUrl
			+ "search/searchSellerByIndex";

	// 下级分类信息 config/getNextCategory/1
	private final String nextCategoryPath = apiBaseUrl
			+ "config/getNextCategory/";

	// 我的市场v1.1 user/getMyTeam/
	private final String myTeamPath = apiBaseUrlV11 + "user/getMyTeam/";

	// 获取我的市场用户信息列表 user/getMyTeamInfo/1/10
	private final String myTeamInfoPath = apiBaseUrl + "user/getMyTeamInfo/";

	// 扫描二维码来源 user/addVistUserCode
	private final String addVisitUserUrl = apiBaseUrl + "user/addVistUserCode";

	// 根据码获取信息 user/getByViscode/
	private final String byVisCodePath = apiBaseUrl + "user/getByViscode/";

	// 银行卡所属银行列表 config/getBankList
	private final String bankListUrl = apiBaseUrl + "config/getBankList";

	// 地区配置 config/getRegionForAndroid
	private final String regionForAndroidUrl = apiBaseUrl
			+ "config/getRegionForAndroid";

	// 根据用户id组获取用户信息 user/getUsers/%s
	private final String usersPath = "user/getUsers/%s";

	// 我的钱包信息 userwallet/getUserWalletByUserId
	private final String userWalletUrl = apiBaseUrl
			+ "userwallet/getUserWalletByUserId";

	// 查询用户月账单 userwallet/listReconciliationsByGroup
	private final String reconciliationsByGroupUrl = apiBaseUrl
			+ "userwallet/listReconciliationsByGroup";

	// 查询用户消费月账单 userwallet/listUserConsumptionFlowsByGroup
	private final String consumptionFlowsByGroupUrl = apiBaseUrl
			+ "userwallet/listUserConsumptionFlowsByGroup";

	// 查询用户收益月账单 userwallet/listRunFlowsByGroup
	private final String runFlowsByGroupUrl = apiBaseUrl
			+ "userwallet/listRunFlowsByGroup";

	// 查询用户退款月账单 userwallet/listReimburseFlowsByGroup
	private final String reimburseFlowsByGroupUrl = apiBaseUrl
			+ "userwallet/listReimburseFlowsByGroup";

	// 查询用户返现月账单 userwallet/listCashBackFlowsByGroup
	private final String cashBackFlowsByGroupUrl = apiBaseUrl
			+ "userwallet/listCashBackFlowsByGroup";

	// 查询用户日对账 userwallet/listReconciliations
	private final String reconciliationsUrl = apiBaseUrl
			+ "userwallet/listReconciliations";

	// 查询用户提现日账单 userwallet/listExtractApply
	private final String extractApplyUrl = apiBaseUrl
			+ "userwallet/listExtractApply";

	// 查询用户收益日账单 userwallet/listRunFlows
	private final String runFlowsUrl = apiBaseUrl + "userwallet/listRunFlows";

	// 查询用户退款日账单 userwallet/listReimburseFlows
	private final String reimburseFlowsUrl = apiBaseUrl
			+ "userwallet/listReimburseFlows";

	// 查询用户消费日账单 userwallet/listUserConsumptionFlows
	private final String consumptionFlowsUrl = apiBaseUrl
			+ "userwallet/listUserConsumptionFlows";

	// 查询用户返现日账单 userwallet/listCashBackFlows
	private final String cashBackFlowsUrl = apiBaseUrl
			+ "userwallet/listCashBackFlows";

	// 查询二级账单类型 userwallet/getQueryTypes
	private final String queryTypesUrl = apiBaseUrl
			+ "userwallet/getQueryTypes";

	// 代付微信支付 weChatPay/pushProxyOrderInfo
	private final String proxyWechatPayUrl = payBaseUrl + "weChatPay/pushProxyOrderInfo";

	/**
	 * Shared instance returned by getHttpUtils. It is created on the first call and kept for the
	 * life of the process.
	 */
	private static HttpUtils instance;
	/**
	 * Static, so every caller shares one queue. getRequestQueue creates it on demand. relogin
	 * reads this field directly, so it relies on at least one request having gone through
	 * buildAndSend first.
	 */
	private static RequestQueue requestQueue;

	/**
	 * Private so the only way to get an instance is getHttpUtils.
	 */
	private HttpUtils() {
	}

	public static HttpUtils getHttpUtils() {
		if (instance == null) {
			synchronized (HttpUtils.class) {
				// Set when the instance is first created, so Volley's own log lines carry this
				// class's name.
				VolleyLog.TAG = "HttpUtils";
				instance = new HttpUtils();
			}
		}
		return instance;
	}

	private RequestQueue getRequestQueue() {
		if (requestQueue == null) {
			// Built from the application context on first use, so the queue is not tied to any
			// single screen's lifetime.
			requestQueue = Volley.newRequestQueue(Application.instance);
		}
		return requestQueue;
	}

	/**
	 * 以默认tag "http" 发送一个http请求
	 */
	@Deprecated
	private void sendHttp(int method, String url, Map params, int reqId,
						  NetworkCallback callback) {
		// The fixed tag "http" is the one relogin cancels. Only requests sent through here, or
		// given that tag explicitly as findPwd does, are dropped on a forced logout; any other tag
		// keeps running.
		buildAndSend("http", method, url, params, reqId, callback, 0, true);
	}

	/**
	 * 指定tag，发送http请求
	 */
	private void sendWithTag(String tag, int method, String url, Map params,
							 int reqId, NetworkCallback callback) {
		// Requests sent through here carry the caller's own tag, so cancel with the same value
		// removes them from the queue.
		buildAndSend(tag, method, url, params, reqId, callback, 0, true);
	}

	/**
	 * Central send path. paramConvert picks the body format and needSign is handed to the request
	 * class. The offline check happens after the request object is built, so a request may be
	 * constructed and then thrown away without being queued.
	 */
	private void buildAndSend(String tag, int method, String url, Map params,
							  int reqId, NetworkCallback callback, int paramConvert,
							  boolean needSign) {
		// Both listeners receive the url, params, reqId and callback, so the response path can
		// record the exchange and route the result to the right caller.
		StringResponseListener responseListener = new StringResponseListener(
				this, url, params, reqId, callback);
		HttpErrorListener errorListener = new HttpErrorListener(this, url,
				params, callback, reqId);

		Request request;
		// A paramConvert of 0 sends params through HeaderStringRequest; any other value makes a
		// JSON object body for HeaderJsonRequest with the JSON listener. In this class, only
		// submitOrder passes 1.
		if (paramConvert == 0) {
			request = new HeaderStringRequest(this, method, url,
					responseListener, errorListener, params, needSign);
		} else {
			// The map is copied into an org.json JSONObject. Values that are themselves
			// JSONObject, such as goodsMaps in submitOrder, become nested objects rather than
			// strings.
			JSONObject jsonParam = new JSONObject(params);
			request = new HeaderJsonRequest(this, method, url, jsonParam,
					new JsonResponseListener(this, url, params, reqId, callback),
					errorListener, needSign);

		}
		// Each attempt may wait 30000 ms. With Volley's default of one retry and a backoff
		// multiplier of 1, the retry's timeout grows to 30000 + 30000 × 1 = 60000 ms, so a failing
		// call can take about 90 seconds before the error listener fires.
		request.setRetryPolicy(new DefaultRetryPolicy(30000,
				DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		// The tag must be set before queueing, because cancelAll matches on it. A request whose
		// tag differs from the one later passed to cancel is left running.
		request.setTag(tag);
		// When offline, the callback is invoked synchronously on the calling thread with code -2,
		// the request is never queued, and relogin is not consulted. With a null callback nothing
		// happens at all.
		if (!NetworkUtils.isNetworkAvaliable()) {
			if (callback != null) {
				callback.onNetworkResponse(reqId, JSON.parseObject(
						generateDisconnectedError(), NetworkResult.class));
			}
		} else {
			// Image loading is paused while the request is in flight. parseNetworkResponseResult
			// resumes it after delivering a result to a callback.
			ImageLoader.getInstance().pause();
			getRequestQueue().add(request);
		}

	}

	/**
	 * 以回调的类名作为tag，发送GET请求
	 */
	private void sendWithClassTag(int reqId, String url, Map params,
								  NetworkCallback callback) {
		// The tag is the callback's class name, so cancel(callback.getClass().getName()) drops
		// these requests; a null callback gets the empty tag. Method 0 is Volley's Method.GET.
		buildAndSend(callback != null ? callback.getClass().getName() : "", 0,
				url, params, reqId, callback, 0, true);
	}

	/**
	 * Goes through getRequestQueue, so calling this before any request creates an empty queue
	 * rather than failing. Every queued or in-flight request whose tag equals the given object is
	 * cancelled.
	 */
	public void cancel(Object tag) {
		getRequestQueue().cancelAll(tag);

	}

	/**
	 * reqId is handed back unchanged, so one callback can tell apart the several calls it issued.
	 * Most public methods here fix their own reqId, while others take it from the caller.
	 */
	public static interface NetworkCallback {
		public void onNetworkResponse(int reqId, NetworkResult networkResult);

	}

	public void clearUserToken() {
		// Set to an empty string rather than null, then the persisted "tokenID" file is removed,
		// so the token is gone both in memory and from storage.
		userToken = "";
		StorageUtils.deleteFileFromInternalStorage("tokenID");
	}

	<T> void parseNetworkResponseResult(String url, Map<String, Object> params,
									T response, int reqId, NetworkCallback callback) {
		// The type parameter lets either a raw Volley NetworkResponse or an already decoded String
		// arrive here. Both forms end up as one string that fastjson parses into a NetworkResult.
		String strResponse = null;
		if (response instanceof NetworkResponse) {
			NetworkResponse netResponse = (NetworkResponse) response;
			// The body bytes are decoded with the platform default charset, and the real HTTP
			// status code is recorded alongside it.
			strResponse = new String(netResponse.data);
			recordResult(url, params, netResponse.statusCode, strResponse);
		} else {
			strResponse = (String) response;
			// An empty or null string reply is replaced by the generated -1 error and recorded
			// with status -1. Any other string is recorded as status 200.
			if (StringUtils.isEmpty(strResponse)) {
				strResponse = generateUnknowError();
				recordResult(url, params, -1, strResponse);
			} else {
				recordResult(url, params, 200, strResponse);
			}
		}
		// With no callback the reply is recorded but never parsed, so relogin is not checked
		// either and image loading stays paused.
		if (callback != null) {
			NetworkResult result;
			try {
				// Any exception from fastjson, for example on a non-JSON error page, is caught and
				// swapped for the -4 parse-error result, so a malformed body does not escape this
				// method.
				result = JSON.parseObject(strResponse, NetworkResult.class);
			} catch (Exception e) {
				LogUtils.e("HttpUtils",
						"parseNetworkResult() " + e.getMessage());
				result = JSON.parseObject(generateResultParseError(),
						NetworkResult.class);
			}

			LogUtils.i("HttpUtils", result + "  " + callback);
			// When relogin handles the result, the caller's callback is skipped entirely and image
			// loading is not resumed here.
			if (!relogin(result)) {
				callback.onNetworkResponse(reqId, result);
				ImageLoader.getInstance().resume();
			}
		}
	}


	/**
	 * 返回码为110002、110001或100027时，清除登录信息并跳回登录界面
	 *
	 * @return 是否需要重新登录
	 */
	public boolean relogin(NetworkResult networkResult) {
		// The return value tells parseNetworkResponseResult whether to suppress the normal callback. A null
		// result never triggers re-login.
		boolean neededLogin = false;
		// A null result never triggers a re-login. Only the three codes below are checked, and any
		// other code, including the negative local error codes, is passed through to the caller.
		if (networkResult != null) {
			int code = networkResult.getCode();
			boolean needLogin = code == 110002
					|| code == 110001 || code == 100027;
			if (needLogin) {

				// Only requests tagged "http" (the sendHttp path) are cancelled. Requests with
				// custom or class-name tags stay queued and will still reach their callbacks.
				requestQueue.cancelAll("http");

				LogUtils.d("tokenID", "清空tokenID");
				// The token must be cleared before the login screen starts, so that no request
				// sent from it carries the old token.
				clearUserToken();
				// An empty alias unbinds this device from the account's push alias.
				PushManager.getInstance().setAlias("");
				// 清除除了钱包指示用户首次使用钱包界面之外的所有缓存
				CacheManager
						.sharedInstance()
						.clearExclude(
								new String[] { "first_entry_wallet" });
				// 断开从融云的链接
				RongCloudMessageService.disconnectRC();
				// 清除本地用户信息，只保留手机号
				LoginUser loginUser = FragmentBase.getLoginUser();
				// Keeps only the phone number in a fresh LoginUser. If there is no cached user, or
				// it has no User inside, the original object (possibly null) is saved unchanged.
				if (loginUser != null && loginUser.getUser() != null) {
					User nu = new User();
					nu.setMphonenum(loginUser.getUser().getMphonenum());
					loginUser = new LoginUser();
					loginUser.setUser(nu);
				}
				// saveLoginUser persists currentUser, so the trimmed user is set temporarily,
				// saved, and then cleared. Afterwards the stored copy holds the phone number and
				// memory holds no user at all.
				FragmentBase.currentUser = loginUser;
				FragmentBase.saveLoginUser();
				FragmentBase.currentUser = null;
				// 关闭所有已打开的Activity
				ActivityBase.closeAllOpenedActivity();

				// 跳回登录界面
				Intent intent = new Intent(Application.instance
						.getApplicationContext(), ActivityLogin.class);
				// NEW_TASK is needed because the activity is started from the application context
				// rather than an Activity. CLEAR_TOP removes any login screen instance already on
				// the stack.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				Application.instance.getApplicationContext().startActivity(
						intent);
				// Reads the token file back after clearing, so this log line shows what a later
				// start-up would load.
				LogUtils.d(
						"tokenID",
						"清除后的本地token信息： "
								+ StorageUtils
										.getStringFromInternalStorage("tokenID")
								+ " ； 内存tokenID =  " + userToken);
				LogUtils.d(
						"tokenID",
						"保存的登录用户信息： "
								+ FragmentBase.getCachedLoginUser());
				// Returning true tells parseNetworkResponseResult to skip the caller's callback
				// for this reply.
				neededLogin = true;
			}
		}
		return neededLogin;
	}

	/**
	 * The same text goes into both data and msg. The result is returned as a JSON string so that
	 * it passes through the same fastjson parsing as a real server reply.
	 */
	public String generateError(int code, String message) {
		NetworkResult http_fail = new NetworkResult();
		http_fail.setCode(code);
		http_fail.setData(message);
		http_fail.setMsg(message);
		return JSON.toJSONString(http_fail);
	}

	/**
	 * Local error codes used in this class: -1 for an unknown or empty reply, -2 when no network
	 * is available, -3 for a timeout, -4 for an unparseable reply, and -5 when the server cannot
	 * be reached.
	 */
	public String generateUnknowError() {
		return generateError(-1, "未知错误");
	}

	public String generateTimeOutError() {
		return generateError(-3, "请求超时");
	}

	public String generateConnectionError() {
		return generateError(-5, "连接不到服务器");

	}

	public String generateDisconnectedError() {
		return generateError(-2, "未连接网络");

	}

	public String generateResultParseError() {
		return generateError(-4, "请求结果解析错误");

	}

	private void recordResult(String url, Map params, int resCode,
							  String resultString) {

	}

	/**
	 * Only the SHA-256 hash of the password leaves the device. Device fields are added only when
	 * non-empty, so the server must accept requests without them. Results come back with reqId 1.
	 */
	public void register(String tag, String phone, String authCode,
						 String password, int clientType, NetworkCallback callback) {

		Map params = new HashMap();
		params.put("phone", phone);
		params.put("authCode", authCode);
		params.put("pwd", StringUtils.encodeToSHA256(password));
		DeviceInfo info = NetworkUtils.getDeviceInfo();
		if (!TextUtils.isEmpty(info.getDeviceName())) {
			params.put("clientName", info.getDeviceName());
		}
		if (!TextUtils.isEmpty(info.getOSVersion())) {
			params.put("clientOS", info.getOSVersion());
		}
		if (!TextUtils.isEmpty(info.getNetworkType())) {
			params.put("clientNet", info.getNetworkType());
		}
		if (!TextUtils.isEmpty(info.getMAC())) {
			params.put("macAddress", info.getMAC());
		}
		if (!TextUtils.isEmpty(AppInfo.getVersionStr())) {
			params.put("version", AppInfo.getVersionStr());
		}
		// Sent as a string, so a clientType of 2 becomes "2".
		params.put("userType", "" + clientType);
		sendWithTag(tag, Method.POST, apiBaseUrlV13
				+ registerPath, params, 1, callback);
	}

	/**
	 * headImg and invitationCode are omitted when empty. signat and nickName are always put, even
	 * when null or empty.
	 */
	public void completePersonAccountInfo(String headImg,
			String nickName, int sex, String invite, String signat,
			int reqId, NetworkCallback callback) {
		Map params = new HashMap();
		if (!TextUtils.isEmpty(headImg)) {
			params.put("headImg", headImg);
		}
		params.put("signat", signat);
		params.put("nickName", nickName);
		params.put("sex", "" + sex);
		if (!TextUtils.isEmpty(invite)) {
			params.put("invitationCode", invite);
		}
		sendHttp(Method.POST, apiBaseUrl + perfectPersonInfoPath, params, reqId,
				callback);
	}

	/**
	 * The phone number is substituted into the path with String.format and without URL encoding;
	 * results come back with reqId 3.
	 */
	public void getRegisterAuthCode(String tag, String phone,
                                    NetworkCallback callback) {
		sendWithTag(tag, Method.GET,
				apiBaseUrl + String.format(authCodePath, phone), null,
				3, callback);
	}

	/**
	 * Builds the same device map as register but without authCode, posts to the v1.3 login path,
	 * and reports with reqId 2.
	 */
	public void login(String tag, String phone, String password,
			int clientType, NetworkCallback callback) {
		Map params = new HashMap();
		params.put("phone", phone);
		params.put("pwd", StringUtils.encodeToSHA256(password));
		DeviceInfo info = NetworkUtils.getDeviceInfo();
		if (!TextUtils.isEmpty(info.getDeviceName())) {
			params.put("clientName", info.getDeviceName());
		}
		if (!TextUtils.isEmpty(info.getOSVersion())) {
			params.put("clientOS", info.getOSVersion());
		}
		if (!TextUtils.isEmpty(info.getNetworkType())) {
			params.put("clientNet", info.getNetworkType());
		}
		if (!TextUtils.isEmpty(info.getMAC())) {
			params.put("macAddress", info.getMAC());
		}
		if (!TextUtils.isEmpty(AppInfo.getVersionStr())) {
			params.put("version", AppInfo.getVersionStr());
		}
		params.put("userType", "" + clientType);
		sendWithTag(tag, Method.POST, apiBaseUrlV13
				+ loginPath, params, 2, callback);
	}

	/**
	 * The phone number replaces the %s in the retrieve-code URL as-is.
	 */
	public void findPwdAuthCode(String phone, int reqId,
			NetworkCallback callback) {
		sendHttp(Method.GET, String.format(retrievePwCodeUrl, phone), null,
				reqId, callback);
	}

	/**
	 * The new password is hashed like login's. This is the only request in the class sent with
	 * needSign false, and it is tagged "http".
	 */
	public void findPwd(String phone, String authCode, String newPw, int reqId,
			NetworkCallback callback) {
		Map params = new HashMap();
		params.put("phone", phone);
		params.put("authCode", authCode);
		params.put("pwd", StringUtils.encodeToSHA256(newPw));
		buildAndSend("http", Method.POST, retrievePasswordUrl, params, reqId,
				callback, 0, false);
	}

	public void getMainPageData(long userId, int clientType, double lon,
			double lat, int reqId, NetworkCallback callback) {
		// The format "%s/%d/%f/%f" prints coordinates with six decimals: userId 7, clientType 1,
		// lon 116.4 and lat 39.9 give "7/1/116.400000/39.900000".
		sendHttp(Method.GET, apiBaseUrlV11
				+ String.format(indexUserPath, userId, clientType, lon, lat),
				null, reqId, callback);
	}

	public void followFriend(String userID, int reqId,
			NetworkCallback callback) {
		// The userID string is sent as given; removeFollower below posts the same key to the
		// remove path.
		Map params = new HashMap();
		params.put("userID", userID);
		sendHttp(Method.POST, apiBaseUrl + addFollowerPath, params, reqId,
				callback);

	}

	public void removeFollower(String userID, int reqId,
			NetworkCallback callback) {
		Map params = new HashMap();
		params.put("userID", userID);
		sendHttp(Method.POST, apiBaseUrl + removeFollowerPath, params, reqId,
				callback);
	}

	public void addContactsList(String addressBook, int reqId,
			NetworkCallback callback) {
		Map params = new HashMap();
		// The whole address book travels as one string value; any encoding of the entries is up to
		// the caller.
		params.put("addressBook", addressBook);
		sendHttp(Method.POST, apiBaseUrl + addAddressbookPath, params, reqId,
				callback);

	}

	public void getRegion(String region, int reqId, NetworkCallback callback) {
		// The region string fills %s without URL encoding.
		sendHttp(Method.GET, apiBaseUrl + String.format(regionPath, region),
				null, reqId, callback);
	}

	public void getUserInfo(String userId, int reqId, NetworkCallback callback) {
		sendHttp(Method.GET, apiBaseUrl + String.format(userPath, userId),
				null, reqId, callback);

	}

	public void getPersonAuthInfo(String tag,
			NetworkCallback callback) {
		sendWithTag(tag, Method.GET, apiBaseUrl
				+ personApproveShowPath, null, 30, callback);

	}

	public void uploadPersonAuthInfo(String authnum, String authimg,
			String realName, int reqId, NetworkCallback callback) {
		Map params = new HashMap();
		params.put("persno", authnum);
		params.put("pnoImg", authimg);
		params.put("name", realName);
		sendHttp(Method.POST, apiBaseUrl + personApproveSavePath, params, reqId,
				callback);
	}

	public void getUsersInfo(String userIdsStr, int reqId,
			NetworkCallback callback) {
		// userIdsStr is inserted as a single path segment exactly as the caller joined it.
		sendHttp(Method.GET, apiBaseUrl + String.format(usersPath, userIdsStr),
				null, reqId, callback);

	}

	public void logout(int reqId, NetworkCallback callback) {
		sendHttp(Method.GET, apiBaseUrl + logoutPath, null, reqId, callback);
	}

	public void getCouponDetail(long couponId, int reqId,
			NetworkCallback callback) {
		// An empty map is passed even though this is a GET; the coupon id is carried only in the
		// path.
		HashMap pra = new HashMap();
		sendHttp(Method.GET, couponDetailUrl + "/" + Long.toString(couponId),
				pra, reqId, callback);

	}

	public void getUserCouponList(int status, int reqId,
			NetworkCallback callback) {
		HashMap pra = new HashMap();
		// The status value is appended as its own path segment, so a status of 1 gives
		// ".../coupon/myCoupon/1".
		sendHttp(Method.GET, myCouponUrl + "/" + status, pra, reqId, callback);// 1（状态）
	}

	public void uploadDynamic(String text, List<String> imagePaths, int quan,
			int reqId, NetworkCallback callback) {
		Map params = new HashMap();
		StringBuffer imgsUrl = new StringBuffer();

		params.put("content", text);
		params.put("publishType", "" + quan);
		// Paths are joined with commas and the trailing comma is cut off. For example,
		// ["a.jpg","b.jpg"] becomes "a.jpg,b.jpg," and then "a.jpg,b.jpg". A null or empty list
		// leaves out the "img" key.
		if (imagePaths != null && imagePaths.size() > 0) {
			for (int i = 0; i < imagePaths.size(); i++) {
				imgsUrl.append(imagePaths.get(i)).append(",");
			}
			// 删除最后一个, 字符
			imgsUrl.delete(imgsUrl.lastIndexOf(","), imgsUrl.length());
			params.put("img", imgsUrl.toString());
		}

		sendHttp(Method.POST, uploadDynamicUrl, params, reqId, callback);
	}

	public void uploadCouponDynamic(String text, long couponId, int reqId,
			NetworkCallback callback) {
		Map params = new HashMap();
		// Posted to the same upload endpoint as uploadDynamic, with publishType fixed at "3" and
		// the coupon id carried in "absObj".
		params.put("content", text);
		// absObj
		params.put("absObj", "" + couponId);
		// publishType
		params.put("publishType", "3");
		sendHttp(Method.POST, uploadDynamicUrl, params, reqId, callback);
	}

	public void getDynamicCircle(int pageIndex, int reqId,
			NetworkCallback callback) {
		HashMap pra = new HashMap();
		// The page index is appended after a slash, so page 2 gives
		// ".../dynamic/getDynamicCircle/2".
		sendHttp(Method.GET,
				dynamicCircleUrl + "/" + pageIndex, pra, reqId, callback);
	}

	public void queryDynamicCircle(long userId, int pageIndex, int reqId,
                                   NetworkCallback callback) {
		HashMap pra = new HashMap();
		// The path is user id, then page: user 15 on page 1 gives ".../dynamic/queryDynamic/15/1".
		sendHttp(Method.GET, queryDynamicUrl + "/" + userId + "/" + pageIndex,
				pra, reqId, callback);
	}

	public void praiseDynamic(long dynamicId, int reqId,
                              NetworkCallback callback) {
		Map params = new HashMap();
		// Ids are turned into strings with "" + value, because every map value here is sent as a
		// string.
		params.put("dynamicID", "" + dynamicId);
		sendHttp(Method.POST, praiseDynamicUrl, params, reqId, callback);
	}

	public void commentDynamic(long userId, String content, long dynamicId,
                               int reqId, NetworkCallback callback) {
		Map params = new HashMap();
		// uid, content and dynamicID are all required keys here; a null content is put into the
		// map as null.
		params.put("uid", "" + userId);
		params.put("content", content);
		params.put("dynamicID", "" + dynamicId);
		sendHttp(Method.POST, commentDynamicUrl, params, reqId, callback);
	}

	public void updateHeadImage(String imgPath, int reqId,
			NetworkCallback callback) {
		// Passing 0 as userId is what lets updateUserInfo send the request. Null strings, sex -1
		// and zero region ids mean only headImg ends up in the map.
		updateUserInfo(0, imgPath, null, null, -1, null, 0, 0, 0, reqId,
				callback);

	}

	public void updateNickname(int userId, String nickname, int reqId,
			NetworkCallback callback) {
		// The caller's userId is passed through, and updateUserInfo sends only when that value is
		// 0.
		updateUserInfo(userId, null, nickname, null, -1, null, 0, 0, 0, reqId,
				callback);

	}

	public void updateAccount(int userId, String account, int reqId,
			NetworkCallback callback) {
		updateUserInfo(userId, null, null, account, -1, null, 0, 0, 0, reqId,
				callback);
	}

	public void updateSex(int userId, int sex, int reqId,
			NetworkCallback callback) {
		updateUserInfo(userId, null, null, null, sex, null, 0, 0, 0, reqId,
				callback);

	}

	public void updateSignature(int userId, String signature, int reqId,
			NetworkCallback callback) {
		updateUserInfo(userId, null, null, null, -1, signature, 0, 0, 0, reqId,
				callback);

	}

	/**
	 * 
	 * @param company
	 *            单位信息
	 */
	public void updateCompany(String company, int reqId,
			NetworkCallback callback) {
		// Posts straight to the update endpoint with a single "company" key; there is no userId
		// check on this path.
		Map params = new HashMap();
		params.put("company", company);
		sendHttp(Method.POST, updatePersonalUrl, params, reqId, callback);

	}

	public void updateUserInfo(int userId, String headImg, String nickname,
			String account, int sex, String signature, long provinceId,
			long cityId, long districtId, int reqId, NetworkCallback callback) {
		// Each argument has a "leave unchanged" value that keeps its key out of the map: an empty
		// string, a sex other than 0 or 1, or a region id of 0 or less.
		Map params = new HashMap();

		if (!TextUtils.isEmpty(headImg)) {
			params.put("headImg", headImg);
		}
		if (!TextUtils.isEmpty(nickname)) {
			params.put("nickName", nickname);
		}
		if (!TextUtils.isEmpty(account)) {
			params.put("account", account);
		}
		// Only 0 and 1 are sent; the -1 passed by the single-field helpers therefore leaves sex
		// untouched.
		if (sex == 0 || sex == 1) {
			params.put("sex", "" + sex);
		}

		if (!TextUtils.isEmpty(signature)) {
			params.put("signat", signature);
		}
		if (provinceId > 0) {
			params.put("province_id", "" + provinceId);
		}
		if (cityId > 0) {
			params.put("city_id", "" + cityId);
		}
		if (districtId > 0) {
			// The district id is sent under the key "county_id".
			params.put("county_id", "" + districtId);
		}
		// The request goes out only when userId is 0. With any other value the map is built and
		// the method returns without sending anything.
		if (userId == 0) {
			sendHttp(Method.POST, updatePersonalUrl, params, reqId, callback);
		}
	}

	public void getMyUserInfo(int reqId, NetworkCallback callback) {
		sendHttp(Method.GET, myUserUrl, null, reqId, callback);
	}

	public void searchSellers(String inputText, int pageIndex, double lat,
                              double lon, int reqId, NetworkCallback callback) {

		try {
			// UTF-8 is a charset every Java platform must support, so the catch does not fire in
			// practice. Spaces become "+" and non-ASCII text becomes percent escapes.
			inputText = URLEncoder.encode(inputText, "UTF-8");
		} catch (UnsupportedEncodingException e) {

			e.printStackTrace();
		}
		// lat and lon are appended with their default string form, so page 1 at lat 39.9 and lon
		// 116.4 gives "...?nickName=x&pageIndex=1&searchMark=2&lat=39.9&lon=116.4".
		sendHttp(Method.GET, searchUserUrl + "?nickName=" + inputText
				+ "&pageIndex=" + pageIndex + "&searchMark=2" + "&lat=" + lat
				+ "&lon=" + lon, null, reqId, callback);
	}

	public void searchUserByExactPhoneNum(String phone, int reqId,
			NetworkCallback callback) {
		// The phone number fills %s unencoded; an exact match is expected from this path.
		sendHttp(Method.GET, String.format(searchPhonePath, phone), null, reqId,
				callback);

	}

	public void searchUserByFuzzyPhoneNum(String phone, int pageIndex,
                                          int reqId, NetworkCallback callback) {
		// "%s/%d" with phone "138" and page 2 gives ".../search/likePhone/138/2".
		sendHttp(
				Method.GET,
				String.format(likePhonePath, phone,
						pageIndex), null, reqId, callback);
	}

	public void getTopNearbySearch(int reqId, NetworkCallback callback) {
		sendHttp(Method.GET, topSearchTagUrl, null, reqId, callback);

	}

	public void searchFriends(String nickName, int pageIndex, int reqId,
			NetworkCallback callback) {
		try {
			nickName = URLEncoder.encode(nickName, "UTF-8");
		} catch (UnsupportedEncodingException e) {

			e.printStackTrace();
		}
		// The trailing 1 picks followed users. searchFans sends 2 to the same format, so "abc" on
		// page 3 gives ".../abc/3/1" here and ".../abc/3/2" there.
		sendHttp(Method.GET, String.format(searchFriendOrFansPath, nickName,
				pageIndex, 1), null, reqId, callback);
	}

	public void searchFans(String nickName, int pageIndex, int reqId,
			NetworkCallback callback) {
		try {
			nickName = URLEncoder.encode(nickName, "UTF-8");
		} catch (UnsupportedEncodingException e) {

			e.printStackTrace();

		}
		sendHttp(Method.GET, String.format(searchFriendOrFansPath, nickName,
				pageIndex, 2), null, reqId, callback);

	}

	public void resetPwd(String oldPw, String newPw, int reqId,
			NetworkCallback callback) {
		Map params = new HashMap();
		// Both the old and the new password are hashed before sending, matching the hashing used
		// by login.
		params.put("oldPw", StringUtils.encodeToSHA256(oldPw));
		params.put("newPw", StringUtils.encodeToSHA256(newPw));
		sendHttp(Method.POST, alterPasswordUrl, params, reqId, callback);

	}

	public void removePraise(long dynamicId, int reqId,
                             NetworkCallback callback) {
		Map params = new HashMap();
		// The same dynamicID key as praiseDynamic, posted to the remove path.
		params.put("dynamicID", "" + dynamicId);
		sendHttp(Method.POST, removePraiseUrl, params, reqId, callback);

	}

	public void getCommentList(long dynamicID, int pageIndex, int reqId,
			NetworkCallback callback) {
		HashMap pra = new HashMap();
		// The id and page are appended with their own slashes, so dynamic 9 on page 1 ends in
		// "/9/1".
		sendHttp(Method.GET, commentListPath + "/" + dynamicID + "/"
				+ pageIndex, pra, reqId, callback);
	}

	public void reply(long userId, String content, long dynamicId, long replyId,
                      int reqId, NetworkCallback callback) {
		// replyID identifies the comment being answered, alongside the dynamic it belongs to.
		Map params = new HashMap();
		params.put("uid", "" + userId);
		params.put("content", content);
		params.put("dynamicID", "" + dynamicId);
		params.put("replyID", "" + replyId);
		sendHttp(Method.POST, replyUrl, params, reqId, callback);

	}

	public void getRongToken(int reqId, NetworkCallback callback) {
		sendHttp(Method.GET, rtokenUrl, null, reqId, callback);
	}

	public void updatePhone(int userId, String phone, int reqId,
			NetworkCallback callback) {
		Map params = new HashMap();
		params.put("contactPhone", phone);
		// Like updateUserInfo, nothing is sent unless userId is 0; the number itself goes under
		// "contactPhone".
		if (userId == 0) {
			sendHttp(Method.POST, updatePersonalUrl, params, reqId, callback);
		}
	}

	public void updateContactWay(int userId, String phone, int reqId,
			NetworkCallback callback) {
		Map params = new HashMap();
		params.put("contactPhone", phone);
		// Posts the same "contactPhone" key to the same endpoint under the same userId rule as
		// updatePhone.
		if (userId == 0) {
			sendHttp(Method.POST, updatePersonalUrl, params, reqId, callback);
		}
	}

	public void getShareContent(int clientType, String urlParam, int reqId,
			NetworkCallback callback) {
		sendHttp(Method.GET, shareMessageUrl + "/" + reqId + "/" + urlParam,
				null, clientType, callback);
	}

	/**
	 * 提交数据异常到服务器
	 * 
	 * @param errorLevel
	 *            错误级别
	 * @param clientName
	 *            发生异常的客户端名称
	 * @param api
	 *            发生异常的api
	 * @param errorMsg
	 *            错误消息
	 * @param currentTime
	 *            当前时间
	 * @param userId
	 *            用户id
	 */
	public void setSendException(int errorLevel,
			String clientName, String api, String errorMsg, long currentTime,
			long userId, int reqId, NetworkCallback callback) {

		Map params = new HashMap();
		// clientType "2" and clientOS "Android" are fixed. The time and the user id are
		// stringified under "ctrime" and "dmId".
		params.put("clientType", "2");
		params.put("errorLevel", "" + errorLevel);
		params.put("clientName", clientName);
		params.put("clientOS", "Android");
		params.put("api", api);
		params.put("errorMsg", errorMsg);
		params.put("ctrime", "" + currentTime);
		params.put("dmId", "" + userId);
		sendHttp(Method.POST, subExceptionUrl, params, reqId, callback);
	}

	/**
	 * Returns the v1.0 base with the host resource's original port, not a port-80 or payment
	 * address.
	 */
	public String getHost() {
		return apiBaseUrl;
	}

	/**
	 * 领取优惠券
	 */
	public void pullCoupon(long couponId, int source, int reqId,
			NetworkCallback callback) {
		Map params = new HashMap();
		// The coupon id goes under "cid", and source is passed through as a string.
		params.put("cid", "" + couponId);
		params.put("source", "" + source);
		sendHttp(Method.POST, pullCouponUrl, params, reqId, callback);
	}

	public void getServerTime(String tag,
			NetworkCallback callback) {
		// reqId 10 is fixed, so the callback recognises the server-time reply by that number.
		sendWithTag(tag, Method.GET, serverTimeUrl, null, 10,
				callback);
	}

	public void removeComment(long commentId, int reqId,
			NetworkCallback callback) {
		Map params = new HashMap();
		// commentID is the only key; the URL is built once, in the field.
		params.put("commentID", "" + commentId);
		sendHttp(Method.POST, removeCommentUrl, params, reqId, callback);
	}

	public void removeDynamic(long dynamicId, int reqId,
			NetworkCallback callback) {
		Map params = new HashMap();
		params.put("dynamicID", "" + dynamicId);
		sendHttp(Method.POST, removeDynamicUrl, params, reqId, callback);
	}

	public void getSplashImagePath(int reqId, int imgType,
			NetworkCallback callback) {
		// The image type is passed as a query parameter, so type 1 gives
		// "...getStartAndroidImg?type=1".
		sendHttp(Method.GET, splashImageUrl + "?type=" + imgType, null, reqId,
				callback);
	}

	public void getGoodsCategory(String tag, long categoryId,
			NetworkCallback callback) {
		// The category id sits between two fixed segments: id 12 gives
		// ".../getCategoryList/1/12/1".
		sendWithTag(tag, Method.GET, goodsCategoryPath + categoryId + "/"
				+ "1", null, 6, callback);
	}

	public void getGoodsList(String tag, long cate3rdId, int pageIndex,
			NetworkCallback callback) {
		// The third-level category id comes before the page, so category 30 on page 2 ends in
		// "/30/2".
		sendWithTag(tag, Method.GET, goodsListPath + cate3rdId + "/"
				+ pageIndex, null, 8, callback);
	}

	public void getStoreInfoByUserId(String tag, long userId,
			NetworkCallback callback) {
		sendWithTag(tag, Method.GET, storeInfoUrl
				+ "/" + userId, null, 1002, callback);
	}

	public void getReceivingInfo(String tag, NetworkCallback callback) {
		sendWithTag(tag, Method.GET, receivingInfoUrl, null,
				1003, callback);
	}

	public void getMainPageUserData(String tag, long venderId,
			NetworkCallback callback) {
		// %d accepts the long vendor id, and the address uses the v1.1 port-80 base.
		sendWithTag(tag, Method.GET,
				String.format(mainPageUserPath, venderId), null,
				1001, callback);
	}

	public void deleteShippingAddress(String tag, long addressId,
			NetworkCallback callback) {
		Map params = new HashMap();
		// "dmId" here carries the address id of the entry to remove.
		params.put("dmId", "" + addressId);
		sendWithTag(tag, Method.POST, removeReceivingInfoUrl, params,
				1004, callback);
	}

	public void addOrUpdateAddress(String tag, long addressId, int sex,
			String phone, String userName, String address,
			String detailAddress, int isDefault, NetworkCallback callback) {
		Map params = new HashMap();
		// An addressId of 0 leaves out "dmId". sex and isDefault use -1, and the text fields use
		// empty, to mean "not supplied"; every omitted field is simply absent from the body.
		if (addressId != 0) {
			params.put("dmId", "" + addressId);
		}
		if (sex != -1) {
			params.put("sex", "" + sex);
		}
		if (!TextUtils.isEmpty(phone)) {
			params.put("phone", phone);
		}
		if (!TextUtils.isEmpty(userName)) {
			params.put("name", userName);
		}
		if (!TextUtils.isEmpty(address)) {
			params.put("address", address);
		}
		if (!TextUtils.isEmpty(detailAddress)) {
			params.put("houseNumber", detailAddress);
		}
		if (isDefault != -1) {
			params.put("isDefault", "" + isDefault);
		}
		sendWithTag(tag, Method.POST, addOrUpdateReceivingInfoUrl, params,
				1005, callback);
	}

	public void submitOrder(String tag, long receivingInfoId,
			Map goodsMap, int orderType, long expectTime,
			String buyMessage, NetworkCallback callback) {
		Map params = new HashMap();
		// The goods map is wrapped as a JSONObject so that it nests as an object once the whole
		// map becomes the JSON body.
		params.put("goodsMaps", new JSONObject(goodsMap));

		// A receiving address id of 0 means none is sent, and an empty note is also left out.
		if (0 != receivingInfoId) {
			params.put("receivingInfoId", "" + receivingInfoId);
		}

		params.put("orderType", "" + orderType);
		params.put("makeTime", "" + expectTime);
		if (!TextUtils.isEmpty(buyMessage)) {
			params.put("note", "" + buyMessage);
		}
		// paramConvert 1 sends the parameters as a JSON body through HeaderJsonRequest; this is
		// the only call in the class that does so.
		buildAndSend(tag, Method.POST, submitOrderUrl, params,
				1006, callback, 1, true);
	}

	public void getOrderCoupon(String tag, long orderId,
			NetworkCallback callback) {
		sendWithTag(tag, Method.GET, orderCouponPath + orderId, null,
				1007, callback);

	}

	public void getOrderTotalPrice(String tag, long orderId, long couponId,
                                   NetworkCallback callback) {
		// orderId 885 with couponId 5 gives "...calculateOrderPrice?orderId=885&couponId=5". A
		// couponId of 0 leaves just "?orderId=885".
		StringBuffer request = new StringBuffer(calculateOrderPriceUrl
				+ "?orderId=" + orderId);
		if (0 != couponId) {
			request.append("&couponId=" + couponId);
		}
		sendWithTag(tag, Method.GET, request.toString(), null,
				1008, callback);

	}

	public void getPersonOrderList(String tag, int pageIndex, int pageSize,
			int isAll, NetworkCallback callback) {
		// The path order is pageSize, isAll, pageIndex, which differs from the parameter order:
		// page 1, size 20, isAll 1 gives ".../getOrderList/20/1/1".
		sendWithTag(tag, Method.GET, orderListPath + pageSize + "/" + isAll + "/"
				+ pageIndex, null, 1009, callback);

	}

	public void orderPayment(String tag, long orderId, int paymentMode,
			String pwd, NetworkCallback callback) {
		Map params = new HashMap();
		params.put("orderId", "" + orderId);
		params.put("paymentMethod", "" + paymentMode);
		// The wallet payment password is hashed the same way as the login password before posting.
		params.put("pwd", StringUtils.encodeToSHA256(pwd));
		sendWithTag(tag, Method.POST, paymentUrl, params,
				1010, callback);

	}

	public void getOrderStatusLog(String tag, long orderId,
			NetworkCallback callback) {
		// The order id is appended directly after the trailing slash of the path field.
		sendWithTag(tag, Method.GET, orderLogPath + orderId, null,
				1011, callback);

	}

	public void cancelUnPayOrder(String tag, long orderId,
                                 NetworkCallback callback) {
		Map params = new HashMap();
		// cancelUnPayOrder, confirmOrder, applyRefund and the payment-parameter calls all send the
		// order id as the string key "orderId".
		params.put("orderId", "" + orderId);
		sendWithTag(tag, Method.POST, cancelOrderUrl, params,
				1012, callback);

	}

	public void confirmOrder(String tag, long orderId,
			NetworkCallback callback) {
		Map params = new HashMap();
		params.put("orderId", "" + orderId);
		sendWithTag(tag, Method.POST, confirmOrderUrl, params,
				1013, callback);

	}

	public void applyRefund(String tag, long orderId, String reason,
			NetworkCallback callback) {
		Map params = new HashMap();
		params.put("orderId", "" + orderId);
		params.put("refundNote", reason);
		sendWithTag(tag, Method.POST, applyRefundUrl, params,
				1014, callback);

	}
	
	public void getAlipayParam(String tag, int orderId,
			NetworkCallback callback) {
		// Uses the port-80 API base rather than the payment base; the int order id is appended
		// directly.
		sendWithTag(tag, Method.GET, alipayParamPath
				+ orderId, null, 1015, callback);

	}
	
	public void getWechatPayParam(String tag, long orderId,
			NetworkCallback callback) {
		Map params = new HashMap();
		// Posts to the payment host and reports with reqId 1019.
		params.put("orderId", "" + orderId);
		sendWithTag(tag, Method.POST, wechatPayUrl, params,
				1019, callback);
	}
	
	public void getUnionpayParam(String tag, long orderId,
			NetworkCallback callback) {
		Map params = new HashMap();
		params.put("orderId", "" + orderId);
		sendWithTag(tag, Method.POST, unionpayUrl, params,
				1017, callback);

	}
	
	public void getOrderGoodsById(String tag, long orderId,
			NetworkCallback callback) {
		sendWithTag(tag, Method.GET, orderGoodsPath + orderId, null,
				1016, callback);
	}
	
	public void getPayPasswordCode(String tag, NetworkCallback callback) {
		// A POST with no parameters; the server is expected to identify the user from the request
		// itself.
		sendWithTag(tag, Method.POST, payPwdCodeUrl, null,
				18, callback);

	}
	
	public void setPayPassword(String tag, String pwd, String authCode,
			NetworkCallback callback) {
		Map params = new HashMap();
		// The pay password is stringified unhashed; a null pwd becomes the literal text "null".
		params.put("pwd", "" + pwd);
		params.put("authCode", authCode);
		sendWithTag(tag, Method.POST, setPayPwdUrl, params,
				19, callback);
	}
	
	public void getCreditCardList(String tag, int date,
			NetworkCallback callback) {
		// The int date is added as a path segment after a slash.
		sendWithTag(tag, Method.GET, bankListPath + "/" + date, null,
				20, callback);
		
	}
	
	public void bindCreditCard(String tag, String creditCode, String userName,
			NetworkCallback callback) {
		Map params = new HashMap();
		params.put("cardNum", creditCode);
		params.put("bankName", userName);
		sendWithTag(tag, Method.POST, bindBankUrl, params,
				22, callback);
	}
	
	public void deleteCreditCard(String tag, String bindBankId,
			NetworkCallback callback) {
		Map params = new HashMap();
		params.put("bankId", bindBankId);
		sendWithTag(tag, Method.POST, delBindBankUrl, params,
				23, callback);
		
	}
	
	public void getWalletInfo(String tag, NetworkCallback callback) {
		sendWithTag(tag, Method.GET, walletUrl, null,
				24, callback);

	}
	
	public void withdrawCash(String tag, String bindBankId,
			String withdrawCash, String payPassword, NetworkCallback callback) {
		Map params = new HashMap();
		params.put("bankId", bindBankId);
		// The bank id, password and amount are all put into the map exactly as passed in.
		params.put("pwd", payPassword);
		params.put("price", withdrawCash);
		sendWithTag(tag, Method.POST, applyDrawingUrl, params,
				25, callback);
		
	}
	
	public void getBillList(String tag, String date, int reconciliationMonth,
			int pageIndex, NetworkCallback callback) {
		// The path is date, month flag, page: "201601", 1 and 2 give
		// ".../findMoneyLogs/201601/1/2".
		sendWithTag(tag, Method.GET, moneyLogsPath + date + "/" + reconciliationMonth + "/"
				+ pageIndex , null, 27, callback);

	}
	
	public void getBillShareBenefitList(String tag, String date, int reconciliationMonth,
			int pageIndex, NetworkCallback callback) {
		// Same segment layout as getBillList, sent to the monthly share endpoint.
		sendWithTag(tag, Method.GET, walletShowByMonthPath + date + "/" + reconciliationMonth + "/"
				+ pageIndex , null, 35, callback);

	}
	
	public void getCoinBill(String tag, int pageIndex,
			NetworkCallback callback) {
		// Only the page number follows the path.
		sendWithTag(tag, Method.GET, gloadLogsPath + pageIndex, null,
				28, callback);
		
	}
	
	public void getOrderPayStatus(String tag, long orderId, int platform,
			NetworkCallback callback) {
		// Order 697 on platform 10 gives ".../queryOrderPaymentStatus/697/10".
		sendWithTag(tag, Method.GET, orderPayStatusPath + orderId + "/" + platform, null,
				1018, callback);
		
	}

	public void getMainViewFlow(String tag, int industry,
			NetworkCallback callback) {
		// The industry value is the last path segment of the advert address.
		sendWithTag(tag, Method.GET, advertDatePath + industry, null,
				1020, callback);

	}
	
	public void getMainCategoryList(String tag, int industry,
			NetworkCallback callback) {
		sendWithTag(tag, Method.GET, indexDatePath + industry, null,
				1021, callback);

	}
	
	public void getNextCategoryUserList(String tag, int pageIndex, String nickName, long categoryId,
			double longitude, double latitude, NetworkCallback callback) {
		
		// The base query always carries tag, coordinates and page. The search term is appended
		// only when non-empty, and it is URL-encoded first.
		StringBuffer request = new StringBuffer(searchSellerUrl
				+ "?tagId=" + categoryId + "&lon=" + longitude + "&lat=" + latitude + "&pageIndex=" + pageIndex);
		if (!TextUtils.isEmpty(nickName)) {
			try {
				nickName = URLEncoder.encode(nickName, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			request.append("&search=" + nickName);
		}
		sendWithTag(tag, Method.GET, request.toString(), null,
				1022, callback);

	}
	
	public void getNextCategoryList(String tag, long industry,
			NetworkCallback callback) {
		// The long industry id is appended directly after the path's trailing slash.
		sendWithTag(tag, Method.GET, nextCategoryPath + industry, null,
				1023, callback);
		
	}
	
	public void getMyTeamCount(String tag, NetworkCallback callback) {
		// Uses the v1.1 base with no further path parameters.
		sendWithTag(tag, Method.GET, myTeamPath, null,
				1024, callback);
		
	}
	
	public void getMyTeamUserList(String tag, int pageIndex, int pageSize,
			NetworkCallback callback) {
		// The order here is page then size, so page 1 of 10 gives ".../getMyTeamInfo/1/10".
		sendWithTag(tag, Method.GET, myTeamInfoPath + pageIndex + "/"
				+ pageSize, null, 1025, callback);
		
	}
	
	public void addVistUserByCode(String tag, String code, NetworkCallback callback) {
		Map params = new HashMap();
		// The scanned code is posted under "code".
		params.put("code", code);
		sendWithTag(tag, Method.POST, addVisitUserUrl, params,
				1026, callback);

	}
	
	public void getUsrByVistCode(String tag, String token,
			NetworkCallback callback) {
		// The token is appended to the path unencoded.
		sendWithTag(tag, Method.GET, byVisCodePath + token, null,
				1027, callback);

	}

	public void getSupportedCardTypeList(NetworkCallback callback) {
		// Tagged with the callback's class name through sendWithClassTag, and sent as a GET with
		// fixed reqId 33.
		sendWithClassTag(33, bankListUrl, null, callback);
	}

	public void getRegionNew(NetworkCallback callback) {
		// The same class-tag GET path as above, with reqId 34.
		sendWithClassTag(34, regionForAndroidUrl, null, callback);
	}

	/**
	 *   获取用户账户信息
	 */
	public void getUserPurseInfo(String tag, NetworkCallback callback) {
		// A POST with null parameters.
		sendWithTag(tag, Method.POST, userWalletUrl, null, 35, callback);
	}

	/**
	 *  查询用户当月对账
	 */
	public void getCheckingMonthBill(String tag, String dateQuery, NetworkCallback callback) {
		// The monthly bill calls each send one "dateQuery" string and differ only in endpoint and
		// reqId (36 to 40).
		Map params = new HashMap();
		params.put("dateQuery", dateQuery);
		sendWithTag(tag, Method.POST, reconciliationsByGroupUrl, params, 36, callback);
	}

	/**
	 *  查询用户当月消费
	 */
	public void getConsumptionMonthBill(String tag, String dateQuery, NetworkCallback callback) {
		Map params = new HashMap();
		params.put("dateQuery", dateQuery);
		sendWithTag(tag, Method.POST, consumptionFlowsByGroupUrl, params, 37,
				callback);
	}

	/**
	 *  查询用户当月收益
	 */
	public void getProfitMonthBill(String tag, String dateQuery, NetworkCallback callback) {
		Map params = new HashMap();
		params.put("dateQuery", dateQuery);
		sendWithTag(tag, Method.POST, runFlowsByGroupUrl, params, 38, callback);
	}

	/**
	 *  查询用户当月退款
	 */
	public void getRefundMonthBill(String tag, String dateQuery, NetworkCallback callback) {
		Map params = new HashMap();
		params.put("dateQuery", dateQuery);
		sendWithTag(tag, Method.POST, reimburseFlowsByGroupUrl, params, 39,
				callback);
	}

	/**
	 *  查询用户当月返现
	 */
	public void getReturnMonthBill(String tag, String dateQuery, NetworkCallback callback) {
		Map params = new HashMap();
		params.put("dateQuery", dateQuery);
		sendWithTag(tag, Method.POST, cashBackFlowsByGroupUrl, params, 40, callback);
	}

	/**
	 *  查询用户当日对账
	 */
	public void getCheckingDayBill(String tag, String dateQuery, int pageIndex, int type, NetworkCallback callback) {
		// The daily queries add "pageIndex" and "type" as strings to dateQuery; each endpoint has
		// its own reqId, from 41 to 46.
		Map params = new HashMap();
		params.put("dateQuery", dateQuery);
		params.put("pageIndex", "" + pageIndex);
		params.put("type", "" + type);
		sendWithTag(tag, Method.POST, reconciliationsUrl, params, 41, callback);
	}

	/**
	 *   查询用户提现当日账单
	 */
	public void getWithdrawDayBill(String tag, String dateQuery, NetworkCallback callback) {
		Map params = new HashMap();
		params.put("dateQuery", dateQuery);
		// The withdrawal day bill sends only dateQuery, with no paging or type.
		sendWithTag(tag, Method.POST, extractApplyUrl, params, 42, callback);
	}

	/**
	 *  查询用户当日收益
	 */
	public void getProfitDayBill(String tag, String dateQuery, int pageIndex, int type, NetworkCallback callback) {
		Map params = new HashMap();
		params.put("dateQuery", dateQuery);
		params.put("pageIndex", "" + pageIndex);
		params.put("type", "" + type);
		sendWithTag(tag, Method.POST, runFlowsUrl, params, 43, callback);
	}

	/**
	 *  查询用户退款日账单
	 */
	public void getRefundDayBill(String tag, String dateQuery, int pageIndex, int type, NetworkCallback callback) {
		Map params = new HashMap();
		params.put("dateQuery", dateQuery);
		params.put("pageIndex", "" + pageIndex);
		params.put("type", "" + type);
		sendWithTag(tag, Method.POST, reimburseFlowsUrl, params, 44, callback);
	}

	/**
	 *  查询用户消费日账单
	 */
	public void getConsumptionDayBill(String tag, String dateQuery, int pageIndex, int type, NetworkCallback callback) {
		Map params = new HashMap();
		params.put("dateQuery", dateQuery);
		params.put("pageIndex", "" + pageIndex);
		params.put("type", "" + type);
		sendWithTag(tag, Method.POST, consumptionFlowsUrl, params, 45, callback);
	}

	/**
	 *  查询用户返现日账单
	 */
	public void getReturnDayBill(String tag, String dateQuery, int pageIndex, int type, NetworkCallback callback) {
		Map params = new HashMap();
		params.put("dateQuery", dateQuery);
		params.put("pageIndex", "" + pageIndex);
		params.put("type", "" + type);
		sendWithTag(tag, Method.POST, cashBackFlowsUrl, params, 46, callback);
	}

	/**
	 *     查询二级账单类型
	 */
	public void getDaySecondBillTypeList(String tag, int type, NetworkCallback callback) {
		Map params = new HashMap();
		// The single type value picks which second-level bill types the server lists.
		params.put("type", "" + type);
		sendWithTag(tag, Method.POST, queryTypesUrl, params, 47, callback);
	}

	/**
	 * 代付订单的微信支付参数
	 */
	public void getProxyWechatPayParam(String tag, long orderId,
			NetworkCallback callback) {
		Map params = new HashMap();
		// Same request body as getWechatPayParam, posted to the proxy-order path and reported with
		// reqId 1028.
		params.put("orderId", "" + orderId);
		sendWithTag(tag, Method.POST, proxyWechatPayUrl, params,
				1028, callback);
	}

}
