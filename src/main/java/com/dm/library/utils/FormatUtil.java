/*
 * Static helpers that check input text against fixed regular expressions and format numbers to one
 * or two decimals. The password checks take a caller regex and use the built-in one when it is
 * null. Every check returns false for null input rather than throwing.
 */
package com.dm.library.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Locale;

/**
 * 格式化与格式校验
 */
public class FormatUtil {
    /**
     * Eleven digits starting with 1, with a second digit from 3 to 9.
     */
    private static final String MOBILE_REGEX = "^1[3-9]\\d{9}$";
    /**
     * 登录密码：6-16位字母和数字
     */
    private static final String PASSWORD_REGEX = "^[A-Za-z0-9]{6,16}$";
    /**
     * 支付密码：6位数字
     */
    private static final String PAY_PASSWORD_REGEX = "^\\d{6}$";
    private static final String CHINESE_NAME_REGEX = "^[\\u4e00-\\u9fa5]+(·[\\u4e00-\\u9fa5]+)*$";

    /**
     * 金额保留两位小数（四舍五入），不是数字时为 "0.00"
     */
    public static String formatStr2(String money) {
        try {
            // HALF_UP applies to the exact decimal text, so "2.345" becomes "2.35"; null, blank or
            // non-numeric input ends in the catch.
            return new BigDecimal(money.trim()).setScale(2, RoundingMode.HALF_UP).toPlainString();
        } catch (Exception e) {
            return "0.00";
        }
    }

    public static boolean isMobileNumber(String phone) {
        return phone != null && phone.matches(MOBILE_REGEX);
    }

    /**
     * @param regex 自定义规则，为 null 时用6-16位字母和数字
     */
    public static boolean isValidPassword(String password, String regex) {
        return password != null && password.matches(regex == null ? PASSWORD_REGEX : regex);
    }

    /**
     * @param regex 自定义规则，为 null 时用6位数字
     */
    public static boolean isPayPassword(String password, String regex) {
        return password != null && password.matches(regex == null ? PAY_PASSWORD_REGEX : regex);
    }

    /**
     * 是否是中文姓名：至少两个汉字，可用“·”分隔
     */
    public static boolean checkNameChese(String name) {
        // The regex alone accepts a single character, so the length test is what enforces two.
        return name != null && name.length() >= 2 && name.matches(CHINESE_NAME_REGEX);
    }

    /**
     * 保留一位小数，如 4.5 → "4.5"，5 → "5.0"
     */
    public static String getDoubleString(float value) {
        return String.format(Locale.US, "%.1f", value);
    }

    /**
     * 保留两位小数（四舍五入），null 为 0
     */
    public static double getRound(Double value) {
        if (value == null || value.isNaN() || value.isInfinite()) {
            return 0;
        }
        // BigDecimal.valueOf uses the double's shortest decimal text, so 2.675 rounds to 2.68
        // rather than the 2.67 that new BigDecimal(double) would give.
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }
}
