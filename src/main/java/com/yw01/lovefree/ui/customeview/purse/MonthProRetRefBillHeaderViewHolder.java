package com.yw01.lovefree.ui.customeview.purse;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Column header row (position 0) of MonthProRetRefBillView; its texts come with the layout.
 */
class MonthProRetRefBillHeaderViewHolder extends RecyclerView.ViewHolder {
    final MonthProRetRefBillView billView;

    MonthProRetRefBillHeaderViewHolder(MonthProRetRefBillView billView, View itemView) {
        super(itemView);
        this.billView = billView;
    }
}
