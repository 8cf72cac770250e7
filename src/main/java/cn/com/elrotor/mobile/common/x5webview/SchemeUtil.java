/*
 * Inspects and opens link URIs. isFinanceRouter tests a link string for the finance marker.
 * openScheme sends http or https links to the ARouter web route, passing the link as its "url"
 * string, and sends every other scheme to an ACTION_VIEW intent.
 */
package cn.com.elrotor.mobile.common.x5webview;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.alibaba.android.arouter.launcher.ARouter;

/** Opens links found in news data: web pages in the web route, app schemes by intent. */
public class SchemeUtil {
    /** A link into the finance service (host or path segment "finance"), which list cards do not open. */
    public static boolean isFinanceRouter(String url) {
        Uri uri = Uri.parse(url);
        // An opaque URI such as a mailto: link has a null host and no path segments, so it is
        // never a finance link.
        return "finance".equalsIgnoreCase(uri.getHost()) || uri.getPathSegments().contains("finance");
    }

    /** http(s) links open in the web route; other schemes go to the activity that handles them. */
    public static void openScheme(Context context, Uri uri) {
        String scheme = uri.getScheme();
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            ARouter.getInstance().build("/social_sdk_library/web").withString("url", uri.toString()).navigation(context);
            return;
        }
        try {
            // NEW_TASK lets this start from a context that is not an Activity; when no activity
            // handles the scheme, the failure is only logged.
            context.startActivity(new Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException e) {
            Log.w("SchemeUtil", "no activity for " + uri);
        }
    }
}
