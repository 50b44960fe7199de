/*
 * Subclasses the library's compound barcode view with the three standard view constructors, so it
 * can be declared in layouts and handed to BarcodeCaptureManager.
 */
package com.yw01.lovefree.ui.customeview.qrcode_embedded;

import android.content.Context;
import android.util.AttributeSet;

import com.journeyapps.barcodescanner.CompoundBarcodeView;

/**
 * Embedded QR scanner view (zxing-android-embedded): camera preview, viewfinder and status text.
 */
public class MyCompoundBarcodeView extends CompoundBarcodeView {

    public MyCompoundBarcodeView(Context context) {
        super(context);
    }

    /**
     * This constructor is the one used when the view is inflated from XML.
     */
    public MyCompoundBarcodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyCompoundBarcodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
