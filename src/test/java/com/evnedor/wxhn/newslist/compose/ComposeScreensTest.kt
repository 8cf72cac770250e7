/*
 * Runs MainActivity under Robolectric for each Compose news list, with the news server's replies
 * set up per path by answer and used in the order they were added. Each test launches the activity
 * with a params JSON string (or null). It then acts through touches, button clicks, controller
 * lifecycle calls and explicit frames. Checks cover both the on-screen texts and the screen's view
 * model: its rows, status, loading flag and list state. Loading runs off the test thread, so every
 * check that depends on a reply waits with waitUntil, and count shows how many pages were actually
 * requested.
 */
package com.evnedor.wxhn.newslist.compose

import android.graphics.Color
import android.widget.TextView
import androidx.lifecycle.SavedStateHandle
import cn.com.elrotor.composebase.rxbus.RxBus
import cn.com.elrotor.mobile.base.application.BaseApplication
import cn.com.elrotor.mobile.base.customview.ComposableStatus
import cn.com.elrotor.mobile.base.customview.RemoveRecyclerviewItemEvent
import cn.com.elrotor.mobile.base.mvvm.viewmodel.MvvmBaseComposableModel.Status
import cn.com.elrotor.mobile.common.basicdata.welcome.WelcomeInstance
import com.evnedor.wxhn.newslist.MainActivity
import com.evnedor.wxhn.newslist.ModelTestBase.Companion.TWO
import com.evnedor.wxhn.newslist.ModelTestBase.Companion.item
import com.evnedor.wxhn.newslist.ModelTestBase.Companion.list
import com.evnedor.wxhn.newslist.ModelTestBase.Companion.menu
import com.evnedor.wxhn.newslist.R
import com.evnedor.wxhn.newslist.ScreenTestBase
import com.evnedor.wxhn.newslist.basenewslist.views.listcard.ListcardViewModel
import com.evnedor.wxhn.newslist.compose.airefresh.ComposeAiRefreshNewsListComposableModel
import com.evnedor.wxhn.newslist.compose.newslistwithbanner.NewsListWithBannerComposableModel
import com.evnedor.wxhn.newslist.compose.toutiao.ToutiaoNewsListViewModel
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.launch
import okhttp3.mockwebserver.MockResponse
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import java.util.concurrent.TimeUnit

/** The Compose list screens, each shown by MainActivity against the test's news server. */
class ComposeScreensTest : ScreenTestBase() {
    /**
     * Builds a page reply from raw module JSON strings joined by commas, always with last_id "L";
     * with no modules the array is empty.
     */
    private fun page(vararg modules: String) = """{"data":{"modules":[${modules.joinToString(",")}],"last_id":"L"}}"""
    /**
     * Wraps item(tid) as a "news" module; the assertions rely on such an item showing "标题"
     * followed by its tid, so news("5") shows 标题5.
     */
    private fun news(tid: String) = """{"type":"news","item":${item(tid)}}"""
    private fun newsRange(ids: IntRange) = ids.map { news("$it") }.toTypedArray()
    private fun button(a: MainActivity): TextView = a.findViewById(R.id.bottom_news_button)!!

    /**
     * sIsXinhunan is static, so a value set by one test would outlive it;
     * bannerListModelFollowsTypeAndFlag sets it to true.
     */
    @After fun resetFlag() { BaseApplication.sIsXinhunan = false }

    /** Loading fails (error tip), a tap retries, the list end loads the next page, a pull refreshes. */
    @Test fun listLoadsRetriesPagesRefreshesRemovesAndHandsStatesToItems() {
        // The page-1 replies are used in turn: the 500 for the first load, TWO for the retry and
        // item 5 alone for the pull refresh, while page 2 adds 标题3 after the retry.
        answer("/news/list?page=1", MockResponse().setResponseCode(500).setBody("""{"msg":"坏了"}"""))
        answer("/news/list?page=1", TWO, list(item("5")))
        answer("/news/list?page=2", list(item("3")))
        val c = launch(null)
        val a = c.get()
        val vm = viewModel<NewsListWithBannerComposableModel>(a)
        waitUntil { texts(a).any { it.startsWith("加载失败 {msg=坏了}") } }
        assertEquals(Status.ERROR, vm.status)
        touch(a, 300f, 300f)
        waitUntil { texts(a).containsAll(listOf("标题1", "标题2", "标题3")) }
        assertTrue(count("/news/list", "2") >= 1)
        // A drag down from y 100 to 600, held at the end, pulls to refresh; the three page-1
        // requests are then the failure, the retry and the refresh.
        touch(a, 100f, 200f, 300f, 400f, 500f, 600f, 600f)
        waitUntil { texts(a).contains("标题5") }
        assertEquals(3, count("/news/list", "1"))

        // After the refresh, row 0 holds news 5; posting the removal event on RxBus must take it
        // off both the screen and dataList.
        RxBus.getInstance().post(RemoveRecyclerviewItemEvent(vm.dataList[0]))
        waitUntil { !texts(a).contains("标题5") }
        assertTrue(vm.dataList.none { it.router?.newsId == "5" })
        // The controller's pause and resume must reach every row through its composableStatus,
        // which is how items follow the screen's lifecycle.
        c.pause()
        assertTrue(vm.dataList.all { it.composableStatus.value == ComposableStatus.ON_PAUSED })
        c.resume()
        assertTrue(vm.dataList.all { it.composableStatus.value == ComposableStatus.ON_RESUMED })
    }

