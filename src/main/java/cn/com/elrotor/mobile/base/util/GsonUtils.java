/*
 * Wraps one static Gson so every caller shares a single instance.
 */
package cn.com.elrotor.mobile.base.util;

import com.google.gson.Gson;

/** JSON through one shared Gson. */
public class GsonUtils {
    /**
     * Gson instances are thread-safe, so concurrent calls may share this one.
     */
    private static final Gson GSON = new Gson();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    /** Parses JSON kept on this device; null JSON gives null. */
    public static <T> T fromLocalJson(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }
}
