/*
 * Handles the "change" button of the location-change dialog by switching the main fragment to the
 * fresh fix passed in as details. When retain is set, loaded becomes true, so later large moves
 * skip the dialog.
 */
package com.yw01.lovefree.ui;

import android.app.Dialog;

import com.yw01.lovefree.model.LocationDetails;
import com.yw01.lovefree.wigdet.LocationChangeDialog;

class ChangeLocationClickListener implements LocationChangeDialog.OnChangeLocationListener {
    final LocationReceivedHandler locationHandler;
    final LocationDetails details;

    ChangeLocationClickListener(LocationReceivedHandler locationHandler, LocationDetails details) {
        this.locationHandler = locationHandler;
        this.details = details;
    }

    @Override
    public void onChangeLoactionButtonClick(boolean retain, Dialog dialog) {
        dialog.dismiss();
        if (retain) {
            locationHandler.main.loaded = true;
        }

        // pageCount 0 records that the fresh fix won. Once loaded is true, LocationReceivedHandler
        // reads it to apply new fixes directly.
        locationHandler.main.pageCount = 0;
        // 显示加载中等待框
        locationHandler.main.showLoadingDialog();

        locationHandler.main.setAndSaveLocation(details);
    }
}
