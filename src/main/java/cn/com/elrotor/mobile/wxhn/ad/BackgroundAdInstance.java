/*
 * init writes one info line under the tag "BackgroundAdInstance" and does nothing else; it keeps
 * no state.
 */
package cn.com.elrotor.mobile.wxhn.ad;

import android.util.Log;

/**
 * Stand-in for the ad service behind the ad shown when the app comes back from the background:
 * the ad SDK is not served, so init only records to the log that the service was started.
 */
public class BackgroundAdInstance {
    public static void init() {
        Log.i("BackgroundAdInstance", "ad service initialized");
    }
}
