/*
 * Applies the result of a follow or unfollow request to the add-contacts friend list, then
 * refreshes the adapter and clears the fragment's busy flag.
 */
package com.yw01.lovefree.ui;

import android.widget.Button;

import com.yw01.lovefree.http.HttpUtils;
import com.yw01.lovefree.http.NetworkResult;
import com.yw01.lovefree.model.User;

class FollowResponseCallback implements HttpUtils.NetworkCallback {

    private final FragmentAddContactsFriends.FriendsAdapter adapter;
    private final int position;
    private final User user;
    private final Button button;

    FollowResponseCallback(FragmentAddContactsFriends.FriendsAdapter adapter, int position, User user, Button button) {
        this.adapter = adapter;
        this.position = position;
        this.user = user;
        this.button = button;
    }

    @Override
    public void onNetworkResponse(int requestId, NetworkResult ret) {
        if (adapter.fragment.activity != null) {
            // Code 0 flips the follow state of the row at the stored position. Any other code sets
            // the button back to the user's unchanged state, which undoes the flip made on click.
            if (ret.getCode() == 0) {
                if (position < adapter.fragment.friendUsers.size() && adapter.fragment.friendUsers.get(position) != null) {
                    adapter.fragment.friendUsers.get(position).setIsFollower(!user.getIsFollower());
                }
            } else {
                adapter.updateFollowButton(user.getIsFollower(), button);
            }
            adapter.notifyDataSetChanged();
            // Clearing the flag lets FollowClickListener accept the next tap; if the activity is
            // null, the flag stays set.
            adapter.fragment.contactsUploaded = false;
        }
    }
}
