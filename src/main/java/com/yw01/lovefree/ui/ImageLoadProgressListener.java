/*
 * Hides a pager page's progress bar once its image load ends, whether the load completed, failed
 * or was cancelled.
 */
package com.yw01.lovefree.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class ImageLoadProgressListener implements ImageLoadingListener {

    final FragmentShowImages.ImagePagerAdapter holder;
    final ProgressBar progressBar;

    ImageLoadProgressListener(FragmentShowImages.ImagePagerAdapter holder, ProgressBar progressBar) {
        this.holder = holder;
        this.progressBar = progressBar;
    }

    /**
     * Nothing happens at start, so the bar must already be visible when loading begins for any
     * progress to show.
     */
    @Override
    public void onLoadingStarted(String s, View view) {
    }

    @Override
    public void onLoadingFailed(String s, View view, FailReason failReason) {
        // The same hide happens on failure, so a failed page shows no bar and no progress.
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onLoadingCancelled(String s, View view) {
        progressBar.setVisibility(View.GONE);
    }

}
