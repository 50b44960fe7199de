/*
 * Handles the cancel button: it reports RESULT_CANCELED to the caller and closes the crop
 * activity.
 */
package com.yw01.lovefree.crop;

import android.app.Activity;
import android.view.View;

class CancelClickListener implements android.view.View.OnClickListener {

    final ActivityCropImage activity;
    CancelClickListener(ActivityCropImage activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }
}
