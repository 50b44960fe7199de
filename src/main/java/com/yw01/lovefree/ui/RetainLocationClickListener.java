/*
 * Handles the "retain" button of the location-change dialog. It is built with the previously saved
 * location, so the fragment goes back to that location instead of the fresh fix. When retain is
 * set, loaded becomes true, so later large moves skip the dialog.
 */
package com.yw01.lovefree.ui;

import android.app.Dialog;

import com.yw01.lovefree.model.LocationDetails;
import com.yw01.lovefree.wigdet.LocationChangeDialog;

class RetainLocationClickListener implements LocationChangeDialog.OnRetainLocationListener {
    final LocationReceivedHandler locationHandler;
    final LocationDetails details;

    RetainLocationClickListener(LocationReceivedHandler locationHandler, LocationDetails details) {
        this.locationHandler = locationHandler;
        this.details = details;
    }

    @Override
    public void onRetainButtonClick(boolean retain, Dialog dialog) {
        dialog.dismiss();
        if (retain) {
            locationHandler.main.loaded = true;
        }
        // pageCount 1 records that the saved location won. Once loaded is true,
        // LocationReceivedHandler reads it to reapply the saved location on later fixes.
        locationHandler.main.pageCount = 1;

        // 显示加载中等待框
        locationHandler.main.showLoadingDialog();

        locationHandler.main.setAndSaveLocation(details);
    }
}
