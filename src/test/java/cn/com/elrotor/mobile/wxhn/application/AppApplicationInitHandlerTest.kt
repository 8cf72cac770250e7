/*
 * Checks under Robolectric how the Application's start-up reacts to the saved privacy choice and
 * the storage write permission. restart writes both, clears BaseNetworkApi.appId and runs onCreate
 * again, so each assertion sees only what that run set. The header test points both network stacks
 * at one MockWebServer and reads back one request from each.
 */
package cn.com.elrotor.mobile.wxhn.application

import android.Manifest
import cn.com.elrotor.composebase.ComposeBaseApplication
import cn.com.elrotor.mobile.base.application.BaseApplication
import cn.com.elrotor.mobile.network.base.BaseNetworkApi
import cn.com.elrotor.mobile.network.xhncloud.ApixhncloudApi
import cn.com.elrotor.network.VocRmtApi
import com.evnedor.wxhn.activity.BuildConfig
import com.evnedor.wxhn.newslist.api.QxrmtApiInterface
import com.evnedor.wxhn.newslist.api.xhnrmt.NewsListModuleXhnRmtApiInterface
import com.tencent.smtt.sdk.QbSdk
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppApplicationInitHandlerTest {
    /**
     * The cast expects the manifest's Application to be a BaseApplication.
     */
    private val app get() = RuntimeEnvironment.getApplication() as BaseApplication

    /** Starts the manifest's Application again with the given privacy choice and write permission. */
    private fun restart(agreed: Boolean, write: Boolean) {
        // commit writes synchronously, so the choice is stored before onCreate reads it.
        app.getSharedPreferences(ComposeBaseApplication.PRIVACY_PREFERENCES, 0).edit()
            .putBoolean(ComposeBaseApplication.PRIVACY_AGREED, agreed).commit()
        if (write) shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        else shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // Cleared first, so a non-null appId afterwards can only come from this onCreate.
        BaseNetworkApi.appId = null
        app.onCreate()
    }

    @Test
    fun startFindsHandlerAndFillsVersionAndName() {
        // The manifest's Application has already run: the handler was found through ServiceLoader.
        assertEquals(BuildConfig.VERSION_CODE, ComposeBaseApplication.sAppVersionCode)
        assertEquals(BuildConfig.VERSION_NAME, ComposeBaseApplication.sAppVersionName)
        assertEquals(app.getString(com.evnedor.wxhn.newslist.R.string.application_name), ComposeBaseApplication.sAppName)
    }

    @Test
    fun privacyDeniedOnlyDisablesSensitiveApi() {
        restart(agreed = false, write = true)
        // Without agreement, QbSdk's sensitive API stays off and appId stays unset.
        assertFalse(QbSdk.isEnableSensitiveApi())
        assertNull(BaseNetworkApi.appId)
    }

    @Test
    fun privacyAgreedWithoutWritePermissionSkipsTheAgreedStep() {
        restart(agreed = true, write = false)
        // Agreement alone is not enough: without the write permission, appId stays null.
        assertNull(BaseNetworkApi.appId)
    }

    @Test
    fun privacyAgreedSetsHeadersOnBothNetworkStacks() {
        val server = MockWebServer()
        // One answer per stack, in the order the calls below are made: the value shape for the
        // push call, then the list shape for the editor list.
        server.enqueue(MockResponse().setBody("""{"data":{"value":[]}}"""))
        server.enqueue(MockResponse().setBody("""{"data":{"list":[]}}"""))
        server.start()
        // Set before restart, so the address is in place when start-up runs.
        System.setProperty("news.server.url", server.url("/").toString())
        try {
            restart(agreed = true, write = true)
            // blockingFirst waits for the Rx call and runBlocking for the suspend call, so both
            // requests have reached the server before takeRequest.
            ApixhncloudApi.getService(QxrmtApiInterface::class.java).getPushNews(BaseNetworkApi.commonParam, "1").blockingFirst()
            runBlocking { VocRmtApi.getService(NewsListModuleXhnRmtApiInterface::class.java).getEditorNewsList("1", "0", "1") }
            // Whichever stack sent it, each request must carry the same User-Agent, appid and
            // version headers.
            for (request in listOf(server.takeRequest(), server.takeRequest())) {
                assertEquals(app.getString(com.evnedor.wxhn.newslist.R.string.app_ua_key), request.getHeader("User-Agent"))
                assertEquals(app.getString(com.evnedor.wxhn.newslist.R.string.appid), request.getHeader("appid"))
                assertEquals("4.4.0", request.getHeader("version"))
            }
        } finally {
            // Runs even when a call or assertion fails, so the server's port is released.
            server.shutdown()
        }
    }
}
