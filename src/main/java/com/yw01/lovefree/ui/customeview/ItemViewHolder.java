/*
 * RecyclerView holder that only wraps an item view and adds nothing.
 */
package com.yw01.lovefree.ui.customeview;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ItemViewHolder extends RecyclerView.ViewHolder {
   public ItemViewHolder (View itemView) {
      super (itemView);
   }
}
