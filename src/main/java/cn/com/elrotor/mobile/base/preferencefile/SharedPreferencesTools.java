/*
 * Reads one field of the signed-in user by key from the private "user_info" preferences, through
 * the application instance so callers need no Context.
 */
package cn.com.elrotor.mobile.base.preferencefile;

import android.content.Context;

import cn.com.elrotor.mobile.base.application.BaseApplication;

/** The signed-in user's data, kept in SharedPreferences "user_info". */
public class SharedPreferencesTools {
    /** The stored value, or "" when there is none (not signed in). */
    public static String getUserInfo(String key) {
        return BaseApplication.INSTANCE.getSharedPreferences("user_info", Context.MODE_PRIVATE).getString(key, "");
    }
}
