package com.yw01.lovefree.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.yw01.lovefree.Application;

/**
 * Sizes grid cells from the screen width: the width is an equal share of the screen after the
 * spacing, the height follows from the width-to-height ratio.
 */
public class ViewUtils {

    /**
     * Width of one of columns cells across the screen with spacing pixels before, between and
     * after them.
     */
    private static int cellWidth(int columns, int spacing) {
        int screenWidth = Application.instance.getScreentSize().getWidth();
        return (screenWidth - spacing * (columns + 1)) / columns;
    }

    /**
     * For a cell of an AbsListView (GridView/ListView) row.
     */
    public static void setViewWH_AbsListView(Context context, View view, float ratio, int columns, int spacing) {
        int width = cellWidth(columns, spacing);
        int height = (int) (width / ratio);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            view.setLayoutParams(new AbsListView.LayoutParams(width, height));
        } else {
            params.width = width;
            params.height = height;
            view.setLayoutParams(params);
        }
    }

    /**
     * For a view already placed in a layout (e.g. a RelativeLayout tile).
     */
    public static void setViewWH_R(Context context, View view, float ratio, int columns, int spacing) {
        int width = cellWidth(columns, spacing);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(width, (int) (width / ratio));
        } else {
            params.width = width;
            params.height = (int) (width / ratio);
        }
        view.setLayoutParams(params);
    }
}
