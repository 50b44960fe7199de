/*
 * List-row praise listener. It stores the row position in the activity's clickedPosition, then
 * sends removePraise tagged 104 if the captured liked flag is true, or praiseDynamic tagged 103
 * otherwise. Both calls go out for the captured dynamic's dmId, with the activity receiving the
 * result.
 */
package com.yw01.lovefree.ui.dynamic;

import android.view.View;

import com.yw01.lovefree.http.HttpUtils;
import com.yw01.lovefree.model.UserDynamic;

class DynamicPraiseClickListener implements View.OnClickListener {

    private final DynamicListAdapter owner;
    private final int position;
    private final boolean liked;
    private final UserDynamic dynamic;

    DynamicPraiseClickListener(DynamicListAdapter owner, int position, boolean liked, UserDynamic dynamic) {
        this.owner = owner;
        this.position = position;
        this.liked = liked;
        this.dynamic = dynamic;
    }

    @Override
    public void onClick(View v) {
        owner.activity.clickedPosition = position;
        if (liked) {
            HttpUtils.getHttpUtils().removePraise(dynamic.getDmId(),
                    104, owner.activity);
        } else {
            HttpUtils.getHttpUtils().praiseDynamic(dynamic.getDmId(),
                    103, owner.activity);
        }
    }
}
