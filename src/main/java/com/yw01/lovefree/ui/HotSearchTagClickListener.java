/*
 * Starts a seller search from a tapped hot-search tag: page 1, keyword stored and saved to
 * history, shown in the input, first page requested, keyboard hidden.
 */
package com.yw01.lovefree.ui;

import android.view.View;
import android.widget.AdapterView;

import com.yw01.lovefree.http.HttpUtils;
import com.yw01.lovefree.model.HotSearchTag;

import java.util.List;

class HotSearchTagClickListener implements AdapterView.OnItemClickListener {
	final FragmentMainSearch search;
	/**
	 * Raw list; the element at the clicked position is cast to HotSearchTag when clicked.
	 */
	final List tags;

	HotSearchTagClickListener(FragmentMainSearch search, List tags) {
		this.search = search;
		this.tags = tags;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		search.pageIndex = 1;
		search.searchKeyword = ((HotSearchTag) this.tags.get(position)).getTagName();
		search.saveSearchHistoryToDB(search.searchKeyword);
		search.searchView.setSearchInputViewText(search.searchKeyword);
		HttpUtils.getHttpUtils().searchSellers(search.searchKeyword, search.pageIndex, FragmentMainSearch.latitude,
				FragmentMainSearch.longitude, 1, search);
		search.hideSoftKeyboard();
	}
}
