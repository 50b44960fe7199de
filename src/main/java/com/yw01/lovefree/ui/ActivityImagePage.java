/*
 * Full-screen pager over image URLs from the "images" extra, opening at the "position" extra
 * (default 0). Each page is inflated on demand with a spinner that is passed to the load listener,
 * and ImageLoader fills it. A tap on a page goes to OnBackClickListener, and the adapter saves no
 * state of its own.
 */
package com.yw01.lovefree.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.yw01.lovefree.R;

public class ActivityImagePage extends ActivityBase {
    private String[] imageUrls;

    private int position;

    private ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_image_page);

        imageUrls = getIntent().getStringArrayExtra("images");
        position = getIntent().getIntExtra("position", 0);

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        ImagePagerAdapter imagePagerAdapter = new ImagePagerAdapter(this, imageUrls);

        viewPager.setAdapter(imagePagerAdapter);

        viewPager.setCurrentItem(position);
    }

    class ImagePagerAdapter extends PagerAdapter {
        final ActivityImagePage activity = ActivityImagePage.this;

        private String[] urls;

        private DisplayImageOptions options;

        private LayoutInflater inflater;

        ImagePagerAdapter(Context context, String[] urls) {
            inflater = LayoutInflater.from(context);
            this.urls = urls;
            // A missing extra becomes an empty array, so getCount returns 0 instead of throwing.
            if (this.urls == null) {
                this.urls = new String[0];
            }


            // Empty or failed URLs fall back to a default background, and decoding uses RGB_565,
            // which takes half the memory of ARGB_8888.
            options = new DisplayImageOptions.Builder()
                    .showImageForEmptyUri(R.drawable.default_background)
                    .showImageOnFail(R.drawable.default_background)
                    .cacheOnDisk(true)
                    .imageScaleType(ImageScaleType.EXACTLY)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .build();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return urls.length;
        }

        @Override
        public Object instantiateItem(ViewGroup view, int position) {
            // Inflated without attaching so that it can then be added at index 0 itself.
            View imageLayout = inflater.inflate(R.layout.item_pager_image, view, false);
            assert imageLayout != null;
            ImageView imageView = (ImageView) imageLayout.findViewById(R.id.image);
            final ProgressBar spinner = (ProgressBar) imageLayout.findViewById(R.id.loading);

            ImageLoader.getInstance().displayImage(urls[position], imageView, options, new ImageLoadingListener2(this, spinner));

            view.addView(imageLayout, 0);
            imageLayout.setOnClickListener(new OnBackClickListener(this));
            return imageLayout;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view as its key, so identity with the view is the
            // match.
            return view.equals(object);
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        @Override
        public Parcelable saveState() {
            return null;
        }
    }
}
