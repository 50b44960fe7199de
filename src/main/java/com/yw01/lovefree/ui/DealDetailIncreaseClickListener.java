/*
 * Raises the chosen count of one goods item by one, shows the new count in that row and refreshes
 * the total, then posts the selectedGoods map on EventBus. No upper limit is checked here, and
 * unlike a removal in the decrease listener, the list is not rebuilt.
 */
package com.yw01.lovefree.ui;

import android.view.View;

import com.yw01.lovefree.model.Goods;

import org.greenrobot.eventbus.EventBus;

class DealDetailIncreaseClickListener implements View.OnClickListener {
    final FragmentPersonDealDetail.GoodsAdapter adapter;
    final Goods goods;
    final FragmentPersonDealDetail.GoodsViewHolder holder;

    DealDetailIncreaseClickListener(FragmentPersonDealDetail.GoodsAdapter adapter, Goods goods,
            FragmentPersonDealDetail.GoodsViewHolder holder) {
        this.adapter = adapter;
        this.goods = goods;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        Goods selectedGoods = adapter.fragment.selectedGoods.get(goods.getDmId());
        if (selectedGoods != null) {
            selectedGoods.setSelectCount(selectedGoods.getSelectCount() + 1);
            holder.countView.setText(String.valueOf(selectedGoods.getSelectCount()));
            adapter.fragment.refreshTotal();
        }
        // Posted even when the item is not in the map, so subscribers get the selection on every
        // tap.
        EventBus.getDefault().post(adapter.fragment.selectedGoods);
    }

}
