/*
 * Handles the dialog owned by KickOfflineHandler. The positive button shows a loading dialog and
 * sends a logout request whose response goes to LogoutResponseListener. The negative button logs
 * out locally, disconnects Rong Cloud and closes every opened activity.
 */
package com.yw01.lovefree.ui;

import android.content.DialogInterface;

import com.yw01.lovefree.http.HttpUtils;
import com.yw01.lovefree.services.RongCloudMessageService;

class LogoutDialogListener implements DialogInterface.OnClickListener{
    final KickOfflineHandler owner;

    LogoutDialogListener(KickOfflineHandler kickOfflineHandler) {
        owner = kickOfflineHandler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                owner.activity.showLoadingDialog();
                HttpUtils.getHttpUtils().logout(0, new LogoutResponseListener(this));
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                ActivityBase.logout();
                RongCloudMessageService.disconnectRC();
                ActivityBase.closeAllOpenedActivity();
                break;
        }
    }
}
