/*
 * Opens the order screen with the fragment named by the "beingOpenedFragmentID" intent extra, or
 * the personal order list when that extra is absent, placed in the activity_order container.
 */
package com.yw01.lovefree.ui;

import android.os.Bundle;

import com.yw01.lovefree.R;
import com.yw01.lovefree.Constant.Constants;

public class ActivityOrder extends ActivityBase {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        addContentView(R.layout.activity_order);

        Constants.FRAGMENT_IDS beingOpendFragmentID = (Constants.FRAGMENT_IDS) getIntent().getSerializableExtra("beingOpenedFragmentID");

        // A missing or non-enum extra leaves null after the cast, so PERSON_ORDER_LIST is used.
        if (beingOpendFragmentID == null) {
            beingOpendFragmentID = Constants.FRAGMENT_IDS.PERSON_ORDER_LIST;
        }

        switchFragment(getBeingOpendFragment(beingOpendFragmentID), R.id.activityOrderContainer, false,false);

    }

}
