/*
 * Click listener for a list row that opens ActivityPersonalDynamic for the dynamic's author. It
 * passes the UserDynamic's user under the user extra and starts the screen from the adapter's
 * activity.
 */
package com.yw01.lovefree.ui.dynamic;

import android.content.Intent;
import android.view.View;

import com.yw01.lovefree.model.UserDynamic;

class UserDynamicPersonalPageListener implements View.OnClickListener {

    private final DynamicListAdapter owner;

    private final UserDynamic dynamic;

    UserDynamicPersonalPageListener(DynamicListAdapter owner, UserDynamic dynamic) {
        this.owner = owner;
        this.dynamic = dynamic;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner.activity.context, ActivityPersonalDynamic.class);
        intent.putExtra("user", dynamic.getUser());
        owner.activity.startActivity(intent);
    }
}
