/*
 * Measures and empties the internal cache directory and the external one when the platform
 * provides it.
 */
package cn.com.elrotor.loginutil.setting;

import android.content.Context;

import java.io.File;

import cn.com.elrotor.mobile.common.utils.GlideCacheUtil;

/** Size and clean-up of the app's cache directories (internal and external). */
public class DataCleanManager {
    public static long getTotalCacheSize(Context context) throws Exception {
        long size = GlideCacheUtil.folderSize(context.getCacheDir());
        File external = context.getExternalCacheDir();
        if (external != null) {
            size += GlideCacheUtil.folderSize(external);
        }
        return size;
    }

    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        File external = context.getExternalCacheDir();
        if (external != null) {
            deleteContents(external);
        }
    }

    private static void deleteContents(File dir) {
        // listFiles returns null for a plain file or an unreadable directory, which ends the
        // recursion.
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // Children are emptied before they are deleted, since a non-empty directory cannot be
            // deleted. The cache directories themselves are kept.
            deleteContents(child);
            // A failed delete is ignored and the file stays.
            child.delete();
        }
    }
}
