/*
 * Callback with a single no-argument method for toolbar title clicks.
 */
package com.yw01.lovefree.ui.listener;

public interface ToolbarTitleClickListener {
    void onToobarTitleClick();
}
