/*
 * Drives the order payment screen: for the order in the static orderId it loads coupons, total
 * price, order goods and the user's purse balance, and each reply fills a field that later decides
 * whether paying may go ahead. The user picks a mode through selectPayMode. The pay button either
 * asks for confirmation when no coupon reply succeeded or goes straight to payByMode, which
 * requests gateway parameters whose replies start AlipayHelper or WechatPayManager. Balance
 * payment first asks the server whether a pay password exists. The reply opens either the password
 * dialog or a prompt to set one. Each request sent here is preceded by saveViewState, and both
 * reply handlers begin with restoreViewState.
 */
package com.yw01.lovefree.ui;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.yw01.lovefree.Application;
import com.yw01.lovefree.Constant.Constants;
import com.yw01.lovefree.R;
import com.yw01.lovefree.model.Coupon;
import com.yw01.lovefree.model.OrderGoods;
import com.yw01.lovefree.model.UserPurseInfo;
import com.yw01.lovefree.model.request.ReqObj;
import com.yw01.lovefree.model.response.ResObj;
import com.yw01.lovefree.http.HttpUtils;
import com.yw01.lovefree.http.NetworkResult;
import com.yw01.lovefree.network.VolleyApiClient;
import com.yw01.lovefree.thirdparty.alipay.AlipayHelper;
import com.yw01.lovefree.thirdparty.alipay.utils.AlipayParam;
import com.yw01.lovefree.thirdparty.wechat.WechatPayManager;
import com.yw01.lovefree.thirdparty.wechat.utils.WechatGlobals;
import com.yw01.lovefree.thirdparty.wechat.utils.WechatParam;
import com.yw01.lovefree.ui.coupon.CouponIconHelper;
import com.yw01.lovefree.ui.customeview.AutoSizeGridLayoutManager;
import com.yw01.lovefree.util.StringUtils;
import com.yw01.lovefree.util.ToastManager;
import com.yw01.lovefree.wigdet.ConfirmDialog;
import com.yw01.lovefree.wigdet.DialogInputPaymentPwd;

import java.util.List;

/**
 * Registers itself as click listener for every payment container and the pay button, and as
 * callback for HttpUtils and VolleyApiClient requests, so user and network events all pass through
 * onClick, onNetworkResponse and onRequestSuccess.
 */
public class FragmentPaymentMode2 extends FragmentBase {

    /**
     * Static, so shared by every instance and read directly rather than from fragment arguments.
     * navState picks back behaviour: 1 returns to the order list, 2 returns to previousFragment,
     * and any other value consumes the back press.
     */
    public static int navState = 1;
    /**
     * Zero means no order: onActivityCreated then sends no requests, and the wechat, unionpay and
     * status-query paths refuse to run.
     */
    public static long orderId = 0L;
    /**
     * paymentId and sourceType are only passed onward here: both go into WechatGlobals before a
     * wechat payment, and sourceType also becomes FragmentMainOrder.orderType when returning to
     * the list.
     */
    public static long paymentId = 0L;
    public static int sourceType = 1;

    /**
     * -1 marks that no price has arrived yet. The first successful price reply stores its value
     * here and strikes it through; later replies leave it alone and only update practicalPrice.
     */
    private double originalPriceValue = -1;
    /**
     * Amount actually charged. A value of zero or less blocks the gateway modes, and
     * showPaymentPwdInput compares the purse total against it.
     */
    private double practicalPrice;
    /**
     * Null when the purse reply failed, or carried a total of zero or less, so balance payment
     * refuses with the insufficient-funds toast.
     */
    private UserPurseInfo purseInfo;
    /**
     * Coupon id sent with the total-price request; it starts at zero.
     */
    private long couponId;

    /**
     * True only after a price reply parsed. The pay button and the pay-password reply both refuse
     * to go on without it.
     */
    private boolean priceLoaded;
    /**
     * Set true by any successful coupon reply, even one with an empty list, and false by a failed
     * one. While false, paying goes through the confirmation in showPayAlert first.
     */
    private boolean hasCoupons;

