package com.yw01.lovefree.ui;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * Login prompt of the HaiTao page. Every button closes the dialog; the positive button opens the
 * login screen with the login type under "SKIP_PAGE".
 */
class LoginDialogClickListener implements DialogInterface.OnClickListener {
    final FragmentHtIndex fragment;
    final int loginType;

    LoginDialogClickListener(FragmentHtIndex fragment, int loginType) {
        this.fragment = fragment;
        this.loginType = loginType;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                Intent intent = new Intent(fragment.getContext(), ActivityLogin.class);
                intent.putExtra("SKIP_PAGE", loginType);
                fragment.startActivity(intent);
                break;
            default:
                break;
        }
    }
}
