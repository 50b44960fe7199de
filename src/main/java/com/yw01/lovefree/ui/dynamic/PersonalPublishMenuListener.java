/*
 * Handles taps in ActivityPersonalDynamic's publish ActionSheet: position 0 opens
 * ActivityPostPhotoAndText2 for a result with request code 1, and every other position falls to
 * the empty default.
 */
package com.yw01.lovefree.ui.dynamic;

import android.content.Intent;

import com.yw01.lovefree.ui.ActivityPostPhotoAndText2;
import com.yw01.lovefree.wigdet.ActionSheet;

class PersonalPublishMenuListener implements ActionSheet.OnPositionClickListener {

    private final ActivityPersonalDynamic activity;

    PersonalPublishMenuListener(ActivityPersonalDynamic activity) {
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
            default:
                break;
        }
        // Dismissal sits outside the switch, so popupMenu closes for every position, whether or
        // not it started a screen.
        activity.popupMenu.dismiss();
    }
}
