/*
 * Shows the pay-password flow, starting with FragmentPayPasswordSendCode in its container.
 */
package com.yw01.lovefree.ui;

import android.os.Bundle;

import com.yw01.lovefree.R;

public class ActivityPayPassword extends ActivityBase {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addContentView(R.layout.activity_pay_password);
		replaceFragment(new FragmentPayPasswordSendCode(), R.id.activityPayPasswordContainer, false, false);
	}
}
