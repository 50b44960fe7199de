/*
 * Click handler that dismisses the picker dialog it holds; used for buttons without a custom
 * listener.
 */
package com.yw01.lovefree.wigdet;

import android.view.View;

class PickerDismissClickListener implements View.OnClickListener {
    final HoursMinutesPickerDialog dialog;

    PickerDismissClickListener(HoursMinutesPickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
