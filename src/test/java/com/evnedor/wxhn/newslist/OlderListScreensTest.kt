/*
 * Drives the RecyclerView list fragments inside a plain FragmentActivity under Robolectric,
 * against a MockWebServer that answers by page parameter. show registers the test on RxBus to
 * record bottom-button updates and passes list params as the fragment argument. It attaches the
 * fragment either directly or inside Parent. frames then steps the main looper until a condition
 * holds. The tests cover the toutiao hot card after a long pause, the banner list's head rows and
 * paging, scroll reports, hidden lists, pull-to-refresh and row removal.
 */
package com.evnedor.wxhn.newslist

import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.com.elrotor.composebase.rxbus.RxBus
import cn.com.elrotor.composebase.rxbus.Subscribe
import cn.com.elrotor.mobile.base.customview.RemoveRecyclerviewItemEvent
import cn.com.elrotor.mobile.common.rxbusevent.MainActivityBottomItemNewsButtonRefreshEvent
import cn.com.elrotor.mobile.common.rxbusevent.MainActivityBottomItemNewsButtonUpdateEvent
import com.evnedor.wxhn.newslist.ModelTestBase.Companion.item
import com.evnedor.wxhn.newslist.ModelTestBase.Companion.list
import com.evnedor.wxhn.newslist.ModelTestBase.Companion.seen
import com.evnedor.wxhn.newslist.basenewslist.BaseNewsListFragment
import com.evnedor.wxhn.newslist.basenewslist.BaseNewsListViewModel
import com.evnedor.wxhn.newslist.basenewslist.views.listcard.ListCardView
import com.evnedor.wxhn.newslist.basenewslist.views.listcard.ListcardViewModel
import com.evnedor.wxhn.newslist.newslistwithbanner.NewsListWithBannerFragment
import com.evnedor.wxhn.newslist.toutiaonewslist.ToutiaoNewsListFragment
import com.evnedor.wxhn.newslist.toutiaonewslist.ToutiaoNewsListViewModel
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import org.robolectric.util.ReflectionHelpers
import java.util.concurrent.TimeUnit

/** The RecyclerView list screens hosted in a plain FragmentActivity against MockWebServer. */
@RunWith(RobolectricTestRunner::class)
class OlderListScreensTest {
    /**
     * Answers after 100 ms: page-1 answers in turn (the last one repeats); other pages from [later], else an
     * empty list; the banner (no page) from later["banner"].
     */
    private val pageOne = mutableListOf<String>()
    private val later = mutableMapOf<String, String>()
    /**
     * The page value of each request, or banner, in arrival order; the tests count first-page
     * loads from it.
     */
    private val asked = mutableListOf<String>()
    private val server = TestSupport.server().apply {
        dispatcher = object : Dispatcher() {
            // The dispatcher runs on the server's thread, so pageOne is read and shifted under its
            // lock.
            override fun dispatch(request: RecordedRequest) = synchronized(pageOne) {
                val page = (request.requestUrl!!.queryParameter("page") ?: "banner").also { asked += it }
                // With page-1 bodies A and B, the first load gets A and every later page-1 load
                // gets B.
                MockResponse().setHeadersDelay(100, TimeUnit.MILLISECONDS).setBody(if (page != "1") later[page] ?: list() else if (pageOne.size > 1) pageOne.removeAt(0) else pageOne[0])
            }
        }
    }
    /**
     * Set by show; stop tears down the activity it made.
     */
    private lateinit var host: ActivityController<FragmentActivity>
    /**
     * showRefresh and hasNewNews of each update event, in order.
     */
    val updates = mutableListOf<Pair<Boolean, Boolean>>()
    @Subscribe fun on(e: MainActivityBottomItemNewsButtonUpdateEvent) { updates += e.showRefresh to e.hasNewNews }

    @After fun stop() {
        RxBus.getInstance().unregister(this)
        // Pause, stop and destroy run before the server shuts down.
        host.pause().stop().destroy()
        server.shutdown()
    }

