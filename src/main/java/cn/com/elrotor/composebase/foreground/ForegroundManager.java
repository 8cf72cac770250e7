/*
 * A singleton lifecycle callback that counts started activities, leaving out those whose class
 * names were given to init as launchables. init must run before any activity starts, because both
 * counting callbacks read the launchables list. A count above zero means a counted activity is
 * started.
 */
package cn.com.elrotor.composebase.foreground;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.Arrays;
import java.util.List;

/**
 * Follows whether the app is in the foreground by counting its started activities. Launchable
 * activities (opened from outside: scheme, push, permission and WeChat callback screens) are not
 * counted, so opening one does not count as the app coming to the foreground.
 */
public class ForegroundManager implements Application.ActivityLifecycleCallbacks {
    private static final ForegroundManager INSTANCE = new ForegroundManager();
    private List<String> launchables;
    private int startedActivities;

    public static ForegroundManager getInstance() {
        return INSTANCE;
    }

    public void init(Application application, String[] launchables) {
        // Arrays.asList wraps the given array, so later changes to that array show up here.
        this.launchables = Arrays.asList(launchables);
        // Unregistering first means a repeated init replaces the registration instead of adding a
        // second one that would count every start twice.
        application.unregisterActivityLifecycleCallbacks(this);
        application.registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Names are compared as exact class names, so a subclass of a launchable activity is still
        // counted.
        if (!launchables.contains(activity.getClass().getName())) {
            startedActivities++;
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The floor at zero stops the count going negative when a stop has no matching start, for
        // example for an activity started before init.
        if (!launchables.contains(activity.getClass().getName()) && startedActivities > 0) {
            startedActivities--;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
