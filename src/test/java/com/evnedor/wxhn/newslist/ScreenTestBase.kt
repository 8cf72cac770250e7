/*
 * Gives each Robolectric screen test a MockWebServer, a way to launch MainActivity, and helpers to
 * drive and read the screen. Responses queued through answer() sit in a per-path map that the
 * dispatcher drains. Every request is recorded so count() and timeout messages can report it.
 * launch() keeps each controller in a list that frame() draws, texts() and waitUntil() read, and
 * stopServer() tears down. startServer() sets the base-URL property, so it must run before any
 * launch.
 */
package com.evnedor.wxhn.newslist

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import cn.com.elrotor.mobile.common.db.NewsDBHelper
import com.evnedor.wxhn.newslist.compose.basenewslist.BaseNewsListFragment
import com.evnedor.wxhn.newslist.compose.basenewslist.BaseNewsListViewModel
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import org.robolectric.util.ReflectionHelpers
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit

/**
 * Shared set-up of the screen tests: a news server answering each path (or "path?page=N") from its own
 * queue (an empty page once the queue is used up), MainActivity launched with params JSON, and what the screen shows.
 *
 * The toutiao screen's package is instrumented, so its clock (System.currentTimeMillis) is Robolectric's
 * and can be moved on; this also gives these tests a sandbox of their own, apart from other tests that
 * leave Compose's main dispatcher waiting on a frame that never comes.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h720dp", instrumentedPackages = ["com.evnedor.wxhn.newslist.compose.toutiao"])
abstract class ScreenTestBase {
    /**
     * The server's threads drain these queues while the test thread fills them, hence the
     * concurrent types.
     */
    private val answers = ConcurrentHashMap<String, ConcurrentLinkedQueue<MockResponse>>()
    private val launched = ArrayList<ActivityController<MainActivity>>()
    val requests = CopyOnWriteArrayList<RecordedRequest>()
    lateinit var server: MockWebServer

    @Before fun startServer() {
        // Clearing the static database helper keeps one cached by an earlier test from being
        // reused; stopServer() clears it again.
        ReflectionHelpers.setStaticField(NewsDBHelper::class.java, "instance", null)
        server = MockWebServer()
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                requests.add(request)
                val url = request.requestUrl!!
                // The page-specific queue is tried first, then the path's own queue, then an empty
                // list. With answer("/news/list?page=2", b) and answer("/news/list", a1, a2), a
                // page=2 request gets b, and pages 1 and 3 get a1 and a2. A request without a page
                // parameter looks up "path?page=null".
                return answers["${url.encodedPath}?page=${url.queryParameter("page")}"]?.poll() ?: answers[url.encodedPath]?.poll()
                    ?: MockResponse().setBody("""{"data":{"list":[],"items":[],"modules":[]}}""")
            }
        }
        server.start()
        System.setProperty("news.server.url", server.url("/").toString())
    }

    /** Pauses and destroys every launched activity, so no fragment stays on the bus for the next test. */
    @After fun stopServer() {
        // Each lifecycle step runs in its own runCatching, so a step that throws still lets the
        // later ones run.
        launched.forEach { c -> listOf({ c.pause() }, { c.stop() }, { c.destroy() }).forEach { runCatching(it) } }
        // A second of main-looper time lets work posted during teardown finish before the server
        // goes away.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        server.shutdown()
        ReflectionHelpers.setStaticField(NewsDBHelper::class.java, "instance", null)
    }

    /**
     * One frame: the main looper's due work, then a draw of each shown window. Robolectric draws none
     * itself, and Compose lays a changed list out again only when its view is drawn.
     */
    fun frame() {
        ShadowLooper.idleMainLooper()
        // Windows that are detached or not yet laid out are skipped.
        launched.map { it.get().window.decorView }.filter { it.isAttachedToWindow && it.width > 0 }.forEach {
            // One canvas, sized by the first window drawn, is reused for every later draw, since
            // its pixels are never read.
            if (canvas == null) canvas = Canvas(Bitmap.createBitmap(it.width, it.height, Bitmap.Config.ARGB_8888))
            it.draw(canvas!!)
        }
    }

    private var canvas: Canvas? = null

    /** Runs frames until [done] holds, for at most 30 s (the first Compose screen of a run is slow). */
    fun waitUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!done() && System.currentTimeMillis() < end) {
            frame()
            Thread.sleep(5)
        }
        // On timeout the failure message lists the last launched screen's texts and every path
        // requested.
        check(done()) { "timed out; on screen: ${launched.lastOrNull()?.get()?.let { texts(it) }}; asked: ${requests.map { it.path }}" }
    }

    /**
     * Each body becomes a status-200 response appended to the path's queue, in argument order.
     */
    fun answer(path: String, vararg bodies: String) = bodies.forEach { answer(path, MockResponse().setBody(it)) }

    fun answer(path: String, response: MockResponse) {
        answers.getOrPut(path) { ConcurrentLinkedQueue() }.add(response)
    }

    /** The requests of [path] sent so far (of page [page] only, when given). */
    fun count(path: String, page: String? = null) =
        requests.count { it.requestUrl!!.encodedPath == path && (page == null || it.requestUrl!!.queryParameter("page") == page) }

    fun launch(params: String?): ActivityController<MainActivity> {
        val intent = Intent(Intent.ACTION_MAIN)
        params?.let { intent.putExtra("NewsListFragmentParams", it) }
        // The controller is kept so that frame() draws it and stopServer() destroys it.
        return Robolectric.buildActivity(MainActivity::class.java, intent).setup().also { launched.add(it) }
    }

    fun fragment(a: MainActivity) =
        a.supportFragmentManager.findFragmentById(R.id.news_list_container) as BaseNewsListFragment<*>

    /**
     * The caller picks the type and it is not checked here, so a wrong type fails only where the
     * result is used.
     */
    fun <VM : BaseNewsListViewModel> viewModel(a: MainActivity): VM =
        ReflectionHelpers.callInstanceMethod(fragment(a), "getViewModel")

    fun rows(vm: BaseNewsListViewModel) = vm.dataList.map { it.javaClass.simpleName }

    /** The texts on screen: of the item views' TextViews and of the Compose nodes. */
    fun texts(a: MainActivity): List<String> {
        val found = ArrayList<String>()
        fun node(n: SemanticsNode) {
            // The unmerged tree is read, so each node's text is collected on its own, a parent's
            // before its children's.
            n.config.getOrNull(SemanticsProperties.Text)?.forEach { found.add(it.text) }
            n.children.forEach { node(it) }
        }
        fun view(v: View) {
            if (v is TextView && v.isShown) found.add(v.text.toString())
            if (v is RootForTest) node(v.semanticsOwner.unmergedRootSemanticsNode)
            if (v is ViewGroup) (0 until v.childCount).forEach { view(v.getChildAt(it)) }
        }
        view(a.window.decorView)
        return found
    }

    /** A finger on the list at the given heights (px) in turn: down at the first, up at the last. */
    fun touch(a: MainActivity, vararg ys: Float) {
        val view = fragment(a).requireView()
        val down = SystemClock.uptimeMillis()
        ys.forEachIndexed { i, y ->
            val action = if (i == 0) MotionEvent.ACTION_DOWN else if (i == ys.lastIndex) MotionEvent.ACTION_UP else MotionEvent.ACTION_MOVE
            // All events share one down time, step 20 ms apart, and land at the view's horizontal
            // centre, with a frame after each. For example, touch(a, 600f, 300f, 100f) sends DOWN
            // at 600, MOVE at 300 and UP at 100, while a single height sends only DOWN.
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + 20L * i, action, view.width / 2f, y, 0))
            frame()
        }
    }
}
