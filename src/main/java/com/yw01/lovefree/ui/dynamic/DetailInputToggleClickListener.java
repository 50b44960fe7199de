/*
 * Click listener that toggles the detail screen's praise-or-comment panel. It first hides the soft
 * keyboard for the tapped view's window, then sets praiseIcon as the anchor, and finally calls
 * togglePopup with false when the panel is visible and with true otherwise.
 */
package com.yw01.lovefree.ui.dynamic;

import android.view.View;

class DetailInputToggleClickListener implements View.OnClickListener {

    private final ActivityDynamicDetail activity;

    DetailInputToggleClickListener(ActivityDynamicDetail activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.inputMethodManager.hideSoftInputFromWindow(
                v.getWindowToken(), 0x002);
        activity.anchorView = activity.praiseIcon;
        if (activity.praiseOrCommentView.getVisibility() == View.VISIBLE) {
            activity.togglePopup(false, activity.praiseOrCommentView);
        } else {
            activity.togglePopup(true, activity.praiseOrCommentView);
        }
    }
}
