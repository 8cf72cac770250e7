/*
 * Writes each debug message twice, to logcat under the tag "Logcat" and to the file log.
 */
package cn.com.elrotor.mobile.base.util;

import android.util.Log;

import cn.com.elrotor.mobile.base.filelog.FileLogUtil;

/** Debug log to logcat and to the file log. */
public class Logcat {
    public static void D(String message) {
        // String.valueOf turns a null message into the text "null".
        Log.d("Logcat", String.valueOf(message));
        FileLogUtil.log(String.valueOf(message));
    }
}
