package com.yw01.lovefree.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

/**
 * Login prompt. Every button closes the dialog; the positive button opens the login screen, which
 * gets the flag under "SKIP_PAGE" to pick where to go after a successful login.
 */
class LoginDialogListener implements DialogInterface.OnClickListener {
    final Activity activity;
    final int skipPage;

    LoginDialogListener(Activity activity, int skipPage) {
        this.activity = activity;
        this.skipPage = skipPage;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                Intent intent = new Intent(activity, ActivityLogin.class);
                intent.putExtra("SKIP_PAGE", skipPage);
                activity.startActivity(intent);
                break;
            default:
                break;
        }
    }
}
