package com.yw01.lovefree.wigdet;

import android.view.View;
import android.widget.AdapterView;

/**
 * A tap on one of the shown goods opens the store that sells it, the store currently selected in
 * the pager.
 */
class GoodsItemClickListener implements AdapterView.OnItemClickListener {
	final ViewMainCuxiao cuxiaoView;

	GoodsItemClickListener(ViewMainCuxiao cuxiaoView) {
		this.cuxiaoView = cuxiaoView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (cuxiaoView.listener != null && cuxiaoView.currentStore != null) {
			cuxiaoView.listener.onClick(cuxiaoView.currentStore.getDmId(), cuxiaoView.currentStore.getNickname(), cuxiaoView.currentStore.getGoodsImg());
		}
	}
}
