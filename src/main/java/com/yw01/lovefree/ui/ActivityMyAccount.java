/*
 * Opens, in the account container, the fragment named by the intent's beingOpenedFragmentID extra.
 * MY_ACCOUNT_INFO is used when the extra is absent.
 */
package com.yw01.lovefree.ui;

import android.content.Intent;
import android.os.Bundle;

import java.io.Serializable;

import com.yw01.lovefree.Constant.Constants;
import com.yw01.lovefree.R;

public class ActivityMyAccount extends ActivityBase {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addContentView(R.layout.activity_my_account);
		Intent intent = getIntent();
		// Any extra that is present must be a Constants.FRAGMENT_IDS value, because it is cast
		// without a check.
		Serializable serializable = intent.getSerializableExtra("beingOpenedFragmentID");
		if (serializable == null) {
			serializable = Constants.FRAGMENT_IDS.MY_ACCOUNT_INFO;
		}
		switchFragment(getBeingOpendFragment((Constants.FRAGMENT_IDS) serializable), R.id.activityMyAccountContainer, false, true);
	}

}
