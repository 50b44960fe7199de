/*
 * Finishes the purse index activity on any click of the view it is attached to.
 */
package com.yw01.lovefree.ui;

import android.view.View;

class PurseIndexCloseListener implements View.OnClickListener {
	final ActivityPurseIndex activity;
	PurseIndexCloseListener(ActivityPurseIndex activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
