package com.yw01.lovefree.ui;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

class CategoryOutsideTouchListener implements View.OnTouchListener {
    private final FragmentCategoryList list;
    private Rect visibleRect;

    CategoryOutsideTouchListener(FragmentCategoryList list) {
        this.list = list;
        this.visibleRect = null;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        visibleRect = new Rect();
        list.nextCategoryGrid.getLocalVisibleRect(visibleRect);
        // A touch outside the grid's visible area collapses it, unless an animation is running.
        // Every touch is consumed.
        if (!visibleRect.contains((int) event.getX(), (int) event.getY()) && !list.animating) {
            list.toggleNextCategories(false);
        }
        return true;
    }
}
