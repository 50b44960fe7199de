/*
 * Closes the bank-card activity from its dialog whichever button is pressed. The negative button
 * first opens person authentication, passing the activity's authInfo as the extra "personAuth".
 */
package com.yw01.lovefree.ui;

import android.content.DialogInterface;
import android.content.Intent;

class BankCardDialogListener implements DialogInterface.OnClickListener {

	final ActivityBankCard bankCard;
	BankCardDialogListener(ActivityBankCard activity) {
		bankCard = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		switch (which) {
			case DialogInterface.BUTTON_NEGATIVE: { //去认证按钮
				Intent intent = new Intent(bankCard, ActivityPersonAuth.class);
				intent.putExtra("personAuth", bankCard.authInfo);
				bankCard.startActivity(intent);
				break;
			}
		}
		// This runs for every button, so the bank-card screen always closes.
		bankCard.finish();
	}

}
