/*
 * Handles the logout confirmation dialog. On the positive button it clears the stored token,
 * disconnects from the messaging service and saves a reduced login record that keeps only the
 * phone number. It then clears the current user and opens the login screen with the page to skip
 * to. Any other button only dismisses the dialog.
 */
package com.yw01.lovefree.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.yw01.lovefree.http.HttpUtils;
import com.yw01.lovefree.model.LoginUser;
import com.yw01.lovefree.model.User;
import com.yw01.lovefree.services.RongCloudMessageService;

final class LogoutDialogListener2 implements DialogInterface.OnClickListener{
    LogoutDialogListener2(Activity activity, int skipPage){
        this.activity = activity;
        this.skipPage = skipPage;
    }

    final Activity activity;
    final int skipPage;
    @Override
    public void onClick(DialogInterface dialog, int which) {

        dialog.dismiss();
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                HttpUtils.getHttpUtils().clearUserToken();
                RongCloudMessageService.disconnectRC();
                LoginUser loginedUser = FragmentBase.getLoginUser();
                // Keep only the phone number of the logged-out user
                if(loginedUser != null && loginedUser.getUser() != null){
                    User newUser = new User();
                    newUser.setMphonenum(loginedUser.getUser().getMphonenum());
                    loginedUser.setUser(newUser);
                }
                // saveLoginUser is called while currentUser holds the reduced record. Clearing it
                // afterwards leaves no logged-in user in memory.
                FragmentBase.currentUser = loginedUser;
                FragmentBase.saveLoginUser();

                FragmentBase.currentUser = null;
                Intent intent = new Intent(activity, ActivityLogin.class);
                // The login screen receives the skip page under the key SKIP_PAGE.
                intent.putExtra("SKIP_PAGE", this.skipPage);
                activity.startActivity(intent);
                break;
            default:
                break;
        }
    }
}
