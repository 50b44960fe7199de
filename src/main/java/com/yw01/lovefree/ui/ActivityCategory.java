/*
 * Hosts one fragment, chosen by the Serializable "beingOpenedFragmentID" extra and resolved
 * through getBeingOpendFragment. It places that fragment in the activityDaDongmenContainer view
 * with both switchFragment flags false.
 */
package com.yw01.lovefree.ui;

import android.content.Intent;
import android.os.Bundle;

import com.yw01.lovefree.Constant.Constants;
import com.yw01.lovefree.R;

public class ActivityCategory extends ActivityBase {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		addContentView(R.layout.activity_category);
		
		Intent intent = getIntent();
		
		Constants.FRAGMENT_IDS openFragmentID = (Constants.FRAGMENT_IDS) intent.getSerializableExtra("beingOpenedFragmentID");
		
		// A missing extra falls back to PERSON_ACCOUNT_DETAIL, so a fragment is always shown.
		openFragmentID = openFragmentID == null ? Constants.FRAGMENT_IDS.PERSON_ACCOUNT_DETAIL : openFragmentID;
		
		switchFragment(getBeingOpendFragment(openFragmentID), R.id.activityDaDongmenContainer, false, false);
	}
}
