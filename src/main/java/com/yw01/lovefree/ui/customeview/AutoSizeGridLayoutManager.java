/*
 * Grid layout manager that sizes its RecyclerView from one item's measured size instead of from
 * the parent alone. onMeasure asks measureChild for an item size once per adapter item, through
 * the shared itemSize array. It adds that size along the scroll direction once for each group of
 * spanCount items, and takes the cross-direction size from a single item. An EXACTLY measure spec
 * replaces the computed size in either direction; other modes keep it.
 */
package com.yw01.lovefree.ui.customeview;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public class AutoSizeGridLayoutManager extends GridLayoutManager {
    /**
     * Scratch pair written by measureChild: width then height, margins included. It keeps its
     * previous values (zeros at first) when a measurement is skipped or throws.
     */
    private int[] itemSize = new int[2];

    public AutoSizeGridLayoutManager (Context context, int spanCount) {
        super (context, spanCount);
    }

    public AutoSizeGridLayoutManager (Context context, int spanCount, int orientation, boolean reverseLayout) {
        super (context, spanCount, orientation, reverseLayout);
    }

    @Override
    public void onMeasure (RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        int widthMode = View.MeasureSpec.getMode(widthSpec);
        int heightMode = View.MeasureSpec.getMode(heightSpec);
        int widthSize = View.MeasureSpec.getSize(widthSpec);
        int heightSize = View.MeasureSpec.getSize(heightSpec);
        int width = 0;
        int height = 0;
        int count = getItemCount();
        int span = getSpanCount();
        for (int i = 0; i < count; i++) {
            measureChild(recycler, i, View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED), itemSize);
            if (getOrientation() == HORIZONTAL) {
                // Example: vertical, 7 items, span 3. Rows start at i = 0, 3 and 6, so height is
                // three item heights and width is one item width.
                if (i % span == 0) {
                    width = width + itemSize[0];
                }
                if (i == 0) {
                    height = itemSize[1];
                }
            } else {
                if (i % span == 0) {
                    height = height + itemSize[1];
                }
                if (i == 0) {
                    width = itemSize[0];
                }
            }
        }
        // With EXACTLY the spec size wins. AT_MOST and UNSPECIFIED keep the item-based total
        // unchanged, with no clamping to the spec size.
        switch (widthMode) {
            case View.MeasureSpec.EXACTLY:
                width = widthSize;
            case View.MeasureSpec.AT_MOST:
            case View.MeasureSpec.UNSPECIFIED:
        }
        switch (heightMode) {
            case View.MeasureSpec.EXACTLY:
                height = heightSize;
                break;
            case View.MeasureSpec.AT_MOST:
            case View.MeasureSpec.UNSPECIFIED:
        }
        setMeasuredDimension(width, height);
    }

    /**
     * Measures the view for position 0 whatever position is passed, after checking position
     * against the item count. The view is taken from the recycler and handed back to it.
     * Exceptions are printed and swallowed, which leaves measuredDimension unchanged.
     */
    private void measureChild (RecyclerView.Recycler recycler, int position, int widthSpec, int heightSpec, int[] measuredDimension) {
        if (position >= getItemCount()) {
            return;
        }

        try {
            // always measures the first item
            View view = recycler.getViewForPosition(0);
            if (view != null) {
                RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();
                // Child specs are derived from the given spec minus this manager's padding and the
                // item's layout params. The margins are then added to the measured size.
                int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec, getPaddingLeft() + getPaddingRight(), p.width);
                int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec, getPaddingTop() + getPaddingBottom(), p.height);
                view.measure(childWidthSpec, childHeightSpec);
                measuredDimension[0] = view.getMeasuredWidth() + p.leftMargin + p.rightMargin;
                measuredDimension[1] = view.getMeasuredHeight() + p.bottomMargin + p.topMargin;
                recycler.recycleView(view);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
}
