/*
 * Handles a selection in the day-bill second-type menu. It restores the background of the
 * previously selected row and highlights this one. If the bill view exists, it closes the popup
 * menu, saves view state and filters the bill view by the type at this position.
 */
package com.yw01.lovefree.ui;

import android.view.View;

import com.yw01.lovefree.R;
import com.yw01.lovefree.model.purse.BillDaySecondType;

class DaySecondTypeClickListener implements View.OnClickListener {
    final FragmentDayBill.DayBillTypeAdapter adapter;
    final FragmentDayBill.MenuItemViewHolder holder;
    final int position;

    DaySecondTypeClickListener(FragmentDayBill.DayBillTypeAdapter dayBillTypeAdapter, FragmentDayBill.MenuItemViewHolder menuItemViewHolder, int i) {
        this.adapter = dayBillTypeAdapter;
        this.holder = menuItemViewHolder;
        this.position = i;
    }

    @Override
    public void onClick(View v) {
        // menuViewHolder is null before the first selection, so there is no earlier row to reset
        // then.
        if(adapter.fragment.menuViewHolder != null) {
            adapter.fragment.menuViewHolder.itemContainer.setBackgroundColor(adapter.fragment.getResources().getColor(R.color.purse_day_bill_second_type));
        }

        // The holder is recorded even when dayBillView is null, so the next click still resets
        // this row's highlight.
        adapter.fragment.menuViewHolder = this.holder;
        holder.itemContainer.setBackgroundColor(adapter.fragment.getResources().getColor(R.color.theme_text_color));
        if (adapter.fragment.dayBillView != null) {
            if (adapter.fragment.popupMenu != null) {
                adapter.fragment.popupMenu.dismiss();
            }
            adapter.fragment.saveViewState();
            // position must be a valid index into secondTypeList; the type's value is set before
            // refresh so the redraw uses it.
            adapter.fragment.dayBillView.setmSencondBillType(((BillDaySecondType) adapter.fragment.secondTypeList.get(this.position)).getValue());
            adapter.fragment.dayBillView.refresh();
        }
    }
}
