/*
 * Shows a pull-to-refresh, paged list of orders, each row listing its goods in a nested vertical
 * list with action buttons chosen by status. getOrders asks for the current pageIndex, optionally
 * filtered by status; onRequestSuccess appends each page and moves pageIndex, and onLoadMore stops
 * once lastPageIndex is known. The package-level dialog and request methods are entry points for
 * the listener objects created in onBindBaseViewHolder and in the dialogs. A successful cancel,
 * refund or receipt response reloads from page 1 through onRefreshing, and transport errors are
 * shown as a dialog and passed to setError.
 */
package com.yw01.lovefree.crosslineshopping.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yw01.lovefree.R;
import com.yw01.lovefree.net.ApiUrls;
import com.yw01.lovefree.net.HttpRequester;
import com.yw01.lovefree.net.RequestHandler;
import com.yw01.lovefree.crosslineshopping.adapter.OrderGoodsAdapter;
import com.yw01.lovefree.crosslineshopping.bean.model.HtOrderGoodsView;
import com.yw01.lovefree.crosslineshopping.bean.model.HtOrderView;
import com.yw01.lovefree.crosslineshopping.bean.request.ApplyRefundRequest;
import com.yw01.lovefree.crosslineshopping.bean.request.CancalHtOrderRequest;
import com.yw01.lovefree.crosslineshopping.bean.request.GetOrderListRequest;
import com.yw01.lovefree.model.response.ResObj;
import com.yw01.lovefree.ui.customeview.PullToRefreshRecyclerView;
import com.yw01.lovefree.ui.customeview.RoundedTextView;
import com.yw01.lovefree.util.ToastManager;

import java.util.ArrayList;
import java.util.List;

public class OrdersRecyclerView extends PullToRefreshRecyclerView<HtOrderView> implements RequestHandler.Callback {
    /**
     * Holds the views of one cs_order_item_update row, so binding does not repeat findViewById.
     */
    static class OrderViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout expandLayout;

        TextView statusText;

        RecyclerView goodsRecycler;

        TextView expandText;
        TextView expandSizeText;
        TextView expandExtraText;

        ImageView expandIcon;

        TextView goodsSizeText;

        TextView amountText;

        /**
         * Left and right action buttons; onBindBaseViewHolder sets their text, visibility and
         * listener per status.
         */
        TextView cancelText;
        TextView continueText;

