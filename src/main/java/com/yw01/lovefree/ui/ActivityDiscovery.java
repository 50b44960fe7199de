/*
 * Hosts one fragment, chosen by the Serializable "beingOpenedFragmentID" extra through
 * getBeingOpendFragment, inside activityDiscoveryContainer with both switchFragment flags false.
 */
package com.yw01.lovefree.ui;

import android.content.Intent;
import android.os.Bundle;

import com.yw01.lovefree.Constant.Constants;
import com.yw01.lovefree.R;

public class ActivityDiscovery extends ActivityBase {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		addContentView(R.layout.activity_discovery);
		
		Intent intent = getIntent();
		
		Constants.FRAGMENT_IDS openFragmentID = (Constants.FRAGMENT_IDS) intent.getSerializableExtra("beingOpenedFragmentID");
		
		// A missing extra falls back to FRIENDS_DYNAMIC_NEW, so a fragment is always shown.
		openFragmentID = openFragmentID == null ? Constants.FRAGMENT_IDS.FRIENDS_DYNAMIC_NEW : openFragmentID;
		
		switchFragment(getBeingOpendFragment(openFragmentID), R.id.activityDiscoveryContainer, false, false);
	}
}
