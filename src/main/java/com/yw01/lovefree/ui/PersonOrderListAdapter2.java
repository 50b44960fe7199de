/*
 * Adapter for the paged, pull-to-refresh order list. It inflates one row layout per item and hands
 * each order to the list fragment to bind. Paging runs through the fragment's page counter:
 * refresh resets it to 1 and load-more advances it, and both then call loadOrders.
 */
package com.yw01.lovefree.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.yw01.lovefree.R;
import com.yw01.lovefree.model.Order;
import com.yw01.lovefree.ui.customeview.PullToRefreshRecyclerView;

class PersonOrderListAdapter2 extends PullToRefreshRecyclerView<Order> {
    final FragmentPersonOrderList listFragment;

    PersonOrderListAdapter2(FragmentPersonOrderList listFragment, Context context) {
        super(context);
        this.listFragment = listFragment;
    }

    @Override
    public void onBindBaseViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // A null list, a position past the end or a null order binds nothing and leaves the holder
        // as it was created.
        if (getDatas() != null && i < getDatas().size()) {
            Order order = getDatas().get(i);
            if (order != null) {
                listFragment.bindBaseView(order, viewHolder);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateBaseViewHolder(ViewGroup viewGroup, int i) {
        // The viewType argument is not read, so every row gets the same layout.
        View orderItemLayout = LayoutInflater.from(listFragment.activity).inflate(
                R.layout.fragment_person_order_list_item, viewGroup, false);
        return new FragmentPersonOrderList.OrderViewHolder(orderItemLayout);
    }

    @Override
    public int getBaseItemViewType(int position) {
        // Returning the position makes each row's type distinct.
        return position;
    }

    @Override
    public void onLoadMore() {
        // The page is raised before loading, so loadOrders reads the next page; for example, 1
        // becomes 2.
        ++listFragment.page;
        listFragment.loadOrders();
    }

    @Override
    public void onRefreshing() {
        listFragment.page = 1;
        listFragment.loadOrders();
    }

}
