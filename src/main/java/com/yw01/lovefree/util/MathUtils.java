package com.yw01.lovefree.util;

import java.math.BigDecimal;
import java.text.NumberFormat;

/**
 * 数学计算工具类，处理double,float类型数据计算不准确的问题
 */
public class MathUtils {

    /**
     * Float.toString gives BigDecimal the short decimal form (0.1f as 0.1) instead of the exact
     * binary value. The result is rounded back to float.
     */
    public static float add(float v1, float v2) {
        BigDecimal b1 = new BigDecimal(Float.toString(v1));
        BigDecimal b2 = new BigDecimal(Float.toString(v2));
        return b1.add(b2).floatValue();

    }

    public static double sub(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.subtract(b2).doubleValue();
    }

    public static float mul(float v1, float v2) {
        BigDecimal b1 = new BigDecimal(Float.toString(v1));
        BigDecimal b2 = new BigDecimal(Float.toString(v2));
        return b1.multiply(b2).floatValue();
    }

    /**
     * 提供（相对）精确的除法运算。 当发生除不尽的情况时，精确到小数点以后2位，后面的值直接截取掉
     *
     * @param v1
     *            被除数
     * @param v2
     *            除数
     * @return 两个参数的商
     */
    public static double div(double v1, double v2) {
        return div(v1, v2, 2);
    }

    /**
     * 提供（相对）精确的除法运算。 当发生除不尽的情况时，由 scale 参数指 定精度，后面的值直接截取掉
     *
     * @param v1
     *            被除数
     * @param v2
     *            除数
     * @param scale
     *            表示表示需要精确到小数点以后几位。
     * @return 两个参数的商
     */
    public static double div(double v1, double v2, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException(
                    "The scale must be a positive integer or zero");
        }
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        // ROUND_DOWN truncates toward zero: div(10, 3) gives 3.33 and div(-10, 3) gives -3.33. A
        // zero divisor throws ArithmeticException.
        return b1.divide(b2, scale, BigDecimal.ROUND_DOWN).doubleValue();
    }

    public static double round(double v, int scale, int mode) {
        // Like the methods above, this takes the short decimal form of v. So round(2.675, 2,
        // ROUND_HALF_UP) gives 2.68.
        BigDecimal b = new BigDecimal(Double.toString(v));
        b = b.setScale(scale, mode);
        return b.doubleValue();
    }

    /**
     * Number format
     */
    public static String numberFormatTwoDigits(double number, int minDigits,
                                               int maxDigits) {
        // Uses the default locale with grouping. With min and max 2, 1234.5 can show as 1,234.50,
        // and the separators differ by locale.
        NumberFormat format = NumberFormat.getInstance();
        format.setMinimumFractionDigits(minDigits);
        format.setMaximumFractionDigits(maxDigits);
        return format.format(number);
    }

}
