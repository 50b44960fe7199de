/*
 * Callback with a single no-argument method for right menu clicks.
 */
package com.yw01.lovefree.ui.listener;

public interface RightMenuClickListener {
    void onRightMenuClick();
}
