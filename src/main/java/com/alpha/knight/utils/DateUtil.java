package com.alpha.knight.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具。服务器时间为 "yyyy-MM-ddTHH:mm:ss"，调用方大多先把 T 换成空格；
 * 没换的（或只有日期的）也能解析。
 */
public final class DateUtil {

    public static final String dateFormatYMDHMS = "yyyy-MM-dd HH:mm:ss";
    public static final String dateFormatYMD = "yyyy-MM-dd";
    public static final String dateFormatYM = "yyyy-MM";
    public static final String dateFormatMD = "MM-dd";
    public static final String dateFormatMDHM = "MM-dd HH:mm";
    public static final String dateFormatHMS = "HH:mm:ss";
    public static final String dateFormatD = "dd";

    private static final long DAY = 24 * 60 * 60 * 1000L;
    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};

    private DateUtil() {
    }

    /** 按格式解析，失败返回 null */
    public static Date getDateByFormat(String date, String format) {
        if (date == null) {
            return null;
        }
        try {
            return new SimpleDateFormat(format, Locale.CHINA).parse(date.trim());
        } catch (ParseException e) {
            return null;
        }
    }

    /** 解析 "yyyy-MM-dd HH:mm:ss"（T 或空格分隔）或只有日期的字符串 */
    private static Date parse(String date) {
        if (date == null) {
            return null;
        }
        String d = date.trim().replace("T", " ");
        Date result = getDateByFormat(d, dateFormatYMDHMS);
        return result != null ? result : getDateByFormat(d, dateFormatYMD);
    }

    private static long dayStart(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    public static String getStringByFormat(Date date, String format) {
        if (date == null) {
            return "";
        }
        return new SimpleDateFormat(format, Locale.CHINA).format(date);
    }

    /** 把服务器时间转成 format 格式 */
    public static String getStringByFormat(String date, String format) {
        return getStringByFormat(parse(date), format);
    }

    /** 把 fromFormat 格式的日期转成 toFormat 格式 */
    public static String getStringByFormat(String date, String fromFormat, String toFormat) {
        return getStringByFormat(getDateByFormat(date, fromFormat), toFormat);
    }

    public static String getCurrentDate(String format) {
        return getStringByFormat(new Date(), format);
    }

    /** 当前时间在 field（Calendar 字段）上加 amount 后按 format 输出 */
    public static String getCurrentDateByOffset(String format, int field, int amount) {
        Calendar c = Calendar.getInstance();
        c.add(field, amount);
        return getStringByFormat(c.getTime(), format);
    }

    /** date 加 days 天后按 format 输出 */
    public static String getCurrentDateByOffset(String date, String format, int days) {
        Date d = getDateByFormat(date, format);
        if (d == null) {
            return "";
        }
        Calendar c = Calendar.getInstance();
        c.setTime(d);
        c.add(Calendar.DATE, days);
        return getStringByFormat(c.getTime(), format);
    }

    /** date1 晚于 date2 时为 true */
    public static boolean compare2Date(String date1, String date2) {
        return compare2Date(date1, date2, false);
    }

    /** date1 晚于 date2 时为 true；orEqual 为 true 时相等也为 true */
    public static boolean compare2Date(String date1, String date2, boolean orEqual) {
        Date d1 = parse(date1);
        Date d2 = parse(date2);
        if (d1 == null || d2 == null) {
            return false;
        }
        return orEqual ? d1.getTime() >= d2.getTime() : d1.getTime() > d2.getTime();
    }

    /** 按 format 解析，date1 晚于 date2 时为 true */
    public static boolean compare2Date(String date1, String date2, String format) {
        Date d1 = getDateByFormat(date1, format);
        Date d2 = getDateByFormat(date2, format);
        return d1 != null && d2 != null && d1.getTime() > d2.getTime();
    }

    /** 时间晚于现在时为 true */
    public static boolean compare2NowDate2(String date) {
        Date d = parse(date);
        return d != null && d.getTime() > System.currentTimeMillis();
    }

    /** date1 的日期减 date2 的日期，单位天 */
    public static int get2DateDegree(String date1, String date2) {
        Date d1 = parse(date1);
        Date d2 = parse(date2);
        if (d1 == null || d2 == null) {
            return 0;
        }
        return (int) Math.round((dayStart(d1) - dayStart(d2)) / (double) DAY);
    }

    /** date1 距 date2 还有几天，不足一天按一天算 */
    public static int getOffectDay(String date1, String date2) {
        Date d1 = parse(date1);
        Date d2 = parse(date2);
        if (d1 == null || d2 == null) {
            return 0;
        }
        return (int) Math.ceil((d1.getTime() - d2.getTime()) / (double) DAY);
    }

    /** date1 减 date2 的毫秒数 */
    public static long get2DataLongTime(String date1, String date2, String format) {
        Date d1 = getDateByFormat(date1, format);
        Date d2 = getDateByFormat(date2, format);
        if (d1 == null || d2 == null) {
            return 0;
        }
        return d1.getTime() - d2.getTime();
    }

    /** date（yyyy-MM-dd）是否为今天起第 offset 天 */
    public static boolean degreeNowDay(String date, int offset) {
        Date d = parse(date);
        return d != null && get2DateDegree(getStringByFormat(d, dateFormatYMD), getCurrentDate(dateFormatYMD)) == offset;
    }

    public static boolean isSameDay(String date1, String date2) {
        Date d1 = parse(date1);
        Date d2 = parse(date2);
        return d1 != null && d2 != null && dayStart(d1) == dayStart(d2);
    }

    /** 月-日 */
    public static String getMD(String date) {
        return getStringByFormat(parse(date), dateFormatMD);
    }

    /** 年.月.日 */
    public static String getYMD2(String date) {
        return getStringByFormat(parse(date), "yyyy.MM.dd");
    }

    /** 友好时间：刚刚、x分钟前、x小时前、昨天、x天前，更早显示日期 */
    public static String friendly_time(String date) {
        Date d = parse(date);
        if (d == null) {
            return "";
        }
        long diff = System.currentTimeMillis() - d.getTime();
        int days = get2DateDegree(getCurrentDate(dateFormatYMD), getStringByFormat(d, dateFormatYMD));
        if (diff < 60 * 1000L) {
            return "刚刚";
        } else if (diff < 60 * 60 * 1000L) {
            return diff / (60 * 1000L) + "分钟前";
        } else if (days == 0) {
            return diff / (60 * 60 * 1000L) + "小时前";
        } else if (days == 1) {
            return "昨天 " + getStringByFormat(d, "HH:mm");
        } else if (days < 7) {
            return days + "天前";
        }
        return getStringByFormat(d, dateFormatYMD);
    }

    /** 秒数转成 x小时x分x秒 */
    public static String formatDuring(long seconds) {
        long hours = seconds / 3600;
        long minutes = seconds % 3600 / 60;
        long secs = seconds % 60;
        return (hours > 0 ? hours + "小时" : "") + (hours > 0 || minutes > 0 ? minutes + "分" : "") + secs + "秒";
    }

    /** 剩余秒数转成 x天HH:mm:ss */
    public static String getTextDate(long seconds) {
        long days = seconds / 86400;
        String time = String.format(Locale.CHINA, "%02d:%02d:%02d", seconds % 86400 / 3600, seconds % 3600 / 60, seconds % 60);
        return days > 0 ? days + "天" + time : time;
    }

    /** 时间戳转成 yyyyMMddHHmmss（短信验证码签名用） */
    public static String getTimeString(long time) {
        return getStringByFormat(new Date(time), "yyyyMMddHHmmss");
    }

    /** 按出生日期算周岁 */
    public static int getCurrentAgeByBirthdate(String birthdate) {
        Date d = parse(birthdate);
        if (d == null) {
            return 0;
        }
        Calendar birth = Calendar.getInstance();
        birth.setTime(d);
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH) || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /** " 星期X" */
    public static String getWeekNumber(String date, String format) {
        Date d = getDateByFormat(date, format);
        return d == null ? "" : " 星期" + week(d);
    }

    /** "周X" */
    public static String getWeekNumberSimple(String date, String format) {
        Date d = getDateByFormat(date, format);
        return d == null ? "" : "周" + week(d);
    }

    private static String week(Date d) {
        Calendar c = Calendar.getInstance();
        c.setTime(d);
        return WEEK[c.get(Calendar.DAY_OF_WEEK) - 1];
    }
}
