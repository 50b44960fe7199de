/*
 * Dismisses the shared birthday picker dialog held by TimeDialogUtils when clicked, reporting
 * nothing back.
 */
package com.yw01.lovefree.util;

import android.view.View;

final class CancelBirthdayDialogListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        TimeDialogUtils.birthdayPickDialog.dismiss();
    }
}
