/*
 * Deletes every saved search-history entry through DbHelper, then hides the search fragment's
 * history container, which it reaches through the adapter's search field.
 */
package com.yw01.lovefree.ui;

import android.view.View;

import com.yw01.lovefree.util.DbHelper;

class ClearHistoryClickListener implements View.OnClickListener {
	final FragmentMainSearch.SearchHistoryAdapter holder;

	ClearHistoryClickListener(FragmentMainSearch.SearchHistoryAdapter holder) {
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		DbHelper.deleteAllSearchHistory();
		this.holder.search.searchHistoryContainer.setVisibility(View.GONE);
	}
}
