/*
 * Handles the detail dialog's minus button, reading the count from the goods as passed in. A
 * positive count keeps the entry in selectedGoods and shows the number. Zero or less removes the
 * entry and hides the row's minus button and count.
 */
package com.yw01.lovefree.ui;

import android.view.View;

import com.yw01.lovefree.model.Goods;
import com.yw01.lovefree.wigdet.GoodsDetailDialog;

class GoodsDialogMinusListener implements GoodsDetailDialog.OnMinusButtonClickListener {
    final GoodsItemClickListener parent;

    GoodsDialogMinusListener(GoodsItemClickListener goodsItemClickListener) {
        this.parent = goodsItemClickListener;
    }

    @Override
    public void onMinusButtonClick(Goods goods) {
        if (goods != null) {
            if (goods.getSelectCount() > 0) {
                parent.adapter.fragment.fragment.selectedGoods.put(goods.getDmId(), goods);
                parent.holder.showCountView.setText(String.valueOf(goods.getSelectCount()));
            } else {
                parent.adapter.fragment.fragment.selectedGoods.remove(goods.getDmId());
                parent.holder.minusBtn.setVisibility(View.GONE);
                parent.holder.showCountView.setVisibility(View.GONE);
            }
        }
        // This refresh runs even when goods is null, so the cart bar is redrawn on every minus
        // press.
        parent.adapter.fragment.fragment.updateCartBar(null, false);
        if (parent.adapter.fragment.fragment.categoryAdapter != null) {
            parent.adapter.fragment.fragment.categoryAdapter.notifyDataSetChanged();
        }
    }
}
