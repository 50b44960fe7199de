/*
 * Shared by a goods row's add, minus and image views, and dispatches on the clicked view's id. Add
 * and minus change the count stored in the fragment's selectedGoods map, keyed by goods id, update
 * the row and refresh the cart bar and category adapter. The image opens a GoodsDetailDialog whose
 * add and minus callbacks reach back through this listener's adapter and holder.
 */
package com.yw01.lovefree.ui;

import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.yw01.lovefree.R;
import com.yw01.lovefree.model.Goods;
import com.yw01.lovefree.wigdet.GoodsDetailDialog;

class GoodsItemClickListener implements View.OnClickListener {
    final GoodsListRecyclerView adapter;
    final FragmentGoodsList.GoodsViewHolder holder;
    final Goods goods;

    GoodsItemClickListener(GoodsListRecyclerView goodsListRecyclerView, FragmentGoodsList.GoodsViewHolder goodsViewHolder, Goods goods) {
        this.adapter = goodsListRecyclerView;
        this.holder = goodsViewHolder;
        this.goods = goods;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.minusBtn:
                // The count lives on the map's entry, not on the row's goods object, so it is
                // looked up by id; with no entry nothing changes but the cart bar is still
                // updated.
                Goods g = this.adapter.fragment.fragment.selectedGoods.get(goods.getDmId());
                if (g != null) {
                    // At a count of 1 the entry is removed instead of set to 0, e.g. 3 becomes 2
                    // and stays, while 1 removes the goods and hides its controls.
                    if (1 == g.getSelectCount()) {
                        this.adapter.fragment.fragment.selectedGoods.remove(g.getDmId());
                        holder.minusBtn.setVisibility(View.GONE);
                        holder.showCountView.setVisibility(View.GONE);
                    } else {
                        g.setSelectCount(g.getSelectCount() - 1);
                        holder.showCountView.setText(g.getSelectCount() + "");
                    }
                }
                // The second argument is false for a decrement here and true for the increment
                // below.
                this.adapter.fragment.fragment.updateCartBar(v, false);
                if (this.adapter.fragment.fragment.categoryAdapter != null) {
                    this.adapter.fragment.fragment.categoryAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.addBtn:
                holder.minusBtn.setVisibility(View.VISIBLE);
                holder.showCountView.setVisibility(View.VISIBLE);
                g = this.adapter.fragment.fragment.selectedGoods.get(goods.getDmId());
                if (g != null) {
                    g.setSelectCount(g.getSelectCount() + 1);
                } else {
                    // The first add stores the result of goods.clone() with count 1, not the row's
                    // own object, and later adds increment that stored entry.
                    g = (Goods) goods.clone();
                    g.setSelectCount(1);
                }

                this.adapter.fragment.fragment.selectedGoods.put(g.getDmId(), g);

                holder.showCountView.setText(g.getSelectCount() + "");

                this.adapter.fragment.fragment.updateCartBar(v, true);
                if (this.adapter.fragment.fragment.categoryAdapter != null) {
                    this.adapter.fragment.fragment.categoryAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.headImageView:
                // The dialog starts from the selected entry when one exists, so it shows the
                // current count.
                Goods g1 = this.adapter.fragment.fragment.selectedGoods.get(goods.getDmId());
                GoodsDetailDialog dialog = new GoodsDetailDialog(this.adapter.fragment.fragment.activity, g1 == null ? goods : g1, new GoodsDialogAddListener(this), new GoodsDialogMinusListener(this));

                Window dialogWindow = dialog.getWindow();
                WindowManager wm = this.adapter.fragment.fragment.activity.getWindowManager();
                Display d = wm.getDefaultDisplay();
                // With the factors set below, a 1080 by 1920 display gives a 972 by 1440 pixel
                // dialog; the int cast truncates any fraction.
                WindowManager.LayoutParams p = dialogWindow.getAttributes();
                p.height = (int) (d.getHeight() * 0.75); // 高度设置为屏幕的0.75
                p.width = (int) (d.getWidth() * 0.9); // 宽度设置为屏幕的0.9
                dialogWindow.setAttributes(p);

                // With cancel turned off, the back key does not close the dialog, so it closes
                // only through its own controls.
                dialog.setCancelable(false);
                dialog.show();
                break;
        }
    }
}
