/*
 * Shows the details of a single order. onCreate reads the order id from the arguments and creates
 * the HttpRequester. onCreateView inflates and injects the views, then requests the order, and
 * onRequestSuccess stores the returned HtOrderView and calls bindOrderData to fill the page.
 * bindOrderData also chooses, from the order status, which bottom buttons show, with which labels
 * and listeners. cancelOrder, confirmReceipt and applyRefund post follow-up actions through the
 * same requestClient. Their replies come back into onRequestSuccess, told apart by relative path,
 * and a successful one closes the host activity, while failed requests end in onRequestError,
 * which turns known error codes into a message dialog.
 */
package com.yw01.lovefree.crosslineshopping.fragment;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.yw01.lovefree.R;
import com.yw01.lovefree.net.ApiUrls;
import com.yw01.lovefree.net.HttpRequester;
import com.yw01.lovefree.crosslineshopping.adapter.OrderGoodsAdapter;
import com.yw01.lovefree.crosslineshopping.bean.model.HtOrderGoodsView;
import com.yw01.lovefree.crosslineshopping.bean.model.HtOrderView;
import com.yw01.lovefree.crosslineshopping.bean.request.ApplyRefundRequest;
import com.yw01.lovefree.crosslineshopping.bean.request.CancalHtOrderRequest;
import com.yw01.lovefree.fragment.FragmentBaseCompat;
import com.yw01.lovefree.model.response.ResObj;
import com.yw01.lovefree.thirdparty.inject.ViewInjector;
import com.yw01.lovefree.ui.customeview.RoundedTextView;
import com.yw01.lovefree.util.DateUtils;
import com.yw01.lovefree.util.ToastManager;

import java.util.List;

/**
 * 描述：订单详情页
 */
public class FragmentOrderDetail extends FragmentBaseCompat {

    /**
     * Log tag used by both request callbacks.
     */
    private static final String TAG = FragmentOrderDetail.class.getSimpleName();

    /**
     * Runs before onCreateView, so requestClient exists by the time loadOrderInfo uses it.
     * Bundle.getLong returns 0 when the key is missing, so arguments without an id give order id
     * 0, while no arguments at all leave orderId null.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null)
            orderId = getArguments().getLong("order_id_key");
        // The requester is built with this fragment, and the replies are handled in its
        // onRequestSuccess and onRequestError.
        requestClient = new HttpRequester(this);
    }

    /**
     * The labels and listeners of btn_cancel and btn_confirm are reassigned per status in
     * bindOrderData, and btn_cancel_order is only shown for status 5.
     */
    @BindView(R.id.btn_cancel) Button btn_cancel;                       //取消订单  申请退款
    @BindView(R.id.btn_confirm) Button btn_confirm;                     //继续付款  确认收货
    @BindView(R.id.btn_cancel_order) Button btn_cancel_order;           //取消订单
    @BindView(R.id.ll_btn_container) LinearLayout ll_btn_container;     //按钮根容器
    @BindView(R.id.rv_goods) RecyclerView rv_goods;                     //商品列表
    @BindView(R.id.tv_receiver) TextView tv_receiver;                   //收货人姓名
    @BindView(R.id.tv_order_id) TextView tv_order_id;                   //订单号
    @BindView(R.id.tv_phone) TextView tv_phone;                         //收货人手机
    @BindView(R.id.tv_address) TextView tv_address;                     //收货人地址
    /**
     * The view with layout id tv_good_spec is the one that shows the order's creation time.
     */
    @BindView(R.id.tv_good_spec) TextView tv_time;                      //下单时间
    @BindView(R.id.tv_spec) TextView tv_spec;                           //买家留言
    @BindView(R.id.tv_total_price) TextView tv_total_price;             //商品总价
    @BindView(R.id.tv_real_price) TextView tv_real_price;               //实付款
    @BindView(R.id.tv_logistics_company) TextView tv_logistics_company; //物流公司
    @BindView(R.id.tv_logistics_id) TextView tv_logistics_id;           //物流单号
    @BindView(R.id.tv_pay_way) TextView tv_pay_way;                     //支付方式
    /**
     * Row holding tv_pay_way; hidden when the payment way is 0.
     */
    @BindView(R.id.paymentModeContainer)View paymentModeContainer;
    /**
     * Subsidy row, shown only when the order has a named deduction above zero.
     */
    @BindView(R.id.conSubsidyContainer) RelativeLayout conSubsidyContainer;
    @BindView(R.id.conSubsidyTextView) TextView conSubsidyTextView;
    @BindView(R.id.conSubsidyMoneyTextView) TextView conSubsidyMoneyTextView;

