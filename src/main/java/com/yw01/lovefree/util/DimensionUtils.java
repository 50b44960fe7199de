package com.yw01.lovefree.util;

import android.content.Context;
import android.util.TypedValue;

import com.yw01.lovefree.Application;

/**
 * 尺寸工具类
 */
public class DimensionUtils {

    /**
     * dp转px
     *
     * @param dp dp值
     * @return px
     */
    public static int getDPUnit(int dp) {
        // The cast truncates, e.g. 3 dp at density 1.5 is 4.5, which becomes 4. dp2px rounds the
        // same input to 5.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                Application.instance.getApplicationContext().getResources().getDisplayMetrics());
    }

    public static final int getDPUnit(Context context, int dp) {
        // Returns 0 for a null context instead of throwing.
        if (null == context) {
            return 0;
        }

        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }

    /**
     * sp转px
     *
     * @param sp sp值
     * @return px
     */
    public static int getSPUnit(int sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                Application.instance.getApplicationContext().getResources().getDisplayMetrics());
    }

    /**
     * 通过dpi转换对应的px
     *
     * @param dp 輸入的dp值
     * @return 计算后的px值
     */
    public static float dp2px(int dp) {
        return DimensionUtils.dp2px(Application.instance.getApplicationContext(), dp);
    }

    /**
     * 通过dpi及上下文转换对应的px
     *
     * @param context 上下文
     * @param dp      输入的dp值
     * @return 计算后的px值
     */
    public static float dp2px(Context context, int dp) {
        if (null == context) {
            return 0;
        }
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adds 0.5 before the cast to round half up, e.g. 3 dp at 1.5 gives 5. The result is whole
        // though typed float.
        return (int) (dp * scale + 0.5f);
    }

    /**
     * 通过sp转换对应的px
     *
     * @param sp 输入的Sp值
     * @return 计算后的px值
     */
    public static int sp2px(float sp) {
        // scaledDensity includes the user's font scale, unlike density.
        final float scale = Application.instance.getApplicationContext().getResources().getDisplayMetrics().scaledDensity;
        return (int) (sp * scale + 0.5f);
    }

    /**
     * 通过px转换对应的sp
     *
     * @param px 输入的px值
     * @return 计算后的sp值
     */
    public static int px2sp(float px) {
        return px2sp(Application.instance.getApplicationContext(), px);
    }

    /**
     * 通过px及上下文转换对应的sp
     *
     * @param context 上下文
     * @param px      输入的px值
     * @return 计算后的sp值
     */
    public static int px2sp(Context context, float px) {
        if (null == context) {
            return 0;
        }

        final float scale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (px / scale + 0.5f);
    }

    /**
     * 通过坐标计算对应的角度
     *
     * @param x x坐标
     * @param y y坐标
     * @return 计算结果的角度
     */
    public static int xy2Degree(float x, float y) {
        // Absolute values keep the result between 0 and 90 degrees from the y axis, e.g. (1,1)
        // gives 45, (0,5) gives 0 and (5,0) gives 90.
        return (int) (Math.atan2(Math.abs(x), Math.abs(y)) * 180.0 / Math.PI);
    }
}
