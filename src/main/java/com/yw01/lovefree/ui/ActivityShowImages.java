/*
 * Hosts a single fragment chosen by the "beingOpenedFragmentID" extra, falling back to the image
 * viewer when the extra is missing.
 */
package com.yw01.lovefree.ui;

import android.os.Bundle;

import com.yw01.lovefree.Constant.Constants;
import com.yw01.lovefree.R;

public class ActivityShowImages extends ActivityBase {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_show_images);
        Constants.FRAGMENT_IDS fragmentID = (Constants.FRAGMENT_IDS)getIntent().getSerializableExtra("beingOpenedFragmentID");

        if(fragmentID == null)  fragmentID = Constants.FRAGMENT_IDS.SHOW_IMAGES;
        switchFragment(getBeingOpendFragment(fragmentID),R.id.activityShowImageContainer, false, false);
    }

}