        public OrderViewHolder(View itemView) {
            super(itemView);

            expandLayout = (RelativeLayout) itemView.findViewById(R.id.rl_expand);
            statusText = (TextView) itemView.findViewById(R.id.tv_order_status);
            goodsRecycler = (RecyclerView) itemView.findViewById(R.id.rv_goods);

            expandText = (TextView) itemView.findViewById(R.id.tv_expand);
            expandSizeText = (TextView) itemView.findViewById(R.id.tv_expandSize);
            expandExtraText = (TextView) itemView.findViewById(R.id.tv_expand_extra);
            expandIcon = (ImageView) itemView.findViewById(R.id.iv_expand);

            goodsSizeText = (TextView) itemView.findViewById(R.id.tv_goodsSize);
            amountText = (TextView) itemView.findViewById(R.id.tv_amount);

            cancelText = (TextView) itemView.findViewById(R.id.tv_cancel);
            continueText = (TextView) itemView.findViewById(R.id.tv_continue);

        }
    }

    /**
     * One requester serves every request from this view, and onRequestSuccess routes the answers
     * by URL.
     */
    private HttpRequester requester;
    Context context;
    /**
     * Backing list passed to setDatas; setOrders replaces the reference, while addOrders and
     * onRefreshing change it in place.
     */
    private List<HtOrderView> orders;
    /**
     * Next page to request, counted from 1; it goes up after a non-empty page and down after an
     * empty or non-list reply.
     */
    private int pageIndex = 1;
    /**
     * Null until the end of data is seen, then set equal to pageIndex, which makes onLoadMore
     * stop.
     */
    private Integer lastPageIndex;
    Integer pageCap;
    /**
     * Optional filter; when null, no orderStatus is sent.
     */
    private Integer status;

    public OrdersRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // This view is its own request callback, so replies arrive in onRequestSuccess and
        // onRequestError below.
        requester = new HttpRequester(this);
        orders = new ArrayList<>();
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setOrders(List<HtOrderView> orders) {
        this.orders = orders;
        setDatas(this.orders);
        // Notifying after setDatas makes the base adapter redraw from the new list.
        notifyDataSetChanged();
    }

    public void addOrders(List<HtOrderView> orders) {
        // Appends instead of replacing, so pages add up; this needs orders to be a mutable list.
        this.orders.addAll(orders);
        setDatas(this.orders);
        notifyDataSetChanged();
    }

    public OrdersRecyclerView(Context context) {
        this(context, null);
    }

    /**
     * pageIndex is read here but only moves when a reply arrives, so two calls before a reply ask
     * for the same page.
     */
    public void getOrders() {
        GetOrderListRequest request = new GetOrderListRequest();
        request.setPageIndex(String.valueOf(pageIndex));
        if (status != null) {
            request.setOrderStatus(String.valueOf(status));
        }
        requester.GET(ApiUrls.HOST, "v1.0/htOrder/getHtOrderList", request);
    }

    void cancelOrder(String htOrderId) {
        CancalHtOrderRequest request = new CancalHtOrderRequest();
        request.setHtOrderId(htOrderId);
        requester.POST(ApiUrls.HOST, "v1.0/htOrder/cancelHtOrder", request);
    }

    /**
     * Uses the same request type as cancelOrder; only the endpoint differs.
     */
    void confirmReceipt(String htOrderId) {
        CancalHtOrderRequest request = new CancalHtOrderRequest();
        request.setHtOrderId(htOrderId);
        requester.POST(ApiUrls.HOST, "v1.0/htOrder/userConfirmReceipt", request);
    }

    /**
     * Sends nothing, without any message, if the order id, the reason or the choice is null or
     * empty.
     */
    final void applyRefund(String htOrderId, String choice, String reason, String expressCode) {
        if (htOrderId == null || htOrderId.equals("")) {
            return;
        }

        if (reason == null || reason.equals("")) {
            return;
        }

        if (choice == null || choice.equals("")) {
            return;
        }

        ApplyRefundRequest request = new ApplyRefundRequest();
        request.setHtOrderId(htOrderId);
        request.setChoice(choice);
        request.setReason(reason);

        requester.POST(ApiUrls.HOST, "v1.0/htOrder/applyRefund", request);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        return super.onTouchEvent(e);
    }

    /**
     * 业务请求成功回调
     */
    @Override
    public void onRequestSuccess(String requestUrl, ResObj resObj, boolean isFromCache) {
        // Paging trace: with pageIndex 1 and a ten-item reply, pageIndex becomes 2. If page 2 then
        // comes back empty, pageIndex drops to 1 and lastPageIndex is set to 1, so the next
        // onLoadMore finds them equal and turns load-more off.
        if (requestUrl.equals("v1.0/htOrder/getHtOrderList")) {
            // On a non-zero code neither index changes, so the next load asks for the same page
            // again.
            if (resObj.getCode()==0) {
                if (resObj.getData() instanceof List) {
                    List datas = (List) resObj.getData();
                    if (datas.size() > 0) {
                        pageIndex++;
                    } else {
                        lastPageIndex = --pageIndex;
                    }
                    // The raw list is appended unchecked; onBindBaseViewHolder later reads its
                    // elements as HtOrderView.
                    addOrders(datas);
                    setRefreshing(false);
                    // Returning here skips the second setRefreshing(false) below.
                    return;
                } else {
                    // A success code without a list payload counts as the end of data, just like
                    // an empty page.
                    lastPageIndex = --pageIndex;
                }
            }
            setRefreshing(false);
        } else if (requestUrl.equals("v1.0/htOrder/cancelHtOrder")) {
            if (resObj.getCode() == 0) {
                ToastManager.getInstance().showToast(context, resObj.getMsg());

                // Reloads from page 1 so the list shows the order's new status.
                onRefreshing();
            } else {
                // Unlike the refund and receipt branches, a failed cancel shows a fixed message
                // rather than the server's msg.
                ToastManager.getInstance().showToast(context, "取消订单失败,请重试");
            }
        } else if (requestUrl.equals("v1.0/htOrder/applyRefund")) {
            if (resObj.getCode() == 0) {
                ToastManager.getInstance().showToast(context, resObj.getMsg());
                onRefreshing();
            } else {
                ToastManager.getInstance().showToast(context, resObj.getMsg());
            }
        } else if (requestUrl.equals("v1.0/htOrder/userConfirmReceipt")) {
            if (resObj.getCode() == 0) {
                ToastManager.getInstance().showToast(context, resObj.getMsg());
                onRefreshing();
            } else {
                ToastManager.getInstance().showToast(context, resObj.getMsg());
            }
        }
    }

    @Override
    public void onRequestError(String requestUrl, int requestCode, String errorMessage) {
        String msg;

        // -6, -5 and -3 share the server-busy text; any code not listed falls back to the
        // errorMessage passed in.
        switch (requestCode) {
            case -6:
            case -5:
            case -3:
                msg = context.getString(R.string.server_busy_retry_later);
                break;
            case -4:
                msg = context.getString(R.string.tip_network_error);
                break;
            case -2:
                msg = context.getString(R.string.tip_network_time_out);
                break;
            default:
                msg = errorMessage;
                break;
        }

        ToastManager.getInstance().showDialog(context, msg);

        setError(msg);
    }

    @Override
    public void onBindBaseViewHolder(RecyclerView.ViewHolder holder, int position) {
        OrderViewHolder orderViewHolder = (OrderViewHolder) holder;
        // Reads the orders field, so it must stay the same list that was handed to setDatas.
        final HtOrderView order = orders.get(position);

        final List<HtOrderGoodsView> goodsList = order.getHtOrderGoodsList();
        // A new adapter is built on every bind, and adapter.isExpand() below is read from this new
        // instance.
        final OrderGoodsAdapter adapter = new OrderGoodsAdapter(context, goodsList, order.getDmId());
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        orderViewHolder.goodsRecycler.setLayoutManager(layoutManager);

        orderViewHolder.goodsRecycler.setAdapter(adapter);

        // Labels and buttons by status: 1 awaiting payment (cancel, pay); 4 and 8 awaiting receipt
        // (refund, confirm); 5 awaiting shipment (cancel only); 2 and 7 refunding; 3 and 6 closed;
        // 0 completed. Any other value leaves the text and buttons as the layout or a previous
        // bind set them.
        switch (order.getStatus()) {
            case 1:
                orderViewHolder.statusText.setText("待付款");

                orderViewHolder.cancelText.setVisibility(View.VISIBLE);
                orderViewHolder.continueText.setVisibility(View.VISIBLE);

                orderViewHolder.cancelText.setText("取消订单");
                orderViewHolder.continueText.setText("继续付款");

                orderViewHolder.cancelText.setOnClickListener(new Status1CancelClickListener(this, order));

                orderViewHolder.continueText.setOnClickListener(new Status1PayClickListener(this, order));
                break;
            case 2:
                orderViewHolder.statusText.setText("退款中");
                orderViewHolder.cancelText.setVisibility(View.GONE);
                orderViewHolder.continueText.setVisibility(View.GONE);
                break;
            case 3:
                orderViewHolder.statusText.setText("已关闭");
                orderViewHolder.cancelText.setVisibility(View.GONE);
                orderViewHolder.continueText.setVisibility(View.GONE);
                break;
            case 4:
                orderViewHolder.statusText.setText("待收货");

                orderViewHolder.cancelText.setVisibility(View.VISIBLE);
                orderViewHolder.continueText.setVisibility(View.VISIBLE);

                orderViewHolder.cancelText.setText("申请退款");
                // Statuses 4 and 8 show the same labels but get separate listener classes.
                orderViewHolder.cancelText.setOnClickListener(new Status4RefundClickListener(this, order));

                orderViewHolder.continueText.setText("确认收货");
                orderViewHolder.continueText.setOnClickListener(new Status4ConfirmClickListener(this, order));
                break;
            case 5:
                orderViewHolder.statusText.setText("待发货");

                orderViewHolder.cancelText.setVisibility(View.VISIBLE);
                orderViewHolder.continueText.setVisibility(View.GONE);

                orderViewHolder.cancelText.setText("取消订单");
                orderViewHolder.cancelText.setOnClickListener(new Status5CancelClickListener(this, order));
                break;
            case 6:
                orderViewHolder.statusText.setText("已关闭");
                orderViewHolder.cancelText.setVisibility(View.GONE);
                orderViewHolder.continueText.setVisibility(View.GONE);
                break;
            case 7:
                orderViewHolder.statusText.setText("退款中");
                orderViewHolder.cancelText.setVisibility(View.GONE);
                orderViewHolder.continueText.setVisibility(View.GONE);
                break;
            case 8:
                orderViewHolder.statusText.setText("待收货");

                orderViewHolder.cancelText.setVisibility(View.VISIBLE);
                orderViewHolder.continueText.setVisibility(View.VISIBLE);

                orderViewHolder.cancelText.setText("申请退款");
                orderViewHolder.cancelText.setOnClickListener(new Status8RefundClickListener(this, order));

                orderViewHolder.continueText.setText("确认收货");
                orderViewHolder.continueText.setOnClickListener(new Status8ConfirmClickListener(this, order));
                break;
            case 0:
                orderViewHolder.statusText.setText("已完成");

                orderViewHolder.cancelText.setVisibility(View.GONE);
                orderViewHolder.continueText.setVisibility(View.GONE);
                break;
        }

        // Only orders with more than one item show the expand row.
        if (goodsList.size() > 1) {
            orderViewHolder.expandLayout.setVisibility(View.VISIBLE);

            if (adapter.isExpand()) {
                orderViewHolder.expandText.setText("收起");
                orderViewHolder.expandSizeText.setVisibility(View.GONE);

                orderViewHolder.expandIcon.setImageResource(R.drawable.cs_icon_up_arrow);
                orderViewHolder.expandExtraText.setVisibility(View.GONE);
            } else {
                orderViewHolder.expandText.setText("展开剩余");

                orderViewHolder.expandSizeText.setVisibility(View.VISIBLE);
                // Collapsed, the row shows how many items are hidden: 3 goods gives "2".
                orderViewHolder.expandSizeText.setText(String.valueOf(goodsList.size() - 1));

                orderViewHolder.expandIcon.setImageResource(R.drawable.cs_icon_down_arrow);
                orderViewHolder.expandExtraText.setVisibility(View.VISIBLE);
            }

            orderViewHolder.expandLayout.setOnClickListener(new ExpandClickListener(this, adapter, orderViewHolder, goodsList));
        } else {
            orderViewHolder.expandLayout.setVisibility(View.GONE);
        }

        orderViewHolder.itemView.setOnClickListener(new OrderItemClickListener(this, order));

        // Total item count, whatever the expand state.
        orderViewHolder.goodsSizeText.setText(String.valueOf(goodsList.size()));

        orderViewHolder.amountText.setText(String.valueOf(order.getPayMoney()));
    }

    @Override
    public RecyclerView.ViewHolder onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View orderView = inflater.inflate(R.layout.cs_order_item_update, parent, false);
        RecyclerView.ViewHolder holder = new OrderViewHolder(orderView);
        return holder;
    }

    @Override
    public int getBaseItemViewType(int position) {
        return position;
    }

    @Override
    public void onLoadMore() {
        // The null check comes first because lastPageIndex is an Integer that gets unboxed for the
        // == comparison.
        if (lastPageIndex != null && pageIndex == lastPageIndex) {
            setCanLoadMore(false);
            setRefreshing(false);
        } else {
            getOrders();
        }
    }

    @Override
    public void onRefreshing() {
        // Resets paging before loading page 1. Clearing in place keeps orders as the same list
        // reference that setDatas received.
        pageIndex = 1;
        lastPageIndex = null;
        setCanLoadMore(true);
        orders.clear();
        setOrders(orders);
        getOrders();
    }

    /**
     * Untitled dialog on this view's context; the positive listener receives the dialog and
     * orderId.
     */
    void showCancelOrderDialog(final long orderId) {
        final Dialog dialog = new Dialog(context);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.cs_dialog_cancel_order, null);
        Button btn_negative = (Button) view.findViewById(R.id.btn_negative);
        Button btn_positive = (Button) view.findViewById(R.id.btn_positive);
        btn_negative.setOnClickListener(new CancelOrderDialogNegativeListener(this, dialog));
        btn_positive.setOnClickListener(new CancelOrderDialogPositiveListener(this, dialog, orderId));
        // Color 0 is fully transparent, so only the inflated layout's own background shows.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // requestWindowFeature must run before setContentView, because Android refuses feature
        // requests once content has been added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setContentView(view);
        dialog.show();
    }

    void showConfirmReceiptDialog(final long orderId) {
        final Dialog dialog = new Dialog(context);
        // Reuses the cancel-order layout and only replaces its title text.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.cs_dialog_cancel_order, null);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_dialog_title);
        tv_title.setText("是否确认收到了货物？");
        Button btn_negative = (Button) view.findViewById(R.id.btn_negative);
        Button btn_positive = (Button) view.findViewById(R.id.btn_positive);
        btn_negative.setOnClickListener(new ConfirmReceiptDialogNegativeListener(this, dialog));
        btn_positive.setOnClickListener(new ConfirmReceiptDialogPositiveListener(this, dialog, orderId));
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setContentView(view);
        dialog.show();
    }

    /**
     * Only status 5 (awaiting shipment) and status 4 (awaiting receipt) open a dialog; any other
     * status, 8 included, gets the not-allowed toast.
     */
    final void handleRefundAction(Long orderId, int status) {
        if (status == 5) {
            showRefundNotSendDialog(orderId);
        } else if (status == 4) {
            showRefundSendedDialog(orderId);
        } else {
            ToastManager.getInstance().showToast(getContext(), "当前状态不允许退款");
        }
    }

    /**
     * Refund dialog used before shipment; the submit listener gets the reason field, the dialog
     * and orderId.
     */
    private void showRefundNotSendDialog(final Long orderId) {
        final Dialog dialog = new Dialog(getContext());
        View view = LayoutInflater.from(getContext()).inflate(R.layout.cs_dialog_refund_not_send, null);

        RoundedTextView rtv_close = (RoundedTextView) view.findViewById(R.id.rtv_close);
        Button btn_submit = (Button) view.findViewById(R.id.btn_submit);
        final EditText et_refundReason = (EditText) view.findViewById(R.id.et_refundReason);

        rtv_close.setOnClickListener(new RefundNotSendCloseListener(this, dialog));
        btn_submit.setOnClickListener(new RefundNotSendSubmitListener(this, et_refundReason, dialog, orderId));

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setContentView(view);
        dialog.show();
    }

    /**
     * Refund dialog used after shipment, with a radio group for whether the goods arrived; radio
     * changes and dismissal each go to a listener holding this view.
     */
    private void showRefundSendedDialog(final Long orderId) {
        final Dialog dialog = new Dialog(getContext());
        View view = LayoutInflater.from(getContext()).inflate(R.layout.cs_dialog_refund_sended, null);

        RadioGroup rg_received_result = (RadioGroup) view.findViewById(R.id.rg_received_result);
        RoundedTextView rtv_close = (RoundedTextView) view.findViewById(R.id.rtv_close);
        Button btn_submit = (Button) view.findViewById(R.id.btn_submit);
        final EditText et_refundReason = (EditText) view.findViewById(R.id.et_refundReason);

        rg_received_result.setOnCheckedChangeListener(new RefundSendedCheckedChangeListener(this));
        rtv_close.setOnClickListener(new RefundSendedCloseListener(this, dialog));
        btn_submit.setOnClickListener(new RefundSendedSubmitListener(this, et_refundReason, dialog, orderId));

        dialog.setOnDismissListener(new RefundSendedDismissListener(this));

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setContentView(view);
        dialog.show();

    }

}
