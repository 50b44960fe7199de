/*
 * Shows the given views in a ViewPager it builds itself and, after autoSlide, moves one page at a
 * time on the main thread, wrapping from the last page to the first. The adapter reads slideViews
 * directly, so every change of the list goes through setSlideViews, which notifies it. The slide
 * task reposts itself after each step; only detaching stops it, and reattaching restarts it
 * because sliding stays set.
 */
package com.yw01.lovefree.ui.autoSlideView;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages through the given views, moving on by itself every setTimeInterval milliseconds once
 * autoSlide is called. A tap on a page is reported to the OnItemClickListener with its position.
 */
public class AutoSlideView extends FrameLayout {
    private final ViewPager viewPager;
    private final List<View> slideViews = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final SlideTask slideTask = new SlideTask();
    private AdapterView.OnItemClickListener itemClickListener;
    /**
     * Milliseconds between moves; a new value applies from the next post, since the task reads it
     * each time it reposts.
     */
    private int timeInterval = 3000;
    /**
     * Remembers that autoSlide was called, so a reattach restarts the timer that the detach
     * cancelled.
     */
    private boolean sliding;

    public AutoSlideView(Context context) {
        this(context, null);
    }

    public AutoSlideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        viewPager.setAdapter(new SlidePagerAdapter());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setTimeInterval(int timeInterval) {
        this.timeInterval = timeInterval;
    }

    public void setSlideViews(ArrayList<View> views) {
        slideViews.clear();
        if (views != null) {
            slideViews.addAll(views);
        }
        // Since the adapter answers POSITION_NONE for every page, this rebuilds all pages instead
        // of keeping views of the old list.
        viewPager.getAdapter().notifyDataSetChanged();
        viewPager.setCurrentItem(0, false);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /** Starts moving to the next page every timeInterval. */
    public void autoSlide() {
        sliding = true;
        // Removing the pending task first keeps repeated calls from stacking several timers that
        // would move pages faster.
        handler.removeCallbacks(slideTask);
        handler.postDelayed(slideTask, timeInterval);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Otherwise the task would keep reposting itself and holding this view after it has left
        // the window.
        handler.removeCallbacks(slideTask);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (sliding) {
            autoSlide();
        }
    }

    private class SlideTask implements Runnable {
        @Override
        public void run() {
            // With one page or none there is nowhere to move, but the task still reposts, so pages
            // set later start sliding. With 3 pages at index 2, (2 + 1) % 3 = 0 returns to the
            // first.
            if (slideViews.size() > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % slideViews.size(), true);
            }
            handler.postDelayed(this, timeInterval);
        }
    }

    private class SlidePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return slideViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = slideViews.get(position);
            // A view can have only one parent; detaching it from an earlier container lets the
            // pager add the same view again when it recreates the page.
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            // A new listener each time binds the click to the position the view has now.
            view.setOnClickListener(new PageClickListener(position));
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    private class PageClickListener implements OnClickListener {
        private final int position;

        PageClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if (itemClickListener != null) {
                // There is no AdapterView, so the parent is null and the position is also passed
                // as the id.
                itemClickListener.onItemClick(null, v, position, position);
            }
        }
    }
}
