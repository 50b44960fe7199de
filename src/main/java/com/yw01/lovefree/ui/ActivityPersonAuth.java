/*
 * Chooses the first personal-authentication screen from the personAuth extra. No info or an apply
 * status of -1 opens the PERSONAL_AUTH form, and any other status, such as 0 or 1, opens
 * PERSON_AUTH_RESULT.
 */
package com.yw01.lovefree.ui;

import android.content.Intent;
import android.os.Bundle;

import com.yw01.lovefree.Constant.Constants;
import com.yw01.lovefree.R;
import com.yw01.lovefree.model.UserPersonAuthInfo;

public class ActivityPersonAuth extends ActivityBase {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addContentView(R.layout.activity_person_auth);
		Intent intent = getIntent();
		UserPersonAuthInfo personAuthInfo = (UserPersonAuthInfo) intent.getSerializableExtra("personAuth");
		if (personAuthInfo == null || personAuthInfo.getApplyStatus() == -1) {
			switchFragment(getBeingOpendFragment(Constants.FRAGMENT_IDS.PERSONAL_AUTH), R.id.activityPersonAuthContainer, false, false);
		} else {
			switchFragment(getBeingOpendFragment(Constants.FRAGMENT_IDS.PERSON_AUTH_RESULT), R.id.activityPersonAuthContainer, false, false);
		}
	}
}
