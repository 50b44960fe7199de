/*
 * Shows a swipeable pager of zoomable images whose URLs come from the hosting activity's launch
 * intent. onActivityCreated reads a single URL extra or, if that is empty, a URL list extra into
 * imageUrls, then attaches ImagePagerAdapter. The adapter reads that same list for its page count
 * and for each page's URL. Each page inflates its own layout with a PhotoView and a progress bar
 * and hands loading to the shared ImageLoader. onResume sets the toolbar title and hides the menu
 * and right button.
 */
package com.yw01.lovefree.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.yw01.lovefree.R;
import com.yw01.lovefree.util.ImageOptionsUtils;
import com.yw01.lovefree.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;

public class FragmentShowImages extends FragmentBase {

    /**
     * Shared with ImagePagerAdapter, which reads its size and entries; onActivityCreated may
     * replace it with the list from the intent.
     */
    List<String> imageUrls = new ArrayList<>();

    String imageUrl = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_show_images, container, false);
        return rootView;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Intent showImageIntent = activity.getIntent();
        if (showImageIntent != null) {
            // A non-empty "imageUrls" string extra wins over the "imageArrayUrls" list, so with
            // both set only the single URL is shown.
            imageUrl = showImageIntent.getStringExtra("imageUrls");
            if (StringUtils.isEmpty(imageUrl)) {
                imageUrls = showImageIntent.getStringArrayListExtra("imageArrayUrls");
            } else {
                imageUrls.add(imageUrl);
            }
            // getStringArrayListExtra returns null when the extra is absent; an empty list keeps
            // getCount at zero instead of failing.
            if (imageUrls == null) {
                imageUrls = new ArrayList<>();
            }
            int positionToShow = showImageIntent.getIntExtra("positionToShow", 0);
            FrameLayout showImagesContainer = (FrameLayout) rootView.findViewById(R.id.showImagesContainer);
            ViewPager viewPager = (ViewPager) rootView.findViewById(R.id.viewPager);
            viewPager.setAdapter(new ImagePagerAdapter());
            // An out-of-range position is ignored and the pager stays on page 0; for example,
            // positionToShow 5 with 3 URLs.
            if (positionToShow < imageUrls.size()) {
                viewPager.setCurrentItem(positionToShow);
            }
        }
    }

    class ImagePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return imageUrls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // This works because instantiateItem returns the inflated page view itself as the page
            // key.
            return view == object;
        }


        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            View imageLayout = View.inflate(activity, R.layout.show_img_item, null);
            PhotoView masterImg = (PhotoView) imageLayout.findViewById(R.id.photoView);
            final ProgressBar progressBar = (ProgressBar) imageLayout.findViewById(R.id.progressBar);
            // Made visible before loading starts; ImageLoadProgressListener receives this bar
            // together with the adapter.
            progressBar.setVisibility(View.VISIBLE);
            container.addView(imageLayout);
            ImageLoader.getInstance().displayImage(imageUrls.get(position), masterImg, ImageOptionsUtils.getDisplayImageOptions(),
                    new ImageLoadProgressListener(this, progressBar));
            return imageLayout;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The key object is the page view added in instantiateItem, so it can be removed
            // directly.
            container.removeView((View) object);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // The toolbar is changed only while this fragment is shown and toolbarState exists.
        if (!isHidden() && toolbarState != null) {
            toolbarState.middleTitleVisible = true;
            toolbarState.middleTitle = "查看照片";
            toolbarState.backButtonVisible = true;
            toolbarState.menuVisible = false;
            toolbarState.rightButtonVisible = false;
            setToolbar();
        }
    }
}
