package cn.com.elrotor.loginutil.setting;

import android.content.Context;

import java.io.File;

/** Size and clean-up of the app's cache directories (internal and external). */
public class DataCleanManager {
    public static long getTotalCacheSize(Context context) throws Exception {
        long size = folderSize(context.getCacheDir());
        File external = context.getExternalCacheDir();
        if (external != null) size += folderSize(external);
        return size;
    }

    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        File external = context.getExternalCacheDir();
        if (external != null) deleteContents(external);
    }

    private static long folderSize(File file) {
        if (file.isFile()) return file.length();
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) for (File child : children) size += folderSize(child);
        return size;
    }

    private static void deleteContents(File dir) {
        File[] children = dir.listFiles();
        if (children == null) return;
        for (File child : children) {
            deleteContents(child);
            child.delete();
        }
    }
}
