/*
 * Moves the selection in the goods-category list to the clicked position. It clears the flag on
 * the previous category, sets it on the clicked one and records the new index. It then switches
 * the goods pager to the matching page without animation and redraws the list.
 */
package com.yw01.lovefree.ui;

import android.view.View;

import com.yw01.lovefree.model.GoodsCategory;
import com.yw01.lovefree.util.LogUtils;

class GoodsCategoryClickListener implements View.OnClickListener {
    final FragmentGoodsList.CategoryAdapter adapter;
    final int position;

    GoodsCategoryClickListener(FragmentGoodsList.CategoryAdapter categoryAdapter, int i) {
        adapter = categoryAdapter;
        position = i;
    }

    @Override
    public void onClick(View v) {
        LogUtils.d(adapter.fragment.tag, "position:" + position);
        // The bounds check covers an itemIndex left past the end of a shorter list; position is
        // taken to be inside the list.
        if(adapter.itemIndex < adapter.categories.size()) {
            ((GoodsCategory) adapter.categories.get(adapter.itemIndex)).setIsSelected(false);
        }
        ((GoodsCategory) adapter.categories.get(position)).setIsSelected(true);
        adapter.itemIndex = position;
        adapter.fragment.goodsPager.setCurrentItem(position, false);
        adapter.notifyDataSetChanged();
    }
}
