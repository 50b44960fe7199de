package com.yw01.lovefree.ui.customeview;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Frame holding a vertical RecyclerView (getRecyclerView) that can be dragged past its first or
 * last row by half the finger distance and bounces back on release.
 */
public class BounceRecyclerView extends FrameLayout {
    final RecyclerView recyclerView;
    private final GestureDetector gestureDetector;
    boolean atTop;
    boolean atBottom;
    boolean isMoving;
    boolean needReset;
    boolean isAnimating;
    int offsetY;

    public BounceRecyclerView(Context context) {
        this(context, null);
    }

    public BounceRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setOverScrollMode(OVER_SCROLL_NEVER);
        addView(recyclerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        gestureDetector = new GestureDetector(context, new BounceGestureListener(this));
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    /**
     * Moves the list against the scroll distance: a positive distance (finger up at the bottom)
     * lifts it, a negative one (finger down at the top) lowers it.
     */
    void bounce(float distanceY) {
        if (isAnimating) {
            return;
        }
        isMoving = true;
        offsetY -= (int) (distanceY / 2);
        ViewCompat.setTranslationY(recyclerView, offsetY);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        gestureDetector.onTouchEvent(ev);
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            isMoving = false;
            if ((offsetY != 0 || needReset) && !isAnimating) {
                isAnimating = true;
                ViewCompat.animate(recyclerView).translationY(0).setDuration(200)
                        .setListener(new BounceAnimatorListener(this)).start();
            }
        }
        if (offsetY != 0 && action == MotionEvent.ACTION_MOVE) {
            // While the list is pulled away it does not scroll.
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }
}
