package com.yw01.lovefree.util;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;
import java.util.regex.Pattern;

/**
 * Text helpers: the input rules of the forms, password hashing, amount, distance and time
 * formatting.
 */
public class StringUtils {

    /** 11 digits starting with 1, the second digit 3 to 9. */
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");
    /** SMS codes and payment passwords: six digits. */
    private static final Pattern VERIFY_CODE = Pattern.compile("^\\d{6}$");
    /** 6 to 16 characters without spaces. */
    private static final Pattern PASSWORD = Pattern.compile("^\\S{6,16}$");
    private static final Pattern DIGITS = Pattern.compile("^\\d+$");
    /** 账户由6到15个英文字母或者数字组成 */
    private static final Pattern ACCOUNT = Pattern.compile("^[A-Za-z0-9]{6,15}$");
    /** Chinese characters, letters, digits, '_' and '-', at most 20. */
    private static final Pattern NICKNAME = Pattern.compile("^[\\u4e00-\\u9fa5A-Za-z0-9_\\-]{1,20}$");
    /** Two or more Chinese characters, parts of a transcribed name joined by '·'. */
    private static final Pattern CHINESE_NAME = Pattern.compile("^[\\u4e00-\\u9fa5]{2,15}$|^[\\u4e00-\\u9fa5]+(·[\\u4e00-\\u9fa5]+)+$");

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isValidatePhoneNumber(String phone) {
        return phone != null && PHONE.matcher(phone.trim()).matches();
    }

    public static boolean isValidateVerifyCode(String code) {
        return code != null && VERIFY_CODE.matcher(code).matches();
    }

    /**
     * 密码规则: 长度为6-16个字符，不能包含空格，不能是9位以下纯数字.
     */
    public static boolean isValidatePassword(String password) {
        if (password == null || !PASSWORD.matcher(password).matches()) {
            return false;
        }
        return !(DIGITS.matcher(password).matches() && password.length() < 9);
    }

    /**
     * The login form only checks the length and the spaces, so passwords set under an older rule
     * still log in.
     */
    public static boolean isValidatePasswordByLogin(String password) {
        return password != null && PASSWORD.matcher(password).matches();
    }

    public static boolean isValidateAccount(String account) {
        return account != null && ACCOUNT.matcher(account).matches();
    }

    public static boolean isValidateNickname(String nickname) {
        return nickname != null && NICKNAME.matcher(nickname.trim()).matches();
    }

    public static boolean isChineseName(String name) {
        return name != null && CHINESE_NAME.matcher(name.trim()).matches();
    }

    /**
     * Lower-case hex SHA-256 of the UTF-8 bytes; the server compares these hashes.
     */
    public static String encodeToSHA256(String text) {
        if (text == null) {
            return null;
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] hash = digest.digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder(hash.length * 2);
            for (byte b : hash) {
                sb.append(Character.forDigit((b >> 4) & 0xF, 16));
                sb.append(Character.forDigit(b & 0xF, 16));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The text, or the placeholder when the text is empty.
     */
    public static String filterString(String text, String placeholder) {
        return isEmpty(text) ? placeholder : text;
    }

    /**
     * The amount with the given number of decimals, rounded half up: formatAmount(12.5, 2) gives
     * "12.50".
     */
    public static String formatAmount(double amount, int decimals) {
        return new BigDecimal(Double.toString(amount)).setScale(decimals, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * Metres as "850m" below one kilometre, else as kilometres with one decimal, e.g. "1.2km".
     */
    public static String m2KM(double meters) {
        if (meters < 1000) {
            return Math.round(meters) + "m";
        }
        return formatAmount(meters / 1000, 1) + "km";
    }

    /**
     * A card number with all but the last four digits hidden: "**** **** **** 1234".
     */
    public static String hideCreditNumber(String cardNumber) {
        if (isEmpty(cardNumber)) {
            return "";
        }
        String number = cardNumber.replace(" ", "");
        String last = number.length() > 4 ? number.substring(number.length() - 4) : number;
        return "**** **** **** " + last;
    }

    /**
     * A new random text, used for file and object names.
     */
    public static String getUniqueString() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * Whether the url is one of the app's own links for the given action, written either as
     * "action..." or as "ppsh://action...", ignoring case.
     */
    public static boolean isPPSHProtocol(String url, String action) {
        if (isEmpty(url) || isEmpty(action)) {
            return false;
        }
        String lowerUrl = url.toLowerCase(Locale.US);
        String lowerAction = action.toLowerCase(Locale.US);
        return lowerUrl.startsWith(lowerAction) || lowerUrl.startsWith("ppsh://" + lowerAction);
    }

    /**
     * When something happened, seen from now (the server time, or the device time when that is
     * unknown): "HH:mm" today, "昨天 HH:mm" the day before, "M月d日" earlier this year, else the
     * full date.
     */
    public static String getOperaTime(long now, long time) {
        if (now <= 0) {
            now = System.currentTimeMillis();
        }
        Calendar current = Calendar.getInstance();
        current.setTimeInMillis(now);
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(time);
        Date date = new Date(time);
        if (current.get(Calendar.YEAR) == then.get(Calendar.YEAR)) {
            int days = current.get(Calendar.DAY_OF_YEAR) - then.get(Calendar.DAY_OF_YEAR);
            if (days <= 0) {
                return new SimpleDateFormat("HH:mm", Locale.CHINA).format(date);
            } else if (days == 1) {
                return "昨天 " + new SimpleDateFormat("HH:mm", Locale.CHINA).format(date);
            }
            return new SimpleDateFormat("M月d日", Locale.CHINA).format(date);
        }
        return new SimpleDateFormat("yyyy年M月d日", Locale.CHINA).format(date);
    }
}
