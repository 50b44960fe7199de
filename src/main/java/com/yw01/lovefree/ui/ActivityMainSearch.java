/*
 * Opens the search screen and fills its container with the fragment named by the serializable
 * beingOpenedFragmentID extra, falling back to the main search fragment when the extra is absent.
 */
package com.yw01.lovefree.ui;

import android.content.Intent;
import android.os.Bundle;

import com.yw01.lovefree.Constant.Constants;
import com.yw01.lovefree.R;

public class ActivityMainSearch extends ActivityBase {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addContentView(R.layout.activity_main_search);
		
		Intent intent = getIntent();
		Constants.FRAGMENT_IDS beingOpenedFragment = (Constants.FRAGMENT_IDS) intent.getSerializableExtra("beingOpenedFragmentID");
		if(beingOpenedFragment==null){
			beingOpenedFragment = Constants.FRAGMENT_IDS.MAIN_SEARCH;
		}
		
		FragmentBase beingOpendFragment = getBeingOpendFragment(beingOpenedFragment);
		
		switchFragment(beingOpendFragment, R.id.activityMainSearchContainer, false, false);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
}
