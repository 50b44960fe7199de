/*
 * Hosts one fragment, chosen by the Serializable "beingOpenedFragmentID" extra through
 * getBeingOpendFragment, inside activityDealDetailContainer with both switchFragment flags false.
 */
package com.yw01.lovefree.ui;

import android.content.Intent;
import android.os.Bundle;

import com.yw01.lovefree.Constant.Constants;
import com.yw01.lovefree.R;

public class ActivityDealDetail extends ActivityBase {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		addContentView(R.layout.activity_deal_detail);
		
		Intent intent = getIntent();
		
		Constants.FRAGMENT_IDS openFragmentID = (Constants.FRAGMENT_IDS) intent.getSerializableExtra("beingOpenedFragmentID");
		
		// A missing extra falls back to PERSON_DEAL_DETAIL, so a fragment is always shown.
		openFragmentID = openFragmentID == null ? Constants.FRAGMENT_IDS.PERSON_DEAL_DETAIL : openFragmentID;
		
		switchFragment(getBeingOpendFragment(openFragmentID), R.id.activityDealDetailContainer, false, false);
	}
}
