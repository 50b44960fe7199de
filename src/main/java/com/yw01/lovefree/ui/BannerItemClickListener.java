package com.yw01.lovefree.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.yw01.lovefree.model.ViewFlowInfo;
import com.yw01.lovefree.ui.customeview.viewflow.ImageCycleView;

/**
 * Loads banner images and handles banner taps for the home page header.
 */
class BannerItemClickListener implements ImageCycleView.ImageCycleViewListener {

    final FragmentMain.MainListAdapter adapter;

    BannerItemClickListener(FragmentMain.MainListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void displayImage(String imageURL, ImageView imageView) {
        ImageLoader.getInstance().displayImage(imageURL, imageView, adapter.main.displayOptions);
    }

    @Override
    public void onImageClick(ViewFlowInfo viewFlowInfo, int postion, View imageView) {
        // Taps are ignored while a main page request is running.
        if (adapter.main.requesting) {
            return;
        }
        String skipMethod = viewFlowInfo.getSkipMethod();
        // only http(s) links open the browser
        if (TextUtils.isEmpty(skipMethod) || (!skipMethod.startsWith("http://") && !skipMethod.startsWith("https://"))) {
            return;
        }
        Intent intent = new Intent(adapter.main.activity, Browser.class);
        intent.putExtra("default_url", skipMethod);
        intent.putExtra("show_menu", true);
        intent.putExtra("page_from", ActivityMain.class.getName());
        Bundle bundle = new Bundle();
        bundle.putString("image_url", viewFlowInfo.getImgUrl());
        intent.putExtra("extra_data", bundle);
        adapter.main.activity.startActivity(intent);
    }
}
