/*
 * Reads the privacy choice and the storage-write permission once, then calls every handler that
 * ServiceLoader finds with the application's class loader. Handlers run one after another in the
 * loader's order. Each one runs its unconditional step before exactly one of its privacy steps.
 */
package cn.com.elrotor.composebase;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import java.util.ServiceLoader;

/**
 * Runs every IApplicationInitHandler found through ServiceLoader: always the step that does not
 * need the privacy choice, then the agreed step (with whether writing to storage is allowed) or
 * the denied step. The choice is kept in SharedPreferences PRIVACY_PREFERENCES under PRIVACY_AGREED.
 */
public class ComposeBaseApplication extends Application {
    public static final String PRIVACY_PREFERENCES = "privacy";
    public static final String PRIVACY_AGREED = "privacy_agreed";
    public static int sAppVersionCode;
    public static String sAppVersionName;
    public static String sAppName;

    @Override
    public void onCreate() {
        super.onCreate();
        // An unset choice counts as not agreed, so a fresh install takes the denied path.
        boolean privacyAgreed = getSharedPreferences(PRIVACY_PREFERENCES, MODE_PRIVATE).getBoolean(PRIVACY_AGREED, false);
        // Checked once, so every handler sees the same value.
        boolean hasWriteSDPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        for (IApplicationInitHandler handler : ServiceLoader.load(IApplicationInitHandler.class, getClassLoader())) {
            handler.onApplicationInitWhetherPrivacyAgreedOrNot(this);
            if (privacyAgreed) {
                handler.onApplicationInitWithPrivacyAgreed(this, hasWriteSDPermission);
            } else {
                handler.onApplicationInitWithPrivacyDenied(this);
            }
        }
    }
}
