/*
 * Null-tolerant string checks and display helpers. isEmptyOrNull, toSting and toNotSting treat the
 * literal text "null", in any case and with surrounding blanks, like a missing value.
 */
package com.dm.library.utils;

/**
 * 字符串工具
 */
public class StringUtils {

    /**
     * @return true 为 null 或只有空白
     */
    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }

    /**
     * 同 isEmpty，另外把文字 "null"（服务器返回的空值）也算作空
     */
    public static boolean isEmptyOrNull(String str) {
        return isEmpty(str) || "null".equalsIgnoreCase(str.trim());
    }

    /**
     * 是否是手机号码
     */
    public static boolean isPhone(String phone) {
        return FormatUtil.isMobileNumber(phone);
    }

    /**
     * 是否是数字（可带小数）
     */
    public static boolean isNumber(String str) {
        // Needs at least one digit on each side of any dot, so "1.", ".5" and "-1" are all false.
        return str != null && str.matches("\\d+(\\.\\d+)?");
    }

    /**
     * 用于显示：null 和 "null" 变为 ""，从不返回 null
     */
    public static String toSting(String str) {
        return str == null || "null".equalsIgnoreCase(str.trim()) ? "" : str;
    }

    /**
     * 用于显示：空内容显示为“暂无”
     */
    public static String toNotSting(String str) {
        return isEmptyOrNull(str) ? "暂无" : str;
    }
}
