/*
 * Wraps a ViewPager and a row of dot views. setImageResources copies the list, rebuilds the dots
 * and resets to page 0, and the page-change listener recolours the dots. A main-thread Handler
 * posts a self-rescheduling task that advances one page every CYCLE_DELAY milliseconds, wrapping
 * from the last page to the first, but only while the view is attached and holds more than one
 * banner. The pager adapter creates a fresh ImageView per page, asks the listener to load its
 * image and reports taps with the page's info and position.
 */
package com.yw01.lovefree.ui.customeview.viewflow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.yw01.lovefree.model.ViewFlowInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner: pages through a list of images every few seconds, with a dot per image. The listener
 * loads each image and is told of taps.
 */
public class ImageCycleView extends FrameLayout {

    public interface ImageCycleViewListener {
        void displayImage(String imageURL, ImageView imageView);

        void onImageClick(ViewFlowInfo viewFlowInfo, int postion, View imageView);
    }

    /**
     * This is the time in milliseconds between automatic page turns.
     */
    private static final long CYCLE_DELAY = 4000;

    private final ViewPager viewPager;
    private final LinearLayout indicator;
    /**
     * Holds a copy of the caller's list that the adapter and the cycle task read, and it changes
     * only in setImageResources.
     */
    private final List<ViewFlowInfo> infos = new ArrayList<>();
    private ImageCycleViewListener listener;
    /**
     * The handler posts to the main looper, so the cycle task can safely touch the pager.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * This is true between attach and detach, and scheduleCycle posts nothing while it is false.
     */
    private boolean attached;
    private final Runnable cycleTask = new Runnable() {
        @Override
        public void run() {
            if (infos.size() > 1) {
                // With 3 banners, page 2 goes to (2+1)%3 = 0, animating back to the first page.
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % infos.size(), true);
            }
            // The task posts itself again, and scheduleCycle drops it once the view is detached or
            // the list has one banner or fewer.
            scheduleCycle();
        }
    };

    public ImageCycleView(Context context) {
        this(context, null);
    }

    public ImageCycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        viewPager.setAdapter(new CyclePagerAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator(position);
            }
        });
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        indicator = new LinearLayout(context);
        indicator.setOrientation(LinearLayout.HORIZONTAL);
        int margin = dp(8);
        LayoutParams indicatorParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        indicatorParams.bottomMargin = margin;
        addView(indicator, indicatorParams);
    }

    private int dp(int value) {
        // The result is truncated, so 6dp is 9px at density 1.5 and 16px at density 2.75.
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    /**
     * Shows the given banners from the first one on.
     */
    public void setImageResources(List<ViewFlowInfo> infoList, ImageCycleViewListener imageCycleViewListener) {
        this.listener = imageCycleViewListener;
        infos.clear();
        if (infoList != null) {
            infos.addAll(infoList);
        }
        indicator.removeAllViews();
        // The size check adds no dots when there are 0 or 1 banners, so a single image shows no
        // indicator.
        for (int i = 0; i < infos.size() && infos.size() > 1; i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(6), dp(6));
            params.leftMargin = dp(3);
            params.rightMargin = dp(3);
            indicator.addView(dot, params);
        }
        // Together with POSITION_NONE in the adapter, this rebuilds every page from the new list.
        viewPager.getAdapter().notifyDataSetChanged();
        viewPager.setCurrentItem(0, false);
        // Calling this directly colours the dots even when the pager was already on page 0 and no
        // page change is reported.
        updateIndicator(0);
        scheduleCycle();
    }

    private void updateIndicator(int selected) {
        for (int i = 0; i < indicator.getChildCount(); i++) {
            // Each dot gets a new oval every time: the selected one is solid white and the others
            // are half-transparent white.
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == selected ? Color.WHITE : Color.argb(0x80, 0xFF, 0xFF, 0xFF));
            indicator.getChildAt(i).setBackgroundDrawable(dot);
        }
    }

    private void scheduleCycle() {
        // Removing the task first keeps at most one pending turn, so repeated calls restart the
        // delay instead of stacking turns.
        handler.removeCallbacks(cycleTask);
        if (attached && infos.size() > 1) {
            handler.postDelayed(cycleTask, CYCLE_DELAY);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        scheduleCycle();
    }

    @Override
    protected void onDetachedFromWindow() {
        attached = false;
        // Removing the pending turn here means no page change runs after the view leaves the
        // window.
        handler.removeCallbacks(cycleTask);
        super.onDetachedFromWindow();
    }

    private class CyclePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return infos.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes notifyDataSetChanged destroy and recreate every page instead of
            // keeping the old images.
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            final ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // position indexes infos directly, and the pager's count equals infos.size(), so each
            // page maps to one banner.
            final ViewFlowInfo info = infos.get(position);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onImageClick(info, position, v);
                    }
                }
            });
            container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            if (listener != null) {
                listener.displayImage(info.getImgUrl(), imageView);
            }
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
