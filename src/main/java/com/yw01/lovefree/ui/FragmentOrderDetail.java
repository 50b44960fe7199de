/*
 * Shows the details of one order and offers the actions allowed by its status and the viewer's
 * role. newInstance packs the order and role into the fragment arguments; onActivityCreated
 * unpacks them, looks up every view and hands off to captureViewState, which fills the rows, hides
 * optional ones and picks which action buttons appear. onClick routes each button by order status
 * to the payment screen or a confirm or refund dialog, and onNetworkResponse reports the outcome,
 * backs out through backListener on success and dismisses any open dialog. backListener is set
 * from outside, installed on the toolbar in setToolbar and cleared in onDestroy.
 */
package com.yw01.lovefree.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.yw01.lovefree.Constant.Constants;
import com.yw01.lovefree.R;
import com.yw01.lovefree.model.Order;
import com.yw01.lovefree.model.OrderGoods;
import com.yw01.lovefree.http.HttpUtils;
import com.yw01.lovefree.http.NetworkResult;
import com.yw01.lovefree.ui.customeview.CustomLinearLayoutManager;
import com.yw01.lovefree.ui.customeview.OverSrollView;
import com.yw01.lovefree.util.LogUtils;
import com.yw01.lovefree.util.ToastManager;
import com.yw01.lovefree.wigdet.ConfirmDialog;
import com.yw01.lovefree.wigdet.RefundReasonDialog;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Status-driven buttons only appear for orderRole 2; for any other role, or any status outside 1,
 * 4 and 5, all three buttons stay hidden as set in onActivityCreated.
 */
public class FragmentOrderDetail extends FragmentBase {
	private TextView orderTotalPriceView, discountPriceView, realityTotalPriceView, receivePersonNameView, phoneView, addressView, orderPaymentTimeView,
			orderHopeTimeLeftView, orderHopeTimeView, orderReceivingTimeView, paymentModeView, orderNumberView, remarkView, refundRemarkView;
	private View orderPaymentTimeContainer, addressContainer, orderReceivingTimeContainer, paymentModeContainer, remarkContainer, refundRemarkContainer, orderDetailBtnContainer;
	private Button orderDetailTwoGreenBtn, orderDetailTwoRedBtn, orderDetailOneRedBtn;
	private FragmentOrderDetail.GoodsAdapter goodsAdapter;
	private View viewContainer, boxFeeContainer, sendMoneyContainer, discountContainer, shopNameContainer;
	private TextView boxFeeView, sendMoneyView, discountView, shopNameView;
	Order order;
	private int orderRole;
	/**
	 * Kept as fields so onNetworkResponse can dismiss whichever dialog started the request;
	 * confirmDialog is shared by the confirm-receipt and cancel dialogs, so it always points at
	 * the one shown last.
	 */
	private com.yw01.lovefree.wigdet.RefundReasonDialog reasonDialog;
	com.yw01.lovefree.wigdet.ConfirmDialog confirmDialog;
	/**
	 * Receives back-press, toolbar-navigation and touch events once setToolbar installs it, and is
	 * told to go back after a successful action.
	 */
	private FragmentMyOrder backListener;

	class GoodsViewHolder extends RecyclerView.ViewHolder {
		TextView nameView, countView, totalPriceView;

		public GoodsViewHolder(View itemView) {
			super(itemView);
			nameView = (TextView) itemView.findViewById(R.id.goodNameView);
			countView = (TextView) itemView.findViewById(R.id.goodCountView);
			totalPriceView = (TextView) itemView.findViewById(R.id.goodTotalPriceView);
		}
	}

	public void setBackListener(FragmentMyOrder backListener) {
		this.backListener = backListener;
	}

	/**
	 * Read-only list of the order's goods, one row per OrderGoods.
	 */
	class GoodsAdapter extends RecyclerView.Adapter {
		private List<OrderGoods> goodsList;

