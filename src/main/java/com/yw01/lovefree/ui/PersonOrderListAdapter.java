/*
 * Backs the order fragment's left-hand list (leftOrders) as a pull-to-refresh recycler. Rows are
 * inflated from the parent's context into the shared order item layout and bound by the fragment's
 * bindBaseView. Refresh and load-more both call getPersonOrderList with list type 1 and the
 * fragment as callback, and leftLoading blocks a second request until the fragment clears it.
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

class PersonOrderListAdapter extends PullToRefreshRecyclerView<Order> {
    final FragmentMainOrder fragment;
    PersonOrderListAdapter(FragmentMainOrder fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public void onBindBaseViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Nothing is bound when leftOrders is null or empty. Otherwise position indexes leftOrders
        // directly, so that list must cover every adapter position.
        if (fragment.leftOrders != null && fragment.leftOrders.size() > 0) {
            Order order = fragment.leftOrders.get(position);
            fragment.bindBaseView(order, holder);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_person_order_list_item, parent, false);
        return new FragmentMainOrder.OrderViewHolder(view);
    }

    @Override
    public int getBaseItemViewType(int position) {
        return 0;
    }

    @Override
    public void onLoadMore() {
        if (!fragment.leftLoading) {
            // 当前不在加载中,才能加载更多
            fragment.leftLoading = true;
            // The current leftPage is sent as is; this adapter does not advance it after a load.
            HttpUtils.getHttpUtils().getPersonOrderList(fragment.className, fragment.leftPage,
                    -1, 1, fragment);
        }
    }

    @Override
    public void onRefreshing() {
        if (!fragment.leftLoading) {
            fragment.leftLoading = true;
            // Refresh restarts from page 1. Because it shares leftLoading with load-more, a
            // refresh during a pending load is ignored.
            fragment.leftPage = 1;
            HttpUtils.getHttpUtils().getPersonOrderList(fragment.className, fragment.leftPage,
                    -1, 1, fragment);
        }
    }
}
