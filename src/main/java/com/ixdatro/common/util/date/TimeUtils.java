/*
 * Formats epoch milliseconds with a caller-supplied pattern and tests whether an instant falls in
 * today's or yesterday's local day. It also turns text in several shapes into a Date. Both day
 * checks share todayStartMillis as their boundary, and parseDate is parseDateOrDefault with a null
 * fallback.
 */
package com.ixdatro.common.util.date;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {
    public static String formatMillis(long millis, String template) {
        DateFormat df = new SimpleDateFormat(template, Locale.getDefault());
        Calendar ca = Calendar.getInstance();
        ca.setTimeInMillis(millis);
        return df.format(ca.getTime());
    }


    public static boolean isYesterday(long millis) {
        long todayStart = todayStartMillis();
        // Yesterday is the half-open window from midnight minus 86,400,000 ms up to midnight, so
        // midnight itself counts as today.
        return millis >= todayStart - 24 * 60 * 60 * 1000 && millis < todayStart;
    }

    public static boolean isToday(long millis) {
        long todayStart = todayStartMillis();
        return millis >= todayStart && millis < todayStart + 24 * 60 * 60 * 1000;
    }

    /**
     * Calendar.getInstance uses the default time zone; zeroing every field below the hour lands on
     * local midnight.
     */
    public static long todayStartMillis() {
        Calendar ca = Calendar.getInstance();
        ca.set(Calendar.HOUR_OF_DAY, 0);
        ca.set(Calendar.MINUTE, 0);
        ca.set(Calendar.SECOND, 0);
        ca.set(Calendar.MILLISECOND, 0);
        return ca.getTimeInMillis();
    }

    public static Date parseDate(String textTime) {
        return parseDateOrDefault(textTime, null);
    }

    // 按文本长度识别格式：日期时间、毫秒/秒级时间戳或日期
    public static Date parseDateOrDefault(String textTime, Date defaultDate) {
        if(textTime == null){
            return defaultDate;
        }
        // Length alone picks the pattern: 19 characters means "yyyy-MM-dd HH:mm:ss", and a parse
        // failure returns the default without trying any other shape.
        if (textTime.length() == 19) {
            try {
                SimpleDateFormat dateFormat2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                return dateFormat2.parse(textTime);
            } catch (Exception e) {
                return defaultDate;
            }
        }
        if (textTime.length() == 16) {
            try {
                SimpleDateFormat dateFormat2 = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
                return dateFormat2.parse(textTime);
            } catch (Exception e) {
                return defaultDate;
            }
        }
        // 13 characters are read first as epoch milliseconds; "yyyy-MM-dd HH" is tried only if
        // Long.parseLong fails.
        if (textTime.length() == 13) {
            try {
                long time = Long.parseLong(textTime);
                return new Date(time);
            } catch (Exception e) {
            }
            try {
                SimpleDateFormat dateFormat2 = new SimpleDateFormat("yyyy-MM-dd HH", Locale.getDefault());
                return dateFormat2.parse(textTime);
            } catch (Exception e) {
                return defaultDate;
            }
        }
        if (textTime.length() == 10) {
            try {
                long time = Long.parseLong(textTime);
                // Ten digits are taken as epoch seconds, so "1700000000" becomes 1700000000000 ms;
                // non-numeric text is tried as a plain date instead.
                return new Date(time * 1000);
            } catch (Exception e) {
            }
            try {
                SimpleDateFormat dateFormat2 = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                return dateFormat2.parse(textTime);
            } catch (Exception e) {
                return defaultDate;
            }
        }
        // Any other length falls through to the default.
        return defaultDate;
    }

}
