/*
 * Turns event calls into log lines. onEvent and trackEvent are two entry points with the same
 * shape, and each logs the event name plus its parameter map when one is given. The single
 * instance keeps no state.
 */
package cn.com.elrotor.mobile.wxhn.statistical;

import android.util.Log;
import android.util.Pair;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Statistics events of the app. The analytics SDK behind them is not served, so every event is
 * recorded to the log (tag "Monitor").
 */
public class Monitor {
    private static final String TAG = "Monitor";
    private static final Monitor INSTANCE = new Monitor();

    public static Monitor getInstance() {
        return INSTANCE;
    }

    /** The pairs as an ordered event parameter map. */
    @SafeVarargs
    public static Map<String, String> buildParams(Pair<String, String>... pairs) {
        // LinkedHashMap keeps the pairs' order in the logged text; a repeated key keeps its first
        // position but takes the last value.
        Map<String, String> params = new LinkedHashMap<>();
        for (Pair<String, String> pair : pairs) {
            params.put(pair.first, pair.second);
        }
        return params;
    }

    public void onEvent(String event) {
        // A null map makes the log line carry only the event name.
        onEvent(event, null);
    }

    public void onEvent(String event, Map<String, String> params) {
        Log.i(TAG, "onEvent " + event + (params == null ? "" : " " + params));
    }

    public void trackEvent(String event) {
        trackEventWithParams(event, null);
    }

    public void trackEventWithParams(String event, Map<String, String> params) {
        Log.i(TAG, "trackEvent " + event + (params == null ? "" : " " + params));
    }
}
