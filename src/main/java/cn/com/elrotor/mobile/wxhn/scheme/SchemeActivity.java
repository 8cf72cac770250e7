/*
 * Reads the incoming link's "url" query parameter, opens it in the ARouter web route, then
 * finishes in every case.
 */
package cn.com.elrotor.mobile.wxhn.scheme;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;

/** Entry for links into the app: opens the page named by the link's "url" parameter, then closes. */
public class SchemeActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri data = getIntent().getData();
        // getQueryParameter throws on opaque URIs such as mailto: links, so those give no url,
        // just like a missing data URI.
        String url = data == null || data.isOpaque() ? null : data.getQueryParameter("url");
        if (!TextUtils.isEmpty(url)) {
            ARouter.getInstance().build("/social_sdk_library/web").withString("url", url).navigation(this);
        }
        finish();
    }
}
