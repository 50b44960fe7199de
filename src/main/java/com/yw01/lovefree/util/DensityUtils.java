package com.yw01.lovefree.util;

import android.content.Context;

/**
 * dp to pixel conversion, on the app's display or on a given context's.
 */
public class DensityUtils {

    public static int dip2px(float dp) {
        return DisplayUtils.dip2px(dp);
    }

    public static int dip2px(Context context, int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + (dp >= 0 ? 0.5f : -0.5f));
    }
}
