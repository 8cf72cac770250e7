/*
 * A tap-through activity: it reads the "url" extra, hands a non-empty one to
 * SchemeUtil.openScheme, and finishes at once whether or not a link was given, so it never stays
 * on screen.
 */
package cn.com.elrotor.mobile.wxhn.push;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import cn.com.elrotor.mobile.common.x5webview.SchemeUtil;

/** Opened when a push notification is tapped: opens the pushed link (extra "url"), then closes. */
public class MiPushActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String url = getIntent().getStringExtra("url");
        if (!TextUtils.isEmpty(url)) {
            SchemeUtil.openScheme(this, Uri.parse(url));
        }
        finish();
    }
}
