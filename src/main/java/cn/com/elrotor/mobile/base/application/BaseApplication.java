/*
 * Sets the static instance and app id and starts ARouter before calling the base onCreate, so all
 * three are ready when the start-up handlers run inside super.onCreate.
 */
package cn.com.elrotor.mobile.base.application;

import android.content.pm.ApplicationInfo;

import cn.com.elrotor.composebase.ComposeBaseApplication;

import com.alibaba.android.arouter.launcher.ARouter;

import com.evnedor.wxhn.newslist.R;

/**
 * The application declared in the manifest. INSTANCE and the app id are set before the start-up
 * handlers run. sIsXinhunan picks the server backends (favourites, push) and is off in this app.
 */
public class BaseApplication extends ComposeBaseApplication {
    public static BaseApplication INSTANCE;
    public static String sAppId;
    public static boolean sIsXinhunan = false;

    @Override
    public void onCreate() {
        INSTANCE = this;
        sAppId = getString(R.string.appid);
        // Navigation to other screens goes through ARouter paths.
        ARouter.init(this);
        super.onCreate();
    }

    public boolean isDebug() {
        // True when the installed build carries the debuggable flag.
        return (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
