package com.yw01.lovefree.ui;

import android.content.DialogInterface;

/**
 * Confirmation while a publish is running. The positive button gives up the publish and leaves
 * the screen; the negative button only closes the dialog.
 */
class CancelPublishListener implements DialogInterface.OnClickListener {
    final ActivityPostPhotoAndText activity;

    CancelPublishListener(ActivityPostPhotoAndText activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                activity.publishing = false;
                dialog.dismiss();
                activity.finish();
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                dialog.dismiss();
                break;
        }
    }
}
