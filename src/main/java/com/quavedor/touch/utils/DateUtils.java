/*
 * Converts between dates, millisecond counts and display strings. It covers fixed-pattern parsing
 * and formatting, ISO timestamps read as UTC, durations split into hours, minutes and seconds, and
 * relative Chinese labels for epoch-second values. Each method builds its own SimpleDateFormat or
 * Calendar per call, so no formatter state is shared. parseDate and parseIsoTimestamp swallow
 * errors and return a fallback, while the duration and epoch-second helpers let number format
 * errors propagate.
 */
package com.quavedor.touch.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class DateUtils {

    public static Date parseDate(String dateStr) {
        Date date = new Date();
        try {
            // On a parse failure the initial value is kept, so bad input yields the current time,
            // not null.
            date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(dateStr);
        } catch (Exception e) {
            System.out.println("String to Date error" + e.getMessage());
        }
        return date;
    }

    /**
     * 格式化日期
     * 
     * @param date
     *            日期
     * @return 日期格式化字符串
     */
    public static String formatDate(Date date) {
        String str = "";
        // A null date yields the empty string; a formatting error also leaves it empty.
        if (date == null) {
            return str;
        }
        try {
            str = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
        } catch (Exception e) {

        }
        return str;
    }

    /**
     * 把时间转换成毫秒数 ("yyyy-MM-dd'T'HH:mm:ss.FFFFFF'Z'"格式的时间字符串）
     * 
     * @param dateStr
     *            时间日期字符串
     * @return 毫秒数
     */
    public static long parseIsoTimestamp(String dateStr) {
        // Stays 0 if parsing fails.
        long time = 0;
        // Seconds are parsed as UTC; the fractional part is added separately as milliseconds.
        SimpleDateFormat format = new SimpleDateFormat(
                "yyyy-MM-dd'T'HH:mm:ss");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            Date date = format.parse(dateStr);
            time = date.getTime();
            // The fraction is cut or padded to three digits, e.g. '.5Z' gives '500' and '.123456Z'
            // gives '123', and that is added as milliseconds; parse itself ignores the text after
            // the seconds.
            int dot = dateStr.indexOf('.');
            if (dot >= 0) {
                String frac = (dateStr.substring(dot + 1).replace("Z", "") + "000")
                        .substring(0, 3);
                time += Long.parseLong(frac);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return time;
    }

    /**
     * 将毫秒数转成：XX 分 XX 秒 格式
     * 
     * @param millis
     *            毫秒数
     * @return XX 分 XX 秒 格式字符串
     */
    public static String formatMinutesSeconds(long millis) {
        // Only the minutes within the hour and the seconds reach the output: 3,725,000 ms splits
        // into 0 days, 1 h, 2 min and 5 s, and returns '02 分 05 秒 ' without the hour.
        long day = millis / (24 * 60 * 60 * 1000);
        long hour = (millis - day * 24 * 60 * 60 * 1000) / (60 * 60 * 1000);
        long minute = (millis - day * 24 * 60 * 60 * 1000 - hour * 60 * 60
                * 1000)
                / (60 * 1000);
        long second = (millis - day * 24 * 60 * 60 * 1000 - hour * 60 * 60
                * 1000 - minute * 60 * 1000) / 1000;
        long millisecond = millis - day * 24 * 60 * 60 * 1000 - hour * 60 * 60
                * 1000 - minute * 60 * 1000 - second * 1000;
        String dayStr = day < 10 ? "0" + day : day + "";
        String hourStr = hour < 10 ? "0" + hour : hour + "";
        String minuteStr = minute < 10 ? "0" + minute : minute + "";
        String secondStr = second < 10 ? "0" + second : second + "";
        String millisecondStr = millisecond < 10 ? "0" + millisecond
                : millisecond + "";
        millisecondStr = millisecond < 100 ? "0" + millisecondStr
                : millisecondStr + "";
        return minuteStr + " 分 " + secondStr + " 秒 ";
    }



    /**
     * 将毫米数转成：XX:XX:XX 格式
     * 
     * @param millis
     *            毫秒数
     * @return XX:XX:XX 格式字符串
     */
    public static String formatHms(long millis) {
        // Days are split off first and not printed, so 90,061,000 ms (1 day, 1 h, 1 min, 1 s)
        // gives '01:01:01'.
        long day = millis / (24 * 60 * 60 * 1000);
        long hour = (millis - day * 24 * 60 * 60 * 1000) / (60 * 60 * 1000);
        long minute = (millis - day * 24 * 60 * 60 * 1000 - hour * 60 * 60
                * 1000)
                / (60 * 1000);
        long second = (millis - day * 24 * 60 * 60 * 1000 - hour * 60 * 60
                * 1000 - minute * 60 * 1000) / 1000;
        String hourStr = hour < 10 ? "0" + hour : hour + "";
        String minuteStr = minute < 10 ? "0" + minute : minute + "";
        String secondStr = second < 10 ? "0" + second : second + "";
        return hourStr + ":" + minuteStr + ":" + secondStr;
    }

    /**
     * 将 XX:XX:XX 格式的字符串转成对应的毫秒数
     * 
     * @param duration
     *            XX:XX:XX形式字符串
     * @return 对应时间的毫秒数
     */
    public static long parseDurationToMillis(String duration) {
        long millis = 0;
        String[] dura = duration.split(":");
        // Two fields are read as mm:ss, e.g. '1:30' gives 90,000. Any other count is read as
        // hh:mm:ss, so input with no colon throws ArrayIndexOutOfBoundsException and fields beyond
        // three are ignored. Non-numeric fields throw NumberFormatException.
        if (dura.length == 2) {
            long min = Long.parseLong(dura[0]);
            millis += min * 60 * 1000;
            long sec = Long.parseLong(dura[1]);
            millis += sec * 1000;
        } else {
            long hour = Long.parseLong(dura[0]);
            millis += hour * 60 * 60 * 1000;
            long min = Long.parseLong(dura[1]);
            millis += min * 60 * 1000;
            long sec = Long.parseLong(dura[2]);
            millis += sec * 1000;
        }
        return millis;
    }

    /**
     * 将毫米数转成：YYYY/MM/DD hh:mm 格式
     * 
     * @param ms
     *            毫秒数
     * @return YYYY/MM/DD hh:mm日期格式化字符串
     */
    public static String formatDateTime(long ms) {
        Date d = new Date(ms);
        Calendar c = Calendar.getInstance();
        // Uses the default time zone. Calendar.MONTH is zero-based, hence the plus one.
        c.setTime(d);
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH) + 1;
        int day = c.get(Calendar.DAY_OF_MONTH);
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int minute = c.get(Calendar.MINUTE);
        String mouthStr = String.valueOf(month);
        String dayStr = String.valueOf(day);
        String hourStr = String.valueOf(hour);
        String minuteStr = String.valueOf(minute);
        mouthStr = month < 10 ? "0" + mouthStr : mouthStr;
        dayStr = day < 10 ? "0" + dayStr : dayStr;
        hourStr = hour < 10 ? "0" + hourStr : hourStr;
        minuteStr = minute < 10 ? "0" + minuteStr : minuteStr;
        // Two spaces separate date and time, and every field except the year is zero-padded to two
        // digits.
        return year + "/" + mouthStr + "/" + dayStr + "  " + hourStr + ":"
                + minuteStr;
    }

    public static String getCurrentTime() {
        Date d = new Date();
        // Formats in the device's default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String dateNowStr = sdf.format(d);
        return dateNowStr;
    }

    public static String formatChineseDate(String t) {
        SimpleDateFormat simpledateformat = new SimpleDateFormat(
                "yyyy年MM月dd日  HH:mm");
        Long times = Long.valueOf(t);
        // t is in epoch seconds. Parsing it as an int means values above Integer.MAX_VALUE throw
        // NumberFormatException; the multiply by 1000 is done on a long.
        int unixTime = Integer.parseInt(t);
        times = Long.valueOf(unixTime);
        Date date = new Date(times * 1000);
        return simpledateformat.format(date);
    }

    public static String formatTimeAgo(String time) {
        StringBuffer result = new StringBuffer();

        long fromTime = Long.parseLong(time);
        // time is in epoch seconds while the clock is in milliseconds, hence the multiply.
        long timeDelta = System.currentTimeMillis() - fromTime * 1000;
        // seconds uses integer division, so ceil has no effect there. The larger units divide as
        // float and round up, e.g. a 90 s delta gives minutes 2, hours 1 and days 1.
        long seconds = (long) Math.ceil(timeDelta / 1000);
        long minutes = (long) Math.ceil(timeDelta / 60 / 1000f);
        long hours = (long) Math.ceil(timeDelta / 60 / 60 / 1000f);
        long days = (long) Math.ceil(timeDelta / 24 / 60 / 60 / 1000f);

        // Each test means "unit greater than 1". So the 90 s delta falls to the minute branch and
        // prints '2分钟前', 30 s prints '30秒前', and 1 s or any future time prints '刚刚'.
        if (days - 1 > 0) {
            result.append(days + "天");
        } else if (hours - 1 > 0) {
            // This branch runs only when days is at most 1, so hours reaches 24 at most, which is
            // shown as one day.
            if (hours >= 24) {
                result.append("1天");
            } else {
                result.append(hours + "小时");
            }

        } else if (minutes - 1 > 0) {
            // Reached only with hours at most 1, so minutes peaks at 60.
            if (minutes == 60) {
                result.append("1小时");
            } else {
                result.append(minutes + "分钟");
            }

        } else if (seconds - 1 > 0) {
            if (seconds == 60) {
                result.append("1分钟");
            } else {
                result.append(seconds + "秒");
            }

        } else {
            result.append("刚刚");
        }

        // Every label except '刚刚' gets the 'ago' suffix.
        if (!result.toString().equals("刚刚")) {
            result.append("前");
        }

        return result.toString();
    }

}
