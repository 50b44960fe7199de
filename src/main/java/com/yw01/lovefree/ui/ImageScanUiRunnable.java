/*
 * Runs on the UI thread to give the scanned list to the browser and then hide its loading view. It
 * reaches the browser through the scan thread's field.
 */
package com.yw01.lovefree.ui;

import java.util.ArrayList;

class ImageScanUiRunnable implements Runnable{

    final ImageScanThread scanThread;
    final ArrayList imageList;
    
    ImageScanUiRunnable(ImageScanThread scanThread, ArrayList imageList) {
        this.scanThread = scanThread;
        this.imageList = imageList;
    }

    @Override
    public void run() {
        scanThread.browser.showImages(imageList);
        scanThread.browser.showLoadingView(false);
    }

}
