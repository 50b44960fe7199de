package com.yw01.lovefree.ui.customeview.purse;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Column header row (position 0) of DayBillView; its texts come with the layout.
 */
class DayBillHeaderViewHolder extends RecyclerView.ViewHolder {
    final DayBillView billView;

    DayBillHeaderViewHolder(DayBillView billView, View itemView) {
        super(itemView);
        this.billView = billView;
    }
}
