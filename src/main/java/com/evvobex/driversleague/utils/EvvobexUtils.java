/*
 * Static display helpers: masking names and phone numbers, shortening counts, formatting decimals,
 * grouping phone digits, converting pixel densities, finding the Activity and comparing versions.
 * The number parsers catch any exception and fall back to zero, so bad input shows as 0 instead of
 * throwing.
 */
package com.evvobex.driversleague.utils;

import android.app.Activity;
import android.content.Context;

import com.dm.library.utils.DensityUtil;
import com.dm.library.utils.FormatUtil;
import com.evvobex.driversleague.base.BaseActivity;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Locale;

/**
 * 应用内通用的显示格式化与单位换算
 */
public class EvvobexUtils {

    /**
     * 隐藏姓名：保留首字，两个字的名字如 "张三" 显示为 "张*"，更长的保留末字，如 "张*丰"
     */
    public static String hidingName(String name) {
        // Null becomes "", and an empty or one-character name is returned unchanged.
        if (name == null || name.length() < 2) {
            return name == null ? "" : name;
        }
        StringBuilder sb = new StringBuilder().append(name.charAt(0));
        for (int i = 1; i < name.length() - 1; i++) {
            sb.append('*');
        }
        // For a two-character name the loop adds nothing, so this branch supplies the only star.
        sb.append(name.length() == 2 ? "*" : name.substring(name.length() - 1));
        return sb.toString();
    }

    /**
     * 隐藏电话中间四位，如 13812341234 显示为 138****1234；不足 7 位的原样返回
     */
    public static String hidingPhone(String phone) {
        if (phone == null) return "";
        if (phone.length() < 7) return phone;
        // Centres the four stars. Eleven digits give start 3, keeping 3 leading and 4 trailing
        // digits. Eight digits give start 2, so "12345678" becomes "12****78".
        int start = (phone.length() - 4) / 2;
        return phone.substring(0, start) + "****" + phone.substring(start + 4);
    }

    /**
     * 次数显示：一万以下原样，一万及以上以 "万" 为单位保留一位小数，如 12345 显示为 1.2万；
     * 空值或非数字显示为 0
     */
    public static String getNumUint(String num) {
        long count;
        try {
            // A null num fails at trim, and like non-numeric text the exception is caught and "0"
            // is returned.
            count = Long.parseLong(num.trim());
        } catch (Exception e) {
            return "0";
        }
        // Negative counts also take this branch and are shown unchanged.
        if (count < 10000) {
            return String.valueOf(count);
        }
        // Rounds toward zero, so 19999 gives 1.9万, not 2.0万.
        return new BigDecimal(count).divide(new BigDecimal(10000), 1, RoundingMode.DOWN).toPlainString() + "万";
    }

    /**
     * 保留一位小数，非数字显示为 0.0
     */
    public static String formatDecimalOne(String value) {
        return formatDecimalOne(parseDouble(value));
    }

    public static String formatDecimalOne(double value) {
        // Locale.CHINA keeps "." as the decimal point whatever the device locale is.
        return String.format(Locale.CHINA, "%.1f", value);
    }

    /**
     * 保留两位小数，非数字显示为 0.00（同 FormatUtil.formatStr2）
     */
    public static String formatDecimalTow(String value) {
        return FormatUtil.formatStr2(value);
    }

    public static String formatDecimalTow(double value) {
        return String.format(Locale.CHINA, "%.2f", value);
    }

    /**
     * 电话号码按 3-4-4 分组显示，如 138 1234 1234；replacePhone 可还原
     */
    public static String applyPhone(String phone) {
        if (phone == null) return "";
        String digits = replacePhone(phone);
        // Shorter input is grouped only as far as it reaches; for example, "12345" becomes "123
        // 45".
        if (digits.length() <= 3) return digits;
        if (digits.length() <= 7) return digits.substring(0, 3) + " " + digits.substring(3);
        return digits.substring(0, 3) + " " + digits.substring(3, 7) + " " + digits.substring(7);
    }

    /**
     * 去掉号码中的空格和 "-"
     */
    public static String replacePhone(String phone) {
        if (phone == null) return "";
        return phone.replaceAll("[\\s-]", "");
    }

    public static int px2dip(Context context, int px) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive results to the nearest whole number. For
        // example, 50 px at density 3.0 gives 16.67 + 0.5, which casts to 17.
        return (int) (px / scale + 0.5f);
    }

    public static int dip2px(Context context, int dip) {
        return DensityUtil.dip2px(context, dip);
    }

    public static int sp2px(Context context, int sp) {
        return DensityUtil.sp2px(context, sp);
    }

    /**
     * context 所属的 BaseActivity（见 BitmapUtil.getActivity），没有时返回 null
     */
    public static BaseActivity getActivity(Context context) {
        Activity activity = BitmapUtil.getActivity(context);
        return activity instanceof BaseActivity ? (BaseActivity) activity : null;
    }

    private static double parseDouble(String value) {
        try {
            return Double.parseDouble(value.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 按段比较版本号，如 1.10.0 比 1.9.2 新
     */
    public static boolean isNewer(String version, String current) {
        if (version == null) return false;
        String[] a = version.trim().split("\\.");
        // current must not be null. A missing segment counts as 0, and so does a non-numeric one,
        // so 1.2 and 1.2.0 are equal and isNewer returns false for them.
        String[] b = current.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            double x = i < a.length ? parseDouble(a[i]) : 0;
            double y = i < b.length ? parseDouble(b[i]) : 0;
            if (x != y) return x > y;
        }
        return false;
    }
}
