/*
 * Tests PushModel against both servers, with the server chosen by BaseApplication.sIsXinhunan:
 * set, it asks /news/push; unset, /qxrmt/push. Each call goes through send, which queues a reply,
 * runs the load and feeds the listener l, and check then matches the request's path and query.
 * Both replies mix normal news with a video news, and only the normal ones may come back.
 */
package com.evnedor.wxhn.newslist.hot24newslist

import cn.com.elrotor.mobile.base.application.BaseApplication
import com.evnedor.wxhn.newslist.ModelTestBase
import com.evnedor.wxhn.newslist.basenewslist.views.rewen.ReWenViewModel
import com.evnedor.wxhn.newslist.hot24newslist.apimodel.PushModel
import okhttp3.mockwebserver.MockResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** Only normal news become ReWen rows, from either backend. */
class PushModelTest : ModelTestBase() {
    /**
     * Maps each row to its news id and whether its date is non-empty; the cast fails the test if
     * any row is not a ReWenViewModel.
     */
    private fun rewen() = l.data!!.map { (it as ReWenViewModel).newsViewModel.newsId + " " + it.date.isNotEmpty() }

    @Test fun pushFromXhnRmtServer() {
        BaseApplication.sIsXinhunan = true
        val m = PushModel(l, "-1000")
        send(list(item("1"), item("2", newsType = "2"), item("3"))) { m.getCachedDataAndLoad() }
            .check("/news/push", "page" to "1", "v" to "1")
        assertEquals(listOf("1 true", "3 true"), rewen())
        send(list()) { m.loadNextPage() }.check("/news/push", "page" to "2")
        assertTrue(l.data!!.isEmpty())
    }

    @Test fun pushFromOlderServer() {
        val m = PushModel(l, "-1000")
        val video = """{\"video_list\":[{\"url\":\"v.mp4\",\"duration\":5}]}"""
        send("""{"data":{"value":[{"tid":"1","title":"甲","publishTime":1700000000000},
            {"tid":"2","title":"乙","video":"$video"},{"tid":"3","title":"丙"}]}}""") { m.getCachedDataAndLoad() }
            .check("/qxrmt/push", "page" to "1")
        assertEquals(listOf("1 true", "3 true"), rewen())
        // The Rx path's failures also reach onLoadFail.
        server.enqueue(MockResponse().setResponseCode(500))
        l.await { m.loadNextPage() }
        // calls is 2 because the listener saw the first page's success and then this failure.
        assertTrue(l.fail != null && l.calls == 2)
    }
}
