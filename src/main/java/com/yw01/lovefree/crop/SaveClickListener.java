/*
 * Handles the save button: it runs the activity's save, and if that throws any exception, it
 * closes the activity instead of letting the exception propagate.
 */
package com.yw01.lovefree.crop;

import android.view.View;

class SaveClickListener implements android.view.View.OnClickListener {

    final ActivityCropImage activity;
    SaveClickListener(ActivityCropImage activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            activity.onSaveClicked();
        } catch (Exception e) {
            activity.finish();
        }
    }
}
