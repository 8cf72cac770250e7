package com.evnedor.wxhn.newslist.basenewslist.views

import com.alibaba.android.arouter.launcher.ARouter
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ZzProbeTest {
    @Test
    fun probe() {
        try { ARouter.getInstance(); println("PROBE inited already") } catch (e: Throwable) { println("PROBE not inited: $e") }
        ARouter.openLog(); ARouter.openDebug()
        ARouter.init(RuntimeEnvironment.getApplication())
        val r = ARouter.getInstance().build("/social_sdk_library/web").withString("url", "u").navigation(RuntimeEnvironment.getApplication())
        println("PROBE result $r toast=" + ShadowToast.getTextOfLatestToast())
        ShadowLog.getLogs().filter { it.tag.contains("ARouter") }.forEach { println("PROBE LOG ${it.type} ${it.tag} ${it.msg}") }
    }
}
