/*
 * Hides the soft keyboard when the done action comes from the complaint screen's details field. It
 * gets the input method service from the activity and closes the keyboard for the field's own
 * window.
 */
package com.yw01.lovefree.opt.ui;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

class DetailsEditorActionListener implements TextView.OnEditorActionListener {
    final ComplaintsReportActivity activity;

    DetailsEditorActionListener(ComplaintsReportActivity activity) {
        this.activity = activity;
    }

    /**
     * The done key of the details box closes the soft keyboard; other actions are left to the
     * system.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // getSystemService may return null; in that case the keyboard simply stays open.
            if (imm != null) {
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
            // Returning true marks the done action as consumed, while false below leaves any other
            // action to the editor's default handling.
            return true;
        }
        return false;
    }
}
