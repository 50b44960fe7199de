package com.yw01.lovefree.ui.customeview;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Tracks the load of the view's drawable resource in loadState: 1 while loading, 2 once shown (no
 * further loads), back to 0 after a failure or cancel so it can be loaded again.
 */
class DrawableLoadListener extends SimpleImageLoadingListener {
    final LoadImageView imageView;
    final int res;

    DrawableLoadListener(LoadImageView imageView, int res) {
        this.imageView = imageView;
        this.res = res;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        imageView.loadState = 1;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        imageView.loadState = 2;
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        imageView.loadState = 0;
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        imageView.loadState = 0;
    }
}
