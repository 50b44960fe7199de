/*
 * Shows a pull-to-refresh list of orders of one type, 1 or 2 as passed to newInstance, and fills
 * one row per order. onActivityCreated builds the list view once through captureViewState. Each
 * onResume, and each unhide through onHiddenChanged, sets the toolbar title and calls loadOrders,
 * which sends at most one request at a time. onNetworkResponse handles action 1009 by replacing
 * (page 1) or appending the returned orders and then clearing the loading flag. bindBaseView fills
 * an OrderViewHolder from one Order, and the fragment's orderType changes one status label.
 */
package com.yw01.lovefree.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.yw01.lovefree.Constant.Constants;
import com.yw01.lovefree.R;
import com.yw01.lovefree.http.HttpUtils;
import com.yw01.lovefree.http.NetworkResult;
import com.yw01.lovefree.model.Order;
import com.yw01.lovefree.model.OrderGoods;
import com.yw01.lovefree.ui.customeview.FadeSlideViewHolder;
import com.yw01.lovefree.ui.customeview.PullToRefreshRecyclerView;
import com.yw01.lovefree.util.AppInfo;
import com.yw01.lovefree.util.ImageOptionsUtils;
import com.yw01.lovefree.util.ToastManager;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.List;

/**
 * @class 订单列表
 */
public class FragmentPersonOrderList extends FragmentBase {
    /**
     * Holds the list view that captureViewState adds; it is looked up from rootView in
     * onActivityCreated.
     */
    private RelativeLayout container;

    /**
     * Created once, lazily; its getDatas list is the list that responses clear and append to.
     */
    private PullToRefreshRecyclerView<Order> listView;
    /**
     * Set when a request is sent and cleared when a 1009 response, success or error, is handled.
     */
    private boolean loading;
    /**
     * Page sent with each request; when it is 1, a successful response replaces the existing rows
     * instead of appending.
     */
    int page = 1;

    // 1: takeout orders, 2: reserve orders
    public static int orderType = 1;

    /**
     * The type is stored in the arguments under "order_type", so it survives recreation and is
     * read again in onActivityCreated and onResume.
     */
    public static FragmentPersonOrderList newInstance(int orderType) {
        FragmentPersonOrderList fragmentPersonOrderList = new FragmentPersonOrderList();
        Bundle bundle = new Bundle();
        bundle.putInt("order_type", orderType);
        fragmentPersonOrderList.setArguments(bundle);
        return fragmentPersonOrderList;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // With no arguments the static orderType keeps whatever value was last set.
        if (getArguments() != null) {
            orderType = getArguments().getInt("order_type");
        }
        // rootView comes from onCreateView, which runs before onActivityCreated, and
        // captureViewState needs container to be non-null.
        container = (RelativeLayout) rootView.findViewById(R.id.personOrderListContainer);
        captureViewState();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_person_order_list, container, false);

