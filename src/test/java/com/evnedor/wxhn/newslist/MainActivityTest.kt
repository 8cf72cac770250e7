/*
 * Screen tests of MainActivity built on ScreenTestBase. They answer paths with canned JSON, launch
 * the activity with list params JSON or null, and wait until the rows' texts appear. They cover
 * which list fragment each params value picks, the rows of each backend, and the bottom news
 * button. That button posts a refresh event on RxBus and follows update events. RefreshWatcher
 * counts refresh events while it is registered.
 */
package com.evnedor.wxhn.newslist

import android.graphics.Color
import android.widget.TextView
import cn.com.elrotor.composebase.rxbus.RxBus
import cn.com.elrotor.composebase.rxbus.Subscribe
import cn.com.elrotor.mobile.common.basicdata.welcome.WelcomeInstance
import cn.com.elrotor.mobile.common.rxbusevent.MainActivityBottomItemNewsButtonRefreshEvent
import cn.com.elrotor.mobile.common.rxbusevent.MainActivityBottomItemNewsButtonUpdateEvent
import com.evnedor.wxhn.newslist.ModelTestBase.Companion.TWO
import com.evnedor.wxhn.newslist.compose.airefresh.ComposeAiRefreshNewsListFragment
import com.evnedor.wxhn.newslist.compose.newslistwithbanner.ComposeNewsListWithBannerFragment
import com.evnedor.wxhn.newslist.compose.toutiao.ComposeToutiaoNewsListFragment
import org.junit.Assert.assertEquals
import org.junit.Test

/** Counts the refresh events the bus carries. */
class RefreshWatcher {
    /**
     * Counts only while registered.
     */
    var taps = 0

    @Subscribe fun onRefresh(event: MainActivityBottomItemNewsButtonRefreshEvent) { taps++ }
}

class MainActivityTest : ScreenTestBase() {
    @Test fun showsTheServedItemsAsRows() {
        answer("/news/list", TWO)
        val a = launch(null).get()
        waitUntil { texts(a).containsAll(listOf("标题1", "标题2")) }
        // The default list asks for class_id 1 on its first news/list request.
        assertEquals("1", requests.first { it.path!!.startsWith("/news/list") }.requestUrl!!.queryParameter("class_id"))
    }

    /** A list without a class id has no saved menus or city row: it shows its items. */
    @Test fun listWithoutClassIdShowsItsRows() {
        answer("/news/editor", TWO)
        // Params with a type and a title but no classId.
        val a = launch("""{"type":"main_editor_recommend","title":"编辑推荐"}""").get()
        waitUntil { texts(a).containsAll(listOf("标题1", "标题2")) }
    }

    /** The push list (the Rx backend, sIsXinhunan false) shows its ReWen rows. */
    @Test fun pushListShowsItsRows() {
        // The second item has no publishTime, and its row must still show.
        answer("/qxrmt/push", """{"data":{"value":[{"tid":"1","title":"推送甲","publishTime":1700000000000},{"tid":"2","title":"推送乙"}]}}""")
        val a = launch("""{"type":"yao_wen_tui_song","title":"推送"}""").get()
        waitUntil { texts(a).containsAll(listOf("推送甲", "推送乙")) }
    }

    @Test fun choosesTheListFragmentForItsParams() {
        // Only a1 is an AI-refresh column. So a1 with page gets the AI-refresh list, c2 with PAGE
        // the toutiao list, and group the banner list, as null params do.
        WelcomeInstance.getInstance().setAiRefreshColumnIds(listOf("a1"))
        val cases = listOf(
            null to ComposeNewsListWithBannerFragment::class,
            """{"classId":"a1","type":"page"}""" to ComposeAiRefreshNewsListFragment::class,
            """{"classId":"c2","type":"PAGE"}""" to ComposeToutiaoNewsListFragment::class,
            """{"classId":"c3","type":"group"}""" to ComposeNewsListWithBannerFragment::class)
        for ((json, type) in cases) {
            val f = fragment(launch(json).get())
            // The params are the failure message, so a failing case names itself. Null params fall
            // back to MainActivity.DEFAULT_PARAMS, which is handed on unchanged as the fragment
            // argument.
            assertEquals(json, type, f::class)
            assertEquals(json ?: MainActivity.DEFAULT_PARAMS, f.requireArguments().getString("NewsListFragmentParams"))
        }
    }

    @Test fun bottomNewsButtonPostsRefreshAndFollowsUpdates() {
        val a = launch(null).get()
        val watcher = RefreshWatcher()
        RxBus.getInstance().register(watcher)
        val button: TextView = a.findViewById(R.id.bottom_news_button)!!
        // Unregistered right after the click, so only this click's refresh is counted.
        button.performClick()
        RxBus.getInstance().unregister(watcher)
        assertEquals(1, watcher.taps)
        // An update with both flags true puts the button in its red refresh state.
        RxBus.getInstance().post(MainActivityBottomItemNewsButtonUpdateEvent(true, true))
        // Text and color are paired, so one assertion checks both.
        assertEquals("刷新" to Color.RED, button.text.toString() to button.currentTextColor)
        // An update with false restores the default label and #FF333333.
        RxBus.getInstance().post(MainActivityBottomItemNewsButtonUpdateEvent(false))
        assertEquals("新闻" to Color.parseColor("#FF333333"), button.text.toString() to button.currentTextColor)
    }
}
