/*
 * Runs the payment screen for one order: it loads the wallet balance, the list of payment methods,
 * the order price and either coupons or subsidy rules, then starts whichever payment method the
 * user picked. Requests go out through two clients: ApiClient replies come back in
 * onNetworkResponse keyed by an int tag, and HttpRequester replies come back in onRequestSuccess
 * keyed by the method path. The fromPage extra, read once at start, picks which price and goods
 * endpoints are used and where a successful payment leads. Payment outcomes arrive through network
 * replies, onActivityResult, PaymentHandler messages and EventBus PayResultEvent posts, and most
 * of them pass through queryPayStatus before the success screen or the order list opens.
 */
package com.yw01.lovefree.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.yw01.lovefree.Application;
import com.yw01.lovefree.R;
import com.yw01.lovefree.Constant.Constants;
import com.yw01.lovefree.crosslineshopping.fragment.ActivityPayOk;
import com.yw01.lovefree.crosslineshopping.fragment.FragmentMakeOrder;
import com.yw01.lovefree.crosslineshopping.view.OrdersRecyclerView;
import com.yw01.lovefree.model.Coupon;
import com.yw01.lovefree.model.OrderGoods;
import com.yw01.lovefree.model.PayModeType;
import com.yw01.lovefree.model.SubsidyRuleObj;
import com.yw01.lovefree.model.UserPurseInfo;
import com.yw01.lovefree.model.eventbus.PayResultEvent;
import com.yw01.lovefree.model.request.ReqCalculateOrderPriceObj;
import com.yw01.lovefree.model.request.ReqObj;
import com.yw01.lovefree.model.request.ReqOrderObj;
import com.yw01.lovefree.model.response.ResCalcOrderCouponPriceObj;
import com.yw01.lovefree.model.response.ResCalcOrderSubsidyPriceObj;
import com.yw01.lovefree.model.response.ResGetIsDirectObj;
import com.yw01.lovefree.model.response.ResGetPayListObj;
import com.yw01.lovefree.model.response.ResObj;
import com.yw01.lovefree.net.ApiUrls;
import com.yw01.lovefree.net.HttpRequester;
import com.yw01.lovefree.network.ServerConfig;
import com.yw01.lovefree.net.api.ApiClient;
import com.yw01.lovefree.http.NetworkResult;
import com.yw01.lovefree.thirdparty.alipay.AlipayHelper;
import com.yw01.lovefree.thirdparty.alipay.utils.AlipayParam;
import com.yw01.lovefree.thirdparty.inject.ViewInjector;
import com.yw01.lovefree.thirdparty.wechat.WechatPayManager;
import com.yw01.lovefree.thirdparty.wechat.utils.WechatParam;
import com.yw01.lovefree.thirdparty.wechat.utils.WechatGlobals;
import com.yw01.lovefree.ui.coupon.CouponIconHelper;
import com.yw01.lovefree.ui.customeview.GridListLayoutManager;
import com.yw01.lovefree.ui.customeview.LoadImageView;
import com.yw01.lovefree.util.ActivityHandler;
import com.yw01.lovefree.util.ToastManager;
import com.yw01.lovefree.util.ImageOptionsUtils;
import com.yw01.lovefree.util.LoginUtils;
import com.yw01.lovefree.util.NetworkUtils;
import com.yw01.lovefree.util.StorageUtils;
import com.yw01.lovefree.util.StringUtils;
import com.yw01.lovefree.wigdet.CallConfirmDialog;
import com.yw01.lovefree.wigdet.DialogInputPaymentPwd;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class FragmentPaymentMode extends FragmentBase {

    /**
     * Static, so it is shared by every instance and outlives the fragment. onActivityCreated sends
     * no order requests while it is 0, and most pay paths refuse to run without it.
     */
    public static long orderId;
    /**
     * Copied into WechatGlobals.loginState just before a WeChat payment is launched.
     */
    public static int payScene = 1;
    /**
     * Copied into WechatGlobals.lastUpdateTime just before a WeChat payment is launched; nothing
     * else in this class reads it.
     */
    public static long memberId;

    /**
     * The coupon grid is shown, together with its alert container, only when the coupon reply
     * holds at least one coupon. It is hidden again when that reply fails.
     */
    @BindView(R.id.couponGridViewContainer)
    View mGridViewContainer;

    /**
     * Shows paymentPrice, the amount left after coupons or subsidies, with two decimals and a 元
     * suffix.
     */
    @BindView(R.id.practicalMoneyTextView)
    TextView mPracticalMoneyTextView;
    /**
     * Shows orderPrice. The strike-through paint flag is set again each time the text is written.
     */
    @BindView(R.id.originalCostTextView)
    TextView mOriginalCostTextView;
    @BindView(R.id.couponGridAlertContainer)
    View mGridAlertContainer;
    /**
     * Made visible only when a price reply carries a non-empty subsidy rule list; nothing in this
     * class hides it again.
     */
    @BindView(R.id.subsidyRuleContainer)
    View mSubsidyRuleContainer;

    // 返回方式: 1 回到订单列表, 2 返回上一个Fragment, 3 关闭当前界面
    public static int backMode = 1;
    /**
     * Holds a getPayType() value from the pay list. The adapter replaces -2 with the first row's
     * type on binding, and pay() treats any value it does not know, including -2, as an error.
     */
    int payType = -2;// -2: 尚未选择支付方式
    /**
     * Created in onActivityCreated. It receives the Alipay callback as messages, so the status
     * check and the message dialog both run through handleMessage.
     */
    PaymentHandler paymentHandler;
    /**
     * Path-based client whose replies land in onRequestSuccess or onRequestError. It is finished
     * in onDestroyView, and it stays null before onActivityCreated or when the user is not logged
     * in.
     */
    HttpRequester requestHelper;
    long lastRequestTime;
    /**
     * Built once by showConfirmDialog and reused by every later prompt.
     */
    CallConfirmDialog confirmDialog;
    private PayModeAdapter payModeAdapter;
    @BindView(R.id.payRecyclerView)
    RecyclerView payRecyclerView;
    /**
     * The row whose check mark is visible. A click hides this row's mark before the reference
     * moves, so only one row looks checked at a time.
     */
    PayModeHolder selectedPayHolder; //  选中的支付方式, 默认第一个
    double paymentPrice;// 实付金额,需要支付的金额, 网络数据
    /**
     * -1 means no price has been shown yet. The tag 1008 reply fills it only on that first reply,
     * so a later coupon recalculation changes paymentPrice but keeps the crossed-out original.
     */
    private double orderPrice = -1;// 订单总计,优惠和活动价格之前的金额, 网络数据

    AlertDialog noPayPwdDialog; //没有支付密码dialog
    /**
     * Set true by any successful price reply, and false when parsing fails or the price request
     * fails. The pay button refuses to continue while it is false.
     */
    private boolean hasPrice;
    /**
     * Id of the selected coupon, or 0 when none is selected. It is sent with every
     * newCalculateOrderPrice request.
     */
    private long couponId;
    /**
     * True once the coupon reply succeeds, even with an empty list, and false after it fails.
     * While it is false, the pay button shows a confirmation instead of paying for callers outside
     * the two order pages.
     */
    private boolean hasCoupons;
    CouponAdapter couponAdapter;
    /**
     * Wallet balances from the tag 35 reply. They feed the wallet row's amount and the sufficiency
     * check made before the password dialog opens.
     */
    private UserPurseInfo purseInfo;
    /**
     * Built on the first wallet payment and reused afterwards. Every pay-success path dismisses it
     * if it exists.
     */
    DialogInputPaymentPwd payPwdDialog;
    /**
     * Passed to the password dialog. It is forced to 1 on the two order-page routes; otherwise a
     * validateUserShop reply sets it.
     */
    private int isDirectCamp;//是否显示直营市场
    /**
     * Goods of the order, filled by tag 1016 or by the queryOrderGoodsByOrderId reply. startAlipay
     * refuses to run while it is null or empty.
     */
    private List<OrderGoods> orderGoodsList; // 用户进行支付时的订单商品列表数据
    SubsidyRuleAdapter subsidyRuleAdapter;
    AlertDialog subsidyDescDialog; //补贴规则说明dialog
    /**
     * Set by a click in the subsidy list, and cleared to null by deselecting the rule or by any
     * price reply from the two calculate endpoints.
     */
    SubsidyRuleObj selectedSubsidyRule; //当前选中的补贴规则
    /* 订单价格计算接口的两个接口中 newOrderDeductionPrice 价格计算接口返回非成功码，则不进行后续支付流程 */
    private boolean subsidyValid = true;

    // 从哪里进来
    String fromPage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_person_payment_mode, container, false);
        new ViewInjector(this, this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // All setup, including the three adapters, happens only for a logged-in user. Otherwise
        // the adapters stay null, and the later null checks on them skip work.
        if (LoginUtils.isLogin()) {
            // The isRegistered check keeps a repeated onActivityCreated from registering twice,
            // which EventBus rejects with an exception.
            if (!EventBus.getDefault().isRegistered(this))
                EventBus.getDefault().register(this);

            // The caller names itself in from_page. The two order-page class names select the HT
            // endpoints below and the ActivityPayOk success screen everywhere in this class.
            if (getActivity() != null && getActivity().getIntent() != null) {
                fromPage = getActivity().getIntent().getStringExtra("from_page");
            }

            paymentHandler = new PaymentHandler(activity);
            requestHelper = new HttpRequester(this);

            RecyclerView couponRecyclerView = (RecyclerView) rootView.findViewById(R.id.couponListView);
            // Coupons are laid out four to a row.
            couponRecyclerView.setLayoutManager(new GridListLayoutManager(getActivity(), 4));
            couponAdapter = new CouponAdapter();
            couponRecyclerView.setAdapter(couponAdapter);

            RecyclerView subsidyRuleRecyclerView = (RecyclerView) rootView.findViewById(R.id.subsidyRuleRecyclerView);
            subsidyRuleRecyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
            subsidyRuleAdapter = new SubsidyRuleAdapter();
            subsidyRuleRecyclerView.setAdapter(subsidyRuleAdapter);

            payRecyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
            payModeAdapter = new PayModeAdapter();
            payRecyclerView.setAdapter(payModeAdapter);

            // With orderId 0 the lists stay empty and the loading view is never shown.
            if (0 != orderId) {
                // The loading view is turned off by the first onRequestSuccess or onRequestError,
                // except that a failed getPayList2 keeps it on.
                activity.showLoadingView(true);

                ApiClient.getHttpUtils().getUserPurseInfo(requestTag, FragmentPaymentMode.this);
                // Loads the payment methods. The reply fills payModeAdapter, and the adapter's
                // first bind also picks the default payType.
                requestHelper.GET("v1.0/config/getPayList2", true, "");

                // Orders from the two order pages are priced and listed through the HT base URL.
                // All other callers use the coupon-aware order endpoints.
                if (!TextUtils.isEmpty(fromPage)
                        && (fromPage.equals(FragmentMakeOrder.class.getName()) || fromPage.equals(OrdersRecyclerView.class.getName()))) {
                    requestHelper.GET(ApiUrls.HT_BASE_URL, "v1.0/htOrder/calculateHtOrderPrice", true, orderId + "");
                    requestHelper.GET(ApiUrls.HT_BASE_URL, "v1.0/htOrder/queryOrderGoodsByOrderId", new ReqOrderObj(orderId + ""));
                    // HT orders skip the validateUserShop lookup and pass 1 straight to the
                    // password dialog.
                    isDirectCamp = 1;
                } else {
                    // Coupons arrive as tag 1007 and the goods list as tag 1016. The price request
                    // starts with couponId still 0.
                    ApiClient.getHttpUtils().getOrderCoupon(requestTag, orderId, this);
                    requestHelper.GET("v1.0/order/newCalculateOrderPrice", new ReqCalculateOrderPriceObj(orderId + "", couponId + ""));
                    ApiClient.getHttpUtils().getOrderGoodsById(requestTag, orderId, FragmentPaymentMode.this);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Clears any progress dialog left from a pay hand-off when the user returns to this
        // screen, such as the 支付中 message shown before WeChat opens.
        dismissProgressDialog();

        if (!isHidden()) {
            setToolbar();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Stops the path-based client so no reply reaches torn-down views. The EventBus unregister
        // pairs with the register in onActivityCreated.
        if (requestHelper != null)
            requestHelper.finish();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void setToolbar() {
        // The title and buttons change only while the fragment is visible and configured, but
        // super.setToolbar runs on every call.
        if (!isHidden() && toolbarConfig != null) {
            toolbarConfig.showBack = true;
            toolbarConfig.showTitle = true;
            toolbarConfig.showMenu = false;
            toolbarConfig.menuType = 0;
            toolbarConfig.title = "支付方式";
        }

        super.setToolbar();
    }

    @Override
    public void onNetworkResponse(int tag, NetworkResult response) {
        // The progress dialog is closed before anything else, so no reply path, success or
        // failure, leaves it up.
        dismissProgressDialog();

        super.onNetworkResponse(tag, response);

        // Replies that arrive after the fragment has lost its activity are ignored.
        if (activity == null)
            return;

        if (response.getCode() == 0) {
            switch (tag) {
                // 钱包余额信息
                case 35:
                    // The wallet row shows the balance, so the pay list is rebound once the
                    // balance is known.
                    purseInfo = response.getObject(UserPurseInfo.class);
                    if (payModeAdapter != null) {
                        payModeAdapter.notifyDataSetChanged();
                    }
                    break;

                // Pay success for the password flow. The two order pages close and open
                // ActivityPayOk; every other caller gets a toast, sees the password dialog closed
                // and has the order list reopened.
                case 1010:
                    if (!TextUtils.isEmpty(fromPage) && (fromPage.equals(FragmentMakeOrder.class.getName()) || fromPage.equals(OrdersRecyclerView.class.getName()))) {
                        getActivity().finish();
                        startActivity(new Intent(getContext(), ActivityPayOk.class));
                    } else {
                        ToastManager.getInstance().showToast(activity, R.string.order_payment_success); // 付款成功
                        if (payPwdDialog != null) {
                            payPwdDialog.dismiss();
                        }
                        backToOrderList(); // 回到订单界面
                    }
                    break;

                // 订单商品列表
                case 1016:
                    orderGoodsList = response.getObjectList(OrderGoods.class);
                    break;

                // 计算订单优惠信息
                case 1008:
                    try {
                        hasPrice = true;

                        // paymentPrice is read as a string and parsed, so a missing or non-numeric
                        // value lands in the catch and blocks paying through hasPrice.
                        double price = Double.parseDouble(response.getObjectString("paymentPrice"));
                        // Example: a first reply of 100 sets both labels to 100.00元. A later reply
                        // of 90 after choosing a coupon leaves the original at 100.00元 and updates
                        // the practical amount to 90.00元.
                        if (orderPrice == -1) {
                            orderPrice = price;
                            mOriginalCostTextView.setText(StringUtils.formatAmount(orderPrice, 2) + "元");
                            mOriginalCostTextView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                        }
                        paymentPrice = price;
                        mPracticalMoneyTextView.setText(StringUtils.formatAmount(paymentPrice, 2) + "元");
                    } catch (Exception e) {
                        hasPrice = false;
                        ToastManager.getInstance().showToast(activity, R.string.get_order_total_price_fail);
                    }
                    break;
                // 订单可用优惠券
                case 1007: {
                    // hasCoupons becomes true even when the list is empty. In that case the grid
                    // keeps whatever visibility the layout gives it.
                    hasCoupons = true;
                    List<Coupon> coupons = response.getObjectList(Coupon.class);
                    if (coupons != null && coupons.size() > 0) {
                        mGridAlertContainer.setVisibility(View.VISIBLE);
                        mGridViewContainer.setVisibility(View.VISIBLE);
                        couponAdapter.setGoodsList(coupons);
                        couponAdapter.notifyDataSetChanged();
                    }
                    break;
                }
                // 微信支付参数
                case 1019:
                    // Both WeChat variants, tags 1019 and 1028, are checked and launched by the
                    // same startWechatPay.
                    startWechatPay(response.getObject(WechatParam.class));
                    break;

                // 支付宝支付参数
                case 1015:
                    startAlipay(response.getObject(AlipayParam.class));
                    break;
                // 支付状态查询成功
                case 1018:
                    // The status query confirmed the payment. Routing matches the wallet success
                    // case, except that there is no password dialog to dismiss.
                    if (!TextUtils.isEmpty(fromPage) && (fromPage.equals(FragmentMakeOrder.class.getName()) || fromPage.equals(OrdersRecyclerView.class.getName()))) {
                        getActivity().finish();
                        startActivity(new Intent(getContext(), ActivityPayOk.class));
                    } else {
                        ToastManager.getInstance().showToast(activity, R.string.order_payment_success); // 付款成功
                        backToOrderList();// 回到订单界面
                    }
                    break;

                case 1017:
                    onUnionPayResult(response.getObjectString("tn"));
                    break;
                // 代理微信支付参数
                case 1028:
                    startWechatPay(response.getObject(WechatParam.class));
                    break;
                default:
                    break;
            }
        } else {
            // On an error code, a failed coupon load hides the grid and clears hasCoupons, and a
            // failed price load blocks paying. The other listed tags stay silent, and any unlisted
            // tag shows the text that Constants.ERROR_MESSAGES maps to the code.
            switch (tag) {
                case 1007:
                    hasCoupons = false;
                    mGridAlertContainer.setVisibility(View.GONE);
                    mGridViewContainer.setVisibility(View.GONE);
                    break;
                case 1008:
                    hasPrice = false;
                    break;
                case 35:
                    break;
                case 1010:
                    break;
                case 1018:
                    break;
                case 1019:
                    break;
                case 1015:
                    break;
                case 1016:
                    break;
                case 1017:
                    break;
                default:
                    ToastManager.getInstance().showToast(activity, Constants.ERROR_MESSAGES.get(response.getCode()));
            }
        }
    }

    /**
     * 金额转化为html格式 ¥60<small>.00</small>
     */
    private String formatPriceHtml(double money) {

        // Splits on a literal dot, since a bare dot in a regex would match every character. If
        // formatAmount returns 12.50, the parts are 12 and 50 and the result is
        // ¥12<small>.50</small>. With no dot, the raw double's own string is used, followed by a
        // fixed .00.
        String[] mm = StringUtils.formatAmount(money, 2).split("[.]");// 特殊字符
        if (mm.length > 1) {
            return "\u00A5" + mm[0] + "<small>." + mm[1] + "</small>"; // ¥
        } else {
            return "\u00A5" + money + "<small>.00</small>";
        }
    }

    @OnClick({R.id.subPayBtn})
    public void onClickByButterknife(View view) {
        switch (view.getId()) {
            case R.id.subPayBtn:
                // The checks run in order: a missing price blocks first, then a missing coupon
                // reply for callers outside the two order pages, then a failed subsidy
                // calculation. pay() runs only when all three pass, and an empty fromPage skips
                // the coupon check.
                if (!hasPrice) {
                    ToastManager.getInstance().showToast(activity, R.string.alert_no_pay_price_error);
                } else if (!hasCoupons && !TextUtils.isEmpty(fromPage)
                        && !fromPage.equals(FragmentMakeOrder.class.getName())
                        && !fromPage.equals(OrdersRecyclerView.class.getName())) {
                    // Both buttons of the confirm dialog only close it, so this branch never leads
                    // to a payment.
                    showConfirmDialog(getString(R.string.pay_alert_no_coupon_info));
                } else if (!subsidyValid) {
                    showConfirmDialog(getString(R.string.pay_alert_no_subsidyrule_info));
                } else {
                    pay();
                }
                break;
        }
    }

    /**
     * Dispatches on payType, which the pay list adapter sets from a click or from its first row.
     * The cases use the same getPayType() values that pick each row's icon.
     */
    final void pay() {
        switch (payType) {
            case -1:// 中行快捷支付
                payByBocBrowser();
                break;
            case 0:// 钱包
                checkPayPassword();
                break;
            case 2:// 微信
                payByWechat();
                break;
            case 1:// 支付宝
                payByAlipay();
                break;
            case 24:// 代理微信
                payByProxyWechat();
                break;
            case 30:// Pos机支付
                // The POS check screen is linked as this fragment's next screen and added into the
                // caller's container: R.id.container for the two order pages,
                // activityPaymentContainer otherwise.
                if (0 != orderId) {
                    FragmentPOSPayCheck fragment = FragmentPOSPayCheck.newInstance(orderId);
                    setFragmentNext(fragment);
                    if (!TextUtils.isEmpty(fromPage) && (fromPage.equals(FragmentMakeOrder.class.getName()) || fromPage.equals(OrdersRecyclerView.class.getName()))) {
                        addFragment(R.id.container, fragment);
                    } else {
                        addFragment(R.id.activityPaymentContainer, fragment);
                    }
                }
                break;
            default:
                ToastManager.getInstance().showToast(activity, "支付状态异常, 请重试");
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbarNavigation:
                // The toolbar back arrow follows backMode. 1 reopens the order list, 2 shows
                // previousFragment if there is one and otherwise defers to the base class, 3
                // finishes the activity with a slide-out, and any other value does nothing.
                if (backMode == 1) {
                    backToOrderList();
                } else if (backMode == 2) {
                    if (previousFragment != null) {
                        showFragment(previousFragment, true);
                    } else {
                        super.onClick(v);
                    }
                } else if (backMode == 3) {
                    getActivity().finish();
                    getActivity().overridePendingTransition(0, R.anim.close_right_out);
                }
                break;
        }
    }

    @Override
    protected boolean checkResponse(int requestCode, String method, int code, String msg) {
        // Returns false only for checkExistPayPwd and true for every other method.
        // onRequestSuccess handles a non-success code from that check itself, by showing the
        // no-password dialog.
        return !method.equals("v1.0/userwallet/checkExistPayPwd");
    }

    @Override
    public void onRequestSuccess(String method, ResObj object, boolean fromCache) {
        super.onRequestSuccess(method, object, fromCache);

        if (activity == null)
            return;

        // Any reply, success or failure, clears both the progress dialog and the initial loading
        // view.
        dismissProgressDialog();

        activity.showLoadingView(false);
        if (ResObj.CODE_SUCCESS == object.getCode()) {
            switch (method) {
                case "v1.0/config/getPayList2":
                    ResGetPayListObj payList = (ResGetPayListObj) object.getData();
                    if (payList != null && payModeAdapter != null) {
                        // Replacing the list and notifying is enough to bind the rows, and the
                        // first bound row sets the default payType.
                        payModeAdapter.setPayModeTypeList(payList.getList());
                        payModeAdapter.notifyDataSetChanged();
                        payRecyclerView.setVisibility(View.VISIBLE);
                    }
                    break;
                case "v1.0/userwallet/checkExistPayPwd":
                    // A success code means a password exists, so the entry dialog opens. A
                    // non-success code leads to the no-password dialog in the branch below.
                    showPayPwdDialog();
                    break;
                case "v1.0/wallet/validateUserShop":
                    ResGetIsDirectObj directInfo = (ResGetIsDirectObj) object.getData();
                    isDirectCamp = directInfo.getIsDirectCamp();
                    break;

                case "v1.0/htOrder/calculateHtOrderPrice":
                case "v1.0/order/newCalculateOrderPrice":
                    // Both price endpoints share this handler. A reply whose data is not a
                    // ResCalcOrderCouponPriceObj still sets hasPrice true and clears the subsidy
                    // selection, but changes no label.
                    try {
                        hasPrice = true;
                        selectedSubsidyRule = null;

                        if (object.getData() instanceof ResCalcOrderCouponPriceObj) {
                            ResCalcOrderCouponPriceObj priceInfo = (ResCalcOrderCouponPriceObj) object.getData();
                            orderPrice = priceInfo.getOrderPrice();
                            mOriginalCostTextView.setText(StringUtils.formatAmount(orderPrice, 2) + "元");
                            mOriginalCostTextView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

                            paymentPrice = priceInfo.getPaymentPrice();
                            mPracticalMoneyTextView.setText(StringUtils.formatAmount(paymentPrice, 2) + "元");

                            // Subsidy rules appear only when the adapter exists and the list is
                            // non-empty; the setter notifies the adapter itself.
                            if (subsidyRuleAdapter != null && priceInfo.getRule() != null && !priceInfo.getRule().isEmpty()) {
                                mSubsidyRuleContainer.setVisibility(View.VISIBLE);
                                subsidyRuleAdapter.setmSubsidyRuleList(priceInfo.getRule());
                            }
                        }
                    } catch (Exception e) {
                        hasPrice = false;
                        ToastManager.getInstance().showToast(activity, R.string.get_order_total_price_fail);
                    }
                    break;
                case "v1.0/htOrder/queryOrderGoodsByOrderId":
                    // The instanceof check leaves orderGoodsList unchanged when the data has
                    // another type.
                    if (object.getData() instanceof List) {
                        orderGoodsList = (List<OrderGoods>) object.getData();
                    }
                    break;
                /* 订单价格计算接口的两个接口中 newOrderDeductionPrice 价格计算接口返回非成功码，则不进行后续支付流程 */
                case "v1.0/order/newOrderDeductionPrice":
                case "v1.0/htOrder/replenishmentOrder":
                    // A success from either subsidy endpoint restores subsidyValid and, when the
                    // data has the expected type, overwrites both prices. Only a failed
                    // newOrderDeductionPrice sets subsidyValid false, in the branch below.
                    subsidyValid = true;
                    if (object.getData() instanceof ResCalcOrderSubsidyPriceObj) {
                        ResCalcOrderSubsidyPriceObj subsidyOrderObj = (ResCalcOrderSubsidyPriceObj) object.getData();
                        orderPrice = subsidyOrderObj.getOrderPrice();
                        mOriginalCostTextView.setText(StringUtils.formatAmount(orderPrice, 2) + "元");
                        mOriginalCostTextView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                        paymentPrice = subsidyOrderObj.getPaymentPrice();
                        mPracticalMoneyTextView.setText(StringUtils.formatAmount(paymentPrice, 2) + "元");
                    }
                    break;
                case "v1.0/wallet/payByUserWallet":
                    // A wallet payment through the path-based client is routed exactly like the
                    // tag 1010 success.
                    if (!TextUtils.isEmpty(fromPage) && (fromPage.equals(FragmentMakeOrder.class.getName()) || fromPage.equals(OrdersRecyclerView.class.getName()))) {
                        getActivity().finish();
                        startActivity(new Intent(getContext(), ActivityPayOk.class));
                    } else {
                        ToastManager.getInstance().showToast(activity, R.string.order_payment_success); // 付款成功
                        if (payPwdDialog != null) {
                            payPwdDialog.dismiss();
                        }
                        backToOrderList(); // 回到订单界面
                    }
                    break;
            }
        } else {
            switch (method) {
                case "v1.0/config/getPayList2":
                    // A failed pay list turns the loading view back on, because the screen then
                    // has no payment methods to offer.
                    activity.showLoadingView(true);
                    break;
                case "v1.0/userwallet/checkExistPayPwd":
                    showNoPayPwdDialog();
                    break;
                case "v1.0/order/newCalculateOrderPrice":
                    hasPrice = false;
                    break;
                case "v1.0/order/newOrderDeductionPrice":
                    subsidyValid = false;
                    break;
            }
        }
    }

    @Override
    public void onRequestError(String method, int errorno, String strerror) {
        super.onRequestError(method, errorno, strerror);

        dismissProgressDialog();

        // The loading view stays on when the pay list fails, matching the non-success branch in
        // onRequestSuccess.
        if (!method.equals("v1.0/config/getPayList2") && activity != null)
            activity.showLoadingView(false);
    }

    private String getNoPayPwdHint() {
        // HTML for the no-password dialog. It goes through Html.fromHtml, so the entities, line
        // breaks and font colours render as markup.
        return "&nbsp;您尚未设定支付密码，如需进行<br/>＂付款＂与＂提现＂操作，请前往＂钱包＂<br/>&nbsp;<font color='#ff2d4b'>支付密码管理</font>进行设定！<font color='#ff2d4b'>现在去！</font>";
    }

    @Override
    public boolean onBackPressed() {
        // Returns whether the back press was consumed. backMode 1 consumes it and opens the order
        // list, 2 leaves the answer to the base class, 3 finishes the activity and returns false,
        // and any other value returns false with no action.
        boolean handled = true;
        if (backMode == 1) {
            backToOrderList();
        } else if (backMode == 2) {
            handled = super.onBackPressed();
        } else {
            if (backMode == 3) {
                getActivity().finish();
                getActivity().overridePendingTransition(0, R.anim.close_right_out);
            }
            handled = false;
        }
        return handled;
    }

    final void checkPayPassword() {
        // Without requestHelper nothing happens, not even the progress dialog. The reply to this
        // POST reaches onRequestSuccess in both outcomes.
        if (requestHelper != null) {
            showProgressDialog();
            requestHelper.POST("v1.0/userwallet/checkExistPayPwd",
                    new ReqObj());
        }
    }

    private void payByBocBrowser() {
        // The checks run in order: network first, then a positive paymentPrice, then a non-zero
        // orderId and a stored token.
        if (!NetworkUtils.isNetworkAvaliable()) {
            ToastManager.getInstance().showToast(activity, R.string.tip_network_error);
        } else if (paymentPrice <= 0) {
            ToastManager.getInstance().showToast(activity, R.string.select_fastlift_balance_pay);
        } else {
            String token = StorageUtils.getStringFromInternalStorage("tokenID");
            if (0 != orderId && !TextUtils.isEmpty(token)) {

                Intent i = new Intent(activity, ActivityPayBrowser.class);
                i.putExtra("default_title", "快捷支付");
                i.putExtra("need_update_title", false);
                i.putExtra("to_type", "open_boc_pay_page");

                Bundle bundle = new Bundle();
                String param1 = null, param2 = null;
                try {
                    // UTF-8 is a charset every Java runtime must support, so the catch is not
                    // expected to run.
                    param1 = URLEncoder.encode(String.valueOf(orderId), "UTF-8");
                    param2 = URLEncoder.encode(String.valueOf(token), "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // The page URL carries the URL-encoded order id and token, and the price as the
                // double's plain string, e.g. price=50.0 for a paymentPrice of 50.
                bundle.putString("request_url",
                        ServerConfig.sharedInstance().currServDomainName() + "/v1.0/allpay/toPay?orderId=" + param1 + "&token=" + param2 + "&price=" + paymentPrice);

                i.putExtra("extra_data", bundle);

                activity.startActivity(i);
            } else {
                ToastManager.getInstance().showToast(activity, R.string.pay_param_incomplete);
            }
        }
    }

    /**
     * 支付宝支付请求参数
     */
    private void payByAlipay() {
        // A zero or negative amount shows the balance hint instead of requesting parameters. The
        // reply arrives as tag 1015 and continues in startAlipay.
        if (paymentPrice <= 0) {
            ToastManager.getInstance().showToast(activity, R.string.select_fastlift_balance_pay);
        } else {
            showProgressDialog();
            ApiClient.getHttpUtils().getAlipayParam(requestTag, 1, this);
        }
    }

    /**
     * 微信支付请求参数
     */
    private void payByWechat() {
        // WeChat must be installed before parameters are requested, and the amount must be
        // positive. The reply arrives as tag 1019.
        if (!NetworkUtils.isPkgInstalled(activity, "com.tencent.mm")) {
            ToastManager.getInstance().showDialog(activity, getString(R.string.alert_install_wechat));
        } else if (paymentPrice <= 0) {
            ToastManager.getInstance().showToast(activity, R.string.select_fastlift_balance_pay);
        } else if (0 != orderId) {
            showProgressDialog();
            ApiClient.getHttpUtils().getWechatPayParam(requestTag, orderId, this);
        } else {
            ToastManager.getInstance().showToast(activity, R.string.order_exception);
        }
    }

    /**
     * 代理微信支付请求参数
     */
    private void payByProxyWechat() {
        // Same checks as payByWechat, but it requests the proxy parameters. They arrive as tag
        // 1028 and go through the same startWechatPay.
        if (!NetworkUtils.isPkgInstalled(activity, "com.tencent.mm")) {
            ToastManager.getInstance().showDialog(activity, getString(R.string.alert_install_wechat));
        } else if (paymentPrice <= 0) {
            ToastManager.getInstance().showToast(activity, R.string.select_fastlift_balance_pay);
        } else if (0 != orderId) {
            showProgressDialog();
            ApiClient.getHttpUtils().getProxyWechatPayParam(requestTag, orderId, this);
        } else {
            ToastManager.getInstance().showToast(activity, R.string.order_exception);
        }
    }

    private void startAlipay(AlipayParam param) {
        // Every key field, a non-empty goods list and a non-zero orderId are required. If any is
        // missing, the incomplete-parameters toast shows and nothing is paid.
        if (param == null || TextUtils.isEmpty(param.getCallback()) || TextUtils.isEmpty(param.getDefault_partner()) || TextUtils.isEmpty(param.getDefault_seller())
                || TextUtils.isEmpty(param.getPrivate_key()) || TextUtils.isEmpty(param.getPublic_key()) || orderGoodsList == null || orderGoodsList.size() == 0 || 0 == orderId) {
            ToastManager.getInstance().showToast(activity, R.string.pay_param_incomplete);
        } else {
            // 生成订单支付参数
            AlipayHelper.pay(activity, param, orderId, orderGoodsList, paymentPrice,
                    new AlipayHelper.PayResultListener() {

                        @Override
                        public void onAlipayPayResultListener(boolean isPaySuccess, String message) {
                            // Success queries the order's pay status (0); anything else shows the message (1).
                            Message msg = Message.obtain();
                            msg.what = isPaySuccess ? 0 : 1;
                            msg.obj = message;
                            paymentHandler.sendMessage(msg);
                        }

                    });
        }
    }

    private void startWechatPay(WechatParam param) {
        // All seven WeChat fields must be non-empty before the payment call is made.
        if (param == null || TextUtils.isEmpty(param.getAppId()) || TextUtils.isEmpty(param.getPartnerId()) || TextUtils.isEmpty(param.getPrepayId()) ||
                TextUtils.isEmpty(param.getPackageValue()) || TextUtils.isEmpty(param.getNonceStr()) || TextUtils.isEmpty(param.getTimeStamp()) || TextUtils.isEmpty(param.getSign())) {
            ToastManager.getInstance().showToast(activity, R.string.pay_param_incomplete);
        } else {
            // The scene, order id and member id are stored in WechatGlobals fields before pay()
            // starts, and a 支付中 progress message is shown; onResume clears that message when the
            // user returns.
            WechatGlobals.loginState = payScene;
            WechatGlobals.lastSyncTime = orderId;
            WechatGlobals.lastUpdateTime = memberId;
            showProgressMessage("支付中...");
            new WechatPayManager(activity, param).pay();
        }
    }

    private void onUnionPayResult(String payResult) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results without data are ignored.
        if (data == null) {
            return;
        }
        if (activity == null) {
            ToastManager.getInstance().showToast(Application.instance, R.string.payemnt_status_exception);
            backToOrderList();
            return;
        }

        // Reads pay_result. success asks the server for the real status with -1, fail and cancel
        // show toasts, any other non-empty value is ignored, and an empty one shows the
        // status-exception toast.
        String payResult = data.getExtras().getString("pay_result");
        if (!TextUtils.isEmpty(payResult)) {
            if (payResult.equalsIgnoreCase("success")) {
                // 支付成功后去后台查询支付状态
                queryPayStatus(-1);
            } else if (payResult.equalsIgnoreCase("fail")) {
                ToastManager.getInstance().showToast(activity, "支付失败");
            } else if (payResult.equalsIgnoreCase("cancel")) {
                ToastManager.getInstance().showToast(activity, "取消支付");
            }
        } else {
            ToastManager.getInstance().showToast(Application.instance, R.string.payemnt_status_exception);
        }
    }

    /**
     * 查询后台的订单支付状态
     */
    private void queryPayStatus(int payType) {
        // The argument shadows the payType field. Callers pass -1 from onActivityResult and BOC
        // events, 1 from Alipay and 30 from POS, and the reply is handled as tag 1018.
        if (0 != orderId) {
            showProgressDialog();
            ApiClient.getHttpUtils().getOrderPayStatus(requestTag, orderId,
                    payType, FragmentPaymentMode.this);
        }
    }

    /**
     * 回到订单Fragment列表
     */
    private void backToOrderList() {
        // Closes the account and order activities, opens the order list fragment in ActivityOrder
        // and finishes the current activity. It needs a non-null activity.
        activity.closeMyAccountActivity();
        activity.closeOrderActivity();
        activity.startActivity(Constants.FRAGMENT_IDS.PERSON_ORDER_LIST, ActivityOrder.class);
        activity.finish();
    }

    // 处理支付结果消息
    class PaymentHandler extends ActivityHandler {

        public PaymentHandler(AppCompatActivity activity) {
            super(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Message 0 comes from a successful Alipay result and queries the status with 1.
            // Message 1 carries the Alipay text and shows it in a dialog only while the activity
            // exists and is not finishing.
            switch (msg.what) {
                case 0: // 查询支付状态
                    queryPayStatus(1);
                    break;
                case 1: // 显示提示信息
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        ToastManager.getInstance().showDialog(activity, msg.obj + "");
                    }
                    break;
            }
        }
    }

    /**
     * Views of one pay-list row. The check mark and amount are reset on each bind because holders
     * are recycled.
     */
    class PayModeHolder extends RecyclerView.ViewHolder {
        View container;
        LoadImageView headImg;
        TextView text;
        TextView money;
        LoadImageView checkedImage;

        public PayModeHolder(View pay_view) {
            super(pay_view);

            container = pay_view.findViewById(R.id.payModeContainer);
            headImg = (LoadImageView) pay_view.findViewById(R.id.payModeHeadImg);
            text = (TextView) pay_view.findViewById(R.id.payModeText);
            money = (TextView) pay_view.findViewById(R.id.payModeMoney);
            checkedImage = (LoadImageView) pay_view.findViewById(R.id.payModeCheckedImage);
        }

    }


    /**
     * Views of one subsidy rule row: a selection mark, the rule name, the deduction, and an info
     * icon that opens the rule's description.
     */
    class SubsidyRuleHolder extends RecyclerView.ViewHolder {
        LoadImageView selectedImage;
        TextView ruleText;
        TextView priceText;
        LoadImageView desImage;

        public SubsidyRuleHolder(View view) {
            super(view);
            selectedImage = (LoadImageView) view.findViewById(R.id.subsidyRuleSelectedImageView);
            ruleText = (TextView) view.findViewById(R.id.subsidyRuleTextView);
            priceText = (TextView) view.findViewById(R.id.subsidyRulePriceTextView);
            desImage = (LoadImageView) view.findViewById(R.id.subsidyRuleDesImageView);
        }
    }

    /**
     * Binds the payment methods and writes the selection into payType and selectedPayHolder.
     */
    class PayModeAdapter extends RecyclerView.Adapter {
        private List<PayModeType> payModeList = new ArrayList<>();

        /**
         * Replaces the list without notifying, so the caller must call notifyDataSetChanged.
         */
        public void setPayModeTypeList(List<PayModeType> list) {
            this.payModeList = list;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.pay_list_item, parent, false);
            PayModeHolder holder = new PayModeHolder(view);

            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder != null) {
                // Uses the holder's adapter position and skips binding when it is -1 (no position
                // yet) or past the end of the list.
                int adapterPosition = holder.getAdapterPosition();
                if (adapterPosition >= 0 && adapterPosition < payModeList.size()) {
                    final PayModeHolder payModeHolder = (PayModeHolder) holder;
                    final PayModeType payModeType = payModeList.get(adapterPosition);
                    payModeHolder.text.setText(payModeType.getCation());
                    // The amount and check mark are hidden first, because a recycled holder may
                    // still show another row's state.
                    payModeHolder.money.setVisibility(View.GONE);
                    payModeHolder.checkedImage.setUri(ImageOptionsUtils.generateLocalResImgUri(R.drawable.payment_mode_check));
                    payModeHolder.checkedImage.setVisibility(View.GONE);
                    // Row 0 becomes the default only while nothing is chosen yet. For example, a
                    // list of types 2, 1, 0 makes type 2 the default.
                    if (adapterPosition == 0 && FragmentPaymentMode.this.payType == -2) {
                        FragmentPaymentMode.this.payType = payModeType.getPayType();// 默认选择第一个
                    }
                    if (payModeType.getPayType() == FragmentPaymentMode.this.payType) {
                        FragmentPaymentMode.this.selectedPayHolder = payModeHolder;
                        payModeHolder.checkedImage.setVisibility(View.VISIBLE);
                    }

                    switch (payModeType.getPayType()) {
                        case -1:
                            payModeHolder.headImg.setUri(ImageOptionsUtils.generateLocalResImgUri(R.drawable.payment_mode_head_image_boc));
                            break;
                        case 0:
                            payModeHolder.headImg.setUri(ImageOptionsUtils.generateLocalResImgUri(R.drawable.ic_launcher));
                            payModeHolder.money.setVisibility(View.VISIBLE);
                            // Shows the extractable amount only when the total amount is positive.
                            // For example, total 50 with extract 20 shows ¥20.00, and total 0
                            // shows ¥0.00.
                            if (purseInfo != null && purseInfo.getTotalAmount() > 0) {
                                payModeHolder.money.setText(Html.fromHtml(formatPriceHtml(purseInfo.getExtractTotalAmount())));
                            } else {
                                payModeHolder.money.setText(Html.fromHtml(formatPriceHtml(0)));
                            }
                            break;
                        case 1:
                            payModeHolder.headImg.setUri(ImageOptionsUtils.generateLocalResImgUri(R.drawable.payment_mode_head_image_alipay));
                            break;
                        case 2:
                            payModeHolder.headImg.setUri(ImageOptionsUtils.generateLocalResImgUri(R.drawable.payment_mode_head_image_wechat));
                            break;
                        case 24:
                            payModeHolder.headImg.setUri(ImageOptionsUtils.generateLocalResImgUri(R.drawable.payment_mode_head_image_wechat));
                            break;
                        case 30:
                            payModeHolder.headImg.setUri(ImageOptionsUtils.generateLocalResImgUri(R.drawable.payment_mode_head_image_pos));
                            break;
                        default:
                            break;
                    }

                    // A click hides the previous check mark, stores the new type and holder, and
                    // shows this row's mark. No request is made until the pay button is pressed.
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (selectedPayHolder != null) {
                                selectedPayHolder.checkedImage.setVisibility(View.GONE);
                            }
                            FragmentPaymentMode.this.payType = payModeType.getPayType();
                            FragmentPaymentMode.this.selectedPayHolder = payModeHolder;
                            selectedPayHolder.checkedImage.setVisibility(View.VISIBLE);
                        }
                    });
                }
            }
        }

        @Override
        public int getItemCount() {
            return payModeList.size();
        }
    }

    /**
     * Views of one coupon cell: its value text and its selection mark.
     */
    class CouponHolder extends RecyclerView.ViewHolder {
        TextView valueText;
        ImageView selectView;

        public CouponHolder(View view) {
            super(view);
            valueText = (TextView) view.findViewById(R.id.couponValueView);
            selectView = (ImageView) view.findViewById(R.id.couponSelectView);
        }
    }

    /**
     * Binds the subsidy rules. Selection lives in each rule's own flag plus selectedSubsidyRule,
     * and choosing a rule sends no price request.
     */
    class SubsidyRuleAdapter extends RecyclerView.Adapter {
        List<SubsidyRuleObj> subsidyRules = new ArrayList<>();

        /**
         * Replaces the rule list and refreshes at once, unlike the setters of the other two
         * adapters.
         */
        public void setmSubsidyRuleList(List<SubsidyRuleObj> mSubsidyRuleList) {
            this.subsidyRules = mSubsidyRuleList;
            this.notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.person_payment_subsidy_rule_item, parent, false);
            SubsidyRuleHolder holder = new SubsidyRuleHolder(view);

            return holder;
        }

        @Override
        public int getItemViewType(int position) {
            return super.getItemViewType(position);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder != null) {
                int adapterPosition = holder.getAdapterPosition();
                if (adapterPosition < subsidyRules.size() && adapterPosition > -1) {
                    SubsidyRuleHolder ruleHolder = (SubsidyRuleHolder) holder;
                    final SubsidyRuleObj rule = subsidyRules.get(adapterPosition);
                    if (rule != null) {
                        if (rule.getSelected()) {
                            ruleHolder.selectedImage.setImageResource(R.drawable.payment_mode_coupon_checked);
                        } else {
                            ruleHolder.selectedImage.setImageResource(R.drawable.payment_mode_coupon_uncheck);
                        }
                        ruleHolder.ruleText.setText(rule.getConstantName());
                        // The deduction is shown negative with two decimals, e.g. 5 becomes
                        // -5.00元. Deselecting a rule sets its deduction to 0.
                        ruleHolder.priceText.setText("-" + StringUtils.formatAmount(rule.getDeductionPrice(), 2) + "元");
                        ruleHolder.desImage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showSubsidyRuleDesc(rule.getConstantName(), rule.getRuleDetail());
                            }
                        });

                        ruleHolder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // A click toggles the rule. A selected rule is cleared and its
                                // deduction zeroed; otherwise every other selected rule is cleared
                                // first, so at most one stays selected.
                                if (rule.getSelected()) {// 当前已选中的块，再次点击，改成未选
                                    rule.setSelected(false);
                                    rule.setDeductionPrice(0);
                                    selectedSubsidyRule = null;
                                } else {// 选中此块，同时取消之前选中的
                                    for (SubsidyRuleObj subsidyRuleObj : subsidyRules) {
                                        if (subsidyRuleObj.getSelected()) {
                                            subsidyRuleObj.setSelected(false);
                                            subsidyRuleObj.setDeductionPrice(0);
                                        }
                                    }
                                    rule.setSelected(true);
                                    selectedSubsidyRule = rule;
                                }

                                subsidyRuleAdapter.notifyDataSetChanged();
                            }
                        });
                    }
                }

            }
        }

        @Override
        public int getItemCount() {
            return subsidyRules.size();
        }
    }

    /**
     * Binds the order's coupons. Each click reprices the order through newCalculateOrderPrice.
     */
    class CouponAdapter extends RecyclerView.Adapter {
        List<Coupon> coupons = new ArrayList<>();

        /**
         * Replaces the list without notifying; the tag 1007 handler notifies right after.
         */
        public void setGoodsList(List<Coupon> coupons) {
            this.coupons = coupons;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.person_payment_mode_coupon_item, parent, false);
            CouponHolder holder = new CouponHolder(view);

            return holder;
        }

        @Override
        public int getItemViewType(int position) {
            return super.getItemViewType(position);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder != null) {
                int adapterPosition = holder.getAdapterPosition();
                if (adapterPosition < coupons.size() && adapterPosition > -1) {
                    CouponHolder couponHolder = (CouponHolder) holder;
                    final Coupon coupon = coupons.get(adapterPosition);
                    if (coupon != null) {
                        if (coupon.getSelected()) {
                            couponHolder.selectView.setImageResource(R.drawable.payment_mode_coupon_checked);
                        } else {
                            couponHolder.selectView.setImageResource(R.drawable.payment_mode_coupon_uncheck);
                        }
                        // The cell shows the coupon's measure text. The background call that
                        // follows passes valueText itself, since View.findViewById matches the
                        // view's own id first.
                        couponHolder.valueText.setText(coupon.getMeasure());


                        // 更改优惠券背景
                        CouponIconHelper.getInstance().setCouponIconOld(coupon.getType(), couponHolder.valueText.findViewById(R.id.couponValueView));

                        couponHolder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Toggles like the subsidy list, but every click also resends
                                // newCalculateOrderPrice with the new couponId, which is 0 when
                                // deselected, so the price labels follow the choice.
                                if (coupon.getSelected()) { // 当前已选中的块，再次点击，改成未选
                                    coupon.setSelected(false);
                                    coupon.setDiscount(0);
                                    couponId = 0;
                                } else { // 选中此块，同时取消之前选中的
                                    for (Coupon item : coupons) {
                                        if (item.getSelected()) {
                                            item.setSelected(false);
                                            item.setDiscount(0);
                                        }
                                    }
                                    coupon.setSelected(true);
                                    couponId = coupon.getId();
                                }

                                couponAdapter.notifyDataSetChanged();
                                requestHelper.GET("v1.0/order/newCalculateOrderPrice", new ReqCalculateOrderPriceObj(orderId + "", couponId + ""));
                            }
                        });
                    }
                }
            }
        }

        @Override
        public int getItemCount() {
            return coupons.size();
        }
    }

    private void showConfirmDialog(String info) {
        // Creates the dialog on first use and shows it whenever it is not already showing.
        if (confirmDialog == null) {
            confirmDialog = new CallConfirmDialog(activity, info,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    }, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            confirmDialog.setPositiveButtonText("确定");
            confirmDialog.setNegativeButtonText("取消");
            confirmDialog.setButtonTextColor(R.color.red_text_color);
        }
        if (!confirmDialog.isShowing()) {
            confirmDialog.show();
        }
    }

    final void showSubsidyRuleDesc(String title, String content) {
        // Builds the description dialog on first use at 70% of the screen width, e.g. 756 px on a
        // 1080 px screen. Later calls rewrite the title and text in place and show the dialog
        // again.
        if (subsidyDescDialog == null) {
            View contentView = LayoutInflater.from(activity)
                    .inflate(R.layout.fragment_subsidy_rule_desc_dialog, null, false);
            subsidyDescDialog = new AlertDialog.Builder(activity)
                    .setView(contentView)
                    .create();
            subsidyDescDialog.getWindow().setWindowAnimations(R.style.DialogFadeAnimation);
            subsidyDescDialog.getWindow().setBackgroundDrawableResource(R.drawable.btn_radius_rectangle_white_normal);

            int winWidth = (int) (Application.instance.getScreentSize().getWidth() * 0.7);
            subsidyDescDialog.getWindow().setLayout(winWidth, ViewGroup.LayoutParams.WRAP_CONTENT);

            TextView titleTextView = (TextView) contentView.findViewById(R.id.descTitleTextView);
            titleTextView.setText(title);
            TextView descTextView = (TextView) contentView.findViewById(R.id.descContentTextView);
            descTextView.setText(content);
            TextView closeTextView = (TextView) contentView.findViewById(R.id.closeTextView);
            closeTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    subsidyDescDialog.dismiss();
                }
            });

            subsidyDescDialog.show();
        } else {
            ((TextView) subsidyDescDialog.findViewById(R.id.descTitleTextView)).setText(title);
            ((TextView) subsidyDescDialog.findViewById(R.id.descContentTextView)).setText(content);
            if (!subsidyDescDialog.isShowing()) {
                subsidyDescDialog.show();
            }
        }
    }

    /**
     * 警告没有支付密码对话框
     */
    private void showNoPayPwdDialog() {
        // Built once at 90% of the screen width, e.g. 972 px on a 1080 px screen. Tapping the
        // bottom text opens ActivityPayPassword with from_page set to this class and closes the
        // dialog.
        if (noPayPwdDialog == null) {
            View contentView = LayoutInflater.from(activity)
                    .inflate(R.layout.fragment_no_pay_pwd_dialog, null, false);
            noPayPwdDialog = new AlertDialog.Builder(activity)
                    .setView(contentView)
                    .create();
            noPayPwdDialog.getWindow().setWindowAnimations(R.style.DialogFadeAnimation);
            noPayPwdDialog.getWindow().setBackgroundDrawableResource(R.drawable.btn_radius_rectangle_white_normal);

            int winWidth = (int) (Application.instance.getScreentSize().getWidth() * 0.9);
            noPayPwdDialog.getWindow().setLayout(winWidth, ViewGroup.LayoutParams.WRAP_CONTENT);

            TextView bottomTextView = (TextView) contentView.findViewById(R.id.noPayPwdBottomTextView);
            bottomTextView.setText(Html.fromHtml(getNoPayPwdHint()));
            bottomTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent setPwdIntent = new Intent(activity, ActivityPayPassword.class);
                    setPwdIntent.putExtra("from_page", FragmentPaymentMode.class.getName());
                    activity.startActivity(setPwdIntent);
                    noPayPwdDialog.dismiss();
                }
            });
            noPayPwdDialog.show();
        } else {
            if (!noPayPwdDialog.isShowing()) {
                noPayPwdDialog.show();
            }
        }
    }

    private void showPayPwdDialog() {
        // The two wallet balances together must cover the price. Extract 30 plus consume 25 covers
        // 50 but not 60, and in the second case the insufficient-funds toast shows.
        if (purseInfo != null && (purseInfo.getExtractTotalAmount() + purseInfo.getConsumeTotalAmount()) >= paymentPrice) {
            // Without a logged-in user, nothing is shown.
            if (getLoginUser() != null && getLoginUser().getUser() != null) {

                if (payPwdDialog == null) {
                    payPwdDialog = new DialogInputPaymentPwd(activity, new DialogInputPaymentPwd.OnPositiveButtonClickListener() {
                        @Override
                        public void onPositiveButtonClick(String payPwd, int type) {
                            // Pays from the chosen balance; the reply (1010) opens the result.
                            ApiClient.getHttpUtils().orderPayment(className, orderId, type, payPwd, FragmentPaymentMode.this);
                        }
                    }, new DialogInputPaymentPwd.OnNegativeButtonClickListener() {
                        @Override
                        public void oNegativeButtonClick() {

                        }
                    });
                }
                // Balances, price and isDirectCamp are pushed on every call, so a reused dialog
                // shows current values.
                payPwdDialog.setDataToDialog(purseInfo, paymentPrice, isDirectCamp);

                if (!payPwdDialog.isShowing()) {
                    // The width is set before each show, at 90% of the screen width.
                    int winWidth = (int) (Application.instance.getScreentSize().getWidth() * 0.9);
                    payPwdDialog.getWindow().setLayout(winWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
                    payPwdDialog.show();
                }
            }
        } else {
            ToastManager.getInstance().showToast(activity, R.string.not_sufficient_funds);
        }
    }

    @Subscribe
    public void onEventMainThread(PayResultEvent event) {
        // BOC back, success and fail all fall back on the server status query with -1 instead of
        // trusting the reported outcome. POS results query with 30, and all other types and
        // statuses are ignored.
        if (event != null) {
            switch (event.getPayType()) {
                case BOC_PAY:
                    switch (event.getPayStatus()) {
                        case PAY_BACK:
                        case PAY_SUCCESS:
                        case PAY_FAIL:
                            showProgressDialog();
                            queryPayStatus(-1);
                            break;
                        default:
                            break;
                    }
                    break;
                case POS_PAY:
                    showProgressDialog();
                    queryPayStatus(30);
                    break;
                default:
                    break;
            }
        }
    }
}
