/*
 * Network callback for the logout request.
 */
package com.yw01.lovefree.ui;

import android.content.Intent;

import com.yw01.lovefree.http.HttpUtils;
import com.yw01.lovefree.http.NetworkResult;
import com.yw01.lovefree.services.RongCloudMessageService;

class LogoutResponseListener implements HttpUtils.NetworkCallback {

    final LogoutDialogListener source;

    LogoutResponseListener(LogoutDialogListener source) {
        this.source = source;
    }

    @Override
    public void onNetworkResponse(int statusCode, NetworkResult response) {
        // The callback runs for any status code. It clears the local session, disconnects the chat
        // service and notifies the activity, and only then opens the login screen.
        ActivityBase.logout();
        RongCloudMessageService.disconnectRC();
        source.owner.activity.onLogout();
        Intent intent=new Intent(source.owner.activity, ActivityLogin.class);
        source.owner.activity.startActivity(intent);
    }
}
