package com.yw01.lovefree.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Dialog handler for a merchant account on the personal app. Every button closes the dialog; only
 * the positive button opens the download page of the merchant app.
 */
class ShopAccountDialogListener implements DialogInterface.OnClickListener {
    final FragmentLogin login;

    ShopAccountDialogListener(FragmentLogin login) {
        this.login = login;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.download.example/downs.html"));
                // Nothing happens when no app can open the page.
                if (intent.resolveActivity(login.activity.getPackageManager()) != null) {
                    login.startActivity(intent);
                }
                break;
            default:
                break;
        }
    }
}
