package com.yw01.lovefree.util;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.yw01.lovefree.R;

/**
 * Display options for Universal Image Loader and the uris it loads local images from.
 */
public class ImageOptionsUtils {

    /**
     * "drawable://id", the loader's scheme for a drawable resource.
     */
    public static String generateLocalResImgUri(int drawableResId) {
        return "drawable://" + drawableResId;
    }

    /**
     * "assets://name", the loader's scheme for a file in assets.
     */
    public static String generateAssetsImgUri(String assetName) {
        return "assets://" + assetName;
    }

    private static DisplayImageOptions.Builder defaultBuilder() {
        return new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.default_background)
                .showImageOnFail(R.drawable.default_background)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .bitmapConfig(Bitmap.Config.RGB_565);
    }

    public static DisplayImageOptions getDisplayImageOptions() {
        return defaultBuilder().build();
    }

    /**
     * Options that scale each loaded image to the given size.
     */
    public static DisplayImageOptions getDisplayImageOptions(ImageSize targetSize) {
        return defaultBuilder().preProcessor(new ScaleBitmapProcessor(targetSize)).build();
    }

    /**
     * All four corners rounded with the given radius in pixels.
     */
    public static DisplayImageOptions getRoundCornerImageOptions(int radius) {
        return defaultBuilder().displayer(new RoundedBitmapDisplayer(radius)).build();
    }

    /**
     * Only the two top corners rounded.
     */
    public static DisplayImageOptions getTopRoundCornerImageOptions(int radius) {
        return defaultBuilder().displayer(new com.yw01.lovefree.thirdparty.rounded.RoundedBitmapDisplayer(radius)).build();
    }
}
