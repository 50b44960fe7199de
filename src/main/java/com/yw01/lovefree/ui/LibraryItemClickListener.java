/*
 * Handles taps on the image grid. The first item asks for camera permission through
 * ImageLibraryPermissions. Any other item is passed to the static picture listener if one is set,
 * then returned as the "imageUri" extra with RESULT_OK before the browser closes.
 */
package com.yw01.lovefree.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.yw01.lovefree.ui.ActivityImageLibraryBrowser.LibraryImage;

class LibraryItemClickListener implements AdapterView.OnItemClickListener{

    final ActivityImageLibraryBrowser browser;
    
    LibraryItemClickListener(ActivityImageLibraryBrowser browser) {
        this.browser = browser;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the fixed entry that ImageScanThread inserts at the head of the list after
        // sorting.
        if(0 == position){
            ImageLibraryPermissions.requestCameraPermission(browser);
        }else{
            // 相册库选中照片
            if(null != ActivityImageLibraryBrowser.pictureListener){
                LibraryImage image = (LibraryImage) parent.getItemAtPosition(position);
                ActivityImageLibraryBrowser.pictureListener.onPictureSelected(image);
            }
            Intent intent = new Intent();
            intent.putExtra("imageUri", ((LibraryImage)parent.getItemAtPosition(position)).uri);
            browser.setResult(Activity.RESULT_OK, intent);
            browser.finish();
        }
    }

}
