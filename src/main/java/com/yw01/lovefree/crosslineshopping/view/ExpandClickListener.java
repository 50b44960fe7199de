/*
 * Toggles one order card's goods list between expanded and collapsed. It flips the expand flag on
 * that card's own OrderGoodsAdapter, then updates the row's label, hidden count, arrow icon and
 * extra text to match. The state lives in the adapter, so each card keeps its own expand setting.
 */
package com.yw01.lovefree.crosslineshopping.view;

import android.view.View;

import com.yw01.lovefree.R;
import com.yw01.lovefree.crosslineshopping.adapter.OrderGoodsAdapter;
import com.yw01.lovefree.crosslineshopping.bean.model.HtOrderGoodsView;

import java.util.List;

class ExpandClickListener implements View.OnClickListener {
    final OrdersRecyclerView list;
    final OrderGoodsAdapter adapter;
    final OrdersRecyclerView.OrderViewHolder holder;
    final List<HtOrderGoodsView> goodsList;

    ExpandClickListener(OrdersRecyclerView list, OrderGoodsAdapter adapter, OrdersRecyclerView.OrderViewHolder holder, List<HtOrderGoodsView> goodsList) {
        this.list = list;
        this.adapter = adapter;
        this.holder = holder;
        this.goodsList = goodsList;
    }

    @Override
    public void onClick(View v) {
        // Flips the goods list between the first item and all items, then sets the expand row
        // the way onBindBaseViewHolder does for the new state.
        adapter.setExpand(!adapter.isExpand());
        // The flag is read back after the flip, so this branch describes the new state, not the
        // old one.
        if (adapter.isExpand()) {
            holder.expandText.setText("收起");
            // While expanded, the count and the extra text are hidden, because no goods remain
            // folded away.
            holder.expandSizeText.setVisibility(View.GONE);
            holder.expandIcon.setImageResource(R.drawable.cs_icon_up_arrow);
            holder.expandExtraText.setVisibility(View.GONE);
        } else {
            holder.expandText.setText("展开剩余");
            holder.expandSizeText.setVisibility(View.VISIBLE);
            // The count is the number of goods hidden by collapsing; with 4 goods it reads 3.
            holder.expandSizeText.setText(String.valueOf(goodsList.size() - 1));
            holder.expandIcon.setImageResource(R.drawable.cs_icon_down_arrow);
            holder.expandExtraText.setVisibility(View.VISIBLE);
        }
    }
}