		public GoodsAdapter(List<OrderGoods> goodsList) {
			this.goodsList = goodsList;
			// A null list becomes an empty one, so getItemCount returns 0 instead of throwing.
			if (this.goodsList == null) {
				this.goodsList = new ArrayList<OrderGoods>();
			}
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			// attachToRoot is false because RecyclerView adds the row to the parent itself.
			View itemView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_person_order_detail_good_list_item, parent, false);
			return new GoodsViewHolder(itemView);
		}

		@Override
		public int getItemViewType(int position) {
			// Delegating to the base keeps a single view type, which is why onCreateViewHolder can
			// always build a GoodsViewHolder.
			return super.getItemViewType(position);
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			// Guards against a position past the list end; in range, a good with count 2 and total
			// 12 shows "x2" and "￥12".
			if(position < goodsList.size()) {
				GoodsViewHolder viewHolder = (GoodsViewHolder) holder;
				OrderGoods orderGoods = goodsList.get(position);
				viewHolder.nameView.setText(orderGoods.getGoodsName());
				viewHolder.countView.setText("x" + orderGoods.getGoodsNum());
				viewHolder.totalPriceView.setText("￥" + orderGoods.getGoodsTotalPrice());
			}
		}

		@Override
		public int getItemCount() {
			return goodsList.size();
		}
	}

	/**
	 * Arguments go through a Bundle, so the order must be Serializable; the keys "order" and
	 * "order_type" must match those read back in onActivityCreated.
	 */
	public static FragmentOrderDetail newInstance(Order order, int orderRole) {
		FragmentOrderDetail fragmentOrderDetail = new FragmentOrderDetail();
		Bundle bundle = new Bundle();
		bundle.putSerializable("order", order);
		bundle.putInt("order_type", orderRole);
		fragmentOrderDetail.setArguments(bundle);
		return fragmentOrderDetail;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_person_order_detail, container, false);

		return rootView;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		if(getArguments() != null) {
			order = (Order) getArguments().get("order");
			// The Integer cast unboxes, so this relies on "order_type" being present, which
			// newInstance guarantees.
			orderRole = (Integer) getArguments().get("order_type");
		}
		// With no order nothing is looked up or bound, and the layout keeps its default contents.
		if(order != null) {
			// The goods list is only shown and given an adapter when there is at least one good.
			if (order.getOrderGoods() != null && order.getOrderGoods().size() > 0) {
				RecyclerView goodsListView = (RecyclerView) rootView.findViewById(R.id.goodsListView);
				goodsListView.setVisibility(View.VISIBLE);

				goodsListView.setLayoutManager(new CustomLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, true));
				goodsAdapter = new FragmentOrderDetail.GoodsAdapter(order.getOrderGoods());
				goodsListView.setAdapter(goodsAdapter);

			}

			viewContainer = rootView.findViewById(R.id.viewContainer);
			View bounceScrollViewContainer = rootView.findViewById(R.id.bounceScrollViewContainer);
			// Queued on the UI thread so the scroll task runs after this setup has finished.
			viewContainer.post(new ScrollToTopTask(this, (OverSrollView) bounceScrollViewContainer));

			shopNameContainer = rootView.findViewById(R.id.shopNameContainer);
			shopNameView = (TextView) rootView.findViewById(R.id.shopNameView);

			boxFeeContainer = rootView.findViewById(R.id.boxFeeContainer);
			boxFeeView = (TextView) rootView.findViewById(R.id.boxFeeView);
			sendMoneyContainer = rootView.findViewById(R.id.sendMoneyContainer);
			sendMoneyView = (TextView) rootView.findViewById(R.id.sendMoneyView);
			discountContainer = rootView.findViewById(R.id.discountContainer);
			discountView = (TextView) rootView.findViewById(R.id.discountView);

			orderTotalPriceView = (TextView) rootView.findViewById(R.id.orderTotalPriceView);
			discountPriceView = (TextView) rootView.findViewById(R.id.discountPriceView);
			realityTotalPriceView = (TextView) rootView.findViewById(R.id.realityTotalPriceView);
			receivePersonNameView = (TextView) rootView.findViewById(R.id.receivePersonNameView);
			phoneView = (TextView) rootView.findViewById(R.id.phoneView);

			addressContainer = rootView.findViewById(R.id.addressContainer);
			addressView = (TextView) rootView.findViewById(R.id.addressView);
			orderPaymentTimeContainer = rootView.findViewById(R.id.orderPaymentTimeContainer);
			orderPaymentTimeView = (TextView) rootView.findViewById(R.id.orderPaymentTimeView);
			orderHopeTimeLeftView = (TextView) rootView.findViewById(R.id.orderHopeTimeLeftView);
			orderHopeTimeView = (TextView) rootView.findViewById(R.id.orderHopeTimeView);
			orderReceivingTimeContainer = rootView.findViewById(R.id.orderReceivingTimeContainer);
			orderReceivingTimeView = (TextView) rootView.findViewById(R.id.orderReceivingTimeView);
			paymentModeContainer = rootView.findViewById(R.id.paymentModeContainer);
			paymentModeView = (TextView) rootView.findViewById(R.id.paymentModeView);
			orderNumberView = (TextView) rootView.findViewById(R.id.orderNumberView);
			remarkContainer = rootView.findViewById(R.id.remarkContainer);
			remarkView = (TextView) rootView.findViewById(R.id.remarkView);
			refundRemarkContainer = rootView.findViewById(R.id.refundRemarkContainer);
			// The refund remark row starts hidden and nothing below shows it again.
			refundRemarkContainer.setVisibility(View.GONE);
			refundRemarkView = (TextView) rootView.findViewById(R.id.refundRemarkView);
			orderDetailBtnContainer = rootView.findViewById(R.id.orderDetailBtnContainer);
			orderDetailTwoGreenBtn = (Button) rootView.findViewById(R.id.orderDetailTwoGreenBtn);
			orderDetailTwoGreenBtn.setOnClickListener(this);
			orderDetailTwoRedBtn = (Button) rootView.findViewById(R.id.orderDetailTwoRedBtn);
			orderDetailTwoRedBtn.setOnClickListener(this);
			orderDetailOneRedBtn = (Button) rootView.findViewById(R.id.orderDetailOneRedBtn);
			orderDetailOneRedBtn.setOnClickListener(this);
			// All buttons start hidden so captureViewState only has to reveal the ones the status
			// allows.
			orderDetailTwoGreenBtn.setVisibility(View.GONE);
			orderDetailTwoRedBtn.setVisibility(View.GONE);
			orderDetailOneRedBtn.setVisibility(View.GONE);

			captureViewState();
		}
	}

	/**
	 * Copies the order into the views; must run after onActivityCreated has assigned every view
	 * field, since none are null-checked here.
	 */
	private void captureViewState() {
		shopNameContainer.setOnClickListener(this);
		shopNameView.setText(order.getSeller() != null ? order.getSeller().getNickname() : "");
		// Fee rows show only for positive amounts: a meal fee of 3.5 shows "3.5", while 0 hides
		// the row.
		if(order.getMealFee() > 0) {
			boxFeeContainer.setVisibility(View.VISIBLE);
			boxFeeView.setText(order.getMealFee() + "");
		} else {
			boxFeeContainer.setVisibility(View.GONE);
		}
		if(order.getSendFee() > 0) {
			sendMoneyContainer.setVisibility(View.VISIBLE);
			sendMoneyView.setText(order.getSendFee() + "");
		} else {
			sendMoneyContainer.setVisibility(View.GONE);
		}
		if(order.getCouponPrice() > 0) {
			discountContainer.setVisibility(View.VISIBLE);
			discountView.setText(order.getCouponPrice() + "");
		} else {
			discountContainer.setVisibility(View.GONE);
		}
		orderTotalPriceView.setText(order.getOrderPrice() + "");
		// Unlike the discount row above, this total-breakdown field is set even when the coupon
		// price is 0.
		discountPriceView.setText(order.getCouponPrice() + "");
		realityTotalPriceView.setText(order.getPaymentPrice() + "");
		receivePersonNameView.setText(order.getReceivingName());
		phoneView.setText(order.getReceivingPhone());
		addressContainer.setVisibility(View.GONE);
		// The address row only appears for order type 1; the address and house number are joined
		// with no separator, so "Road 5" and "301" read "Road 5301".
		if(order.getOrderType() == 1) {
			addressContainer.setVisibility(View.VISIBLE);
			addressView.setText(order.getReceivingAddress() + order.getHouseNumber());
		}
		// Times are milliseconds since the epoch, formatted in the device's default time zone; a
		// failure only logs, leaving the rest of the rows to be filled.
		try {
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			// A charge time of 0 means no payment time, so the row is hidden.
			if(0 != order.getChargeTime()) {
				orderPaymentTimeContainer.setVisibility(View.VISIBLE);
				orderPaymentTimeView.setText(format.format(new Date(order.getChargeTime())));
			} else {
				orderPaymentTimeContainer.setVisibility(View.GONE);
			}
			// Only order type 2 replaces the label beside the hoped-for time; other types keep the
			// layout's text.
			if(order.getOrderType() == 2) {
				orderHopeTimeLeftView.setText(R.string.order_detail_hope_time_left);
			}
			orderHopeTimeView.setText(format.format(new Date(order.getMakeTime())));
			if(order.getSuccessTime() != 0) {
				orderReceivingTimeContainer.setVisibility(View.VISIBLE);
				orderReceivingTimeView.setText(format.format(new Date(order.getSuccessTime())));
			} else {
				orderReceivingTimeContainer.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			LogUtils.error(tag, e);
		}
		// Pay types 1 to 5 each show a fixed label; any other value, such as 0 or 6, hides the
		// payment mode row.
		switch (order.getPayType()) {
			case 1:
				//1:支付宝
				paymentModeContainer.setVisibility(View.VISIBLE);
				paymentModeView.setText("支付宝付款");
				break;
			case 2:
				//2:微信
				paymentModeContainer.setVisibility(View.VISIBLE);
				paymentModeView.setText("微信付款");
				break;
			case 3:
				//3:分润
				paymentModeContainer.setVisibility(View.VISIBLE);
				paymentModeView.setText("分润消费");
				break;
			case 4:
				//4:返现
				paymentModeContainer.setVisibility(View.VISIBLE);
				paymentModeView.setText("返现消费");
				break;
			case 5:
				//5:退款
				paymentModeContainer.setVisibility(View.VISIBLE);
				paymentModeView.setText("退款消费");
				break;
			default:
				paymentModeContainer.setVisibility(View.GONE);
				break;
		}
		orderNumberView.setText(order.getDmId() + "");
		if(!TextUtils.isEmpty(order.getNote())) {
			remarkContainer.setVisibility(View.VISIBLE);
			remarkView.setText(order.getNote());
		} else {
			remarkContainer.setVisibility(View.GONE);
		}

		//按订单状态显示操作按钮
		switch (order.getOrderStatus()) {
			// Status 1 (awaiting payment) gives a pay button and a cancel button; status 4 gives
			// confirm-receipt and refund; status 5 gives a single cancel button.
			case 1:
				//待支付订单 取消 支付
				if(orderRole == 2) {
					// The button container is only ever made visible here, so its hidden state
					// comes from the layout.
					orderDetailBtnContainer.setVisibility(View.VISIBLE);
					orderDetailTwoGreenBtn.setVisibility(View.VISIBLE);
					orderDetailTwoGreenBtn.setText("去付款");
					orderDetailTwoRedBtn.setVisibility(View.VISIBLE);
					orderDetailTwoRedBtn.setText("取消");
					orderDetailOneRedBtn.setVisibility(View.GONE);
				}
				break;
			case 4:
				//申请退款 确认消费
				if(orderRole == 2) {
					orderDetailBtnContainer.setVisibility(View.VISIBLE);
					orderDetailTwoGreenBtn.setVisibility(View.VISIBLE);
					orderDetailTwoGreenBtn.setText("确认消费");
					orderDetailTwoRedBtn.setVisibility(View.VISIBLE);
					orderDetailTwoRedBtn.setText("申请退款");
					orderDetailOneRedBtn.setVisibility(View.GONE);
				}
				break;
			case 5:
				//取消订单
				if(orderRole == 2) {
					orderDetailBtnContainer.setVisibility(View.VISIBLE);
					orderDetailTwoGreenBtn.setVisibility(View.GONE);
					orderDetailTwoRedBtn.setVisibility(View.GONE);
					orderDetailOneRedBtn.setVisibility(View.VISIBLE);
					orderDetailOneRedBtn.setText("取消订单");
				}
				break;
			case 7:
				orderDetailOneRedBtn.setVisibility(View.GONE);
				break;
			default:
				break;

		}
	}

	@Override
	public void onClick(View v) {
		// Each button's meaning depends on the order status, mirroring the labels chosen in
		// captureViewState, and acts only for orderRole 2.
		switch (v.getId()) {
			case R.id.orderDetailTwoGreenBtn:
				//确认订单，去付款
				switch (order.getOrderStatus()) {
					case 1:
						if(orderRole == 2) {
							if(order != null) {
								// The payment screen reads its inputs from these static fields, so
								// they must be set before the activity starts.
								FragmentPaymentMode2.orderId = order.getDmId();
								FragmentPaymentMode2.navState = 2;
								FragmentPaymentMode2.sourceType = order.getOrderType();
								activity.startActivity(Constants.FRAGMENT_IDS.PAYMENT_MODE, ActivityPaymentDetail.class);
							}
						}
						break;
					case 4:
						if(orderRole == 2) {
							showConfirmReceiptDialog();
						}
						break;
					case 7:
						if(orderRole == 1) {
						}
						break;
					default:
						break;
				}
				break;
			case R.id.orderDetailTwoRedBtn:
				//取消订单/申请退款
				switch (order.getOrderStatus()) {
					case 1:
						if(orderRole == 2) {
							showCancelOrderDialog();
						}
						break;
					case 4:
						if(orderRole == 2) {
							showReasonInputDialog();
						}
						break;
					case 7:
						if(orderRole == 1) {
						}
						break;
					default:
						break;
				}
				break;
			case R.id.orderDetailOneRedBtn:
				//取消订单
				switch (order.getOrderStatus()) {
					case 5:
						if(orderRole == 2) {
							showCancelOrderDialog();
						}
						break;
					default:
						break;
				}
				break;
			case R.id.toolbarNavigation:
				// Returns to the fragment this one was opened from when known, else lets the base
				// class handle navigation.
				if(previousFragment != null) {
					//上层
					showFragment(previousFragment, true);
				} else {
					super.onClick(v);
				}
				break;
			case R.id.shopNameContainer:
				if(order.getSeller() == null) {
					break;
				}
				// Pairs with the restoreViewState calls in onNetworkResponse once the seller data
				// request answers.
				saveViewState();
				HttpUtils.getHttpUtils().getMainPageUserData(className, order.getSeller().getDmId(), this);
				break;
		}
	}

	//申请退款
	private void showReasonInputDialog() {
		// The listener receives this fragment so the entered reason can be sent from it.
		reasonDialog = new RefundReasonDialog(activity, getString(R.string.alert_input_apply_refund_reason), new RefundDialogListener(this));
		reasonDialog.show();
	}

	//确定收到商品
	private void showConfirmReceiptDialog() {
		// The dismiss listener is passed alongside the confirm listener; onNetworkResponse also
		// dismisses this dialog when a response arrives.
		confirmDialog = new ConfirmDialog(activity, "确定收到货了吗?", new ConfirmOrderDialogListener(this), new ConfirmDialogDismissListener(this));
		confirmDialog.setPositiveButtonText("确定");
		confirmDialog.setNegativeButtonText("取消");
		confirmDialog.setButtonTextColor(R.color.red_text_color);
		confirmDialog.show();
	}

	//取消订单
	private void showCancelOrderDialog() {
		// Used for both status 1 and status 5 cancellations, replacing any earlier confirmDialog
		// reference.
		confirmDialog = new ConfirmDialog(activity, "是否确定取消此单", new CancelUnpayOrderListener(this), new CancelDialogDismissListener(this));
		confirmDialog.setPositiveButtonText("确定");
		confirmDialog.setNegativeButtonText("取消");
		confirmDialog.setButtonTextColor(R.color.red_text_color);
		confirmDialog.show();
	}

	@Override
	public void onResume() {
		super.onResume();

		// A hidden fragment does not reclaim the toolbar when its activity resumes.
		if(!isHidden()) {
			setToolbar();
		}
	}

	@Override
	public void setToolbar() {
		// The title defaults to order details and switches to the unpaid-details title for status
		// 1, all before the base call.
		if(toolbarState != null) {
			toolbarState.showMenu = false;
			toolbarState.title = "订单详情";
			if(order != null) {
				if (order.getOrderStatus() == 1) {
					//待支付订单详情
					toolbarState.title = "未付款详情";
				}
			}
		}
		super.setToolbar();
		LogUtils.debug(tag, "activityBase:" + activity);
		// These listeners are installed after the base call, so backListener takes over
		// navigation, back presses and touch dispatch when present.
		if(backListener != null && activity != null) {
			activity.toolbarNavigation.setOnClickListener(backListener);
			activity.setOnBackPressedListener(backListener);
			activity.setOnActivityDispatchTouchEventListener(backListener);
		}
	}

	@Override
	public void onNetworkResponse(int requestCode, NetworkResult result) {
		super.onNetworkResponse(requestCode, result);
		// A response arriving after the fragment has lost its activity is ignored, since toasts
		// and navigation need it.
		if(activity == null)
			return;
		int resultCode = result.getCode();
		// Result code 0 counts as success; each known request shows its success toast and leaves
		// the screen through backListener.
		if(resultCode == 0) {
			switch (requestCode) {
				case 1012:
					ToastManager.getInstance().showToast(activity, R.string.cancel_un_pay_order_success);
					if(backListener != null) {
						backListener.onBackPressed();
					}
					break;
				case 1013:
					ToastManager.getInstance().showToast(activity, R.string.confirm_order_success);
					if(backListener != null) {
						backListener.onBackPressed();
					}
					break;
				case 1014:
					ToastManager.getInstance().showToast(activity, R.string.apply_refund_success);
					if(backListener != null) {
						backListener.onBackPressed();
					}
					break;
				default:
					break;
			}
		}else {
			switch (requestCode) {
				case 1001:
					// On failure of request 1001, result codes 100082 and 100083 open the seller's
					// goods list or account detail, passing data through static fields; any other
					// code shows a failure toast.
					restoreViewState();
					switch (resultCode) {
						case 100082:
							FragmentMyShop2.showType = 1;
							FragmentMyShop2.userId = order.getSeller().getDmId();
							FragmentMyShop2.shopName = order.getSeller().getNickname();
							activity.startActivity(Constants.FRAGMENT_IDS.SELLER_GOOD_LIST, ActivityDaDongmen.class);
							break;
						case 100083:
							FragmentSellerAccountDetail2.userId = order.getSeller().getDmId();
							activity.startActivity(Constants.FRAGMENT_IDS.SELLER_ACCOUNT_DETAIL, ActivityDaDongmen.class);
							break;
						default:
							ToastManager.getInstance().showToast(activity, R.string.get_main_page_user_data_fail);
							break;
					}
					break;
				case 1012:
					ToastManager.getInstance().showToast(activity, R.string.cancel_un_pay_order_fail);
					break;
				case 1013:
					ToastManager.getInstance().showToast(activity, R.string.confirm_order_fail);
					break;
				case 1014:
					ToastManager.getInstance().showToast(activity, R.string.apply_refund_fail);
					break;
				default:
					// For other requests the toast text is looked up by result code in
					// Constants.ERROR_MESSAGES.
					String message = Constants.ERROR_MESSAGES.get(result.getCode());
					ToastManager.getInstance().showToast(activity, message);
					break;
			}
		}
		// Runs after every response, success or failure, together with dismissing both dialogs, so
		// no dialog stays open once a request completes.
		restoreViewState();
		if(confirmDialog != null) {
			confirmDialog.dismiss();
		}
		if(reasonDialog != null) {
			reasonDialog.dismiss();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Dropping the reference means a late response skips the onBackPressed calls, since they
		// check for null.
		backListener = null;
	}
}