    /**
     * Created in onCreate and shared by the load, cancel, confirm-receipt and refund requests.
     */
    private HttpRequester requestClient;

    /**
     * Set only from a successful getHtOrderInfo reply; null until then, and bindOrderData does
     * nothing while it is null.
     */
    HtOrderView order;  //订单视图

    Integer statusCode;

    /**
     * Boxed, so it stays null when the fragment was given no arguments.
     */
    private Long orderId;   //订单id

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.cs_fragment_order_detail, container, false);
        new ViewInjector(this, this, view);
        // Runs on every view creation, so a view rebuilt from the back stack requests the order
        // again.
        loadOrderInfo(orderId);
        return view;
    }

    private void loadOrderInfo(Long orderId){
        // Sends the id as the only element of the parameter array; the reply is handled in the
        // getHtOrderInfo branch of onRequestSuccess.
        requestClient.GET(ApiUrls.bhUrl, "v1.0/htOrder/getHtOrderInfo", true, new String[]{"" + orderId});
    }

    /**
     * Fills the views from order and sets up the bottom buttons. It can run again on a later
     * reply, so most steps reset what they touch instead of relying on layout defaults. The
     * exceptions are the optional note and logistics fields and an unlisted status, which keep the
     * previous values.
     */
    private void bindOrderData() {
        if (order != null) {
            List<HtOrderGoodsView> goods = order.getHtOrderGoodsList();
            // Hidden first and shown only for a non-empty list, so null or empty goods leave no
            // stale list; each bind makes a fresh layout manager and adapter.
            rv_goods.setVisibility(View.GONE);
            if (goods != null && !goods.isEmpty()) {
                rv_goods.setVisibility(View.VISIBLE);
                LinearLayoutManager manager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
                rv_goods.setLayoutManager(manager);
                OrderGoodsAdapter adapter = new OrderGoodsAdapter(getContext());
                rv_goods.setAdapter(adapter);
                adapter.setGoods(goods);
            }
            // Total goods price, prefixed with the yuan sign.
            tv_total_price.setText("￥" + String.valueOf(order.getCountMoney()));

            // Both conditions are needed: a name with a deduction of 0 hides the row, and so does
            // a positive deduction with an empty name.
            if(!TextUtils.isEmpty(order.getConstantName()) && order.getDeductionPrice() > 0) {
                conSubsidyContainer.setVisibility(View.VISIBLE);
                conSubsidyTextView.setText(order.getConstantName());
                conSubsidyMoneyTextView.setText("-￥" + order.getDeductionPrice());
            } else {
                conSubsidyContainer.setVisibility(View.GONE);
            }

            tv_real_price.setText("￥" + order.getPayMoney());
            tv_receiver.setText(order.getConsignee());
            tv_phone.setText(order.getMphoneNo());
            tv_address.setText(order.getDetailAddr());
            tv_time.setText(DateUtils.getFormatTime(order.getCrtime(), "yyyy-MM-dd HH:mm"));

            // Reset to visible before the switch, so a rebind after a payment-way-0 order shows
            // the row again. Way 0 hides the row, 1 to 5 get fixed labels, and -1 and every
            // unlisted value fall back to the quick-pay label.
            paymentModeContainer.setVisibility(View.VISIBLE);
            switch (order.getPaymentWay()){
                case 0:  paymentModeContainer.setVisibility(View.GONE);break;
                case 1:  tv_pay_way.setText("支付宝付款");break;
                case 2:  tv_pay_way.setText("微信付款");break;
                case 3:  tv_pay_way.setText("分润消费");break;
                case 4:  tv_pay_way.setText("补贴消费");break;
                case 5:  tv_pay_way.setText("退款消费");break;
                case -1: tv_pay_way.setText("快捷付款");break;
                default: tv_pay_way.setText("快捷付款");break;
            }

            tv_order_id.setText(String.valueOf(order.getDmId()));
            // The note and logistics fields are written only when non-null; otherwise they keep
            // whatever text they already had.
            if (order.getNoteMan() != null)
                tv_spec.setText(String.valueOf(order.getNoteMan()));
            if (order.getExpress() != null)
                tv_logistics_company.setText(String.valueOf(order.getExpress()));
            if (order.getExpressCode() != null)
                tv_logistics_id.setText(String.valueOf(order.getExpressCode()));

            //按订单状态设置底部按钮
            switch (order.getStatus()) {
                // Status 1 offers cancel and continue-pay, 4 and 8 offer refund and
                // confirm-receipt, and 5 shows only btn_cancel_order. 0, 2, 3, 6, 7 and 9 hide all
                // three buttons, and an unlisted status changes nothing.
                case 0:
                    btn_cancel.setVisibility(View.GONE);
                    btn_confirm.setVisibility(View.GONE);
                    btn_cancel_order.setVisibility(View.GONE);
                    break;

                case 1:
                    btn_cancel.setVisibility(View.VISIBLE);
                    btn_confirm.setVisibility(View.VISIBLE);
                    btn_cancel_order.setVisibility(View.GONE);
                    btn_cancel.setText("取消订单");
                    btn_confirm.setText("继续付款");
                    // Each listener is a new object holding this fragment and replaces any
                    // listener set by an earlier bind.
                    btn_cancel.setOnClickListener(new CancelOrderClickListener(this));
                    btn_confirm.setOnClickListener(new ContinuePayClickListener(this));
                    break;

                case 2:
                    btn_cancel.setVisibility(View.GONE);
                    btn_confirm.setVisibility(View.GONE);
                    btn_cancel_order.setVisibility(View.GONE);
                    break;

                case 3:
                    btn_cancel.setVisibility(View.GONE);
                    btn_confirm.setVisibility(View.GONE);
                    btn_cancel_order.setVisibility(View.GONE);
                    break;

                case 4:
                    btn_cancel.setVisibility(View.VISIBLE);
                    btn_confirm.setVisibility(View.VISIBLE);
                    btn_cancel_order.setVisibility(View.GONE);
                    btn_cancel.setText("申请退款");
                    btn_cancel.setOnClickListener(new ApplyRefundClickListener(this));
                    btn_confirm.setText("确认收货");
                    btn_confirm.setOnClickListener(new ConfirmReceiptClickListener(this));
                    break;

                case 5:
                    btn_cancel.setVisibility(View.GONE);
                    btn_confirm.setVisibility(View.GONE);
                    // Status 5 is the only case that uses the separate cancel button.
                    btn_cancel_order.setVisibility(View.VISIBLE);
                    btn_cancel_order.setText("取消订单");
                    btn_cancel_order.setOnClickListener(new CancelOrderButtonListener(this));
                    break;

                case 6:
                    btn_cancel.setVisibility(View.GONE);
                    btn_confirm.setVisibility(View.GONE);
                    btn_cancel_order.setVisibility(View.GONE);
                    break;

                case 7:
                    btn_cancel.setVisibility(View.GONE);
                    btn_confirm.setVisibility(View.GONE);
                    btn_cancel_order.setVisibility(View.GONE);
                    break;

                case 8:
                    btn_cancel.setVisibility(View.VISIBLE);
                    btn_confirm.setVisibility(View.VISIBLE);
                    btn_cancel_order.setVisibility(View.GONE);
                    btn_cancel.setText("申请退款");
                    // Same labels as status 4, but with the Alt listener classes.
                    btn_cancel.setOnClickListener(new ApplyRefundAltClickListener(this));
                    btn_confirm.setText("确认收货");
                    btn_confirm.setOnClickListener(new ConfirmReceiptAltClickListener(this));
                    break;

                case 9:
                    btn_cancel.setVisibility(View.GONE);
                    btn_confirm.setVisibility(View.GONE);
                    btn_cancel_order.setVisibility(View.GONE);
                    break;
                // Unlisted status codes leave the buttons as the layout or the previous bind left
                // them.
                default:
                    break;
            }
        }
    }

    /**
     * Posts a cancel request for the id; the cancelHtOrder branch of onRequestSuccess closes the
     * page on code 0.
     */
    void cancelOrder(String id) {
        CancalHtOrderRequest request = new CancalHtOrderRequest();
        request.setHtOrderId(id);
        requestClient.POST(ApiUrls.bhUrl, "v1.0/htOrder/cancelHtOrder", request);
    }

    /**
     * Reuses the cancel request type, which only needs the order id here, to post the receipt
     * confirmation; on code 0 the page closes.
     */
    void confirmReceipt(String id) {
        CancalHtOrderRequest request = new CancalHtOrderRequest();
        request.setHtOrderId(id);
        requestClient.POST(ApiUrls.bhUrl, "v1.0/htOrder/userConfirmReceipt", request);
    }

    /**
     * Posts only when id, choice and reason are all non-null and non-empty; otherwise it returns
     * without any message. The request carries the id, choice and reason.
     */
    final void applyRefund(String id, String choice, String reason, String money) {
        if (id != null && !id.equals("") && reason != null && !reason.equals("") && choice != null && !choice.equals("")) {
            ApplyRefundRequest request = new ApplyRefundRequest();
            request.setHtOrderId(id);
            request.setChoice(choice);
            request.setReason(reason);
            requestClient.POST(ApiUrls.bhUrl, "v1.0/htOrder/applyRefund", request);
        }
    }

    /**
     * Builds a title-less dialog over a transparent window, so only the inflated layout is
     * visible. Each button listener gets the dialog, and the positive one also gets the id.
     * requestWindowFeature comes before setContentView because a window rejects feature requests
     * once its content is set.
     */
    void showCancelOrderDialog(final long id) {
        final Dialog dialog = new Dialog(getActivity());
        View view = LayoutInflater.from(getContext()).inflate(R.layout.cs_dialog_cancel_order, null);
        // btn_right holds the negative button and btn_left the positive one.
        Button btn_right = (Button) view.findViewById(R.id.btn_negative);
        Button btn_left = (Button) view.findViewById(R.id.btn_positive);
        btn_right.setOnClickListener(new CancelDialogNegativeListener(this, dialog));
        btn_left.setOnClickListener(new CancelDialogPositiveListener(this, dialog, id));
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setContentView(view);
        dialog.show();
    }

    /**
     * Same layout and setup as the cancel dialog, with the title replaced by a question asking
     * whether the goods were received.
     */
    void showConfirmReceiptDialog(final long id) {
        final Dialog dialog = new Dialog(getActivity());
        View view = LayoutInflater.from(getContext()).inflate(R.layout.cs_dialog_cancel_order, null);
        TextView text = (TextView) view.findViewById(R.id.tv_dialog_title);
        text.setText("是否确认收到了货物？");
        Button btn_right = (Button) view.findViewById(R.id.btn_negative);
        Button btn_left = (Button) view.findViewById(R.id.btn_positive);
        btn_right.setOnClickListener(new ReceiptDialogNegativeListener(this, dialog));
        btn_left.setOnClickListener(new ReceiptDialogPositiveListener(this, dialog, id));
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setContentView(view);
        dialog.show();
    }

    /**
     * Status 5 opens the not-shipped refund dialog and status 4 the shipped one. Any other status,
     * for example 8, only shows a toast saying the current status does not allow a refund.
     */
    final void showRefundDialog(Long htOrderId, int status) {
        if (status == 5)
            showRefundNotSendDialog(htOrderId);//未发货退货
        else if (status == 4)
            showRefundSendedDialog(htOrderId);//已发货退货
        else {
            ToastManager.getInstance().showToast(getContext(), "当前状态不允许退款");
        }
    }

    /**
     * The reason EditText is handed to the submit listener along with the dialog and the order id,
     * so the text can be read at click time.
     */
    private void showRefundNotSendDialog(final Long htOrderId) {
        final Dialog dialog = new Dialog(getContext());
        View view = LayoutInflater.from(getContext()).inflate(R.layout.cs_dialog_refund_not_send, null);
        RoundedTextView rtv_close = (RoundedTextView) view.findViewById(R.id.rtv_close);
        Button btn_submit = (Button) view.findViewById(R.id.btn_submit);
        EditText et_refundReason = (EditText) view.findViewById(R.id.et_refundReason);
        rtv_close.setOnClickListener(new RefundNotSendCloseListener(this, dialog));
        btn_submit.setOnClickListener(new RefundNotSendSubmitListener(this, et_refundReason, dialog, htOrderId));
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setContentView(view);
        dialog.show();
    }

    /**
     * Like the not-shipped dialog, but it adds a radio group for the received result and a dismiss
     * listener, both built with this fragment.
     */
    private void showRefundSendedDialog(final Long htOrderId) {
        final Dialog dialog = new Dialog(getContext());
        View view = LayoutInflater.from(getContext()).inflate(R.layout.cs_dialog_refund_sended, null);
        RadioGroup rg_received_result = (RadioGroup) view.findViewById(R.id.rg_received_result);
        RoundedTextView rtv_close = (RoundedTextView) view.findViewById(R.id.rtv_close);
        Button btn_submit = (Button) view.findViewById(R.id.btn_submit);
        EditText et_refundReason = (EditText) view.findViewById(R.id.et_refundReason);
        rg_received_result.setOnCheckedChangeListener(new RefundSendedCheckedChangeListener(this));
        rtv_close.setOnClickListener(new RefundSendedCloseListener(this, dialog));
        btn_submit.setOnClickListener(new RefundSendedSubmitListener(this, et_refundReason, dialog, htOrderId));
        dialog.setOnDismissListener(new RefundSendedDismissListener(this));
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setContentView(view);
        dialog.show();
    }

    /**
     * Finishes the host activity; called after a successful cancel, refund or receipt
     * confirmation.
     */
    private void exitPage() {
        getActivity().finish();
    }

    /**
     * Each branch compares the exact relative path given to GET or POST, so a reply runs at most
     * one branch, and code 0 means success. For the order load, a reply whose data is not an
     * HtOrderView counts as a failure. A failed cancel shows fixed text, while refund and receipt
     * replies show the server's message either way.
     */
    @Override
    public void onRequestSuccess(String url, ResObj obj, boolean isCacheData) {
        Log.e(TAG, "onRequestSuccess");
        Log.e(TAG, "url : " + url);
        Log.e(TAG, "resultCode : " + obj.getCode());
        Log.e(TAG, "resultMsg : " + obj.getMsg());

        if(url.equals("v1.0/htOrder/getHtOrderInfo")){
            if(obj.getCode() == 0) {
                if(obj.getData() instanceof HtOrderView){
                    order =(HtOrderView) obj.getData();
                    bindOrderData();
                } else {
                    ToastManager.getInstance().showToast(getActivity(),"刷新订单失败,请重试");
                }
            } else {
                ToastManager.getInstance().showToast(getActivity(),"刷新订单失败,请重试");
            }
        }

        if (url.equals("v1.0/htOrder/cancelHtOrder")) {
            if(obj.getCode() == 0) {
                ToastManager.getInstance().showToast(getActivity(),obj.getMsg());
                exitPage();
            } else {
                ToastManager.getInstance().showToast(getActivity(),"取消订单失败,请重试");
            }
        }

        if (url.equals("v1.0/htOrder/applyRefund")) {
            if (obj.getCode() == 0) {
                ToastManager.getInstance().showToast(getActivity(), obj.getMsg());
                exitPage();
            } else {
                ToastManager.getInstance().showToast(getActivity(), obj.getMsg());
            }
        }

        if (url.equals("v1.0/htOrder/userConfirmReceipt")) {
            if(obj.getCode() == 0) {
                ToastManager.getInstance().showToast(getActivity(),obj.getMsg());
                exitPage();
            } else {
                ToastManager.getInstance().showToast(getActivity(),obj.getMsg());
            }
        }
    }

    /**
     * Maps error codes to messages: -6, -5 and -3 give the server-busy string, -4 the
     * network-error string and -2 the timeout string. Any other code, such as -1 or a positive
     * value, passes msg through. The text is shown with showDialog, not as a toast.
     */
    @Override
    public void onRequestError(String url, int errorCode, String msg) {
        Log.e(TAG, "onRequestError");
        Log.e(TAG, "url : " + url);
        Log.e(TAG, "statusCode : " + errorCode);
        Log.e(TAG, "error : " + msg);

        String errMsg = null;
        switch (errorCode){
            case -6:
            case -5:
            case -3:
                errMsg = getActivity().getString(R.string.server_busy_retry_later);
                break;
            case -4:
                errMsg = getActivity().getString(R.string.tip_network_error);
                break;
            case -2:
                errMsg = getActivity().getString(R.string.tip_network_time_out);
                break;
            default:
                errMsg = msg;
                break;
        }

        ToastManager.getInstance().showDialog(getActivity(), errMsg);
    }

    /**
     * Returns false for the base class's loading flag.
     */
    @Override
    protected boolean isLoadingEnabled() {
        return false;
    }
}
