/*
 * Gives a grid one square ImageView per url, reusing a recycled view when it is an ImageView, and
 * asks the image loader for the url passed through ImagePickerUtils with imageWidth.
 */
package com.yw01.lovefree.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.yw01.lovefree.ui.customeview.ImagePickerUtils;
import com.yw01.lovefree.util.ImageOptionsUtils;

/**
 * Square thumbnails, imageWidth pixels wide, of the image urls of a dynamic.
 */
public class ImageGridAdapter extends BaseAdapter {
    private final Context context;
    private final String[] imageUrls;
    private final int imageWidth;

    public ImageGridAdapter(Context context, String[] imageUrls, int imageWidth) {
        this.context = context;
        // A null array becomes empty, so getCount returns 0 and getView is never called.
        this.imageUrls = imageUrls == null ? new String[0] : imageUrls;
        this.imageWidth = imageWidth;
    }

    @Override
    public int getCount() {
        return imageUrls.length;
    }

    @Override
    public String getItem(int position) {
        return imageUrls[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Scale type and size are set on every call, since a recycled view may come from another
        // row.
        ImageView imageView = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // With imageWidth 200 each cell is 200 by 200; a width of 0 or less makes both sides
        // WRAP_CONTENT.
        int size = imageWidth > 0 ? imageWidth : AbsListView.LayoutParams.WRAP_CONTENT;
        imageView.setLayoutParams(new AbsListView.LayoutParams(size, size));
        ImageLoader.getInstance().displayImage(ImagePickerUtils.getSpecifiedSizeImageUrl(imageUrls[position], imageWidth),
                imageView, ImageOptionsUtils.getDisplayImageOptions());
        return imageView;
    }
}
