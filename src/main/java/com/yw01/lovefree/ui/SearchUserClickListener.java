/*
 * Opens a tapped seller. It saves the search fragment's view state first and records the seller's
 * id and nickname. It then requests that user's main-page data, passing the fragment's className
 * and the fragment as callback.
 */
package com.yw01.lovefree.ui;

import android.view.View;

import com.yw01.lovefree.http.HttpUtils;
import com.yw01.lovefree.model.User;

class SearchUserClickListener implements View.OnClickListener {
	final SearchUserAdapter adapter;
	final User user;

	SearchUserClickListener(SearchUserAdapter adapter, User user) {
		this.adapter = adapter;
		this.user = user;
	}

	@Override
	public void onClick(View v) {
		this.adapter.search.saveViewState();
		this.adapter.search.sellerId = this.user.getDmId();
		this.adapter.search.sellerName = this.user.getNickname();
		HttpUtils.getHttpUtils().getMainPageUserData(
				this.adapter.search.className,
				this.user.getDmId(),
				this.adapter.search);
	}
}
