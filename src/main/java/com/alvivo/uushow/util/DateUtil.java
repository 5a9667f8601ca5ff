/*
 * Turns server timestamps and the current clock into display strings for chats and message lists.
 * toMillis normalises every incoming timestamp, so callers may pass either seconds or
 * milliseconds. The formatters then build relative or calendar-based labels in the default locale
 * and time zone.
 */
package com.alvivo.uushow.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具。服务器时间为秒，大于 1e11 的值按毫秒处理。
 */
public class DateUtil {

    private static long toMillis(long time) {
        // Values below 1e11 are taken as seconds: 1700000000 becomes 1700000000000 ms, while a
        // 13-digit millisecond value passes through unchanged.
        return time < 100000000000L ? time * 1000 : time;
    }

    public static int getCurrentYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    public static int getCurrentMonth() {
        // Calendar.MONTH is zero-based, so 1 is added to give 1..12.
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    public static int getCurrentsDate() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    public static int getCurrenthourOfDay() {
        return Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    }

    public static int getCurrenthMinute() {
        return Calendar.getInstance().get(Calendar.MINUTE);
    }

    public static boolean isLeapYear(int year) {
        // Gregorian rule: 2024 and 2000 are leap years, 1900 is not.
        return (year % 4 == 0 && year % 100 != 0) || year % 400 == 0;
    }

    /**
     * "yyyy-MM-dd HH:mm" 转为秒，格式不对时为 0
     */
    public static int getString2Data(String time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        try {
            Date date = sdf.parse(time);
            // Milliseconds are divided down to seconds and cast to int.
            return (int) (date.getTime() / 1000);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 距现在的时间：刚刚、N分钟前、N小时前、N天前，超过 30 天显示日期。不是数字时原样返回。
     */
    public static String getStandardDate(String timeStr) {
        long time;
        try {
            // Only a whole number parses, and anything else, such as an already formatted date, is
            // returned as given. A null timeStr is not caught here and throws
            // NullPointerException.
            time = toMillis(Long.parseLong(timeStr.trim()));
        } catch (NumberFormatException e) {
            return timeStr;
        }
        long diff = System.currentTimeMillis() - time;
        // Future timestamps are clamped to a difference of 0 and so show as 刚刚.
        if (diff < 0)
            diff = 0;
        // Units are truncated, so 90 minutes gives hour 1, shown as "1小时前". Day 30 still shows
        // "30天前"; the date format starts at day 31.
        long minute = diff / (60 * 1000);
        long hour = minute / 60;
        long day = hour / 24;
        if (day > 30) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(time));
        } else if (day > 0) {
            return day + "天前";
        } else if (hour > 0) {
            return hour + "小时前";
        } else if (minute > 0) {
            return minute + "分钟前";
        }
        return "刚刚";
    }

    /**
     * 聊天记录时间：yyyy-MM-dd HH:mm
     */
    public static String getTimeData(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(toMillis(time)));
    }

    /**
     * 消息列表时间：今天 HH:mm、昨天 HH:mm、今年内 MM-dd，更早 yyyy-MM-dd
     */
    public static String formatDateTime(long time) {
        Date date = new Date(toMillis(time));
        Calendar current = Calendar.getInstance();
        Calendar today = Calendar.getInstance();
        // today becomes midnight at the start of the current day, and yesterday the midnight
        // before it; these are the bounds compared below.
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        Calendar yesterday = (Calendar) today.clone();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        Calendar target = Calendar.getInstance();
        target.setTime(date);

        // Anything at or after today's midnight, including future times, is labelled 今天.
        if (!target.before(today)) {
            return "今天 " + new SimpleDateFormat("HH:mm", Locale.getDefault()).format(date);
        } else if (!target.before(yesterday)) {
            return "昨天 " + new SimpleDateFormat("HH:mm", Locale.getDefault()).format(date);
        } else if (target.get(Calendar.YEAR) == current.get(Calendar.YEAR)) {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(date);
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(date);
    }
}
