/*
 * Hosts one fragment in activityIndustryCatergoryContainer, chosen by the FRAGMENT_IDS value in
 * the "beingOpenedFragmentID" extra.
 */
package com.yw01.lovefree.ui;

import android.os.Bundle;

import com.yw01.lovefree.Constant.Constants;
import com.yw01.lovefree.R;

/**
 * 产业分类活动对应的Activity
 */
public class ActivityIndustryCatergory extends ActivityBase {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_industry_catergory);

        Constants.FRAGMENT_IDS fragmentID = (Constants.FRAGMENT_IDS) getIntent().getSerializableExtra("beingOpenedFragmentID");
        // Without that extra the industry category fragment opens.
        if (fragmentID == null) {
            fragmentID = Constants.FRAGMENT_IDS.INDUSTRY_CATERGORY;
        }
        switchFragment(getBeingOpendFragment(fragmentID), R.id.activityIndustryCatergoryContainer, false, false);
    }
}
