/*
 * Grid layout manager that sizes the RecyclerView from its items. onMeasure measures every adapter
 * item through measureChild and adds one item size per row or column along the scrolling
 * direction. It takes the first item's size for the other direction and lets an EXACTLY spec
 * override either total. measureChild writes into the shared childSize array, which the loop reads
 * right after each call.
 */
package com.yw01.lovefree.ui.customeview;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public class GridListLayoutManager extends GridLayoutManager {
    /**存放item的宽高信息**/
    private int[] childSize = new int[2];
    public GridListLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public GridListLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }
    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        int widthMode = View.MeasureSpec.getMode(widthSpec);
        int heightMode = View.MeasureSpec.getMode(heightSpec);

        int widthSize = View.MeasureSpec.getSize(widthSpec);
        int heightSize = View.MeasureSpec.getSize(heightSpec);

        int width = 0;//测量宽度
        int height = 0;//测量高度

        int totalCount = getItemCount();//总数量
        int spanCount = getSpanCount();//总列数

        // Only indices that are multiples of spanCount add to the scrolling-direction total, so
        // each row or column counts once through its first item. Example: vertical, spanCount 3,
        // seven items 100 high: items 0, 3 and 6 add, giving 300. With no items both sizes stay 0.
        for (int i = 0; i < totalCount; i++) {
            measureChild(recycler, i, View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED), childSize);

            if (getOrientation() == HORIZONTAL) {
                if (i % spanCount == 0)
                    width = width + childSize[0];

                if (i == 0)
                    height = childSize[1];
            } else {
                if (i % spanCount == 0)
                    height = height + childSize[1];

                if (i == 0)
                    width = childSize[0];
            }
        }


        // Only EXACTLY replaces the measured value; AT_MOST and UNSPECIFIED keep the summed size,
        // so an AT_MOST limit does not cap it.
        switch (widthMode) {
            case View.MeasureSpec.EXACTLY:
                width = widthSize;
            case View.MeasureSpec.AT_MOST:
            case View.MeasureSpec.UNSPECIFIED:
        }

        switch (heightMode) {
            case View.MeasureSpec.EXACTLY:
                height = heightSize;
            case View.MeasureSpec.AT_MOST:
            case View.MeasureSpec.UNSPECIFIED:

        }

        setMeasuredDimension(width, height);
    }

    private void measureChild(RecyclerView.Recycler recycler, int position, int widthSpec, int heightSpec, int[] measuredDimension) {
        // Out-of-range positions and any exception while measuring leave measuredDimension holding
        // the previous item's values.
        if (position < getItemCount()) {
            try {
                View view = recycler.getViewForPosition(position);

                if (view != null) {
                    RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();

                    int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec,
                            getPaddingLeft() + getPaddingRight(), p.width);

                    int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec,
                            getPaddingTop() + getPaddingBottom(), p.height);

                    view.measure(childWidthSpec, childHeightSpec);

                    measuredDimension[0] = view.getMeasuredWidth() + p.leftMargin + p.rightMargin;
                    measuredDimension[1] = view.getMeasuredHeight() + p.bottomMargin + p.topMargin;
                    // Hands the view back to the recycler once its size is recorded, so it can be
                    // reused for layout.
                    recycler.recycleView(view);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }

    }
}
