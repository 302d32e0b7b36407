/*
 * Builds the text lists for year, month, day and hour pickers, and formats Dates as text. A single
 * instance is created lazily by getInstance and shared by all callers. Each list getter clears one
 * of its fields, refills it and returns that same list object, so a later call changes lists that
 * earlier callers still hold.
 */
package com.dm.library.widgets.wheelview.common;

import com.dm.library.utils.StringUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 年、月、日、小时的选择数据
 *
 */
public class DateUtil {
    private static DateUtil dateUtil;
    /**
     * @Fields yearList 存入2015年-2025年（今年晚于2025年时到今年）
     */
    private List<String> yearList = new ArrayList<>(10);
    /**
     * @Fields mounthList 存入1月-12月
     */
    private List<String> mounthList = new ArrayList<>(10);
    /**
     * @Fields dayList 某年某月的每一天
     */
    private List<String> dayList = new ArrayList<>(10);

    /**
     * @Fields hourList 小时列表，例如：0 时-23 时
     */
    private List<String> hourList = new ArrayList<>(10);

    private DateUtil() {
    }

    /**
     * Creates the instance on the first call and hands out that same object afterwards.
     */
    public static DateUtil getInstance() {
        if (dateUtil == null) {
            dateUtil = new DateUtil();
        }
        return dateUtil;
    }

    /**
     * @return List
     * @Title: getYearList
     * @Description: 拿到年份数据， 包含：2015-2025（今年晚于2025年时到今年）
     */
    public List<String> getYearList() {
        // "2015年" through "2025年" or this year if later, so an entry's index is year - 2015.
        yearList.clear();
        //初始化所需显示的日期
        for (int i = 0; i <= Math.max(10, Calendar.getInstance().get(Calendar.YEAR) - 2015); i++) {
            // The loop bound is at least 10, giving 11 entries; in 2030 it would be 15, giving 16.
            yearList.add((2015 + i) + "年");
        }
        return yearList;
    }

    /**
     * @return List
     * @Title: getMounthList
     * @Description:  得到1月到12月的月份数据
     */
    public List<String> getMounthList() {
        mounthList.clear();
        for (int j = 0; j < 12; j++) {
            StringBuilder sb = new StringBuilder();
            // Months are zero-padded to two digits: "01月" to "12月".
            if (j < 9) {
                sb.append("0");
                sb.append((j + 1));
                sb.append("月");
            } else {
                sb.append((j + 1));
                sb.append("月");
            }
            mounthList.add(sb.toString());
        }
        return mounthList;
    }

    /**
     * @param year   年份，如 2015年
     * @param mounth 月份，1-12月
     * @return List
     * @Title: getDayList
     * @Description: 拿到每个月的天数数据
     */
    public List<String> getDayList(String year, String mounth) {
        dayList.clear();
        // Both arguments lose their last character (the unit) before parsing, so "2024年" and "02月"
        // become 2024 and 2. An argument with no unit would lose a digit instead.
        year = year.substring(0, year.length() - 1).trim();
        mounth = mounth.substring(0, mounth.length() - 1).trim();
        int numYear = Integer.parseInt(year);
        int numMounth = Integer.parseInt(mounth);
        // Stays -1 for a month outside 1..12, so the loop adds nothing and the list comes back
        // empty.
        int maxDay = -1;
        switch (numMounth) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                maxDay = 31;
                break;
            case 4:
            case 6:
            case 9:
            case 11:
                maxDay = 30;
                break;
            // This is the Gregorian leap-year rule: 2024 and 2000 give 29 days, 1900 and 2023 give
            // 28.
            case 2:
                // 判断每年的2月多少日
                if (numYear % 4 == 0 && numYear % 100 != 0 || numYear % 400 == 0) {
                    maxDay = 29;
                } else {
                    maxDay = 28;
                }
                break;
        }
        for (int m = 0; m < maxDay; m++) {
            StringBuilder sb = new StringBuilder();
            // Days are zero-padded as well: "01日" up to "31日".
            if (m < 9) {
                sb.append("0");
                sb.append((m + 1));
                sb.append("日");
            } else {
                sb.append((m + 1));
                sb.append("日");
            }
            dayList.add(sb.toString());
        }
        return dayList;
    }

    /**
     * @param start 可空，为空默认一开始为8:00
     * @param end   可空，为空默认用19:00
     * @return
     */
    public List<String> getHourList(String start, String end) {
        hourList.clear();
        int startHour = 0;
        // An empty start means hour 8. Either an ASCII or a full-width colon separates the hour.
        // Minutes other than "00" round up, so "8:30" gives 9. A start with neither colon keeps
        // hour 0.
        if (StringUtils.isEmpty(start)) {
            startHour = 8;
        } else {
            String[] str = null;
            if (start.contains(":")) {
                str = start.split(":");
            } else if (start.contains("：")) {
                str = start.split("：");
            }
            if (str != null) {
                startHour = Integer.parseInt(str[0]);
                if (str.length == 2 && !str[1].equals("00")) {
                    startHour += 1;
                }
            }
        }
        int endHour = 0;
        // An empty end means hour 19; otherwise the end hour is the part before the colon.
        if (StringUtils.isEmpty(end)) {
            endHour = 19;
        } else {
            String[] newStr = null;
            if (end.contains(":")) {
                newStr = end.split(":");
            } else if (end.contains("：")) {
                newStr = end.split("：");
            }
            endHour = Integer.parseInt(newStr[0]);
        }
        // The fix-ups run in this order: an end not after the start becomes start + 8, a start
        // outside 0..15 becomes 0, and the end is capped at 23. For "16:00" to "10:00" that gives
        // end 24, then start 0, then end 23, so hours 0 to 23.
        if (startHour >= endHour) {
            endHour = startHour + 8;
        }
        if (startHour < 0 || startHour > 15) {
            startHour = 0;
        }
        if (endHour > 23) {
            endHour = 23;
        }
        for (int i = startHour; i <= endHour; i++) {
            // Both ends are included, and each entry has two spaces before the unit, e.g. "9  时".
            hourList.add(i + "  时");
        }
        return hourList;
    }

    /**
     * 获取格式化时间
     *
     * @param date
     * @return String
     */
    public String getDateStr(Date date) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String dateStr = "";
        // A null date gives "" instead of formatted text.
        if (date != null) {
            dateStr = df.format(date);
        }
        return dateStr;
    }

    /**
     * 获取格式化时间
     *
     * @param date
     * @return
     */
    public String getSimpleDateStr(Date date) {
        // Works like getDateStr but keeps only the date, e.g. "2024-03-09"; a null date also gives
        // "".
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        String dateStr = "";
        if (date != null) {
            dateStr = df.format(date);
        }
        return dateStr;
    }

}
