/*
 * Handles the user-info response for one chat target. Code 0 parses the user, saves it with
 * DbHelper and passes it to RongCloudMessageService.refreshUserInfo. Code -3 schedules a retry 1.5
 * seconds later through a Handler whose callback refreshes this target. All other codes are
 * ignored.
 */
package com.yw01.lovefree.ui;

import android.os.Handler;

import com.yw01.lovefree.http.HttpUtils;
import com.yw01.lovefree.http.NetworkResult;
import com.yw01.lovefree.model.User;
import com.yw01.lovefree.services.RongCloudMessageService;
import com.yw01.lovefree.util.DbHelper;

final class UserInfoResponseListener implements HttpUtils.NetworkCallback {

    final String targetId;

    UserInfoResponseListener(String targetId){
        this.targetId = targetId;
    }

    @Override
    public void onNetworkResponse(int requestCode, NetworkResult result) {
        int code = result.getCode();
        switch (code) {
            case 0:
                String userJson = result.getObjectString("user");
                // The user is parsed from the "user" field; a null user skips both the save and
                // the refresh.
                User user = result.getObject(userJson, User.class);
                if (user != null) {
                    DbHelper.save(user);
                    RongCloudMessageService.refreshUserInfo(user);
                }
                return;

            case -3:
                // Retry the user info request after a short delay, through a handler tied to
                // this listener so the retry refreshes this targetId.
                Handler retryHandler = new Handler(new HandlerCallback(this));
                // The shared handler is set only when it is empty, so the first retry handler
                // stays there, while each later one still posts its own delayed message.
                if (ActivityMessage.handler == null) {
                    ActivityMessage.handler = retryHandler;
                }
                // Posts an empty message with what 0 after 1500 ms, which runs HandlerCallback on
                // this handler's thread.
                retryHandler.sendEmptyMessageDelayed(0, 1500);
                return;
            default:
                return;
        }
    }
}