    /**
     * A parent fragment that records every scroll offset its child list reports.
     */
    class Parent : Fragment(), BaseNewsListFragment.INewsListScrollListener {
        val dys = mutableListOf<Int>()
        override fun onNewsListScrolled(slideOffset: Int) { dys += slideOffset }
        /**
         * Id 7 is the container show adds the child list to.
         */
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) = FrameLayout(requireContext()).apply { id = 7 }
    }

    private fun <F : Fragment> show(f: F, home: Boolean = true, parent: Fragment? = null, bannerId: String = ""): F {
        RxBus.getInstance().register(this)
        // The params always use classId c5. An empty bannerId means no banner model is built.
        f.arguments = Bundle().apply { putString("NewsListFragmentParams", """{"classId":"c5","isHomePage":$home,"bannerId":"$bannerId"}""") }
        // setup takes the activity through create, start and resume before any fragment is added.
        host = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val fm = host.get().supportFragmentManager
        // commitNow attaches synchronously, so the fragment's view exists when show returns.
        if (parent == null) fm.beginTransaction().add(android.R.id.content, f).commitNow() else {
            fm.beginTransaction().add(android.R.id.content, parent).commitNow()
            // Added through the parent's child fragment manager, so the list's parent fragment is
            // Parent.
            parent.childFragmentManager.beginTransaction().add(7, f).commitNow()
        }
        return f
    }

    /** Runs the main looper in 16 ms frames (the refresh layout animates) until [done] holds. */
    private fun frames(done: () -> Boolean) {
        // Wall-clock time, because the answers come from the server's own thread.
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS)
            // A short real sleep lets the server thread deliver answers between frames.
            Thread.sleep(2)
        }
    }

    /**
     * The fragment's root view is a SmartRefreshLayout holding recycler_view.
     */
    private val Fragment.rv: RecyclerView get() = requireView().findViewById<RecyclerView>(R.id.recycler_view)!!
    private val Fragment.srl get() = requireView() as SmartRefreshLayout
    private val Fragment.lm get() = rv.layoutManager as LinearLayoutManager
    /**
     * Reads the fragment's viewModel field; the caller names the expected type.
     */
    private fun <T : BaseNewsListViewModel> Fragment.vm(): T = ReflectionHelpers.getField(this, "viewModel")
    /**
     * Only the rows currently laid out, as simple class names.
     */
    private fun Fragment.rows() = (0 until rv.childCount).map { rv.getChildAt(it).javaClass.simpleName }
    /**
     * Inclusive, so items(1, 14) gives 14 items.
     */
    private fun items(from: Int, to: Int) = (from..to).map { item("$it") }.toTypedArray()

    private fun news(tid: Int) = """{"type":"news","item":${item("$tid")}}"""
    /**
     * News modules 1 to 8, the hot24 card, then news 9 to 20. That makes 21 modules with the card
     * at index 8.
     */
    private fun toutiao(vararg hot: String) = """{"data":{"last_id":"L","modules":[${(1..8).joinToString(",") { news(it) }},
        {"type":"hot24","title":"24小时","data":{"items":[${hot.joinToString(",") { item(it) }}]}},${(9..20).joinToString(",") { news(it) }}]}}"""

    @Test fun toutiaoFlagsAChangedHotCardAfterTenMinutesAwayAndJumpsToIt() {
        // Hot items a, b, c first, then b, c, d after the refresh, so d is the one new item.
        pageOne += listOf(toutiao("a", "b", "c"), toutiao("b", "c", "d"))
        val f = show(ToutiaoNewsListFragment())
        val vm = f.vm<ToutiaoNewsListViewModel>()
        frames { f.rv.childCount > 1 && f.srl.state == RefreshState.None }
        // The refresh of the first resume (away "since ever") is answered by the first load, not added twice.
        assertEquals(listOf("1") to 21, asked to vm.dataList.size)
        // The top rows are news rows, so the card is not yet first.
        assertEquals(listOf("NewsNormalView", "NewsNormalView"), f.rows().take(2))
        // Back after more than ten minutes away: the list refreshes and the hot card's new news is flagged.
        host.pause()
        // lastPauseTime is static; moving it 660 000 ms back makes the pause eleven minutes, over
        // the ten-minute mark.
        ReflectionHelpers.setStaticField(ToutiaoNewsListFragment::class.java, "lastPauseTime", System.currentTimeMillis() - 660_000)
        host.resume()
        // The second page-1 request is the refresh that brings d.
        frames { asked.size == 2 && vm.hasNewNews }
        // Eight news modules come before the card.
        assertEquals(8, vm.topCardPosition)
        // Only d is new among b, c, d, so the tip counts 1.
        assertEquals("更新了1篇新闻", (vm.dataList[8] as ListcardViewModel).updateTip.value)
        assertEquals(true to true, updates.last())
        // The bottom news button jumps to the card instead of refreshing.
        RxBus.getInstance().post(MainActivityBottomItemNewsButtonRefreshEvent())
        // Waits until the card is the first visible row.
        frames { f.lm.findFirstVisibleItemPosition() == 8 }
        assertTrue(f.lm.findViewByPosition(8) is ListCardView)
        // The jump clears the flag and tells the button so, without a new request.
        assertFalse(vm.hasNewNews)
        assertEquals(true to false, updates.last())
        assertEquals(2, asked.size)
    }

    @Test fun bannerListShowsHeadRowsLoadsMoreAndFollowsTheBottomButton() {
        // Page 1 carries 14 items and one menu with a top_pic; two head rows must come before the
        // news rows.
        pageOne += list(*items(1, 14), extra = """"menus":[{"id":"m1","title":"菜单","top_pic":"https://p/top.jpg"}]""")
        // Page 2 holds one more item, tid 15.
        later["2"] = list(item("15"))
        val f = show(NewsListWithBannerFragment())
        val vm = f.vm<BaseNewsListViewModel>()
        frames { f.rv.childCount > 2 }
        assertEquals(listOf("TopPicView", "ComposeView", "NewsNormalView"), f.rows().take(3))
        // The first load sends exactly one update: not refresh, no new news.
        assertEquals(false to false, updates.single())
        // Scrolling to the end loads the next page; when the list stops the button is told it left the top.
        f.rv.smoothScrollToPosition(15)
        // 17 rows are the 2 head rows, 14 page-1 items and 1 page-2 item. The scroll and the
        // refresh layout must also be idle.
        frames { vm.dataList.size == 17 && f.rv.scrollState == RecyclerView.SCROLL_STATE_IDLE && updates.size > 1 && f.srl.state == RefreshState.None }
        assertEquals("NewsNormalViewModel 标题15", seen(vm.dataList).last())
        // Off the top, the button shows refresh without new news.
        assertEquals(true to false, updates.last())
        // The bottom news button goes back to the top and reloads the first page.
        RxBus.getInstance().post(MainActivityBottomItemNewsButtonRefreshEvent())
        // The repeated page-1 body gives 16 rows again (2 head rows and 14 items), with position 0
        // first.
        frames { asked.count { it == "1" } == 2 && vm.dataList.size == 16 && vm.firstVisiblePosition == 0 }
    }

    @Test fun bannerListShowsItsColumnsBannerFirst() {
        pageOne += list(item("1"), item("2"))
        // Answers the request without a page parameter, which is the banner call.
        later["banner"] = list(item("9"))
        // With home false and bannerId b1, the list is expected to open with the banner and no
        // head rows.
        val f = show(NewsListWithBannerFragment(), home = false, bannerId = "b1")
        val vm = f.vm<BaseNewsListViewModel>()
        frames { f.rv.childCount == 3 }
        // The banner's single item becomes one BannerViewModel on top.
        assertEquals(listOf("BannerViewModel", "NewsNormalViewModel", "NewsNormalViewModel"), vm.dataList.map { it.javaClass.simpleName })
    }

    @Test fun scrollsAreToldToTheParentAndHiddenListsIgnoreTheButton() {
        pageOne += list(*items(1, 14))
        val parent = Parent()
        // Nested in Parent, so scroll offsets go to Parent.
        val f = show(NewsListWithBannerFragment(), home = false, parent = parent)
        val vm = f.vm<BaseNewsListViewModel>()
        frames { f.rv.childCount > 0 }
        f.rv.scrollBy(0, 300)
        // The exact 300 px scrolled reaches Parent.
        assertEquals(300, parent.dys.last())
        assertTrue(vm.firstVisiblePosition > 0)
        // The view model's visible range must match the layout manager's.
        assertEquals(f.lm.findFirstVisibleItemPosition() to f.lm.findLastVisibleItemPosition(), vm.firstVisiblePosition to vm.lastVisiblePosition)
        // With the parent hidden from the user, the refresh event must neither reload nor scroll
        // the list.
        @Suppress("DEPRECATION") parent.userVisibleHint = false
        RxBus.getInstance().post(MainActivityBottomItemNewsButtonRefreshEvent())
        // 40 frames, 640 ms of looper time, for any reaction to happen.
        repeat(40) { ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS) }
        // Still only the first load.
        assertEquals(listOf("1"), asked)
        assertTrue(f.lm.findFirstVisibleItemPosition() > 0)
    }

    @Test fun aPullReloadsTheFirstPageAndARemoveEventTakesOutTheRow() {
        // The first load shows items 1 and 2, and the pull's reload shows 3 and 4.
        pageOne += listOf(list(item("1"), item("2")), list(item("3"), item("4")))
        val f = show(NewsListWithBannerFragment(), home = false)
        val vm = f.vm<BaseNewsListViewModel>()
        frames { f.rv.childCount == 2 && f.srl.state == RefreshState.None }
        // Every event of the gesture shares one down time.
        val t = SystemClock.uptimeMillis()
        fun touch(action: Int, y: Float) = f.requireView().dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), action, 100f, y, 0))
        touch(MotionEvent.ACTION_DOWN, 10f)
        (1..20).forEach { touch(MotionEvent.ACTION_MOVE, 10f + it * 40) }
        // Twenty moves of 40 px drag 800 px down before release.
        touch(MotionEvent.ACTION_UP, 810f)
        // The reload replaces the old rows rather than adding to them.
        frames { seen(vm.dataList) == listOf("NewsNormalViewModel 标题3", "NewsNormalViewModel 标题4") }
        // The event NotInterestUtil posts; the list must drop that row.
        RxBus.getInstance().post(RemoveRecyclerviewItemEvent(vm.dataList[0]))
        frames { f.rv.childCount == 1 }
        // Only item 4 is left.
        assertEquals(listOf("NewsNormalViewModel 标题4"), seen(vm.dataList))
    }
}
