/*
 * Handles both buttons of a FragmentMap exit dialog. The positive button finishes the map activity
 * with a slide transition and may return the current location; the negative button just finishes
 * it.
 */
package com.yw01.lovefree.ui;

import android.content.DialogInterface;
import android.content.Intent;

import com.yw01.lovefree.R;

class ExitDialogListener implements DialogInterface.OnClickListener {
	final FragmentMap map;
	final boolean finishOnSuccess;
	final Intent resultIntent;

	ExitDialogListener(FragmentMap map, boolean finishOnSuccess, Intent resultIntent) {
		this.map = map;
		this.finishOnSuccess = finishOnSuccess;
		this.resultIntent = resultIntent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		// -1 is DialogInterface.BUTTON_POSITIVE; with finishOnSuccess set, the current location
		// goes back with RESULT_OK under the extra key locationResult.
		case -1:
			if (this.finishOnSuccess) {
				this.resultIntent.putExtra("locationResult", this.map.currentLocation);
				this.map.activity.setResult(ActivityBase.RESULT_OK, this.resultIntent);
				this.map.activity.finish();
				this.map.activity.overridePendingTransition(R.anim.open_left_in,
						R.anim.close_right_out);
			} else {
				this.map.activity.finish();
				this.map.activity.overridePendingTransition(R.anim.open_left_in,
						R.anim.close_right_out);
			}
			dialog.dismiss();
			break;
		// -2 is BUTTON_NEGATIVE; it finishes with no result set and no custom transition.
		case -2:
			dialog.dismiss();
			this.map.activity.finish();
			break;
		}
	}
}