        return rootView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden) {
            // The framework does not call onResume when a hidden fragment is shown, so it is
            // called here to refresh the title and reload orders.
            onResume();
        }
    }

    @Override
    public void onResume() {
        // Read again because orderType is static and shared by every instance, so another instance
        // may have changed it.
        if (getArguments() != null) {
            orderType = getArguments().getInt("order_type");
        }
        if (toolbarState != null) {
            if (orderType == 1)
                toolbarState.title = getString(R.string.takeoutOrders);
            else
                toolbarState.title = getString(R.string.reserveOrders);
        }
        super.onResume();
        // If a request is still pending, loadOrders sends nothing.
        saveViewState();
        loadOrders();
    }

    @Override
    public void onNetworkResponse(int actionId, NetworkResult nr) {
        super.onNetworkResponse(actionId, nr);
        // When there is no activity the response is dropped, and restoreViewState is not run.
        if (null == activity)
            return;

        if (nr.getCode() == 0) {
            switch (actionId) {
                case 1009:
                    List<Order> orderList = nr.getObjectList(Order.class);
                    // A null list is handled like a failure: the list shows its error state and
                    // loading is cleared so a later load can run.
                    if (null == orderList) {
                        if (null != listView) {
                            listView.setError();
                        }
                        loading = false;
                        break;
                    }
                    if (null != listView) {
                        // Fewer than two orders turns off load-more. For example, one returned
                        // order gives setCanLoadMore(false), and two or more give true.
                        if (orderList.size() < 2) {
                            listView.setCanLoadMore(false);
                        } else {
                            listView.setCanLoadMore(true);
                        }
                        List<Order> orderDataList = listView.getDatas();
                        if (null != orderDataList) {
                            // On page 1 the old rows are cleared and the adapter is told before
                            // the new rows go in, so the two sets never mix.
                            if (1 == page) {
                                orderDataList.clear();
                                listView.notifyDataSetChanged();
                            }
                            // curSize is read before addAll, so the inserted range starts at the
                            // old end. For example, 10 existing rows and 5 new ones give
                            // notifyItemRangeInserted(10, 5).
                            int curSize = orderDataList.size();
                            orderDataList.addAll(orderList);
                            if (orderList.size() > 0)
                                listView.getAdapter().notifyItemRangeInserted(curSize, orderList.size());
                            else
                                listView.notifyDataSetChanged();
                        }
                        listView.setRefreshing(false);
                        // loading is cleared once a response for this request has been handled, so
                        // until then loadOrders sends no further request.
                        loading = false;
                    }
                    break;

                default:
                    break;
            }
        } else {
            // For a non-zero code, 1009 puts the list into its error state, and any other action
            // shows the message mapped to that code.
            switch (actionId) {
                case 1009:
                    listView.setError();
                    loading = false;
                    break;

                default:
                    ToastManager.getInstance().showToast(activity,
                            Constants.ERROR_MESSAGES.get(nr.getCode()));
                    break;
            }
        }
        restoreViewState();
    }

    @Override
    public void onClick(View v) {
        // Navigation goes back to previousFragment when one is set, and otherwise to the base
        // class handling.
        switch (v.getId()) {
            case R.id.toolbarNavigation:
                if (null != previousFragment) {
                    showFragment(previousFragment, true);
                } else {
                    super.onClick(v);
                }
                break;

            default:
                break;
        }
    }

    /**
     * Runs its body only while listView is null, so repeated calls keep the existing view; the
     * default item decoration is removed before the view is added.
     */
    private void captureViewState() {
        if (listView == null) {
            listView = new PersonOrderListAdapter2(this, activity);
            listView.removeItemDecoration();
            container.addView(listView);
        }
    }

    /**
     * The fragment is passed as the callback, so the result arrives in onNetworkResponse; the
     * fixed -1 goes with page and orderType.
     */
    final void loadOrders() {
        if (!loading) {
            loading = true;
            HttpUtils.getHttpUtils().getPersonOrderList(className, page, -1, orderType, this);
        }
    }

    /**
     * The holder must be an OrderViewHolder or the cast throws. Every branch below sets both text
     * and color, because holders are recycled and would otherwise keep the values of an earlier
     * row.
     */
    public void bindBaseView(Order order, RecyclerView.ViewHolder holder) {
        OrderViewHolder orderViewHolder = (OrderViewHolder) holder;
        if (order.getSeller() != null) {
            orderViewHolder.shopName.setText(order.getSeller().getNickname());
            if (!TextUtils.isEmpty(order.getSeller().getHeadimg())) {
                // Loaded only when the seller has a head image; otherwise the image view is
                // cleared.
                ImageLoader.getInstance().displayImage(
                        order.getSeller().getHeadimg() + "@150h_150w_0e", orderViewHolder.goodsImage,
                        ImageOptionsUtils.getRoundCornerImageOptions(10));
            } else {
                // Cancelling the pending load stops a recycled holder from later showing the image
                // of a row it bound before.
                ImageLoader.getInstance().cancelDisplayTask(orderViewHolder.goodsImage);
                orderViewHolder.goodsImage.setImageDrawable(null);
            }
        }
        // Statuses 0, 6 and any unknown code use the light text color. Statuses 1 to 5 and 7 use
        // red.
        switch (order.getOrderStatus()) {
            case 0:
                orderViewHolder.orderStatus.setText("交易完成");
                orderViewHolder.orderStatus.setTextColor(AppInfo.getColorRes(R.color.lightTextColor));
                break;
            case 6:
                orderViewHolder.orderStatus.setText("交易关闭");
                orderViewHolder.orderStatus.setTextColor(AppInfo.getColorRes(R.color.lightTextColor));
                break;
            case 1:
                orderViewHolder.orderStatus.setText("未付款");
                orderViewHolder.orderStatus.setTextColor(getResources().getColor(R.color.red_text_color));
                break;
            case 2:
                orderViewHolder.orderStatus.setText("已退款");
                orderViewHolder.orderStatus.setTextColor(getResources().getColor(R.color.red_text_color));
                break;
            case 3:
                orderViewHolder.orderStatus.setText("拒绝接单");
                orderViewHolder.orderStatus.setTextColor(getResources().getColor(R.color.red_text_color));
                break;
            case 4:
                orderViewHolder.orderStatus.setText("待配送");
                // When orderType is 2, the label for status 4 is replaced; its color is the same
                // either way.
                if (orderType == 2)
                    orderViewHolder.orderStatus.setText("未消费");
                orderViewHolder.orderStatus.setTextColor(getResources().getColor(R.color.red_text_color));
                break;
            case 5:
                orderViewHolder.orderStatus.setText("已付款");
                orderViewHolder.orderStatus.setTextColor(getResources().getColor(R.color.red_text_color));
                break;
            case 7:
                orderViewHolder.orderStatus.setText("退款中");
                orderViewHolder.orderStatus.setTextColor(getResources().getColor(R.color.red_text_color));
                break;
            default:
                orderViewHolder.orderStatus.setText("交易完成");
                orderViewHolder.orderStatus.setTextColor(AppInfo.getColorRes(R.color.lightTextColor));
                break;
        }
        // Shows the first goods name, plus a count suffix when there is more than one. For
        // example, three goods give the first name followed by " 等3样商品".
        if (order.getOrderGoods() != null && order.getOrderGoods().size() > 0) {
            String goodsNameString = ((OrderGoods) order.getOrderGoods().get(0)).getGoodsName();
            if (order.getOrderGoods().size() > 1) {
                goodsNameString += " 等" + order.getOrderGoods().size() + "样商品";
            }
            orderViewHolder.goodsName.setText(goodsNameString);
        } else {
            orderViewHolder.goodsName.setText("");
        }
        // crtime is epoch milliseconds; 0 means unset, and the time view is then cleared.
        if (0 != order.getCrtime()) {
            // The date is formatted in the device's default time zone; java.sql.Date is used as a
            // java.util.Date here.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            String orderTime = dateFormat.format(new Date(order.getCrtime()));
            orderViewHolder.orderTime.setText(orderTime);
        } else {
            orderViewHolder.orderTime.setText("");
        }
        // The price is shown as String.valueOf gives it, with no currency formatting.
        orderViewHolder.orderPrice.setText(String.valueOf(order.getPaymentPrice()));

        // A new listener is made on each bind, so a recycled row opens the order it now shows.
        orderViewHolder.itemView.setOnClickListener(new OrderDetailClickListener2(this, order));
    }

    /**
     * Looks up its six views once per item view; the item layout must contain each of these ids.
     */
    public static class OrderViewHolder extends FadeSlideViewHolder {
        public TextView shopName;
        public TextView orderStatus;
        public ImageView goodsImage;
        public TextView goodsName;
        public TextView orderTime;
        public TextView orderPrice;

        public OrderViewHolder(View itemView) {
            super(itemView);

            shopName = (TextView) itemView.findViewById(R.id.shopNameView);
            orderStatus = (TextView) itemView.findViewById(R.id.orderStatusView);
            goodsImage = (ImageView) itemView.findViewById(R.id.goodsImageView);
            goodsName = (TextView) itemView.findViewById(R.id.goodsNameView);
            orderTime = (TextView) itemView.findViewById(R.id.orderTimeView);
            orderPrice = (TextView) itemView.findViewById(R.id.orderPriceView);
        }
    }

}
