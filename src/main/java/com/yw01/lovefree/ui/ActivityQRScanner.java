/*
 * Hosts an embedded QR scanner in a square view as wide as the screen, with the status text
 * hidden. BarcodeCaptureManager is set up from the launching intent and saved state, then gets
 * each lifecycle call (resume, pause, destroy, save) passed on to it. Decoding runs continuously
 * with this activity as the callback, so each decoded code would arrive in barcodeResult.
 */
package com.yw01.lovefree.ui;

import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.zxing.ResultPoint;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.yw01.lovefree.Application;
import com.yw01.lovefree.R;
import com.yw01.lovefree.ui.customeview.qrcode_embedded.BarcodeCaptureManager;
import com.yw01.lovefree.ui.customeview.qrcode_embedded.MyCompoundBarcodeView;

import java.util.List;

public class ActivityQRScanner extends ActivityBase implements BarcodeCallback {

    private BarcodeCaptureManager captureManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_activity_qrscanner);
        MyCompoundBarcodeView view = (MyCompoundBarcodeView)findViewById(R.id.barcodeView);
        int screentWidth = Application.instance.getScreentSize().getWidth();
        // Width and height are both the screen width, giving a square scan area.
        view.setLayoutParams(new RelativeLayout.LayoutParams(screentWidth, screentWidth));
        view.getStatusView().setVisibility(View.GONE);

        captureManager = new BarcodeCaptureManager(this, view);
        // Needs the saved state as well as the intent so the scanner can restore its settings
        // after recreation.
        captureManager.initializeFromIntent(getIntent(), savedInstanceState);

        view.decodeContinuous(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The manager is set in onCreate; the null checks guard lifecycle calls that arrive before
        // it exists.
        if(captureManager != null) captureManager.onResume();
        setToolbarMiddleTitle("二维码好友");
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(captureManager != null) captureManager.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(captureManager != null) captureManager.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if(captureManager != null) captureManager.onSaveInstanceState(outState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        // Both save overloads pass on the state so the scanner state is kept whichever one the
        // system calls.
        if(captureManager != null) captureManager.onSaveInstanceState(outState);
    }

    @Override
    public void barcodeResult(BarcodeResult result) {

    }

    @Override
    public void possibleResultPoints(List<ResultPoint> resultPoints) {

    }

}
