/*
 * Holds one nearby-place row's view along with the PoiAdapter that created it.
 */
package com.yw01.lovefree.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class PoiViewHolder extends RecyclerView.ViewHolder {
	final PoiAdapter adapter;

	PoiViewHolder(PoiAdapter adapter, View itemView) {
		super(itemView);
		this.adapter = adapter;
	}
}