    private View alipayContainer;
    private View wechatContainer;
    private View unionPayContainer;
    private View cardPayContainer;
    private View fastlifeContainer;
    private TextView fastlifeMoneyView;
    /**
     * Mode codes held in payMode. alipayMode is the default, so paying works without an explicit
     * selection; in payByMode only the alipay, wechat and unionPay codes start a request.
     */
    private final int fastlifeMode = 1;
    private final int alipayMode = 2;
    private final int wechatMode = 3;
    private final int unionPayMode = 4;
    private final int cardMode = 5;
    private int payMode = alipayMode;

    private View balanceCheckedImage;
    private View alipayCheckedImage;
    private View wechatCheckedImage;
    private View unionPayCheckedImage;
    private View cardCheckedImage;
    private TextView originalCostView;
    private TextView practicalMoneyView;
    private Button payButton;

    private View couponAlertContainer;
    private View couponGridContainer;
    private List<OrderGoods> orderGoods;

    /**
     * Used only for the pay-password check, whose replies arrive in checkResponse and
     * onRequestSuccess rather than onNetworkResponse.
     */
    private VolleyApiClient paymentRequester;

    long pendingOrderId;

    /**
     * Dialogs are built on first need and then reused, so their settings from the first build
     * carry over to later showings.
     */
    AlertDialog noPayPwdDialog;
    DialogInputPaymentPwd paymentPwdDialog;
    ConfirmDialog payAlertDialog;
    CouponAdapter couponAdapter;
    PaymentHandler paymentHandler = null;

