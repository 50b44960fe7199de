/*
 * Re-runs a search from a tapped history entry. It resets to page 1, takes the keyword from the
 * entry and saves it to history again, and shows it in the search input. It then requests the
 * first result page with the fragment as callback and hides the keyboard.
 */
package com.yw01.lovefree.ui;

import android.view.View;

import com.yw01.lovefree.http.HttpUtils;
import com.yw01.lovefree.model.SearchHistory;

class SearchHistoryClickListener implements View.OnClickListener {
	final FragmentMainSearch.SearchHistoryAdapter holder;
	final SearchHistory history;

	SearchHistoryClickListener(FragmentMainSearch.SearchHistoryAdapter holder, SearchHistory history) {
		this.holder = holder;
		this.history = history;
	}

	@Override
	public void onClick(View v) {
		this.holder.search.pageIndex = 1;
		this.holder.search.searchKeyword = this.history.getSearchName();
		this.holder.search.saveSearchHistoryToDB(this.holder.search.searchKeyword);
		this.holder.search.searchView.setSearchInputViewText(this.holder.search.searchKeyword);
		HttpUtils.getHttpUtils().searchSellers(
				this.holder.search.searchKeyword,
				this.holder.search.pageIndex,
				FragmentMainSearch.latitude,
				FragmentMainSearch.longitude,
				1,
				this.holder.search);
		this.holder.search.hideSoftKeyboard();
	}
}
