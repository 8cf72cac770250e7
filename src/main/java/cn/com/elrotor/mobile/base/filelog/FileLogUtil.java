/*
 * Appends timestamped lines to log/app.log in the app's external files directory. init must run
 * after BaseApplication.INSTANCE is set. Until init runs, log drops every line.
 */
package cn.com.elrotor.mobile.base.filelog;

import android.Manifest;
import android.content.pm.PackageManager;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import cn.com.elrotor.mobile.base.application.BaseApplication;

/** Collects log lines in a file under the app's external files directory once init has run. */
public class FileLogUtil {
    private static File logFile;

    public static boolean haveWritePermission(String packageName) {
        return BaseApplication.INSTANCE.getPackageManager()
                .checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, packageName) == PackageManager.PERMISSION_GRANTED;
    }

    /** Starts the log file; with clearOldLog the lines of earlier runs are dropped. */
    public static void init(boolean clearOldLog) {
        // The path is app-specific external storage, and haveWritePermission is not consulted
        // here.
        File file = new File(BaseApplication.INSTANCE.getExternalFilesDir(null), "log/app.log");
        file.getParentFile().mkdirs();
        if (clearOldLog) {
            // Deleting is enough, because the next log call recreates the file in append mode.
            file.delete();
        }
        logFile = file;
    }

    /**
     * Synchronized, so lines written from several threads do not interleave.
     */
    public static synchronized void log(String message) {
        if (logFile == null) {
            return;
        }
        // The file is opened and closed for each line, so every line is on disk once the call
        // returns.
        try (FileWriter writer = new FileWriter(logFile, true)) {
            writer.write(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()) + " " + message + "\n");
        } catch (IOException ignored) {
            // A log line that cannot be written is dropped.
        }
    }
}
