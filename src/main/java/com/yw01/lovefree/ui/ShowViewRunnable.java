/*
 * Runs after ResetLocationClickListener's delay: shows the map's centre pin if it exists and
 * clears the stored detailAddress.
 */
package com.yw01.lovefree.ui;

import android.view.View;

class ShowViewRunnable implements Runnable {
	final ResetLocationClickListener parent;

	ShowViewRunnable(ResetLocationClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		if (this.parent.map.centerPinView != null) {
			this.parent.map.centerPinView.setVisibility(View.VISIBLE);
		}
		this.parent.map.detailAddress = null;
	}
}
