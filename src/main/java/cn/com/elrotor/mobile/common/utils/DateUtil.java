/*
 * Turns epoch-millisecond times and second counts into short display strings. Each method stands
 * alone and builds a fresh SimpleDateFormat on every call, using the China locale and the device's
 * default time zone.
 */
package cn.com.elrotor.mobile.common.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Formats news times and video lengths for display. */
public class DateUtil {
    private static final long MINUTE = 60_000L, HOUR = 60 * MINUTE, DAY = 24 * HOUR;

    /** A publish time relative to now: "刚刚", "N分钟前", "N小时前", else "MM-dd HH:mm". */
    public static String formatTime(long publishMillis) {
        long ago = System.currentTimeMillis() - publishMillis;
        // A time in the future gives a negative difference, so it also lands here.
        if (ago < MINUTE) {
            return "刚刚";
        }
        if (ago < HOUR) {
            // Integer division rounds down: a time 150000 ms ago gives 150000 / 60000 = 2 minutes.
            return ago / MINUTE + "分钟前";
        }
        if (ago < DAY) {
            return ago / HOUR + "小时前";
        }
        return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(publishMillis));
    }

    /** The day of a time, "yyyy-MM-dd". */
    public static String formatDate(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(millis));
    }

    /** A length in seconds as "mm:ss", or "h:mm:ss" from one hour on. */
    public static String formatDuration(int seconds) {
        // Example: 3725 s gives h 1, m 2, s 5, shown as 1:02:05; 125 s has h 0 and is shown as
        // 02:05.
        int h = seconds / 3600, m = seconds % 3600 / 60, s = seconds % 60;
        return h > 0 ? String.format(Locale.US, "%d:%02d:%02d", h, m, s) : String.format(Locale.US, "%02d:%02d", m, s);
    }
}