    public FragmentPaymentMode2() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Stores the inflated layout in the base class's rootView, which onActivityCreated then
        // searches for every child view.
        return rootView = inflater.inflate(R.layout.fragment_person_payment_mode2, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // new Handler() binds to the looper of the thread running onActivityCreated, so
        // handleMessage runs there.
        paymentHandler = new PaymentHandler();
        paymentRequester = new VolleyApiClient(this);

        fastlifeContainer = rootView.findViewById(R.id.fastlist_pay_container);
        // The balance container is wired to onClick like the others, but its click sends the
        // pay-password check rather than changing payMode.
        fastlifeContainer.setOnClickListener(this);
        fastlifeMoneyView = (TextView) rootView.findViewById(R.id.payment_mode_fastlife_money);

        alipayContainer = rootView.findViewById(R.id.alipay_pay_container);
        alipayContainer.setOnClickListener(FragmentPaymentMode2.this);

        wechatContainer = rootView.findViewById(R.id.wechat_pay_container);
        wechatContainer.setOnClickListener(FragmentPaymentMode2.this);

        unionPayContainer = rootView.findViewById(R.id.union_pay_container);
        unionPayContainer.setOnClickListener(FragmentPaymentMode2.this);

        cardPayContainer = rootView.findViewById(R.id.card_pay_container);
        cardPayContainer.setOnClickListener(FragmentPaymentMode2.this);

        balanceCheckedImage = rootView.findViewById(R.id.payment_mode_balance_checked_image);
        alipayCheckedImage = rootView.findViewById(R.id.payment_mode_alipay_checked_image);
        wechatCheckedImage = rootView.findViewById(R.id.payment_mode_wechat_checked_image);
        unionPayCheckedImage = rootView.findViewById(R.id.payment_mode_unionpay_checked_image);
        cardCheckedImage = rootView.findViewById(R.id.payment_mode_catd_checked_image);

        originalCostView = (TextView) rootView.findViewById(R.id.originalCostTextView);
        practicalMoneyView = (TextView) rootView.findViewById(R.id.practicalMoneyTextView);
        payButton = (Button) rootView.findViewById(R.id.subPayBtn);
        payButton.setOnClickListener(FragmentPaymentMode2.this);

        couponAlertContainer = rootView.findViewById(R.id.couponGridAlertContainer);
        couponGridContainer = rootView.findViewById(R.id.couponGridViewContainer);
        RecyclerView couponListView = (RecyclerView) rootView.findViewById(R.id.couponListView);
        // Four-column coupon grid. The adapter starts empty because getItemCount treats a null
        // list as zero items.
        couponListView.setLayoutManager(new AutoSizeGridLayoutManager(getActivity(), 4));
        couponAdapter = new CouponAdapter();
        couponListView.setAdapter(couponAdapter);

        // The four requests go out together, and their replies may arrive in any order. Each one
        // fills its own state: purse balance, price, coupons, and the goods list that
        // startAlipayPay later requires.
        if (0L != orderId) {
            saveViewState();
            HttpUtils.getHttpUtils().getOrderCoupon(className, orderId, this);
            HttpUtils.getHttpUtils().getOrderTotalPrice(className, orderId, couponId, this);
            HttpUtils.getHttpUtils().getOrderGoodsById(className, orderId, this);
            HttpUtils.getHttpUtils().getUserPurseInfo(className, this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        restoreViewState();

        // setToolbar also registers the back listener, so calling it only while visible keeps that
        // registration to the visible case.
        if (!this.isHidden()) {
            setToolbar();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check covers a view torn down before onActivityCreated built the requester.
        if (null != paymentRequester) {
            paymentRequester.finish();
        }
    }

    @Override
    public void setToolbar() {
        // Toolbar state is edited only when the fragment is shown and the state exists;
        // super.setToolbar and the back-listener registration run either way.
        if (!isHidden()) { // this fragment is showing
            if (null != toolbarState) {
                toolbarState.showNavigation = true;
                toolbarState.showTitle = true;
                toolbarState.showMenu = false;
                toolbarState.menuType = 0;
                toolbarState.title = "支付方式";
            }
        }

        super.setToolbar();
        if (null != activity) {
            activity.setOnBackPressedListener(this);
        }
    }

    @Override
    public void onNetworkResponse(int requestCode, NetworkResult result) {
        // restoreViewState runs before the null-activity check, so the state saved before the
        // request is restored even when the reply is then dropped.
        restoreViewState();
        super.onNetworkResponse(requestCode, result);

        // Replies arriving after the fragment lost its activity are ignored, since every branch
        // below uses it for toasts or touches views.
        if (null == activity) {
            return;
        }

        if (result.getCode() == 0) {
            switch (requestCode) {
                case 35:
                    UserPurseInfo purseInfo = result.getObject(UserPurseInfo.class);
                    // A total of zero or less is treated like no purse: purseInfo becomes null and
                    // the label shows zero.
                    if (null != purseInfo && purseInfo.getTotalAmount() > 0) {
                        this.purseInfo = purseInfo;
                        fastlifeMoneyView.setText(Html.fromHtml(formatPriceHtml(purseInfo.getTotalAmount())));
                    } else {
                        this.purseInfo = null;
                        fastlifeMoneyView.setText(Html.fromHtml(formatPriceHtml(0)));
                    }
                    break;
                case 1008:
                    try {
                        priceLoaded = true;
                        // If the returned text does not parse, the catch sets priceLoaded back to
                        // false and shows a toast, which keeps the pay button blocked.
                        double paymentPrice = Double.parseDouble(result.getObjectString("paymentPrice"));
                        // Example: a first reply of 100 and a later one of 80 leave 100 struck
                        // through as the original, while the actual label moves to 80.
                        if (originalPriceValue == -1) {
                            originalPriceValue = paymentPrice;
                            originalCostView.setText(StringUtils.formatAmount(originalPriceValue, 2) + "元");
                            originalCostView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                        }
                        practicalPrice = paymentPrice;
                        practicalMoneyView.setText(StringUtils.formatAmount(practicalPrice, 2) + "元");
                    } catch (Exception e) {
                        priceLoaded = false;
                        ToastManager.getInstance().showToast(activity, R.string.get_order_total_price_fail);
                    }
                    break;
                case 1007:
                    hasCoupons = true;
                    List<Coupon> coupons = result.getObjectList(Coupon.class);
                    // The coupon views are shown only for a non-empty list. An empty but
                    // successful reply leaves them as the layout set them, yet hasCoupons is
                    // already true.
                    if (null != coupons && coupons.size() > 0) {
                        couponAlertContainer.setVisibility(View.VISIBLE);
                        couponGridContainer.setVisibility(View.VISIBLE);
                        couponAdapter.setGoodsList(coupons);
                        couponAdapter.notifyDataSetChanged();
                    }
                    break;
                case 1015:
                    // Gateway parameter replies start payment at once; the start methods check the
                    // returned fields first.
                    startAlipayPay(result.getObject(AlipayParam.class));
                    break;
                case 1019:
                    startWechatPay(result.getObject(WechatParam.class));
                    break;
                case 1017:
                    handleUnionpayTn(result.getObjectString("tn"));
                    break;
                case 1016:
                    // Kept for startAlipayPay, which refuses to pay until this list is non-empty.
                    orderGoods = result.getObjectList(OrderGoods.class);
                    break;
                case 1010:
                    ToastManager.getInstance().showToast(activity, R.string.order_payment_success);
                    // The password dialog exists only if balance payment was attempted; it is
                    // dismissed before the screen is replaced.
                    if (null != paymentPwdDialog) {
                        paymentPwdDialog.dismiss();
                    }
                    backToOrderList();
                    break;
                case 1018:
                    ToastManager.getInstance().showToast(activity, R.string.order_payment_success);
                    backToOrderList();
                    break;
                default:
                    break;
            }
        } else {
            // Failures of the listed codes are silent or only reset state. Only codes not listed
            // fall to the default, which toasts the text Constants.ERROR_MESSAGES holds for the
            // result code.
            switch (requestCode) {
                case 35:
                    fastlifeMoneyView.setText(Html.fromHtml(formatPriceHtml(0)));
                    break;
                case 1008:
                    priceLoaded = false;
                    break;
                case 1007:
                    // A failed coupon reply hides both coupon views and makes paying go through
                    // the no-coupon confirmation.
                    hasCoupons = false;
                    couponAlertContainer.setVisibility(View.GONE);
                    couponGridContainer.setVisibility(View.GONE);
                    break;
                case 1010:
                case 1018:
                    break;
                case 1015:
                case 1019:
                case 1017:
                case 1016:
                    break;
                default:
                    ToastManager.getInstance().showToast(activity, Constants.ERROR_MESSAGES.get(result.getCode()));
                    break;
            }
        }
    }

    /**
     * Splits the formatted amount at the dot and shrinks the decimals. If formatAmount yields
     * "12.50", the parts are "12" and "50", giving ¥12<small>.50</small>. Without a dot, the
     * unformatted double is used, followed by a small ".00".
     */
    private String formatPriceHtml(double price) {
        String[] prices = StringUtils.formatAmount(price, 2).split("[.]");
        if (prices.length > 1) {
            return "\u00a5" + prices[0] + "<small>." + prices[1] + "</small>";
        } else {
            return "\u00a5" + price + "<small>.00</small>";
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbarNavigation:
                // Same navState rules as onBackPressed; with navState 2 and no previousFragment,
                // the base class handles the click.
                if (navState == 1) {
                    backToOrderList();
                } else if (navState == 2) {
                    if (null != previousFragment) {
                        showFragment(previousFragment, true);
                    } else {
                        super.onClick(view);
                    }
                }
                break;
            case R.id.fastlist_pay_container:
                // Tapping the balance row does not select it: it asks the server whether a pay
                // password exists, and onRequestSuccess chooses what to show from the reply.
                if (null != paymentRequester) {
                    saveViewState();
                    paymentRequester.POST("v1.0/userwallet/checkExistPayPwd", new ReqObj());
                }
                break;
            case R.id.alipay_pay_container:
            case R.id.wechat_pay_container:
            case R.id.union_pay_container:
            case R.id.card_pay_container:
                selectPayMode(view);
                break;
            case R.id.subPayBtn:
                // Paying is blocked until a price reply has parsed, whatever mode is selected.
                if (!priceLoaded) {
                    ToastManager.getInstance().showToast(activity, R.string.alert_no_pay_price_error);
                    break;
                }
                // payByMode is reached directly only after a successful coupon reply; otherwise
                // the confirmation dialog opens with type 0.
                if (!hasCoupons) {
                    showPayAlert(0);
                } else {
                    payByMode();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected boolean checkResponse(int requestType, String path, int code, String msg) {
        // Reports false only for the pay-password check path, opting it out of whatever the base
        // class does when this returns true. The non-success code of that path is then handled in
        // onRequestSuccess.
        if (path.equals("v1.0/userwallet/checkExistPayPwd")) {
            return false;
        }

        return true;
    }

    @Override
    public void onRequestSuccess(String path, ResObj res, boolean fromCache) {
        restoreViewState();
        super.onRequestSuccess(path, res, fromCache);

        // Success means a pay password exists. The price must have loaded; then either the
        // no-coupon confirmation opens with type 1, or the password dialog opens directly.
        if (ResObj.CODE_SUCCESS == res.getCode()) {
            switch (path) {
                case "v1.0/userwallet/checkExistPayPwd":
                    if (!priceLoaded) {
                        ToastManager.getInstance().showToast(activity, R.string.alert_no_pay_price_error);
                        return;
                    } else if (!hasCoupons) {
                        showPayAlert(1);
                    } else {
                        showPaymentPwdInput();
                    }
                    break;
            }
        } else {
            switch (path) {
                case "v1.0/userwallet/checkExistPayPwd":
                    captureViewState();
                    break;
            }
        }
    }

    private void captureViewState() {
        // The dialog is built and shown once. Later calls only show it again if it is hidden, so
        // the tip text and listener are set a single time.
        if (null == noPayPwdDialog) {
            View noPayPwdView = LayoutInflater.from(activity).inflate(R.layout.fragment_no_pay_pwd_dialog, null, false);

            noPayPwdDialog = new AlertDialog.Builder(activity).setView(noPayPwdView).create();
            noPayPwdDialog.getWindow().setWindowAnimations(R.style.DialogFadeAnimation);
            noPayPwdDialog.getWindow().setBackgroundDrawableResource(R.drawable.btn_radius_rectangle_white_normal);

            // Width is 90 percent of the screen width, truncated: a 1080-pixel screen gives 972.
            int dialogWidth = (int) (Application.instance.getScreentSize().getWidth() * 0.9);
            int dialogHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
            noPayPwdDialog.getWindow().setLayout(dialogWidth, dialogHeight);

            TextView noPayPwdTextView = (TextView) noPayPwdView.findViewById(R.id.noPayPwdBottomTextView);
            noPayPwdTextView.setText(Html.fromHtml(getNoPayPwdTip()));
            // Clicks on the tip go to OpenPayPasswordClickListener, which receives this fragment.
            noPayPwdTextView.setOnClickListener(new OpenPayPasswordClickListener(this));

            noPayPwdDialog.show();
        } else if (!noPayPwdDialog.isShowing()) {
            noPayPwdDialog.show();
        }
    }

    /**
     * Returns HTML for Html.fromHtml: line breaks, non-breaking spaces and coloured font tags that
     * highlight the actionable phrases.
     */
    private String getNoPayPwdTip() {
        String tip = "&nbsp;您尚未设定支付密码，如需进行<br/>＂付款＂与＂提现＂操作，请前往＂钱包＂<br/>&nbsp;<font color='#ff2d4b'>支付密码管理</font>进行设定！<font color='#ff2d4b'>现在去！</font>";
        return tip;
    }

    @Override
    public boolean onBackPressed() {
        // Returning true tells the activity the press was consumed. Only navState 2 defers to the
        // base class.
        if (navState == 1) {
            backToOrderList();
            return true;
        } else if (navState == 2) {
            return super.onBackPressed();
        } else {
            return true;
        }
    }

    /**
     * Dispatches on payMode. The balance and card codes reach the default branch and start
     * nothing.
     */
    final void payByMode() {
        switch (payMode) {
            case alipayMode:
                payByAlipay();
                break;
            case wechatMode:
                payByWechat();
                break;
            case unionPayMode:
                payByUnionpay();
                break;
            default:
                break;
        }
    }

    private void payByAlipay() {
        // A charge of zero or less is not sent to a gateway; the select_fastlift_balance_pay
        // message is shown instead.
        if (practicalPrice <= 0) {
            ToastManager.getInstance().showToast(activity, R.string.select_fastlift_balance_pay);
        } else {
            saveViewState();
            // This request carries the constant 1 rather than the order id; orderId is checked
            // later in startAlipayPay.
            HttpUtils.getHttpUtils().getAlipayParam(className, 1, FragmentPaymentMode2.this);
        }
    }

    private void payByWechat() {
        if (practicalPrice <= 0) {
            ToastManager.getInstance().showToast(activity, R.string.select_fastlift_balance_pay);
        } else if (0L != orderId) {
            saveViewState();
            HttpUtils.getHttpUtils().getWechatPayParam(className, orderId, FragmentPaymentMode2.this);
        } else {
            ToastManager.getInstance().showToast(activity, R.string.order_exception);
        }
    }

    private void payByUnionpay() {
        if (practicalPrice <= 0) {
            ToastManager.getInstance().showToast(activity, R.string.select_fastlift_balance_pay);
        } else if (0L != orderId) {
            saveViewState();
            HttpUtils.getHttpUtils().getUnionpayParam(className, orderId, FragmentPaymentMode2.this);
        } else {
            ToastManager.getInstance().showToast(activity, R.string.order_exception);
        }
    }

    private void startAlipayPay(AlipayParam alipayParameter) {
        // Payment starts only when all five parameter strings are non-empty, the goods list from
        // the goods reply has arrived and is non-empty, and orderId is set. If the goods reply is
        // still pending, the user gets the incomplete-parameters toast.
        if (null != alipayParameter && !TextUtils.isEmpty(alipayParameter.getCallback())
                && !TextUtils.isEmpty(alipayParameter.getDefault_partner()) && !TextUtils.isEmpty(alipayParameter.getDefault_seller())
                && !TextUtils.isEmpty(alipayParameter.getPrivate_key()) && !TextUtils.isEmpty(alipayParameter.getPublic_key())
                && null != orderGoods && orderGoods.size() != 0 && orderId != 0L) {
            AlipayHelper.pay(activity, alipayParameter, orderId, orderGoods, practicalPrice, new AlipayPayResultListener(FragmentPaymentMode2.this));
        } else {
            ToastManager.getInstance().showToast(activity, R.string.pay_param_incomplete);
        }
    }

    private void startWechatPay(WechatParam wechatParam) {
        if (null != wechatParam
                && !TextUtils.isEmpty(wechatParam.getAppId())
                && !TextUtils.isEmpty(wechatParam.getPartnerId())
                && !TextUtils.isEmpty(wechatParam.getPrepayId())
                && !TextUtils.isEmpty(wechatParam.getPackageValue())
                && !TextUtils.isEmpty(wechatParam.getNonceStr())
                && !TextUtils.isEmpty(wechatParam.getTimeStamp())
                && !TextUtils.isEmpty(wechatParam.getSign())) {
            // The order context is copied into WechatGlobals' static fields before pay(), so it
            // stays readable after this method returns.
            WechatGlobals.loginState = sourceType;
            WechatGlobals.lastSyncTime = orderId;
            WechatGlobals.lastUpdateTime = paymentId;
            // The progress dialog is opened here and not closed by anything in this method.
            showDialogWithTitle("支付中...");
            WechatPayManager wpm = new WechatPayManager(activity, wechatParam);
            wpm.pay();
        } else {
            ToastManager.getInstance().showToast(activity, R.string.pay_param_incomplete);
        }
    }

    private void handleUnionpayTn(String unionpayTradeNumber) {
        // The trade number is not used.
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results carrying data are handled. A pay_result of success queries the order status
        // with pay type 4, fail and cancel only toast, and any other value does nothing.
        if (null != data) {
            if (null == activity) {
                // Without an activity, the toast uses the application context.
                ToastManager.getInstance().showToast(Application.instance, R.string.payemnt_status_exception);
                backToOrderList();
            } else {
                Bundle bundle = data.getExtras();
                String payResult = bundle.getString("pay_result");

                if (payResult.equalsIgnoreCase("success")) {
                    checkPayStatus(4);
                } else if (payResult.equalsIgnoreCase("fail")) {
                    ToastManager.getInstance().showToast(activity, "支付失败");
                } else if (payResult.equalsIgnoreCase("cancel")) {
                    ToastManager.getInstance().showToast(activity, "取消支付");
                }
            }
        }
    }

    /**
     * Queries the server for the order's payment status; the reply is handled in
     * onNetworkResponse, and nothing is sent when orderId is zero.
     */
    void checkPayStatus(int payType) {
        if (0L != orderId) {
            saveViewState();
            HttpUtils.getHttpUtils().getOrderPayStatus(className, orderId, payType, this);
        }
    }

    private void backToOrderList() {
        if (null == activity) {
            return;
        }
        // orderType is set before startActivity so the order list opens on the tab matching
        // sourceType; finish then removes this screen.
        activity.closeMyAccountActivity();
        FragmentMainOrder.orderType = sourceType;
        activity.startActivity(Constants.FRAGMENT_IDS.PERSON_ORDER_LIST, ActivityMyAccount.class);
        activity.finish();
    }

    /**
     * A message with what equal to 1 shows msg.obj as a dialog; concatenating with "" turns a null
     * obj into the text "null". Other codes are ignored.
     */
    class PaymentHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    ToastManager.getInstance().showDialog(activity, msg.obj + "");
                    break;
                default:
                    break;
            }
        }
    }

    private void showPayAlert(int type) {
        if (null == payAlertDialog) {
            // The confirm listener is created with the type passed on this first call, along with
            // this fragment.
            payAlertDialog = new ConfirmDialog(activity, getString(R.string.pay_alert_no_coupon_info), new PaymentModeConfirmListener(this, type), new PaymentModeCancelListener(this));
            payAlertDialog.setPositiveButtonText("确定");
            payAlertDialog.setNegativeButtonText("取消");
            payAlertDialog.setButtonTextColor(R.color.red_text_color);
        }

        // The isShowing check keeps repeated taps from stacking show calls on the same dialog.
        if (!payAlertDialog.isShowing()) {
            payAlertDialog.show();
        }
    }

    final void showPaymentPwdInput() {
        // Balance must cover the charge: a total of 50 against a charge of 60 toasts and stops. A
        // null purseInfo from a failed or empty purse reply stops here too.
        if (null == purseInfo || purseInfo.getTotalAmount() < practicalPrice) {
            ToastManager.getInstance().showToast(activity, R.string.not_sufficient_funds);
            return;
        }

        // Without a logged-in user the method returns silently, with no toast.
        if (null == getLoginUser() || null == getLoginUser().getUser()) {
            return;
        }

        if (null == paymentPwdDialog) {
            paymentPwdDialog = new DialogInputPaymentPwd(activity, new PaymentPasswordConfirmListener(this), new PaymentPasswordCancelListener(this));
        }

        // setMoney runs on every call, so a reused dialog shows the current balance and charge.
        paymentPwdDialog.setMoney(purseInfo, practicalPrice);
        if (!paymentPwdDialog.isShowing()) {
            // The layout is set each time the dialog is about to be shown, at 90 percent of the
            // screen width.
            int dialogWradth = (int) (Application.instance.getScreentSize().getWidth() * 0.9);
            int dialogHeight = ViewGroup.LayoutParams.WRAP_CONTENT;

            paymentPwdDialog.getWindow().setLayout(dialogWradth, dialogHeight);
            paymentPwdDialog.show();
        }
    }

    /**
     * Each case sets payMode and makes exactly one check image visible. Views with other ids
     * change nothing.
     */
    private void selectPayMode(View view) {
        switch (view.getId()) {
            case R.id.fastlist_pay_container:
                payMode = fastlifeMode;
                balanceCheckedImage.setVisibility(View.VISIBLE);
                alipayCheckedImage.setVisibility(View.GONE);
                wechatCheckedImage.setVisibility(View.GONE);
                unionPayCheckedImage.setVisibility(View.GONE);
                cardCheckedImage.setVisibility(View.GONE);
                break;
            case R.id.alipay_pay_container:
                payMode = alipayMode;
                balanceCheckedImage.setVisibility(View.GONE);
                alipayCheckedImage.setVisibility(View.VISIBLE);
                wechatCheckedImage.setVisibility(View.GONE);
                unionPayCheckedImage.setVisibility(View.GONE);
                cardCheckedImage.setVisibility(View.GONE);
                break;
            case R.id.wechat_pay_container:
                payMode = wechatMode;
                balanceCheckedImage.setVisibility(View.GONE);
                alipayCheckedImage.setVisibility(View.GONE);
                wechatCheckedImage.setVisibility(View.VISIBLE);
                unionPayCheckedImage.setVisibility(View.GONE);
                cardCheckedImage.setVisibility(View.GONE);
                break;
            case R.id.union_pay_container:
                payMode = unionPayMode;
                balanceCheckedImage.setVisibility(View.GONE);
                alipayCheckedImage.setVisibility(View.GONE);
                wechatCheckedImage.setVisibility(View.GONE);
                unionPayCheckedImage.setVisibility(View.VISIBLE);
                cardCheckedImage.setVisibility(View.GONE);
                break;
            case R.id.card_pay_container:
                payMode = cardMode;
                balanceCheckedImage.setVisibility(View.GONE);
                alipayCheckedImage.setVisibility(View.GONE);
                wechatCheckedImage.setVisibility(View.GONE);
                unionPayCheckedImage.setVisibility(View.GONE);
                cardCheckedImage.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Binds coupons into the grid. The list is replaced by reference through setGoodsList, and the
     * caller must call notifyDataSetChanged afterwards.
     */
    class CouponAdapter extends RecyclerView.Adapter {
        /**
         * Holds the enclosing fragment for code that receives the adapter, such as
         * CouponClickListener.
         */
        final FragmentPaymentMode2 fragment = FragmentPaymentMode2.this;
        List<Coupon> goodsList;

        public void setGoodsList(List<Coupon> goodsList) {
            this.goodsList = goodsList;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.person_payment_mode_coupon_item, parent, false);
            RecyclerView.ViewHolder holder = new CouponViewHolder(view);
            return holder;
        }

        @Override
        public int getItemViewType(int position) {
            return super.getItemViewType(position);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Positions beyond the list and null entries are left unbound, so such a row keeps
            // whatever a recycled holder last showed.
            if (position < goodsList.size()) {
                CouponViewHolder couponHolder = (CouponViewHolder) holder;
                Coupon coupon = goodsList.get(position);

                if (null != coupon) {
                    if (coupon.getSelected()) {
                        couponHolder.couponSelectView.setImageResource(R.drawable.payment_mode_coupon_checked);
                    } else {
                        couponHolder.couponSelectView.setImageResource(R.drawable.payment_mode_coupon_uncheck);
                    }
                    couponHolder.couponValueView.setText(coupon.getMeasure());
                    // View.findViewById matches the view itself when the ids agree, so the icon is
                    // applied to the same text view.
                    CouponIconHelper.getInstance().setCouponIconOld(coupon.getType(), couponHolder.couponValueView.findViewById(R.id.couponValueView));
                    // A new listener is created per bind, carrying the adapter, the coupon and its
                    // position.
                    couponHolder.itemView.setOnClickListener(new CouponClickListener(this, coupon, position));
                }
            }
        }

        @Override
        public int getItemCount() {
            return null == goodsList ? 0 : goodsList.size();
        }
    }

    class CouponViewHolder extends RecyclerView.ViewHolder {
        TextView couponValueView;
        ImageView couponSelectView;

        /**
         * Looks up both child views once, so binding does not search the row again.
         */
        public CouponViewHolder(View itemView) {
            super(itemView);
            couponValueView = (TextView) itemView.findViewById(R.id.couponValueView);
            couponSelectView = (ImageView) itemView.findViewById(R.id.couponSelectView);
        }
    }
}
