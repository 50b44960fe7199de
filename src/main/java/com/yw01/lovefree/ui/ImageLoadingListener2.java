/*
 * Drives a page's progress bar from image loading events. The bar is shown when loading starts and
 * hidden when loading completes or fails. On failure, a toast also shows a message chosen by the
 * failure type.
 */
package com.yw01.lovefree.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.yw01.lovefree.util.ToastManager;

class ImageLoadingListener2 extends SimpleImageLoadingListener{

    ImageLoadingListener2(ActivityImagePage.ImagePagerAdapter pageHolder, ProgressBar progressBar){
        this.pageHolder = pageHolder;
        this.progressBar = progressBar;
    }

    final ActivityImagePage.ImagePagerAdapter pageHolder;
    final ProgressBar progressBar;
    @Override
    public void onLoadingStarted(String imageUri, View view) {
        this.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        String message = null;
        // Every listed failure type maps to the same message text, so the user sees one message
        // whatever the cause.
        switch (failReason.getType()) {

            case IO_ERROR:
                message = "找不到图片";
                break;
            case DECODING_ERROR:
                message = "找不到图片";
                break;
            case NETWORK_DENIED:
                message = "找不到图片";
                break;
            case OUT_OF_MEMORY:
                message = "找不到图片";
                break;
            case UNKNOWN:
                message = "找不到图片";
                break;
        }
        // The toast uses the context of the view the image was being loaded into.
        ToastManager.getInstance().showToast(view.getContext(), message);

        // Hiding the bar on failure as well as on completion keeps it from spinning after a load
        // that will not finish.
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        progressBar.setVisibility(View.GONE);
    }
}
