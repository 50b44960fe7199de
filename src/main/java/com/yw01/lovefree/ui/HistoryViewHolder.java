/*
 * Holds one search-history row's view and keeps the SearchHistoryAdapter that created it, adding
 * no view lookups of its own.
 */
package com.yw01.lovefree.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class HistoryViewHolder extends RecyclerView.ViewHolder {
	final FragmentMainSearch.SearchHistoryAdapter historyAdapter;

	HistoryViewHolder(FragmentMainSearch.SearchHistoryAdapter historyAdapter, View itemView) {
		super(itemView);
		this.historyAdapter = historyAdapter;
	}
}
