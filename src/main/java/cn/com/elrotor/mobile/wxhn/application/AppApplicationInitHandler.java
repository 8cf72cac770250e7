/*
 * Startup hooks for the app, discovered through the IApplicationInitHandler service entry that
 * AutoService generates. One hook runs whatever the privacy choice and only fills static version
 * and name fields. After consent, and only with SD write permission, another hook sets up
 * foreground tracking, file logging, background ads, both network layers and cache trimming. After
 * a refusal, only QbSdk's sensitive API is disabled.
 */
package cn.com.elrotor.mobile.wxhn.application;

import android.app.Application;

import cn.com.elrotor.composebase.ComposeBaseApplication;
import cn.com.elrotor.composebase.IApplicationInitHandler;
import cn.com.elrotor.composebase.foreground.ForegroundManager;
import cn.com.elrotor.loginutil.R;
import cn.com.elrotor.loginutil.setting.DataCleanManager;
import cn.com.elrotor.mobile.base.application.BaseApplication;
import cn.com.elrotor.mobile.base.filelog.FileLogUtil;
import cn.com.elrotor.mobile.base.util.Logcat;
import cn.com.elrotor.mobile.common.utils.GlideCacheUtil;
import cn.com.elrotor.mobile.network.base.BaseNetworkApi;
import cn.com.elrotor.mobile.wxhn.ad.BackgroundAdInstance;
import cn.com.elrotor.mobile.wxhn.push.MiPushActivity;
import cn.com.elrotor.mobile.wxhn.scheme.SchemeActivity;
import cn.com.elrotor.network.base.INetworkRequiredInfo;
import cn.com.elrotor.network.base.KotlinBaseNetworkApi;

import com.evnedor.wxhn.activity.BuildConfig;
import com.google.auto.service.AutoService;
import com.gu.toolargetool.TooLargeTool;
import com.karumi.dexter.DexterActivity;
import com.tencent.smtt.sdk.QbSdk;

@AutoService(IApplicationInitHandler.class)
public class AppApplicationInitHandler implements IApplicationInitHandler {

    /**
     * Static so the background thread started during cache trimming can call it without holding a
     * handler instance.
     */
    private static void clearDataCache() {
        DataCleanManager.clearAllCache(BaseApplication.INSTANCE);
    }

    /**
     * Runs whether or not privacy was agreed, so these static fields are filled even when the
     * consent-only setup below is skipped.
     */
    @Override
    public void onApplicationInitWhetherPrivacyAgreedOrNot(ComposeBaseApplication application) {

        //app版本号
        ComposeBaseApplication.sAppVersionCode = BuildConfig.VERSION_CODE;
        ComposeBaseApplication.sAppVersionName = BuildConfig.VERSION_NAME;

        //app名称
        ComposeBaseApplication.sAppName = BaseApplication.INSTANCE.getString(R.string.application_name);
    }

    @Override
    public void onApplicationInitWithPrivacyAgreed(ComposeBaseApplication application, boolean hasWriteSDPermission) {

        // Without write permission the whole body is skipped, so networking, ads and logging stay
        // uninitialised on this path.
        if (hasWriteSDPermission) {

            if (BaseApplication.INSTANCE.isDebug()) {
                TooLargeTool.startLogging(application);
            }

            // Activity class names handed to ForegroundManager; the share callback is given by its
            // fully qualified name string, so renaming that class means editing this string too.
            String[] launchables = new String[]{
                    SchemeActivity.class.getName(),
                    MiPushActivity.class.getName(), //推送
                    DexterActivity.class.getName(), //Dexter申请动态权限Activity
                    "cn.com.elrotor.xhncloud.xinbaling.wxapi.WXEntryActivity" //微信分享回调
            };
            ForegroundManager.getInstance().init(BaseApplication.INSTANCE, launchables);

            //拥有写SD卡权限才能收集文件日志
            if (FileLogUtil.haveWritePermission(BuildConfig.LIBRARY_PACKAGE_NAME)) {
                FileLogUtil.init(false);
            }
            BackgroundAdInstance.init();

            /*
             * 网络初始化
             * 两个网络初始化，一个是老的java版网络初始化，一个是kotlin版网络初始化
             * */
            BaseNetworkApi.init(BaseApplication.INSTANCE.getResources().getString(R.string.app_ua_key), BaseApplication.INSTANCE.getResources().getString(com.xiangxue.network.R.string.appid),
                    BuildConfig.VERSION_NAME);
            // The Kotlin API is given an object whose getters read resources and BuildConfig at
            // each call.
            KotlinBaseNetworkApi.Companion.init(new INetworkRequiredInfo() {
                @Override
                public String getUserAgent() {
                    //UA
                    return BaseApplication.INSTANCE.getResources().getString(R.string.app_ua_key);
                }

                @Override
                public String getAppVersionCode() {
                    //版本号
                    return String.valueOf(BuildConfig.VERSION_CODE);
                }

                @Override
                public Application getApplication() {
                    return BaseApplication.INSTANCE;
                }

                @Override
                public boolean isDebug() {
                    //是否是DEBUG模式
                    return BuildConfig.DEBUG;
                }

                @Override
                public String getAppId() {
                    //appid
                    return BaseApplication.INSTANCE.getResources().getString(com.xiangxue.network.R.string.appid);
                }

                @Override
                public String getAppVersionName() {
                    //version
                    return BuildConfig.VERSION_NAME;
                }
            });

            // Any exception from sizing or clearing is logged by message only and does not stop
            // startup.
            try {
                long cacheSize = DataCleanManager.getTotalCacheSize(BaseApplication.INSTANCE);

                // 300L * 1024 * 1024 * 1024 is 322,122,547,200 bytes; the L suffix keeps the
                // product in long arithmetic.
                if (cacheSize > (300L * 1024 * 1024 * 1024)) {
                    //  缓存超过了 300G
                    QbSdk.clearAllWebViewCache(BaseApplication.INSTANCE, true);
                    // The WebView cache is cleared on the calling thread, while the app data cache
                    // is cleared on a new thread.
                    new Thread(()->{
                        AppApplicationInitHandler.clearDataCache();
                    }).start();
                }

                // Checked independently of the first threshold, so image cache trimming can happen
                // alone.
                long diskCacheSize = GlideCacheUtil.getInstance().getCacheSize(BaseApplication.INSTANCE);
                if (diskCacheSize > (300L * 1024 * 1024 * 1024)) {
                    //  缓存超过了 300G
                    GlideCacheUtil.getInstance().clearImageAllCache(BaseApplication.INSTANCE);
                }

            } catch (Exception e) {
                Logcat.D(e.getMessage());
            }



        }

    }

    @Override
    public void onApplicationInitWithPrivacyDenied(ComposeBaseApplication application) {
        // On refusal only this call runs, and none of the consent setup above takes place.
        QbSdk.disableSensitiveApi();
    }
}
