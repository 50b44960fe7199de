package com.yw01.lovefree.wigdet;

import android.view.View;

/**
 * A tap on a special-offer store opens that seller through the page's store listener.
 */
class StoreClickListener implements View.OnClickListener {
	final ViewMainStore storeView;

	StoreClickListener(ViewMainStore storeView) {
		this.storeView = storeView;
	}

	@Override
	public void onClick(View v) {
		// The listener and the data are unset for views built from XML.
		if (storeView.listener != null && storeView.store != null) {
			storeView.listener.onClick(storeView.store.getDmId(), storeView.store.getNickname(), storeView.store.getGoodsImg());
		}
	}
}
