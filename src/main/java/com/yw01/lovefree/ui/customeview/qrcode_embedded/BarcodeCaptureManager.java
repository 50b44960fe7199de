package com.yw01.lovefree.ui.customeview.qrcode_embedded;

import android.app.Activity;

import com.journeyapps.barcodescanner.CaptureManager;

/**
 * Camera lifecycle of an embedded scanner view (zxing-android-embedded CaptureManager): the screen
 * forwards onResume/onPause/onDestroy/onSaveInstanceState and reads results from the view itself.
 */
public class BarcodeCaptureManager extends CaptureManager {

    public BarcodeCaptureManager(Activity activity, MyCompoundBarcodeView barcodeView) {
        super(activity, barcodeView);
    }
}
