/*
 * Backs the order fragment's right-hand list (rightOrders) as a pull-to-refresh recycler. Each row
 * reuses the shared order item layout and the fragment's bindBaseView. Refresh and load-more both
 * call getPersonOrderList with list type 2 and the fragment as callback. rightLoading blocks a
 * second request until the fragment clears it.
 */
package com.yw01.lovefree.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.yw01.lovefree.R;
import com.yw01.lovefree.http.HttpUtils;
import com.yw01.lovefree.model.Order;
import com.yw01.lovefree.ui.customeview.PullToRefreshRecyclerView;

class MyOrderListAdapter extends PullToRefreshRecyclerView<Order> {
    final FragmentMainOrder fragment;
    MyOrderListAdapter(FragmentMainOrder fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public void onBindBaseViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Nothing is bound when rightOrders is null or empty. Otherwise position is used directly
        // as an index, so rightOrders must be at least as long as the adapter's item count.
        if (fragment.rightOrders != null && fragment.rightOrders.size() > 0) {
            Order order = fragment.rightOrders.get(position);
            fragment.bindBaseView(order, holder);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(fragment.activity).inflate(R.layout.fragment_person_order_list_item, parent, false);
        return new FragmentMainOrder.OrderViewHolder(view);
    }

    @Override
    public int getBaseItemViewType(int position) {
        return 0;
    }

    @Override
    public void onLoadMore() {
        // Load-more sends the current rightPage unchanged; this adapter never advances it.
        if (!fragment.rightLoading) {
            fragment.rightLoading = true;
            HttpUtils.getHttpUtils().getPersonOrderList(fragment.className, fragment.rightPage,
                    -1, 2, fragment);
        }
    }

    @Override
    public void onRefreshing() {
        if (!fragment.rightLoading) {
            fragment.rightLoading = true;
            // Refresh resets rightPage to 1 before the request, so the first page is fetched
            // again. rightLoading still blocks it if a load-more is in flight.
            fragment.rightPage = 1;
            HttpUtils.getHttpUtils().getPersonOrderList(fragment.className, fragment.rightPage,
                    -1, 2, fragment);
        }
    }
}
