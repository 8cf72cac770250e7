/*
 * Each model test gets a new MockWebServer and a listener, and NewsDBHelper's static instance is
 * dropped before and after so no database helper carries over. send queues one answer, starts a
 * load, waits for the listener and returns the request sent. pages drives a model through page 1
 * and page 2, checking paths, the page parameter and the rows seen. The companion also renders
 * rows as "Type title" strings for comparison.
 */
package com.evnedor.wxhn.newslist

import cn.com.elrotor.mobile.base.application.BaseApplication
import cn.com.elrotor.mobile.base.customview.BaseViewModel
import cn.com.elrotor.mobile.base.mvvm.model.MvvmBaseModel
import cn.com.elrotor.mobile.common.db.NewsDBHelper
import cn.com.elrotor.mobile.common.db.tables.NewsMenu
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.util.ReflectionHelpers
import java.util.concurrent.TimeUnit

/** Shared set-up of the data-model tests: a MockWebServer, a recording listener and news JSON builders. */
@RunWith(RobolectricTestRunner::class)
abstract class ModelTestBase {
    /**
     * Created in startServer, so it exists only while a test runs.
     */
    lateinit var server: MockWebServer
    /**
     * The default listener of send and pages; pages reads its data and paging.
     */
    val l = TestSupport.Listener<List<BaseViewModel>>()

    @Before fun startServer() {
        server = TestSupport.server()
        dropDatabaseHelper()
    }

    @After fun stopServer() {
        // sIsXinhunan is static, so a test that switched backends leaves false for the next one.
        BaseApplication.sIsXinhunan = false
        server.shutdown()
        dropDatabaseHelper()
    }

    /** Each test has a new application and database files: no test keeps another's database helper. */
    private fun dropDatabaseHelper() = ReflectionHelpers.setStaticField(NewsDBHelper::class.java, "instance", null)

    /** Answers [body], runs [start] and waits for [listener]'s answer; returns the request sent. */
    fun send(body: String, listener: TestSupport.Listener<*> = l, start: () -> Unit): RecordedRequest {
        // Queued before start, so the answer is waiting when the model's request arrives.
        server.enqueue(MockResponse().setBody(body))
        listener.await(start)
        // Waits at most 5 seconds; with no request by then, takeRequest returns null and the !!
        // throws.
        return server.takeRequest(5, TimeUnit.SECONDS)!!
    }

    fun RecordedRequest.check(path: String, vararg query: Pair<String, String?>) {
        // encodedPath excludes the query, so only the path is compared.
        assertEquals(path, requestUrl!!.encodedPath)
        // The key is the assertion message, and a null expected value asserts that the parameter
        // is absent.
        query.forEach { (k, v) -> assertEquals(k, v, requestUrl!!.queryParameter(k)) }
    }

    /**
     * Loads page 1 (two items) and page 2 (an empty list) of [m] as a screen does, both answers with
     * [extra] data fields; returns the second request.
     */
    fun pages(m: MvvmBaseModel<*, *>, path: String, vararg query: Pair<String, String?>, extra: String = ""): RecordedRequest {
        // Page 1 comes from getCachedDataAndLoad, and the caller's query pairs are checked on this
        // request only.
        send(list(item("1"), item("2", uiType = "1"), extra = extra)) { m.getCachedDataAndLoad() }
            .check(path, "page" to "1", *query)
        // Items with uiType 0 and 1 must become a NewsNormalViewModel and a NoPictureViewModel.
        assertEquals(TWO_SEEN, seen(l.data))
        val second = send(list(extra = extra)) { m.loadNextPage() }
        // Only page is checked here; the caller can check the rest on the returned request.
        second.check(path, "page" to "2")
        // An empty second page must reach the listener as empty data, with paging that is empty
        // and not the first page.
        assertTrue(l.data!!.isEmpty() && l.paging!!.isEmpty && !l.paging!!.isFirstPage)
        return second
    }

    /**
     * Titles of the NewsMenu rows saved for a column, matched on ColumnID.
     */
    fun menus(columnId: String): List<String> = NewsDBHelper.getInstance(BaseApplication.INSTANCE)
        .getRuntimeDao(NewsMenu::class.java).queryForEq("ColumnID", columnId).map { it.Title }

    companion object {
        /** A news item with what every builder reads; [extra] adds fields ("key":value,...). */
        fun item(tid: String, newsType: String = "0", uiType: String = "0", extra: String = "") =
            """{"tid":"$tid","title":"标题$tid","class_id":"7","class_name":"要闻","news_type":"$newsType",
            "ui_type":"$uiType","picture_url":"http://p/$tid.jpg","publish_time":1700000000000,
            "comment_number":"3","url":"http://n/$tid"${if (extra.isEmpty()) "" else ",$extra"}}"""

        /**
         * Items go under data.list, and extra adds sibling fields of list inside data, such as a
         * menus array.
         */
        fun list(vararg items: String, extra: String = "") =
            """{"data":{"list":[${items.joinToString(",")}]${if (extra.isEmpty()) "" else ",$extra"}}}"""

        /**
         * menu("1") gives id 1, title 菜单1 and class_id c1.
         */
        fun menu(id: String) = """{"id":"$id","title":"菜单$id","class_id":"c$id","url":"u","is_atlas":1}"""

        /**
         * Two items, the second with uiType 1; TWO_SEEN is what they must turn into.
         */
        val TWO = list(item("1"), item("2", uiType = "1"))
        val TWO_SEEN = listOf("NewsNormalViewModel 标题1", "NoPictureViewModel 标题2")

        /** Each view model as "Type title" (title from its router). */
        fun seen(data: List<BaseViewModel?>?) = data!!.map { "${it!!.javaClass.simpleName} ${it.router?.title}" }
    }
}
