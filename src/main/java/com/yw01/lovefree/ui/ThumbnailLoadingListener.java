package com.yw01.lovefree.ui;

import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.yw01.lovefree.R;
import com.yw01.lovefree.util.LogUtils;

/**
 * On a failed thumbnail load, shows the launcher icon in its place.
 */
class ThumbnailLoadingListener extends SimpleImageLoadingListener {
    final ActivityPostPhotoAndText.PhotoGridAdapter adapter;
    final ImageView imageView;
    final String imageUri;

    ThumbnailLoadingListener(ActivityPostPhotoAndText.PhotoGridAdapter adapter, ImageView imageView, String imageUri) {
        this.adapter = adapter;
        this.imageView = imageView;
        this.imageUri = imageUri;
    }

    @Override
    public void onLoadingFailed(String uri, View view, FailReason reason) {
        imageView.setImageResource(R.drawable.ic_launcher);
        super.onLoadingFailed(uri, view, reason);
        LogUtils.i("ActivityPostPhotoAndText", "图片加载失败： " + imageUri);
    }
}
