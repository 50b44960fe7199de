/*
 * Send-button listener on ActivityDynamicDetail's bottom input that posts a reply to one comment.
 * It reads the typed text from bottomView; empty text only shows a toast. Otherwise it shows the
 * loading dialog and calls HttpUtils.reply with the replied-to user's dmId, the text, the current
 * dynamic's dmId and the comment's dmId, tagged 105, with the activity receiving the result.
 */
package com.yw01.lovefree.ui.dynamic;

import com.yw01.lovefree.R;
import com.yw01.lovefree.http.HttpUtils;
import com.yw01.lovefree.model.Comments;
import com.yw01.lovefree.model.Puser;
import com.yw01.lovefree.ui.customeview.EditButtonView;
import com.yw01.lovefree.util.StringUtils;
import com.yw01.lovefree.util.ToastManager;

class CommentReplyButtonListener implements EditButtonView.ButtonClickListener {

    private final ActivityDynamicDetail activity;

    private final Puser puser;

    private final Comments comments;

    CommentReplyButtonListener(ActivityDynamicDetail activity, Puser puser, Comments comments) {
        this.activity = activity;
        this.puser = puser;
        this.comments = comments;
    }

    @Override
    public void onButttonClick() {
        String content = activity.bottomView.getContent();
        if (StringUtils.isEmpty(content)) {
            ToastManager
                    .getInstance().showToast(activity.context,
                            activity.getString(R.string.please_input_content));
        } else {
            activity.showLoadingDialog();
            HttpUtils.getHttpUtils().reply(puser.getDmId(), content, activity.dynamic.getDmId(),
                    comments.getDmId(), 105, activity);
        }
    }
}
