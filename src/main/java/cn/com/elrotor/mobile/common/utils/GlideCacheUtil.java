/*
 * Reports and clears Glide's image caches. The size is the byte total of the default disk-cache
 * folder under the app cache directory, found by walking it recursively. Clearing is split because
 * Glide needs the disk cache cleared off the main thread and the memory cache cleared on it.
 */
package cn.com.elrotor.mobile.common.utils;

import android.content.Context;
import android.os.Looper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.cache.DiskCache;

import java.io.File;

/** Size and clean-up of Glide's image caches. */
public class GlideCacheUtil {
    private static final GlideCacheUtil INSTANCE = new GlideCacheUtil();

    public static GlideCacheUtil getInstance() {
        return INSTANCE;
    }

    /** Bytes held by Glide's disk cache. */
    public long getCacheSize(Context context) {
        return folderSize(new File(context.getCacheDir(), DiskCache.Factory.DEFAULT_DISK_CACHE_DIR));
    }

    /** Clears the disk cache (on a worker thread) and, on the main thread, the memory cache. */
    public void clearImageAllCache(Context context) {
        Glide glide = Glide.get(context);
        new Thread(glide::clearDiskCache).start();
        // When called from any other thread, only the disk cache is cleared.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            glide.clearMemory();
        }
    }

    /** Bytes held by a file, or by a folder and everything under it. */
    public static long folderSize(File file) {
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // A missing path is neither a file nor a listable folder, so listFiles gives null and its
        // size counts as 0.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += folderSize(child);
            }
        }
        return size;
    }
}
