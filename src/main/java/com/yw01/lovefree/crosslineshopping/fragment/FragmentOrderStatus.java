/*
 * Lists the progress entries of one order. setOrderId stores the id, and onActivityCreated sets up
 * the RecyclerView, shows a loading dialog and requests the status list. onRequestSuccess then
 * swaps in the returned list and attaches or refreshes OrderStatusAdapter. The adapter reads the
 * fragment's orderStatusList field directly, so replacing that field before notifying is enough.
 * setOrderId must be called before onActivityCreated, because the id is read only there.
 */
package com.yw01.lovefree.crosslineshopping.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.yw01.lovefree.R;
import com.yw01.lovefree.net.ApiUrls;
import com.yw01.lovefree.net.HttpRequester;
import com.yw01.lovefree.crosslineshopping.bean.model.OrderStatus;
import com.yw01.lovefree.fragment.FragmentBaseCompat;
import com.yw01.lovefree.model.response.ResObj;
import com.yw01.lovefree.thirdparty.inject.ViewInjector;
import com.yw01.lovefree.util.DateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：订单状态列表页
 */
public class FragmentOrderStatus extends FragmentBaseCompat {

    //订单状态
    private List<OrderStatus> orderStatusList = new ArrayList<>();

    //订单状态适配器
    private OrderStatusAdapter adapter;

    /**
     * Set only through setOrderId and read once, when the request is built.
     */
    private String orderId;

    @BindView(R.id.rv_order_status) RecyclerView mOrderStatusList;//订单状态RecyclerView

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.cs_fragment_order_status, container, false);
        new ViewInjector(this, this, view);
        return view;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /**
     * Runs after onCreateView, so mOrderStatusList is already injected when the layout manager is
     * set.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //加载列表样式
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mOrderStatusList.setLayoutManager(linearLayoutManager);
        showLoadingDialog();
        new HttpRequester(this).GET(ApiUrls.bhUrl, "v1.0/htOrder/getOrderstatusList", true, new String[]{"" + orderId});
    }

    @Override
    public void onRequestSuccess(String url, ResObj resObj, boolean isCacheData) {
        super.onRequestSuccess(url, resObj, isCacheData);
        // The list is taken only on the success code and only when the data is a List; an empty
        // list leaves the adapter untouched.
        if (ResObj.CODE_SUCCESS == resObj.getCode()) {
            dissmissLoadingDialog();
            if (resObj.getData() instanceof List) {
                orderStatusList = (List<OrderStatus>) resObj.getData();
                if (orderStatusList.size() > 0) {
                    // The adapter is created for the first non-empty list; later lists only notify
                    // it, because it reads the replaced field.
                    if (adapter == null) {
                        adapter = new OrderStatusAdapter();
                        mOrderStatusList.setAdapter(adapter);
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    /**
     * Dismisses the loading dialog opened in onActivityCreated.
     */
    @Override
    public void onRequestError(String url, int statusCode, String error) {
        super.onRequestError(url, statusCode, error);
        dissmissLoadingDialog();
    }

    /**
     * Returns false; this fragment shows and dismisses its own loading dialog.
     */
    @Override
    protected boolean isLoadingEnabled() {
        return false;
    }

    //订单状态适配器
    class OrderStatusAdapter extends RecyclerView.Adapter {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = getInflater().inflate(R.layout.ht_order_status, parent, false);
            return new OrderStatusViewHolder(view);
        }

        /**
         * Each row shows the title, note and formatted time, and the connector lines form a
         * timeline. With 3 items, row 0 hides its top line, row 2 hides its bottom line and row 1
         * shows both; a single item hides both.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            OrderStatusViewHolder orderStatusViewHolder = (OrderStatusViewHolder) holder;
            orderStatusViewHolder.descText.setText(orderStatusList.get(position).getTitle());
            orderStatusViewHolder.statusText.setText(orderStatusList.get(position).getNote());
            orderStatusViewHolder.timeText.setText(DateUtils.getFormatTime(orderStatusList.get(position).getTime(), "yyyy-MM-dd HH:mm"));
            if (position <= 0) {
                orderStatusViewHolder.topLine.setVisibility(View.GONE);
            } else {
                orderStatusViewHolder.topLine.setVisibility(View.VISIBLE);
            }
            if (position == orderStatusList.size() - 1) {
                orderStatusViewHolder.bottomLine.setVisibility(View.GONE);
            } else {
                orderStatusViewHolder.bottomLine.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public int getItemCount() {
            return orderStatusList.size();
        }
    }

    /**
     * Caches a row's views, looked up once when the row is created.
     */
    class OrderStatusViewHolder extends RecyclerView.ViewHolder {

        private TextView descText;//订单描述

        private TextView statusText; //订单状态

        private TextView timeText;//时间

        private View topLine;//上方连线

        private View bottomLine;//下方连线

        public OrderStatusViewHolder(View itemView) {
            super(itemView);

            descText = (TextView) itemView.findViewById(R.id.txt_order_desc);
            statusText = (TextView) itemView.findViewById(R.id.txt_order_status);
            timeText = (TextView) itemView.findViewById(R.id.txt_time);
            topLine = itemView.findViewById(R.id.txt_top_line);
            bottomLine = itemView.findViewById(R.id.txt_bottom_line);
        }
    }
}