    /** Rows with no item view show what they hold: the banner's slides and the core news card's items. */
    @Test fun rowsWithoutItemViewShowTheirEntries() {
        val banner = """{"type":"banner","banner":{"items":[${item("21")},${item("22")}]}}"""
        val core = """{"type":"hexinyaowen","data":{"title":"核心","items":[${item("11")},${item("12")}]}}"""
        answer("/news/page?page=1", page(banner, core))
        val a = launch("""{"classId":"t1","type":"page","title":"头条"}""").get()
        waitUntil { texts(a).containsAll(listOf("标题21", "标题22", "核心", "标题11", "标题12")) }
    }

    /**
     * After two short scrolls, the news_view events logged under "Monitor" must name each visible
     * news id exactly once, so the second stop sends nothing already counted.
     */
    @Test fun rowsScrolledIntoViewAreCountedOncePerNewsId() {
        val core = """{"type":"hexinyaowen","data":{"title":"核心","sub_title":"s","items":[${item("11")},${item("12")}]}}"""
        answer("/news/page?page=1", page(core, *newsRange(1..20)))
        val a = launch("""{"classId":"t1","type":"page","title":"头条"}""").get()
        val vm = viewModel<ToutiaoNewsListViewModel>(a)
        waitUntil { vm.dataList.size == 21 }
        repeat(2) {
            // Scrolls one pixel and keeps the scroll open with awaitCancellation while five frames
            // run, then cancels it to end the scroll; doing this twice gives a second stop with
            // the same rows in view.
            val job = vm.scope!!.launch { vm.lazyListState!!.scroll { scrollBy(1f); awaitCancellation() } }
            repeat(5) { frame() }
            job.cancel()
            frame()
        }
        // A row's newsId may join several ids with ";" (the card row holds 11 and 12), so ids are
        // split apart and entries equal to "-1" are dropped before comparing.
        val shown = vm.lazyListState!!.layoutInfo.visibleItemsInfo.flatMap { vm.dataList[it.index].router.newsId.split(";") } - "-1"
        assertTrue(shown.containsAll(listOf("11", "12", "1")) && !shown.contains("20"))
        val sent = { ShadowLog.getLogsForTag("Monitor").map { it.msg }.filter { it.startsWith("onEvent news_view {title=头条") } }
        // Waits for one event per shown id, then sleeps so any duplicate would also arrive; equal
        // sorted lists then mean each id was sent exactly once.
        waitUntil { sent().size >= shown.size }
        Thread.sleep(200)
        assertEquals(shown.sorted(), sent().map { Regex("news_id=(\\w+)").find(it)!!.groupValues[1] }.sorted())
    }

    /** A list that drives the bottom news button tells it, once a scroll stops, that it has left the top. */
    @Test fun scrollStopTellsTheBottomButtonTheListLeftTheTop() {
        answer("/news/list?page=1", list(*(1..20).map { item("$it") }.toTypedArray()))
        val a = launch("""{"classId":"1","title":"要闻","updateBottomNewsButton":true}""").get()
        waitUntil { texts(a).contains("标题1") }
        // A drag up from y 600 to 300, held for three samples, scrolls the list down; the button
        // reads "刷新" only after the scroll has stopped.
        touch(a, 600f, 550f, 500f, 450f, 400f, 350f, 300f, 300f, 300f)
        waitUntil { button(a).text.toString() == "刷新" }
    }

