/*
 * Logs the sorted keys of each incoming intent's extras, then finishes.
 */
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import java.util.TreeSet;

/**
 * Stand-in for the Umeng share/sign-in SDK's WeChat callback activity (the SDK is not served):
 * it reads WeChat's callback intent, records its extras to the log and finishes.
 */
public class WXCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleIntent(intent);
    }

    protected void handleIntent(Intent intent) {
        Bundle extras = intent.getExtras();
        Log.i("WXCallbackActivity", "WeChat callback " + (extras == null ? "[]" : new TreeSet<>(extras.keySet())));
        finish();
    }
}
