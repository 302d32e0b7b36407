/*
 * Parses server time strings and renders them as absolute dates or relative phrases. Every parse
 * goes through patternOf, which tries the four formats from longest to shortest and keeps the
 * first one that parses. Unparseable input gives a per-method fallback: the current time, "0", "",
 * or the raw text. The relative formatters use formatRecent for the first day, then count elapsed
 * days or calendar days. All formatting uses the default locale and time zone.
 */
package com.dm.library.utils;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间工具。服务器时间为 "yyyy-MM-dd HH:mm:ss"，也接受到分、到时、到日的写法。
 */
public class TimeUtils {
    public static final String DEFAULT_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
    public static final String DEFAULT_HH_MM = "yyyy-MM-dd HH:mm";
    public static final String DEFAULT_HH = "yyyy-MM-dd HH";
    public static final String DATE_FORMAT_DATE = "yyyy-MM-dd";

    /**
     * 解析时依次尝试，长的在前
     */
    private static final String[] PATTERNS = {DEFAULT_DATE_FORMAT, DEFAULT_HH_MM, DEFAULT_HH, DATE_FORMAT_DATE};

    /**
     * Milliseconds; the duration math below treats a day as a fixed 24 hours.
     */
    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    public static String getTime(long timeInMillis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(timeInMillis));
    }

    public static String getTime(Date date, String pattern) {
        return date == null ? "" : new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /**
     * "yyyy-MM-dd HH:mm:ss"
     */
    public static String getTime(long timeInMillis) {
        return getTime(timeInMillis, DEFAULT_DATE_FORMAT);
    }

    public static String getCurrentTimeInString() {
        return getTime(System.currentTimeMillis());
    }

    public static long getCurrentTimeInLong() {
        return System.currentTimeMillis();
    }

    /**
     * 解析时间，无法解析时返回当前时间
     */
    public static Date getDate(String time) {
        Date date = parse(time);
        return date == null ? new Date() : date;
    }

    /**
     * 开始到结束的整天数（不足一天按一天），如 "3"
     */
    public static String getWorkDate(String startTime, String endTime) {
        Date start = parse(startTime);
        Date end = parse(endTime);
        if (start == null || end == null || !end.after(start)) {
            return "0";
        }
        // Ceiling division: adding DAY - 1 rounds any remainder up, e.g. 25 hours gives (49h -
        // 1ms) / 24h = 2.
        return String.valueOf((end.getTime() - start.getTime() + DAY - 1) / DAY);
    }

    /**
     * 开始时间加上天数，格式同开始时间
     */
    public static String getEndDate(String startTime, String days) {
        // The start's own pattern is reused, so a date-only start gives a date-only end.
        String pattern = patternOf(startTime);
        if (pattern == null) {
            return "";
        }
        Calendar calendar = Calendar.getInstance();
        // Cannot be null here, because patternOf just parsed the same text with this pattern.
        calendar.setTime(parse(startTime, pattern));
        try {
            // A null days value also lands in the catch, through trim; a negative number moves the
            // date backwards.
            calendar.add(Calendar.DAY_OF_MONTH, Integer.parseInt(days.trim()));
        } catch (Exception e) {
            // 天数不是数字时结束时间即开始时间
        }
        return getTime(calendar.getTime(), pattern);
    }

    /**
     * 两个时间的间隔，如 "2天3小时"、"5小时20分钟"、"15分钟"
     */
    public static String getWorkDateUint(String startTime, String endTime) {
        return getWorkDateUint(parse(startTime), endTime);
    }

    public static String getWorkDateUint(Date startTime, String endTime) {
        Date end = parse(endTime);
        // A null start, an unparseable end, or an end that is not after the start all give "0分钟".
        long during = startTime == null || end == null ? 0 : end.getTime() - startTime.getTime();
        if (during <= 0) {
            return "0分钟";
        }
        // Each unit is taken from the remainder of the larger one. For example, 26h30m gives 1
        // day, 2 hours and 30 minutes, shown as "1天2小时" because minutes are dropped once days
        // appear.
        long days = during / DAY;
        long hours = during % DAY / HOUR;
        long minutes = during % HOUR / MINUTE;
        if (days > 0) {
            return days + "天" + (hours > 0 ? hours + "小时" : "");
        }
        if (hours > 0) {
            return hours + "小时" + (minutes > 0 ? minutes + "分钟" : "");
        }
        return minutes + "分钟";
    }

    /**
     * 服务器时间转为显示用的 "yyyy-MM-dd HH:mm"（只有日期时为 "yyyy-MM-dd"）
     */
    public static String stringToString(String time) {
        String pattern = patternOf(time);
        if (pattern == null) {
            // Unparseable text is passed through unchanged, except that null and "null" become "".
            return StringUtils.toSting(time);
        }
        // Hour-precision input is shown to the minute with ":00"; only date-only input keeps the
        // short form.
        return getTime(parse(time, pattern), DATE_FORMAT_DATE.equals(pattern) ? DATE_FORMAT_DATE : DEFAULT_HH_MM);
    }

    /**
     * 动态时间：刚刚、x分钟前、x小时前、昨天、x天前（一周内），更早为 "yyyy-MM-dd"
     */
    public static String formatCurrentDuring(String time) {
        Date date = parse(time);
        if (date == null) {
            return StringUtils.toSting(time);
        }
        String recent = formatRecent(date);
        if (recent != null) {
            return recent;
        }
        // After the first 24 hours, calendar days decide, so a time 30 hours ago that fell
        // yesterday shows "昨天".
        int days = daysBeforeToday(date);
        if (days == 1) {
            return "昨天";
        }
        if (days < 7) {
            return days + "天前";
        }
        return getTime(date, DATE_FORMAT_DATE);
    }

    /**
     * 按单位显示：刚刚、x分钟前、x小时前、x天前、x个月前、x年前
     */
    public static String formatCurrentUint(String time) {
        Date date = parse(time);
        if (date == null) {
            return StringUtils.toSting(time);
        }
        String recent = formatRecent(date);
        if (recent != null) {
            return recent;
        }
        // Whole 24-hour days; months and years are 30- and 365-day blocks, e.g. 45 days gives
        // "1个月前" and 400 days gives "1年前".
        long days = (System.currentTimeMillis() - date.getTime()) / DAY;
        if (days < 30) {
            return Math.max(days, 1) + "天前";
        }
        if (days < 365) {
            return days / 30 + "个月前";
        }
        return days / 365 + "年前";
    }

    /**
     * 评论时间：刚刚、x分钟前、x小时前，更早为 "MM-dd HH:mm"（非今年为 "yyyy-MM-dd HH:mm"）
     */
    public static String formatCurrentUintMM(String time) {
        Date date = parse(time);
        if (date == null) {
            return StringUtils.toSting(time);
        }
        String recent = formatRecent(date);
        if (recent != null) {
            return recent;
        }
        return getTime(date, isThisYear(date) ? "MM-dd HH:mm" : DEFAULT_HH_MM);
    }

    /**
     * 聊天时间：今天 "HH:mm"，昨天 "昨天 HH:mm"，今年 "MM-dd HH:mm"，更早 "yyyy-MM-dd HH:mm"
     */
    public static String getIMTime(Long timeInMillis) {
        if (timeInMillis == null) {
            return "";
        }
        Date date = new Date(timeInMillis);
        // Counts calendar days rather than elapsed time, so yesterday at 23:59 shows as yesterday
        // one minute later. A future day gives a negative count and gets the dated format.
        int days = daysBeforeToday(date);
        if (days == 0) {
            return getTime(date, "HH:mm");
        }
        if (days == 1) {
            // Non-letter characters in a pattern are copied literally, so "昨天" is printed as is.
            return getTime(date, "昨天 HH:mm");
        }
        return getTime(date, isThisYear(date) ? "MM-dd HH:mm" : DEFAULT_HH_MM);
    }

    /**
     * 一天之内：刚刚、x分钟前、x小时前；更早返回 null
     */
    private static String formatRecent(Date date) {
        // A future time gives a negative gap and so reads as "刚刚".
        long during = System.currentTimeMillis() - date.getTime();
        if (during < MINUTE) {
            return "刚刚";
        }
        if (during < HOUR) {
            return during / MINUTE + "分钟前";
        }
        if (during < DAY) {
            return during / HOUR + "小时前";
        }
        return null;
    }

    /**
     * 按日历日计算，今天为 0，昨天为 1
     */
    private static int daysBeforeToday(Date date) {
        Calendar today = Calendar.getInstance();
        Calendar day = Calendar.getInstance();
        day.setTime(date);
        for (Calendar c : new Calendar[]{today, day}) {
            c.set(Calendar.HOUR_OF_DAY, 0);
            c.set(Calendar.MINUTE, 0);
            c.set(Calendar.SECOND, 0);
            c.set(Calendar.MILLISECOND, 0);
        }
        // Both calendars are cut to midnight. The quotient is rounded, not truncated, because a
        // daylight-saving change can make the gap between two midnights 23 or 25 hours.
        return (int) Math.round((today.getTimeInMillis() - day.getTimeInMillis()) / (double) DAY);
    }

    private static boolean isThisYear(Date date) {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        calendar.setTime(date);
        return calendar.get(Calendar.YEAR) == year;
    }

    /**
     * 能解析该时间的格式，不能解析时为 null
     */
    private static String patternOf(String time) {
        for (String pattern : PATTERNS) {
            if (parse(time, pattern) != null) {
                return pattern;
            }
        }
        return null;
    }

    private static Date parse(String time) {
        String pattern = patternOf(time);
        return pattern == null ? null : parse(time, pattern);
    }

    /**
     * 严格解析，允许 "T" 作日期与时间的分隔，忽略末尾的毫秒等多余部分
     */
    private static Date parse(String time, String pattern) {
        if (StringUtils.isEmptyOrNull(time)) {
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        // Non-lenient parsing rejects out-of-range fields such as month 13 instead of rolling them
        // into the next year.
        format.setLenient(false);
        // The ParsePosition overload returns null instead of throwing and stops where the pattern
        // ends, so trailing milliseconds are ignored. Swapping T for a space accepts ISO-style
        // text.
        return format.parse(time.trim().replace('T', ' '), new ParsePosition(0));
    }
}
