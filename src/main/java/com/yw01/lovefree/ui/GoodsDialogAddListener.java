/*
 * Called when the detail dialog's add button is pressed. A non-null goods is put into the shared
 * selectedGoods map by id, and the row's minus button and count are shown with its select count.
 * The cart bar and category adapter are refreshed in every case.
 */
package com.yw01.lovefree.ui;

import android.view.View;

import com.yw01.lovefree.model.Goods;
import com.yw01.lovefree.wigdet.GoodsDetailDialog;

class GoodsDialogAddListener implements GoodsDetailDialog.OnAddButtonClickListener {
    final GoodsItemClickListener parent;

    GoodsDialogAddListener(GoodsItemClickListener goodsItemClickListener) {
        this.parent = goodsItemClickListener;
    }

    @Override
    public void onAddButtonClick(Goods goods) {
        if (goods != null) {
            // put replaces any earlier entry with the same id, so the dialog's Goods object
            // becomes the one the list reads counts from.
            parent.adapter.fragment.fragment.selectedGoods.put(goods.getDmId(), goods);
            parent.holder.minusBtn.setVisibility(View.VISIBLE);
            parent.holder.showCountView.setVisibility(View.VISIBLE);
            parent.holder.showCountView.setText(String.valueOf(goods.getSelectCount()));
        }
        parent.adapter.fragment.fragment.updateCartBar(null, false);
        if (parent.adapter.fragment.fragment.categoryAdapter != null) {
            parent.adapter.fragment.fragment.categoryAdapter.notifyDataSetChanged();
        }
    }

}
