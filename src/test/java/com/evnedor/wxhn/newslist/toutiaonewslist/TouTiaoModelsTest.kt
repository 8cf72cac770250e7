/*
 * Tests the toutiao page models and the module converter they share. TouTiaoModelsTest's everyKind
 * page holds one module of each kind, so a single first page checks the whole mapping from module
 * type to row view model. Later pages are asked for with the last_id of the previous reply. The
 * compose model also caches its first page per column, and a new model for that column first shows
 * the cache and then the server's page. The isBenShiPin resource switches how the hexinyaowen
 * module is converted.
 */
package com.evnedor.wxhn.newslist.toutiaonewslist

import android.content.ContextWrapper
import android.content.res.Resources
import cn.com.elrotor.mobile.base.application.BaseApplication
import cn.com.elrotor.mobile.base.customview.BaseViewModel
import cn.com.elrotor.mobile.base.util.MoshiUtils
import com.evnedor.wxhn.newslist.ModelTestBase
import com.evnedor.wxhn.newslist.R
import com.evnedor.wxhn.newslist.TestSupport
import com.evnedor.wxhn.newslist.api.xhnrmt.beans.XhnRmtPageNewsListBean
import com.evnedor.wxhn.newslist.basenewslist.views.banner.BannerViewModel
import com.evnedor.wxhn.newslist.basenewslist.views.listcard.ListcardViewModel
import com.evnedor.wxhn.newslist.utils.XhnRmtNewsModuleListConverterUtil
import okhttp3.mockwebserver.MockResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.util.ReflectionHelpers
import com.evnedor.wxhn.newslist.compose.toutiao.TouTiaoModelForXhnRmt as ComposeTouTiaoModel

class TouTiaoModelsTest : ModelTestBase() {
    /**
     * last_id defaults to "L9", so the request for the page after this one must carry "L9".
     */
    private fun page(vararg modules: String, lastId: String = "L9") =
        """{"data":{"modules":[${modules.joinToString(",")}],"last_id":"$lastId"}}"""

    private fun news(tid: String) = """{"type":"news","item":${item(tid)}}"""
    /**
     * Card data with one item, 9; extra is spliced in before "items", so it must end with a comma.
     */
    private fun cardData(extra: String = "") = """{"title_pic_url":"tp",$extra"items":[${item("9")}]}"""
    private fun jingXuan(type: String) =
        """{"type":"jingxuan","title":"精选","data":{"type":"$type","ypic":"y","ids":["9"],"items":[${item("9")}]}}"""

    /** One module of every kind, a banner without items, an unknown one and a HeXinYaoWen card. */
    private val everyKind = page(news("1"), """{"type":"banner","banner":{"banner_type":4,"items":[${item("9")}]}}""", """{"type":"banner","banner":{}}""",
        """{"type":"hexinyaowen","data":${cardData(""""title":"核心","sub_title":"s",""")}}""",
        """{"type":"hot24","title":"24小时","data":${cardData()}}""", """{"type":"city_list","data":${cardData()}}""",
        """{"type":"main_editor","data":${cardData()}}""", jingXuan("1"), jingXuan("2"), jingXuan("5"),
        """{"type":"function_entrances","data":{"items":[{"id":"m","title":"入口","news_type":"1"}]}}""",
        """{"type":"duanshipin","id":"d","title":"短视频","data":{"total":1,"items":[{"id":"w1","title":"见证"}]}}""",
        """{"type":"xinhunanhao_recommend","data":{"title":"推荐","items":[{"account_id":1,"account_name":"号"}]}}""",
        """{"type":"unknown","title":"x"}""")

    /**
     * Fourteen modules give twelve rows: the banner without items and the unknown module add none,
     * hexinyaowen becomes GcdtViewModel, and hot24 and city_list both become ListcardViewModel.
     */
    private val everyKindSeen = listOf("NewsNormalViewModel", "BannerViewModel", "GcdtViewModel", "ListcardViewModel",
        "ListcardViewModel", "EditorViewModel", "JingXuanViewModel", "JingXuanSmallViewModel", "JingXuanVerticalViewModel",
        "FunctionMenuViewModel", "DuanShiPinViewModel", "XinHuNanHaoRecommendViewModel")

    private fun types(data: List<BaseViewModel>?) = data!!.map { it.javaClass.simpleName }

    @Test fun composeTouTiaoModelConvertsEveryModuleKindAndShowsCacheFirst() {
        val m = ComposeTouTiaoModel(l, "c5")
        send(everyKind) { m.getCachedDataAndLoad() }
            .check("/news/page", "class_id" to "c5", "page" to "1", "type" to "0", "appid" to "1", "last_id" to "")
        assertEquals(everyKindSeen, types(l.data))
        // The banner module with banner_type 4 yields bannerRatio 11, and the two list cards get
        // types 28 (hot24) and 32 (city_list) in page order.
        assertEquals(11, (l.data!![1] as BannerViewModel).bannerRatio)
        assertEquals(listOf(28, 32), l.data!!.filterIsInstance<ListcardViewModel>().map { it.type })
        send(page()) { m.loadNextPage() }.check("/news/page", "page" to "2", "last_id" to "L9")
        assertTrue(l.data!!.isEmpty())
        // A new model of the column shows the cached first page at once, then the server's.
        val cached = TestSupport.Listener<List<BaseViewModel>>()
        server.enqueue(MockResponse().setBody(page(news("2"))))
        // The first reply to the new model for "c5" is the cached everyKind page, before any
        // request; the second is the server's one-news page.
        cached.await { ComposeTouTiaoModel(cached, "c5").getCachedDataAndLoad() }
        assertEquals(everyKindSeen, types(cached.data))
        TestSupport.waitUntil { cached.calls == 2 }
        assertEquals(listOf("NewsNormalViewModel 标题2"), seen(cached.data))
    }

    @Test fun touTiaoModelPagesWithLastId() {
        val m = TouTiaoModelForXhnRmt(l, "c5")
        send(page(news("1"), """{"type":"news","item":${item("2", uiType = "1")}}""")) { m.getCachedDataAndLoad() }
            .check("/news/page", "class_id" to "c5", "page" to "1", "last_id" to null)
        assertEquals(TWO_SEEN, seen(l.data))
        // Page 2 carries "L9" from the first reply, not "L10" from this one.
        send(page(lastId = "L10")) { m.loadNextPage() }.check("/news/page", "page" to "2", "last_id" to "L9")
        assertTrue(l.data!!.isEmpty())
    }

    @Test fun heXinYaoWenBecomesBenReBangWithIsBenShiPin() {
        val app = BaseApplication.INSTANCE
        val base = app.baseContext
        val res = app.resources
        // Answers true for R.bool.isBenShiPin and leaves every other lookup to the real resources.
        val benShiPin = object : Resources(res.assets, res.displayMetrics, res.configuration) {
            override fun getBoolean(id: Int) = id == R.bool.isBenShiPin || super.getBoolean(id)
        }
        // Replaces the application's base context through its mBase field, so its resources answer
        // isBenShiPin as true; the finally block puts the old context back even when an assertion
        // fails.
        ReflectionHelpers.setField(app, "mBase", object : ContextWrapper(base) {
            override fun getResources() = benShiPin
        })
        try {
            val bean = MoshiUtils.getMoshiBuild().adapter(XhnRmtPageNewsListBean::class.java).fromJson(everyKind)
            assertEquals("BenReBangViewModel", types(XhnRmtNewsModuleListConverterUtil.convertModules(bean, "c5"))[2])
        } finally {
            ReflectionHelpers.setField(app, "mBase", base)
        }
    }
}
