/*
 * Eager singleton over the private "welcome" preferences that remembers which column class ids
 * refresh by AI recommendation. The setter replaces the whole stored set, and the lookup reads it
 * back on each call.
 */
package cn.com.elrotor.mobile.common.basicdata.welcome;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Collection;
import java.util.HashSet;

import cn.com.elrotor.mobile.base.application.BaseApplication;

/** The start-up configuration: which columns refresh by AI recommendation. */
public class WelcomeInstance {
    private static final WelcomeInstance INSTANCE = new WelcomeInstance();
    private static final String KEY_AI_REFRESH_COLUMNS = "ai_refresh_columns";

    public static WelcomeInstance getInstance() {
        return INSTANCE;
    }

    /**
     * Android returns the same SharedPreferences object for a name within a process, so fetching
     * it on each call costs little.
     */
    private SharedPreferences prefs() {
        return BaseApplication.INSTANCE.getSharedPreferences("welcome", Context.MODE_PRIVATE);
    }

    public boolean isAiRefreshColumn(String classId) {
        // The empty default set makes every column false until ids have been stored.
        return prefs().getStringSet(KEY_AI_REFRESH_COLUMNS, new HashSet<>()).contains(classId);
    }

    public void setAiRefreshColumnIds(Collection<String> classIds) {
        // Stores a fresh copy of the collection, so later changes to the caller's collection do
        // not alter it. apply updates memory at once and writes to disk in the background.
        prefs().edit().putStringSet(KEY_AI_REFRESH_COLUMNS, new HashSet<>(classIds)).apply();
    }
}
