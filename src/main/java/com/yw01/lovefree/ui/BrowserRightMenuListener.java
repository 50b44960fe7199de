/*
 * When the right menu is tapped, returns the selected image list to the caller with RESULT_OK, but
 * only if more than one image is selected. It then closes the browser in every case.
 */
package com.yw01.lovefree.ui;

import android.app.Activity;
import android.content.Intent;

import com.yw01.lovefree.ui.listener.RightMenuClickListener;

class BrowserRightMenuListener implements RightMenuClickListener{

    final ActivityDynamicImageBrowser2 browser;
    
    BrowserRightMenuListener(ActivityDynamicImageBrowser2 browser) {
        this.browser = browser;
    }

    @Override
    public void onRightMenuClick() {
        // With zero or one image selected, no result is set here, so finish delivers whatever
        // result was set earlier, which is RESULT_CANCELED by default.
        if(browser.selectedImages.size() > 1){
            Intent intent = new Intent();
            intent.putParcelableArrayListExtra("com.yw01.lovefree.ui_extra_key_image_uri_list", browser.selectedImages);
            browser.setResult(Activity.RESULT_OK, intent);
        }
        browser.finish();
    }

}
