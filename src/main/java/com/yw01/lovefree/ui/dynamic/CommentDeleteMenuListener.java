/*
 * Action-sheet listener on ActivityDynamicDetail that deletes one comment: whatever position is
 * tapped, it logs it, closes deleteDialog, shows the loading dialog and sends removeComment for
 * the comment's dmId tagged 104, with the activity receiving the result.
 */
package com.yw01.lovefree.ui.dynamic;

import com.yw01.lovefree.http.HttpUtils;
import com.yw01.lovefree.model.Comments;
import com.yw01.lovefree.util.LogUtils;
import com.yw01.lovefree.wigdet.ActionSheet;

class CommentDeleteMenuListener implements ActionSheet.OnPositionClickListener {

    private final ActivityDynamicDetail activity;

    private final Comments comments;

    CommentDeleteMenuListener(ActivityDynamicDetail activity, Comments comments) {
        this.activity = activity;
        this.comments = comments;
    }

    @Override
    public void onPositionClick(int position) {
        LogUtils.error(activity.simpleClassName, "delete positon = " + position);
        activity.deleteDialog.dismiss();
        activity.showLoadingDialog();
        HttpUtils.getHttpUtils().removeComment(comments.getDmId(),
                104, activity);
    }
}
