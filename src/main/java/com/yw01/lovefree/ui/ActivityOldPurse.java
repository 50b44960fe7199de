/*
 * Opens the fragment named by the beingOpenedFragmentID extra, MY_ACCOUNT_INFO when it is absent,
 * in the old-purse layout. It reuses the activityMyAccountContainer id and passes false as the
 * last switchFragment flag.
 */
package com.yw01.lovefree.ui;

import android.content.Intent;
import android.os.Bundle;

import java.io.Serializable;

import com.yw01.lovefree.Constant.Constants;
import com.yw01.lovefree.R;

public class ActivityOldPurse extends ActivityBase {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addContentView(R.layout.activity_old_purse);
		Intent intent = getIntent();
		Serializable serializable = intent.getSerializableExtra("beingOpenedFragmentID");
		if (serializable == null) {
			serializable = Constants.FRAGMENT_IDS.MY_ACCOUNT_INFO;
		}
		switchFragment(getBeingOpendFragment((Constants.FRAGMENT_IDS) serializable), R.id.activityMyAccountContainer, false, false);
	}

}
