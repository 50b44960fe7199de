/*
 * Supplies images to the main fragment's banner carousel and turns a banner tap into an in-app
 * browser launch. Images load through Universal Image Loader with the fragment's shared
 * imageOptions. A tap is dropped while the fragment has a request in flight, when the banner has
 * no link, or when the link is not a web address.
 */
package com.yw01.lovefree.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.yw01.lovefree.model.ViewFlowInfo;
import com.yw01.lovefree.ui.customeview.viewflow.ImageCycleView;

class BannerImageListener implements ImageCycleView.ImageCycleViewListener {

    final UserListAdapter adapter;

    BannerImageListener(UserListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void displayImage(String imageURL, ImageView imageView) {
        ImageLoader.getInstance().displayImage(imageURL, imageView, adapter.main.imageOptions);
    }

    @Override
    public void onImageClick(ViewFlowInfo viewFlowInfo, int postion, View imageView) {
        if (adapter.main.isRequesting) {
            return;
        }
        String skipMedthod = viewFlowInfo.getSkipMethod();
        String imgURL = viewFlowInfo.getImgUrl();
        if (TextUtils.isEmpty(skipMedthod)) {
            return;
        }
        // only http(s) links open the browser
        if (!skipMedthod.startsWith("http://") && !skipMedthod.startsWith("https://")) {
            return;
        }
        Intent intent = new Intent(adapter.main.activity, Browser.class);
        intent.putExtra("default_url", skipMedthod);
        intent.putExtra("show_menu", true);
        intent.putExtra("page_from", ActivityMain2.class.getName());
        // The banner's image URL goes inside a nested Bundle stored under extra_data, not as a
        // top-level extra, so whoever reads it must look inside that bundle.
        Bundle bundle = new Bundle();
        bundle.putString("image_url", imgURL);
        intent.putExtra("extra_data", bundle);
        adapter.main.activity.startActivity(intent);

    }

}
