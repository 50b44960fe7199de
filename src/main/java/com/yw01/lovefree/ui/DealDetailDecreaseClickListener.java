/*
 * Lowers the chosen count of one goods item in the deal-detail list by one, looking the item up by
 * id in the fragment's selectedGoods map. At count 1 the entry is removed instead; if it was the
 * last entry, the activity is finished. The updated map is posted on EventBus after each tap.
 */
package com.yw01.lovefree.ui;

import android.view.View;

import com.yw01.lovefree.model.Goods;

import org.greenrobot.eventbus.EventBus;

class DealDetailDecreaseClickListener implements View.OnClickListener {
    final FragmentPersonDealDetail.GoodsAdapter adapter;
    final Goods goods;
    final FragmentPersonDealDetail.GoodsViewHolder holder;

    DealDetailDecreaseClickListener(FragmentPersonDealDetail.GoodsAdapter adapter, Goods goods,
            FragmentPersonDealDetail.GoodsViewHolder holder) {
        this.adapter = adapter;
        this.goods = goods;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        Goods selectedGoods = adapter.fragment.selectedGoods.get(goods.getDmId());
        if (selectedGoods != null) {
            // Worked case: a count of 3 becomes 2 and the row shows "2"; a count of 1 drops the
            // entry instead of reaching 0.
            if (selectedGoods.getSelectCount() == 1) {
                // size() still includes this item, so a size of 1 or less means it is the only
                // selection left.
                if (adapter.fragment.selectedGoods.size() <= 1) {
                    adapter.fragment.selectedGoods.remove(goods.getDmId());
                    // The emptied map is posted here because the return skips the post at the end
                    // of the method.
                    EventBus.getDefault().post(adapter.fragment.selectedGoods);
                    adapter.fragment.activity.finish();
                    return;
                } else {
                    adapter.fragment.selectedGoods.remove(goods.getDmId());
                    // Removing an entry changes the rows, so the list is rebuilt instead of only
                    // editing this holder's text.
                    adapter.fragment.refreshGoodsList();
                }
            } else {
                selectedGoods.setSelectCount(selectedGoods.getSelectCount() - 1);
                holder.countView.setText(String.valueOf(selectedGoods.getSelectCount()));
            }
            adapter.fragment.refreshTotal();
        }
        // Posted even when the item is not in the map, so subscribers get the current selection on
        // every tap.
        EventBus.getDefault().post(adapter.fragment.selectedGoods);
    }

}
