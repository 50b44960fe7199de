package com.yw01.lovefree.ui.customeview.purse;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Column header row (position 0) of MonthCheConBillView; its texts come with the layout.
 */
class MonthCheConBillHeaderViewHolder extends RecyclerView.ViewHolder {
    final MonthCheConBillView billView;

    MonthCheConBillHeaderViewHolder(MonthCheConBillView billView, View itemView) {
        super(itemView);
        this.billView = billView;
    }
}
