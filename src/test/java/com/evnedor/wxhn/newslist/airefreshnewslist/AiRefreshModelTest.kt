/*
 * Checks the AI-refresh list model page by page against queued responses. It covers which read
 * dids each request carries, how local leaders and the end marker shape the delivered rows, and
 * how refresh() restarts a phase.
 */
package com.evnedor.wxhn.newslist.airefreshnewslist

import com.evnedor.wxhn.newslist.ModelTestBase
import com.evnedor.wxhn.newslist.utils.AiRefreshReadDidUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class AiRefreshModelTest : ModelTestBase() {
    /**
     * A null leaders leaves out the local_leaders key and an empty string gives an empty array;
     * for example, page(item("3"), end, leaders = "") yields
     * {"data":{"items":[…,…],"local_leaders":[]}}.
     */
    private fun page(vararg items: String, leaders: String?) =
        """{"data":{"items":[${items.joinToString(",")}]${leaders?.let { ",\"local_leaders\":[$it]" } ?: ""}}}"""

    private val end = item("98", uiType = "98")

    @Test fun loadsPagesWithReadDidsLocalLeadersAndLastPageMarker() {
        // The dids are stored before the model is made, so the first request already carries
        // r1,r2.
        AiRefreshReadDidUtil.saveReadDids(listOf("r1", "r2"), true, false)
        val m = AiRefreshModel(l, "c5")
        // First page: the read dids go along; local leaders are appended.
        send(page(item("1"), item("2", uiType = "1"), leaders = item("L1"))) { m.getCachedDataAndLoad() }
            .check("/news/ai_refresh", "page" to "1", "class_id" to "c5", "local_leader_tabs" to "r1,r2")
        assertEquals(TWO_SEEN + "LocalLeaderItemViewModel 标题L1", seen(l.data))
        // Later pages send the dids delivered since the first page; a page ending with "98" and no
        // more local leaders is the last one of the phase.
        send(page(item("3"), end, leaders = "")) { m.loadNextPage() }
            .check("/news/ai_refresh", "page" to "2", "local_leader_tabs" to "1,2,L1")
        assertEquals(listOf("NewsNormalViewModel 标题3", "TitleLabelViewModel 标题98"), seen(l.data))
        send(page(item("4"), end, leaders = "")) { m.loadNextPage() }
        // After the phase's last page, a further page delivers nothing even though the server sent
        // item 4.
        assertTrue(l.data!!.isEmpty())
        // refresh() starts a new phase: first-page dids again, the delivered record restarted.
        send(page(item("5"), end, leaders = "")) { m.refresh() }
            .check("/news/ai_refresh", "page" to "1", "local_leader_tabs" to "r1,r2")
        assertEquals(2, l.data!!.size)
        // The delivered record now holds only this phase's dids, the end marker's included.
        assertEquals("5,98", AiRefreshReadDidUtil.getReadDids(false))
        // An empty item list is handed on as an empty page.
        send(page(leaders = null)) { m.loadNextPage() }
        assertTrue(l.data!!.isEmpty() && l.paging!!.isEmpty)
    }
}
