/*
 * Row click listener for the message list that opens ActivityDynamicDetail for the row's
 * UserDynamic, passed under the userDynamic extra and started from the adapter's
 * ActivityDynamicMessage.
 */
package com.yw01.lovefree.ui.dynamic;

import android.content.Intent;
import android.view.View;

import com.yw01.lovefree.model.UserDynamic;

class DynamicMessageItemClickListener implements View.OnClickListener {
    private final DynamicMessageListAdapter adapter;

    private final UserDynamic dynamic;

    DynamicMessageItemClickListener(DynamicMessageListAdapter adapter, UserDynamic dynamic) {
        this.adapter = adapter;
        this.dynamic = dynamic;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.activity.activityContext, ActivityDynamicDetail.class);
        intent.putExtra("userDynamic", dynamic);
        adapter.activity.startActivity(intent);
    }
}
