package com.yw01.lovefree.utils;

import com.yw01.lovefree.util.StringUtils;

/**
 * Money amounts as shown in the bills.
 */
public class AmountUtils {

    /**
     * The amount with the given number of decimals, rounded half up.
     */
    public static String formatAmount(double amount, int decimals) {
        return StringUtils.formatAmount(amount, decimals);
    }
}
