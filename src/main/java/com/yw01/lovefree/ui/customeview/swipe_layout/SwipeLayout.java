/*
 * A ViewDragHelper moves only the surface horizontally, between the closed position at the left
 * padding and an open position offset by the bottom view's measured width toward the drag edge.
 * layoutBottom keeps the bottom view placed against the surface or the edge. Touches go to the
 * helper for dragging and are also watched here to tell a tap from a swipe. open, close and
 * release settle through smooth slides driven by computeScroll, and onLayout keeps an open surface
 * where it was when the parent lays out the children again.
 */
package com.yw01.lovefree.ui.customeview.swipe_layout;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Row that slides sideways to uncover actions. The first child is the bottom (actions) view, the
 * last child the surface. Swiping the surface from the drag edge opens the row; releasing past half
 * of the bottom view's width keeps it open, otherwise it closes.
 */
public class SwipeLayout extends FrameLayout {

    public enum DragEdge {
        Left, Right
    }

    /**
     * LayDown: the bottom view stays in place under the surface; PullOut: it moves with the surface.
     */
    public enum ShowMode {
        LayDown, PullOut
    }

    /**
     * By default the surface slides left to uncover a bottom view on the right, and the bottom
     * view moves with it.
     */
    private DragEdge dragEdge = DragEdge.Right;
    private ShowMode showMode = ShowMode.PullOut;
    private final ViewDragHelper dragHelper;
    /**
     * These hold the down X of the current gesture and whether it passed the touch slop, and
     * onTouchEvent uses them to call onTap only for taps.
     */
    private float downX;
    private boolean moved;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragHelper = ViewDragHelper.create(this, new DragCallback());
    }

    public void setDragEdge(DragEdge dragEdge) {
        this.dragEdge = dragEdge;
        // A new layout pass lets layoutBottom place the bottom view for the new edge.
        requestLayout();
    }

    public void setShowMode(ShowMode showMode) {
        this.showMode = showMode;
        requestLayout();
    }

    public View getSurfaceView() {
        // The surface is the last child, so with only one child there is a surface but no bottom
        // view.
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    public View getBottomView() {
        return getChildCount() < 2 ? null : getChildAt(0);
    }

    public boolean isOpen() {
        View surface = getSurfaceView();
        // Any offset from the left padding counts as open, including partway through a drag or a
        // slide.
        return surface != null && surface.getLeft() != getPaddingLeft();
    }

    public void open() {
        View surface = getSurfaceView();
        // smoothSlideViewTo returns true while movement remains, and the posted frame then lets
        // computeScroll keep settling.
        if (surface != null && dragHelper.smoothSlideViewTo(surface, openLeft(), surface.getTop())) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    public void close() {
        View surface = getSurfaceView();
        if (surface != null && dragHelper.smoothSlideViewTo(surface, getPaddingLeft(), surface.getTop())) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private int bottomWidth() {
        View bottom = getBottomView();
        return bottom == null ? 0 : bottom.getMeasuredWidth();
    }

    private int openLeft() {
        // With left padding 0 and a 120px bottom view, the Right edge opens at -120 (the surface
        // slides left) and the Left edge opens at 120.
        return dragEdge == DragEdge.Right ? getPaddingLeft() - bottomWidth() : getPaddingLeft() + bottomWidth();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        View surface = getSurfaceView();
        // The position is read before super.onLayout, which puts the surface back at its closed
        // position.
        int surfaceLeft = surface == null ? getPaddingLeft() : surface.getLeft();
        super.onLayout(changed, left, top, right, bottom);
        if (surface != null && isOpenPosition(surfaceLeft)) {
            // This restores the open offset the surface had, but only when there is a bottom view
            // to show.
            surface.offsetLeftAndRight(surfaceLeft - surface.getLeft());
        }
        layoutBottom();
    }

    private boolean isOpenPosition(int surfaceLeft) {
        return surfaceLeft != getPaddingLeft() && bottomWidth() > 0;
    }

    /** Places the bottom view at the drag edge, under or beside the surface. */
    private void layoutBottom() {
        View bottom = getBottomView();
        View surface = getSurfaceView();
        if (bottom == null || surface == null) {
            return;
        }
        int width = bottom.getMeasuredWidth();
        int bottomLeft;
        if (showMode == ShowMode.LayDown) {
            // LayDown pins the bottom view to the inner edge of this view, while PullOut keeps it
            // next to the surface; with a surface right of 200 and a Right edge, the bottom view
            // starts at 200.
            bottomLeft = dragEdge == DragEdge.Right ? getWidth() - getPaddingRight() - width : getPaddingLeft();
        } else {
            bottomLeft = dragEdge == DragEdge.Right ? surface.getRight() : surface.getLeft() - width;
        }
        // The bottom view takes the surface's top and bottom, not its own measured height.
        bottom.layout(bottomLeft, surface.getTop(), bottomLeft + width, surface.getBottom());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                moved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Movement beyond the helper's touch slop marks the gesture as a swipe, so the UP
                // event is not treated as a tap.
                if (Math.abs(event.getX() - downX) > dragHelper.getTouchSlop()) {
                    moved = true;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!moved) {
                    onTap();
                }
                break;
        }
        // The whole gesture is kept here so a swipe can follow the down event.
        return true;
    }

    /**
     * A tap closes an open row; on a closed row it is a click on this view or the nearest
     * clickable parent (the list row).
     */
    private void onTap() {
        if (isOpen()) {
            close();
            return;
        }
        View view = this;
        while (view != null) {
            if (view.isClickable() && view.hasOnClickListeners()) {
                view.performClick();
                return;
            }
            // The loop climbs through parents and stops before a RecyclerView or at a non-View
            // parent, so the click reaches the row but never goes past the list.
            view = view.getParent() instanceof View && !(view.getParent() instanceof android.support.v7.widget.RecyclerView)
                    ? (View) view.getParent() : null;
        }
    }

    @Override
    public void computeScroll() {
        // Frames keep being posted while the helper still has a settle animation to run.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // Only the surface can be captured, and only when a bottom view exists.
            return child == getSurfaceView() && getBottomView() != null;
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            // The helper uses this range in its slop checks, and it is 0 when there is no bottom
            // view.
            return bottomWidth();
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            int closed = getPaddingLeft();
            if (dragEdge == DragEdge.Right) {
                // For a Right edge, left is clamped to the range from padding minus width up to
                // padding; with padding 0 and width 120, a drag to -200 stops at -120 and a drag
                // to 30 stops at 0.
                return Math.max(closed - bottomWidth(), Math.min(closed, left));
            }
            return Math.max(closed, Math.min(closed + bottomWidth(), left));
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            // The surface keeps its current top, so drags are horizontal only.
            return child.getTop();
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            if (showMode == ShowMode.PullOut) {
                // In PullOut the bottom view is placed again on every move so it stays attached to
                // the surface, while in LayDown it stays where it is.
                layoutBottom();
            }
            invalidate();
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            int opened = Math.abs(releasedChild.getLeft() - getPaddingLeft());
            // The row opens when more than half the bottom width is uncovered; with width 120, a
            // release at -61 settles open at -120 and a release at -60 closes. Fling velocity is
            // not considered.
            int target = opened > bottomWidth() / 2 ? openLeft() : getPaddingLeft();
            if (dragHelper.settleCapturedViewAt(target, releasedChild.getTop())) {
                ViewCompat.postInvalidateOnAnimation(SwipeLayout.this);
            }
        }
    }
}
