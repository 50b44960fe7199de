/*
 * Supplies the welcome ViewPager's pages, one for each name in the fragment's pageImageNames. Each
 * page is inflated from welcome_page, and ImageLoader fills its image from an assets URI built
 * from the page's name using the shared display options.
 */
package com.yw01.lovefree.ui;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.yw01.lovefree.R;
import com.yw01.lovefree.util.ImageOptionsUtils;

class WelcomePagerAdapter extends PagerAdapter{
    
    final FragmentWelcome welcomeFragment;
    
    WelcomePagerAdapter(FragmentWelcome welcomeFragment) {
        this.welcomeFragment = welcomeFragment;
    }

    @Override
    public int getCount() {
        // The page count follows the array length, so an empty pageImageNames gives a pager with
        // no pages.
        return welcomeFragment.pageImageNames.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are keyed by the view itself, which works because instantiateItem returns the same
        // view it adds to the container.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // attachToRoot is false so that the view is added exactly once, by the explicit addView
        // call below.
        View itemView = LayoutInflater.from(container.getContext()).inflate(R.layout.welcome_page, container, false);
        ImageView imageView = (ImageView) itemView.findViewById(R.id.welcomePageView);
        ImageLoader.getInstance().displayImage(ImageOptionsUtils.generateAssetsImgUri(welcomeFragment.pageImageNames[position]), imageView, ImageOptionsUtils.getDisplayImageOptions());
        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the same view that instantiateItem added, when the pager drops that page.
        container.removeView((View) object);
    }

}
