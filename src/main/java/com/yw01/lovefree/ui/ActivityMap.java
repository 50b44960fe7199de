/*
 * Shows a map screen whose container always holds the fragment for the fixed BAIDU_MAP_VIEW id,
 * looked up through the base class, and it reads no intent extras.
 */
package com.yw01.lovefree.ui;

import android.os.Bundle;

import com.yw01.lovefree.Constant.Constants;
import com.yw01.lovefree.R;

public class ActivityMap extends ActivityBase {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		addContentView(R.layout.activity_map);
		

		Constants.FRAGMENT_IDS beingOpenedFragmentID = Constants.FRAGMENT_IDS.BAIDU_MAP_VIEW;
		switchFragment(getBeingOpendFragment(beingOpenedFragmentID), R.id.activityBaiduMapContainer, false, false);
	}

}