    @Test fun bannerListKeepsBannerAndHeadRowsOnTopAndEndsOnce() {
        answer("/news/banner", list(item("9")), list(item("9")))
        val menus = """"menus":[${menu("1")}]"""
        // The menus field becomes the FunctionMenuViewModel row, and item 2 with uiType "1"
        // becomes NoPictureViewModel; the second page-1 reply, holding item 3, serves the refresh.
        answer("/news/list?page=1", list(item("1"), item("2", uiType = "1"), extra = menus), list(item("3"), extra = menus))
        val a = launch("""{"classId":"c5","bannerId":"b3","title":"要闻"}""").get()
        val vm = viewModel<NewsListWithBannerComposableModel>(a)
        val top = listOf("BannerViewModel", "FunctionMenuViewModel")
        // The list end is on screen, so the next page is asked for; it is empty: the end marker follows.
        waitUntil { rows(vm) == top + listOf("NewsNormalViewModel", "NoPictureViewModel", "EndViewModel") }
        waitUntil { texts(a).contains("已无更多内容") }
        // A next-page call after the end is reached still asks for page 2, yet its empty reply
        // must not add a second EndViewModel.
        vm.loadNextPage()
        waitUntil { count("/news/list", "2") >= 2 && !vm.isLoading }
        assertEquals(1, rows(vm).count { it == "EndViewModel" })
        vm.refresh()
        waitUntil { vm.dataList.any { it.router?.newsId == "3" } && count("/news/banner") == 2 }
        assertEquals(top + "NewsNormalViewModel", rows(vm).take(3))
    }

    /** The data model for each params.type (any case), and for the types that depend on sIsXinhunan. */
    @Test fun bannerListModelFollowsTypeAndFlag() {
        // Builds the view model straight from a SavedStateHandle holding the params JSON under
        // "NewsListFragmentParams" and calls its private createModel by reflection. It returns the
        // model's class name after "newslist." plus the one banner field that is set; single fails
        // the test if both or neither are set.
        fun model(type: String, xinhunan: Boolean = false): String {
            BaseApplication.sIsXinhunan = xinhunan
            val json = """{"classId":"c5","type":"$type","bannerId":"b3"}"""
            val vm = NewsListWithBannerComposableModel(SavedStateHandle(mapOf("NewsListFragmentParams" to json)))
            val m = ReflectionHelpers.callInstanceMethod<Any>(vm, "createModel")
            val banner = listOf("bannerModel", "bannerModelForXhnRmt").single { ReflectionHelpers.getField<Any?>(vm, it) != null }
            return "${m.javaClass.name.substringAfter("newslist.")} $banner"
        }
        val models = "basenewslist.models."
        // "GROUP" is in capitals to show the type is matched regardless of case; "other" is any
        // type without a model of its own.
        val cases = listOf("page" to "toutiaonewslist.TouTiaoModelForXhnRmt", "GROUP" to "${models}JuheModel",
            "fast_zhuanti" to "${models}FastZhuantiForXhnRmt", "my_favorite" to "${models}MyFavoriteNewsListForXhnRmt",
            "read_history" to "${models}ReadHistoryForXhnRmt", "main_editor_recommend" to "${models}EditorListModel",
            "hot_24_hours_news" to "hot24newslist.apimodel.Hot24NewsModel", "yao_wen_tui_song" to "hot24newslist.apimodel.PushModel",
            "leader_related_news" to "${models}LeaderRelatedNewsAndZhuantiTagNewsListModel", "huati" to "${models}HuatiModel",
            "xiangxiang_leader_news" to "${models}XiangxiangLeaderNewsModel", "ben_video_live_home_v2" to "${models}BenVideoLiveHomeModelV2",
            "other" to "newslistwithbanner.NewsListWithBannerModel")
        cases.forEach { (type, name) -> assertEquals(type, "$name bannerModel", model(type)) }
        assertEquals("${models}LeaderRelatedNewsAndZhuantiTagNewsListModelForXhnRmt bannerModelForXhnRmt", model("leader_related_news", true))
        assertEquals("${models}NewsListWithBannerModelForXhnRmt bannerModelForXhnRmt", model("other", true))
    }

