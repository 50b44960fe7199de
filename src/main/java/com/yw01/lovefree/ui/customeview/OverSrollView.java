/*
 * Adds an elastic edge to a ScrollView. Once OverScrollLayoutListener has found the single child,
 * a drag that goes on past the top or bottom moves that child by translationY instead of
 * scrolling. Lifting the finger or a cancel animates it back to 0 over 200 ms. The state kept
 * between touch events is the last finger Y and whether a gesture is being tracked.
 */
package com.yw01.lovefree.ui.customeview;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ScrollView;

/**
 * ScrollView that lets its content be dragged past the top or bottom edge by half the finger
 * distance and springs back on release.
 */
public class OverSrollView extends ScrollView {
    /** The only child, found once the first layout has run (OverScrollLayoutListener). */
    ViewGroup contentView;
    /**
     * This is the finger Y of the previous event, used to compute each step of the move.
     */
    private float lastY;
    /**
     * Tracking can be false at a MOVE when the DOWN went to a child, so the first MOVE then sets
     * the start point.
     */
    private boolean tracking;

    public OverSrollView(Context context) {
        this(context, null);
    }

    public OverSrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This turns off the platform's edge glow so that only this drag effect shows.
        setOverScrollMode(OVER_SCROLL_NEVER);
        getViewTreeObserver().addOnGlobalLayoutListener(new OverScrollLayoutListener(this));
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Until contentView is found, touches behave as in a plain ScrollView.
        if (contentView != null) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    lastY = ev.getY();
                    tracking = true;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (!tracking) {
                        lastY = ev.getY();
                        tracking = true;
                    }
                    float dy = ev.getY() - lastY;
                    lastY = ev.getY();
                    float translation = contentView.getTranslationY();
                    boolean atTop = !canScrollVertically(-1);
                    boolean atBottom = !canScrollVertically(1);
                    // An already offset child also follows a drag the other way, so the user can
                    // push it back before letting go.
                    if ((atTop && (dy > 0 || translation > 0)) || (atBottom && (dy < 0 || translation < 0))) {
                        // The child moves by half the finger travel: a 40 px drag moves it 20 px.
                        float next = translation + dy / 2;
                        // Never cross back over the resting position while dragging.
                        if ((translation > 0 && next < 0) || (translation < 0 && next > 0)) {
                            next = 0;
                        }
                        contentView.setTranslationY(next);
                        if (next != 0) {
                            // The event is consumed so the ScrollView does not also scroll; once
                            // back at 0 it passes through to normal scrolling.
                            return true;
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    tracking = false;
                    if (contentView.getTranslationY() != 0) {
                        // Only an offset child is animated, and a fresh gesture resets tracking.
                        ViewCompat.animate(contentView).translationY(0).setDuration(200).start();
                    }
                    break;
            }
        }
        return super.onTouchEvent(ev);
    }
}
