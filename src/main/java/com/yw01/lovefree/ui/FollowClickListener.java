/*
 * Toggles following of a friend from the add-contacts list. The button flips at once, then
 * removeFollower or followFriend is sent depending on the user's current state, together with the
 * row position and the response callback.
 */
package com.yw01.lovefree.ui;

import android.view.View;
import android.widget.Button;

import com.yw01.lovefree.http.HttpUtils;
import com.yw01.lovefree.model.User;

class FollowClickListener implements View.OnClickListener {

    private final FragmentAddContactsFriends.FriendsAdapter adapter;
    private final User user;
    private final Button button;
    private final int position;
    private final HttpUtils.NetworkCallback callback;

    FollowClickListener(FragmentAddContactsFriends.FriendsAdapter adapter, User user, Button button, int position, HttpUtils.NetworkCallback callback) {
        this.adapter = adapter;
        this.user = user;
        this.button = button;
        this.position = position;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        // contactsUploaded acts as a busy flag here: while it is set, taps are ignored until
        // FollowResponseCallback clears it.
        if (!adapter.fragment.contactsUploaded) {
            adapter.updateFollowButton(!user.getIsFollower(), button);
            if (user.getIsFollower()) {
                HttpUtils.getHttpUtils().removeFollower("" + user.getDmId(), position, callback);
            } else {
                HttpUtils.getHttpUtils().followFriend("" + user.getDmId(), position, callback);
            }
            adapter.fragment.contactsUploaded = true;
        }
    }
}
