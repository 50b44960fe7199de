/*
 * Click handler for one team member row.
 */
package com.yw01.lovefree.ui;

import android.view.View;

import com.yw01.lovefree.Constant.Constants;
import com.yw01.lovefree.http.HttpUtils;
import com.yw01.lovefree.model.User;
import com.yw01.lovefree.util.ToastManager;

class TeamMemberClickListener implements View.OnClickListener {

    final FragmentMyTeamList teamList;
    final int position;
    final User user;

    TeamMemberClickListener(FragmentMyTeamList teamList, int position, User user) {
        this.teamList = teamList;
        this.position = position;
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        // Value 1 opens the member's account detail, value 2 loads the member's main-page data,
        // and any other value shows a toast.
        switch (position) {
            case 1:
                if(teamList.activity != null) {
                    // The detail screen reads the member id from this static field, so it must be
                    // set before the activity starts.
                    FragmentPersonAccountDetail2.dmId = user.getDmId();
                    teamList.activity.startActivity(Constants.FRAGMENT_IDS.PERSON_ACCOUNT_DETAIL, ActivityContacts.class);
                }
                break;
            case 2:
                teamList.showLoadingDialog();
                // shopId and shopName are stored before the request so that the fragment's
                // response handler can use them.
                teamList.shopId = user.getDmId();
                teamList.shopName = user.getNickname();
                HttpUtils.getHttpUtils().getMainPageUserData(teamList.className, user.getDmId(), teamList);
                break;
            default:
                ToastManager.getInstance().showToast(teamList.activity, "该用户没有完善信息");
                break;
        }
    }
}
