package com.yw01.lovefree.util;

import com.yw01.lovefree.Application;

/**
 * dp to pixel conversion on the app's display.
 */
public class DisplayUtils {

    /**
     * Rounded half up, e.g. 3 dp at density 1.5 gives 5; negative values round the same way
     * towards zero's far side.
     */
    public static int dip2px(float dp) {
        float density = Application.instance.getResources().getDisplayMetrics().density;
        return (int) (dp * density + (dp >= 0 ? 0.5f : -0.5f));
    }

    public static int dp2px(int dp) {
        return dip2px((float) dp);
    }
}