    @Test fun aiRefreshListShowsBannerAndRefreshesOnTheBottomButtonOnlyForAiColumns() {
        fun ai(vararg items: String) = """{"data":{"items":[${items.joinToString(",")}]}}"""
        WelcomeInstance.getInstance().setAiRefreshColumnIds(listOf("a1"))
        // The banner comes after the list, so the list end is reached once the list is shown.
        answer("/news/column_tabs", MockResponse().setBody(list(item("9"))).setBodyDelay(500, TimeUnit.MILLISECONDS))
        // This second banner reply serves the refresh.
        answer("/news/column_tabs", list(item("9")))
        answer("/news/ai_refresh?page=1", ai(item("1"), item("2", uiType = "1")))
        val a = launch("""{"classId":"a1","bannerClassId":"b1","title":"推荐"}""").get()
        val vm = viewModel<ComposeAiRefreshNewsListComposableModel>(a)
        // The list end is on screen: page 2 (empty) follows.
        waitUntil { rows(vm) == listOf("BannerViewModel", "NewsNormalViewModel", "NoPictureViewModel") && count("/news/ai_refresh", "2") >= 1 && !vm.isLoading }
        // The one-second delay keeps the first click's refresh running when the second click
        // lands.
        answer("/news/ai_refresh?page=1", MockResponse().setBody(ai(item("3"))).setBodyDelay(1, TimeUnit.SECONDS))
        button(a).performClick()
        // A click during loading only shows the toast, so the two page-1 requests counted below
        // are the first load plus a single refresh.
        button(a).performClick()
        assertEquals(a.getString(R.string.refreshing_please_wait), ShadowToast.getTextOfLatestToast())
        waitUntil { rows(vm).take(2) == listOf("BannerViewModel", "NewsNormalViewModel") && vm.dataList[1].router.newsId == "3" }
        assertEquals(2, count("/news/ai_refresh", "1"))
        // Hidden, then shown again without a resume: the button still refreshes.
        answer("/news/ai_refresh?page=1", ai(item("4")))
        // Toggling userVisibleHint hides and reshows the single fragment without a lifecycle
        // resume.
        a.supportFragmentManager.fragments.single().apply { userVisibleHint = false; userVisibleHint = true }
        button(a).performClick()
        waitUntil { texts(a).contains("标题4") && !vm.isLoading }
        // No longer an AI-refresh column: the button leaves the list alone.
        WelcomeInstance.getInstance().setAiRefreshColumnIds(listOf())
        button(a).performClick()
        repeat(20) { frame(); Thread.sleep(10) }
        assertEquals(3, count("/news/ai_refresh", "1"))
    }

    @Test fun toutiaoListDetectsHotCardChangesAndRefreshesOnReturn() {
        fun toutiao(vararg hot: String) = page(*newsRange(1..15),
            """{"type":"hot24","title":"24小时","data":{"items":[${hot.joinToString(",") { item(it) }}]}}""", *newsRange(16..20))
        // Four page-1 replies: the first load holds a, b, c and the other three hold b, c, d, so
        // only the first reload finds one new news (d).
        answer("/news/page?page=1", toutiao("a", "b", "c"), toutiao("b", "c", "d"), toutiao("b", "c", "d"), toutiao("b", "c", "d"))
        val c = launch("""{"classId":"t1","type":"page","title":"头条","autoRefresh":true}""")
        val a = c.get()
        val vm = viewModel<ToutiaoNewsListViewModel>(a)
        waitUntil { vm.rewenCardIndex == 15 && !vm.isLoading }
        val card = { vm.dataList[15] as ListcardViewModel }
        // Nothing has changed yet: the tap reloads, and one news of the card is new.
        button(a).performClick()
        // Against a, b, c the card now holds one new news, so its tip counts one, and the button
        // turns red with "刷新".
        waitUntil { card().updateTip.value == "更新了1篇新闻" }
        assertEquals("刷新" to Color.RED, button(a).text.toString() to button(a).currentTextColor)
        // The change is pending: the tap jumps to the card without reloading.
        button(a).performClick()
        waitUntil { vm.lazyListState!!.firstVisibleItemIndex == 15 }
        assertFalse(vm.isHasChanged)
        assertEquals(2, count("/news/page", "1"))
        // Nothing pending: back to the top and reloaded; the card is as before.
        button(a).performClick()
        // The third reply's card equals the second's, so the tip is cleared; the same click
        // scrolled back to row 0.
        waitUntil { count("/news/page", "1") == 3 && !vm.isLoading && card().updateTip.value == "" }
        assertEquals(0, vm.lazyListState!!.firstVisibleItemIndex)
        // Away for five minutes: no reload on return; away for eleven: reloaded.
        c.pause()
        // idleMainLooper moves the main looper's clock forward by the given time while the screen
        // is paused.
        ShadowLooper.idleMainLooper(5, TimeUnit.MINUTES)
        c.resume()
        repeat(20) { frame(); Thread.sleep(10) }
        assertEquals(3, count("/news/page", "1"))
        c.pause()
        ShadowLooper.idleMainLooper(11, TimeUnit.MINUTES)
        c.resume()
        waitUntil { count("/news/page", "1") == 4 }
    }
}
