/*
 * Checks that the package's wxapi.WXEntryActivity is declared exported. It also checks that,
 * started with a command-type extra, the activity finishes during creation and logs that extra
 * under the WXCallbackActivity tag.
 */
package cn.com.elrotor.xhncloud.xinbaling.wxapi

import android.content.ComponentName
import android.content.Intent
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class WXEntryActivityTest {
    @Test
    fun registeredEntryHandlesWeChatCallback() {
        val app = RuntimeEnvironment.getApplication()
        // WeChat calls <app id>.wxapi.WXEntryActivity, so the manifest must export it under that name.
        val info = app.packageManager.getActivityInfo(ComponentName(app.packageName, "${app.packageName}.wxapi.WXEntryActivity"), 0)
        assertTrue(info.exported)
        val intent = Intent().setClassName(app, info.name).putExtra("_wxapi_command_type", 1)
        // Only create() runs, so the finish must already happen during creation.
        val activity = Robolectric.buildActivity(WXEntryActivity::class.java, intent).create().get()
        assertTrue(activity.isFinishing)
        // The logged extra shows the intent reached the callback handling.
        assertTrue(ShadowLog.getLogsForTag("WXCallbackActivity").any { it.msg.contains("_wxapi_command_type") })
    }
}
