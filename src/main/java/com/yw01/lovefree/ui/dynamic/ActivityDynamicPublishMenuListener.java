/*
 * Handles taps in ActivityDynamic's publish ActionSheet: position 0 opens
 * ActivityPostPhotoAndText2 for a result with request code 1, and other positions start nothing.
 */
package com.yw01.lovefree.ui.dynamic;

import android.content.Intent;

import com.yw01.lovefree.ui.ActivityPostPhotoAndText2;
import com.yw01.lovefree.wigdet.ActionSheet;

class ActivityDynamicPublishMenuListener implements ActionSheet.OnPositionClickListener {

    private final ActivityDynamic activity;

    ActivityDynamicPublishMenuListener(ActivityDynamic activity) {
        this.activity = activity;
    }

    @Override
    public void onPositionClick(int position) {
        switch (position) {
            case 0: {
                Intent intent = new Intent(activity.context, ActivityPostPhotoAndText2.class);
                activity.startActivityForResult(intent, 1);
            }
            break;
        }
        // Dismissal sits outside the switch, so the sheet closes for every position, including
        // those with no case.
        activity.menuDialog.dismiss();
    }
}
