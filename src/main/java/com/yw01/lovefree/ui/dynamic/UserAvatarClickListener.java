/*
 * Avatar click listener in the detail screen's comment list. Only a user whose userType is 1 opens
 * a page. For that user it writes the dmId into the static FragmentPersonAccountDetail2.dmId, then
 * starts ActivityDaDongmen with the PERSON_ACCOUNT_DETAIL id; other types do nothing.
 */
package com.yw01.lovefree.ui.dynamic;

import android.view.View;

import com.yw01.lovefree.Constant.Constants;
import com.yw01.lovefree.model.Puser;
import com.yw01.lovefree.ui.ActivityDaDongmen;
import com.yw01.lovefree.ui.FragmentPersonAccountDetail2;

/* package */class UserAvatarClickListener implements View.OnClickListener {

    private final ActivityDynamicDetail.CommentAdapter owner;

    private final Puser puser;

    UserAvatarClickListener(ActivityDynamicDetail.CommentAdapter owner, Puser puser) {
        this.owner = owner;
        this.puser = puser;
    }

    @Override
    public void onClick(View v) {
        if (puser.getUserType() == 1) {
            // Written before the start call; because the field is static, it holds the id of
            // whichever avatar was clicked last.
            FragmentPersonAccountDetail2.dmId = puser.getDmId();
            owner.activity.startActivity(Constants.FRAGMENT_IDS.PERSON_ACCOUNT_DETAIL,
                    ActivityDaDongmen.class);
        }
    }
}
