/*
 * Validates bank card numbers with the Luhn check digit. checkBankCard computes the expected last
 * digit from all earlier digits with getBankCardCheckCode and compares it with the actual last
 * character.
 */
package com.yw01.lovefree.util;

import android.text.TextUtils;

public class BankCardUtils {

    /**
     * < 检查银行卡号是否符合校验位规则. </br> <实现银行卡Luhn算法校验>
     *
     * @param cardNo 银行卡卡号
     * @return true: 符合规则 false: 不符合规则
     */
    public static boolean checkBankCard(String cardNo) {
        boolean checkRet = false;
        if (TextUtils.isEmpty(cardNo)) {
            return checkRet;
        }

        // The check digit is computed over everything except the last character. A one-character
        // number leaves an empty prefix, which yields 'N' and so false.
        char bit = getBankCardCheckCode(cardNo.substring(0, cardNo.length() - 1));
        if (bit == 'N') {
            return checkRet;
        }

        return checkRet = (cardNo.charAt(cardNo.length() - 1) == bit);
    }

    /**
     * < 使用Luhn算法校验最后1位校验位. </br> <功能详细描述>
     *
     * @param nonCheckCodeCardId 银行卡前15或18位
     */
    public static char getBankCardCheckCode(String nonCheckCodeCardId) {
        // Any non-digit character, including spaces or dashes, makes the input invalid, so
        // separators must be stripped before calling.
        if (nonCheckCodeCardId == null
                || nonCheckCodeCardId.trim().length() == 0
                || !nonCheckCodeCardId.matches("\\d+")) {
            // 如果传的不是数据返回N
            return 'N';
        }
        char[] chs = nonCheckCodeCardId.trim().toCharArray();
        int luhmSum = 0;
        int k = 0;
        // Walks from the rightmost digit of the prefix, with k counting positions from the right.
        // Positions 0, 2, 4... are doubled because the check digit that follows shifts them into
        // the Luhn doubled slots. A doubled value over 9 has its digits summed, e.g. 8 -> 16 -> 7.
        for (int i = chs.length - 1; i >= 0; i--, k++) {
            int k_ = chs[i] - '0';
            if (k % 2 == 0) {
                k_ *= 2;
                k_ = k_ / 10 + k_ % 10;
            }
            luhmSum += k_;
        }
        // Example: prefix 7992739871 gives doubled digits 2+7+6+4+9=28 and the others
        // 7+9+7+9+7=39, for a sum of 67. The check digit is then 10-7=3, and a sum ending in 0
        // gives '0'.
        return (luhmSum % 10 == 0) ? '0' : (char) ((10 - luhmSum % 10) + '0');
    }

    /**
     * Prints the check result for a sample number.
     */
    public static void main(String[] args) {
        System.out.println(checkBankCard("5218991315736063"));
    }

}
