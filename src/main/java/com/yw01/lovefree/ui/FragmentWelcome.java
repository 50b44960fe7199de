/*
 * Shows a three-page welcome pager with dot indicators and an enter button on the last page.
 * onActivityCreated clears ImageLoader's disk cache and posts a 100 ms message. handleMessage then
 * wires the views, the pager adapter, a gesture detector and an activity-wide touch listener.
 * onPageSelected moves the selected dot and, on the last page, swaps the dot row for the enter
 * button. onDestroy releases the pager and cancels the pending message.
 */
package com.yw01.lovefree.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.yw01.lovefree.R;

/**
 * the app's first welcome page
 */
public class FragmentWelcome extends FragmentBase implements ViewPager.OnPageChangeListener {

    /**
     * Its length decides which page is last in onPageSelected.
     */
    String[] pageImageNames = new String[] {"w1.png", "w2.png", "w3.png"};

    private Handler handler = new Handler(this);

    private ViewPager welcomePager;

    private LinearLayout pagerIndicator;

    private LinearLayout nextPageButton;

    int currentPage;

    private ImageView currentIndicator;

    GestureDetectorCompat gestureDetector;

    boolean touchHandled;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_welcome, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ImageLoader.getInstance().clearDiskCache();
        // View setup is deferred by 100 ms; handleMessage checks that the activity is set and the
        // fragment is not detached first.
        handler.sendEmptyMessageDelayed(0, 100);
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (activity != null && !isDetached()) {
            pagerIndicator = (LinearLayout) rootView.findViewById(R.id.pagerIndicatorContainer);
            nextPageButton = (LinearLayout) rootView.findViewById(R.id.nextPageContainer);
            nextPageButton.setOnClickListener(new WelcomeEnterClickListener(this));
            // The first child is the dot for page 0, which starts out as the current one.
            currentIndicator = (ImageView)pagerIndicator.getChildAt(0);
            welcomePager = (ViewPager) rootView.findViewById(R.id.viewPager);
            welcomePager.setOnPageChangeListener(this);
            // With a limit of 3, all three pages stay in memory while swiping.
            welcomePager.setOffscreenPageLimit(3);
            welcomePager.setAdapter(new WelcomePagerAdapter(this));
            if (activity != null && !isDetached()) {
                gestureDetector = new GestureDetectorCompat(activity, new WelcomeScrollListener(this));
                // Touch events dispatched by the activity are routed to WelcomeTouchListener, and
                // gestures go to WelcomeScrollListener; both receive this fragment.
                activity.setOnActivityDispatchTouchEventListener(new WelcomeTouchListener(this));
            }
        }
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (welcomePager != null) {
            welcomePager.removeAllViews();
            welcomePager.setAdapter(null);
        }
        pageImageNames = null;
        gestureDetector = null;
        // Cancels a setup message that has not yet been delivered, so it cannot run after destroy.
        handler.removeMessages(0);
        welcomePager = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        toolbarState.toolbarVisibility = View.GONE;
        toolbarState.dividerVisible = false;
        setToolbar();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        currentPage = position;
        // The indicator container needs one ImageView child per page; the old dot is unselected
        // and the dot at position is selected.
        currentIndicator.setImageResource(R.drawable.unselected);
        ImageView latestIndicator = (ImageView)pagerIndicator.getChildAt(position);
        latestIndicator.setImageResource(R.drawable.selected);
        currentIndicator = latestIndicator;
        // With three image names, position 2 is the last page.
        if (position == pageImageNames.length - 1) {
            nextPageButton.setVisibility(View.VISIBLE);
            pagerIndicator.setVisibility(View.GONE);
        } else {
            nextPageButton.setVisibility(View.GONE);
            pagerIndicator.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onPageScrollStateChanged(int state) {

    }

}
