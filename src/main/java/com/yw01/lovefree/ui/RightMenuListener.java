package com.yw01.lovefree.ui;

import android.app.Activity;
import android.content.Intent;

import com.yw01.lovefree.ui.listener.RightMenuClickListener;

/**
 * The right menu (确定) ends the picking: the selected images go back to the caller, which has
 * also been told of each pick through the static selection listener.
 */
class RightMenuListener implements RightMenuClickListener {

    final ActivityDynamicImageBrowser browser;

    RightMenuListener(ActivityDynamicImageBrowser browser) {
        this.browser = browser;
    }

    @Override
    public void onRightMenuClick() {
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra("com.yw01.lovefree.ui_extra_key_image_uri_list", browser.selectedImages);
        browser.setResult(Activity.RESULT_OK, intent);
        browser.finish();
    }
}
