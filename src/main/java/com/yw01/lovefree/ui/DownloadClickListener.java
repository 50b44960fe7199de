/*
 * Handles the download prompt shown from the login fragment. The positive button opens a fixed
 * download page in whatever app handles VIEW intents; any other button only closes the dialog.
 */
package com.yw01.lovefree.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class DownloadClickListener implements DialogInterface.OnClickListener {
    final FragmentLogin2 login;

    DownloadClickListener(FragmentLogin2 login) {
        this.login = login;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse("http://www.download.example/downs.html");
                intent.setData(content_url);
                // resolveActivity returns null when no installed app can open the link. Checking
                // first avoids the ActivityNotFoundException that startActivity would throw, so
                // the tap then does nothing.
                if (intent.resolveActivity(login.activity.getPackageManager()) != null) {
                    login.startActivity(intent);
                }
                break;

            default:
                break;
        }

    }
}
