/*
 * Hosts one search fragment, chosen by the Serializable "beingOpenedFragmentID" extra through
 * getBeingOpendFragment, inside activityContactsSearchContainer.
 */
package com.yw01.lovefree.ui;

import android.content.Intent;
import android.os.Bundle;

import com.yw01.lovefree.Constant.Constants;
import com.yw01.lovefree.R;
import com.yw01.lovefree.util.ToastManager;

public class ActivityContactsSearch extends ActivityBase {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		addContentView(R.layout.activity_contacts_search);
		
		Intent intent = getIntent();
		
		Constants.FRAGMENT_IDS openFragmentID = (Constants.FRAGMENT_IDS) intent.getSerializableExtra("beingOpenedFragmentID");
		
		// Unlike the sibling activities there is no default here. Without the extra, only a toast
		// appears and the container stays empty.
		if(openFragmentID == null) {
			
			ToastManager.getInstance().showToast(this, "页面跳转错误");
			
		}else{
			
			switchFragment(getBeingOpendFragment(openFragmentID), R.id.activityContactsSearchContainer, false, false);
		}
	}
}
