/*
 * Supports model tests that run without a screen. It provides a server with queued answers, a
 * bounded main-looper wait, and a listener that counts a model's callbacks so await() can tell
 * when the next one arrives.
 */
package com.evnedor.wxhn.newslist

import cn.com.elrotor.mobile.base.beans.BaseBean
import cn.com.elrotor.mobile.base.mvvm.model.IBaseModelListener
import cn.com.elrotor.mobile.base.mvvm.model.MvvmBaseModel
import cn.com.elrotor.mobile.base.mvvm.model.PagingResult
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.robolectric.shadows.ShadowLooper

/** Shared test helpers: a MockWebServer that the base-URL setting points at, and waiting on the main looper. */
object TestSupport {
    /** Starts a server answering [bodies] in turn (JSON, status 200) and points both network stacks at it. */
    fun server(vararg bodies: String): MockWebServer = MockWebServer().apply {
        // Bodies are queued before start() and served one per request, in order.
        bodies.forEach { enqueue(MockResponse().setBody(it)) }
        start()
        // The property is set after start(), since the URL carries the port the server picked.
        System.setProperty("news.server.url", url("/").toString())
    }

    /** Runs the main looper until [done] holds, for at most ten seconds. */
    fun waitUntil(done: () -> Boolean) {
        // This waits ten seconds of wall time, without the drawing that ScreenTestBase.frame()
        // adds.
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(5)
        }
        check(done()) { "timed out" }
    }

    /** Records what a model hands its listener. */
    class Listener<T> : IBaseModelListener<T> {
        var data: T? = null
        var fail: BaseBean? = null
        var paging: PagingResult? = null
        var calls = 0

        override fun onLoadFinish(model: MvvmBaseModel<*, *>?, data: T, vararg pagingResult: PagingResult?) {
            // A success clears an earlier failure, while a failure leaves the last data in place.
            this.data = data; fail = null; paging = pagingResult.firstOrNull(); calls++
        }

        override fun onLoadFail(model: MvvmBaseModel<*, *>?, errorBean: BaseBean?, vararg pagingResult: PagingResult?) {
            fail = errorBean; paging = pagingResult.firstOrNull(); calls++
        }

        /** Runs [start] (e.g. model.refresh()) and waits for the next answer. */
        fun await(start: () -> Unit): Listener<T> {
            // The count is read before start() runs, so an answer delivered inside start() itself
            // still ends the wait.
            val before = calls
            start()
            waitUntil { calls > before }
            return this
        }
    }
}
