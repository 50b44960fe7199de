package com.yw01.lovefree.opt.ui;

import android.view.View;

class DialogOkClickListener implements View.OnClickListener {
    final ComplaintsReportActivity activity;

    DialogOkClickListener(ComplaintsReportActivity activity) {
        this.activity = activity;
    }

    /**
     * The complaint has been submitted: the success dialog closes and so does the screen.
     */
    @Override
    public void onClick(View v) {
        if (activity.dialog != null) {
            activity.dialog.dismiss();
        }
        activity.finish();
    }
}
