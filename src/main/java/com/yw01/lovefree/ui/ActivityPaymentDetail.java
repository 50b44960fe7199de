/*
 * Shows the fragment named by the beingOpenedFragmentID extra, with PERSON_DEAL_DETAIL as the
 * default. Activity results are forwarded to FragmentPaymentMode2 whenever one is attached.
 */
package com.yw01.lovefree.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import java.io.Serializable;

import com.yw01.lovefree.Constant.Constants;
import com.yw01.lovefree.R;

public class ActivityPaymentDetail extends ActivityBase {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addContentView(R.layout.activity_payment_detail);
		Intent intent = getIntent();
		Serializable serializable = intent.getSerializableExtra("beingOpenedFragmentID");
		if (serializable == null) {
			serializable = Constants.FRAGMENT_IDS.PERSON_DEAL_DETAIL;
		}
		switchFragment(getBeingOpendFragment((Constants.FRAGMENT_IDS) serializable), R.id.activityPaymentContainer, false, false);
	}

	/**
	 * Finds FragmentPaymentMode2 by its simple class name used as tag. Results are dropped when no
	 * such fragment is attached, and the base implementation is not invoked here.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentPaymentMode2 fragment = (FragmentPaymentMode2) fragmentManager.findFragmentByTag(FragmentPaymentMode2.class
				.getSimpleName());
		if (fragment != null) {
			fragment.onActivityResult(requestCode, resultCode, data);
		}
	}

}
