package com.yw01.lovefree.ui.customeview;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Row holder of the seller, client and bill lists.
 */
public class BaseStoreViewHolder extends RecyclerView.ViewHolder {

    public BaseStoreViewHolder(View itemView) {
        super(itemView);
    }
}
