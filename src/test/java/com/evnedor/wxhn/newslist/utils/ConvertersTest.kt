/*
 * Tests XhnRmtNewsListConverterUtil, which turns parsed XhnRmtNewsItem beans into row view models,
 * banners, leader entries and routers, and stores menus per column. Every item is built by
 * ModelTestBase.item and parsed through the shared Moshi instance, so the same tests also exercise
 * the JSON adapters. convertToViewModel picks a view model from the news type, the uiType and
 * nested video, topic or collection data. The cases table lists each input next to the class it
 * must produce.
 */
package com.evnedor.wxhn.newslist.utils

import cn.com.elrotor.mobile.base.util.MoshiUtils
import com.evnedor.wxhn.newslist.ModelTestBase
import com.evnedor.wxhn.newslist.api.xhnrmt.beans.MenuForXhnRmt
import com.evnedor.wxhn.newslist.api.xhnrmt.beans.XhnRmtNewsItem
import com.evnedor.wxhn.newslist.api.xhnrmt.beans.XhnRmtNewsItemJsonAdapter
import com.evnedor.wxhn.newslist.api.xhnrmt.beans.XinHuNanHaoRecommendItem
import com.evnedor.wxhn.newslist.api.xhnrmt.beans.XinHuNanHaoRecommendItemJsonAdapter
import com.evnedor.wxhn.newslist.basenewslist.views.banner.BannerViewModel
import com.squareup.moshi.internal.NullSafeJsonAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class ConvertersTest : ModelTestBase() {
    private val itemAdapter = MoshiUtils.getMoshiBuild().adapter(XhnRmtNewsItem::class.java)
    private fun bean(json: String) = itemAdapter.fromJson(json)!!
    private fun video(type: Int) = """"video":{"video_type":$type,"cover":"vc","mini_url":"vm","video_list":[{"url":"u","duration":12.6}]}"""
    private fun topic(ui: String) = """"topic":{"ui_type":"$ui","count":1,"news_list":[${item("s")}]}"""
    private fun collection(ui: Int) =
        """"collection_id":"k1","collection":{"ui_type":$ui,"count":1,"images":["i"],"news_list":[${item("s", "5", extra = video(2))}]}"""

    @Test fun convertToViewModelReachesTheBuilderOfEachBranch() {
        // Topic and collection ui_type 1 to 6 map to these classes in order, and ui_type 7 maps to
        // JingXuanViewModel.
        val zhuanti = listOf("ZhuantiBigPicViewModel", "ZhuantiArticalCardViewModel", "ZhuantiArticalBigPicViewModel",
            "ZhuantiSinglePictureHorizontalScrollViewModel", "ZhuantiMultiplePictureHorizontalScrollViewModel",
            "ZhuantiTimeLineViewModel")
        // Topics cycle through news types "7", "8" and "3" (it % 3), and the class follows the
        // ui_type alone: it = 1 gives type "7" with ui 1, ZhuantiBigPicViewModel; it = 7 gives
        // type "7" with ui 7, JingXuanViewModel. Collections on type "10" add ui 0,
        // NewsNormalViewModel, and ui 8, JingXuanVerticalViewModel. A uiType "6" item without a
        // data list converts to null.
        val cases = listOf(
            item("a", "6", extra = video(1)) to "VideoViewModel",
            item("a", "5", "2", video(0)) to "VideoViewModel",
            item("a", "5", "0", video(0)) to "NewsNormalViewModel",
            item("a", "5", extra = video(2)) to "NewsNormalViewModel",
            item("a", "2", extra = """"tuji":[{"pic_url":"t"}]""") to "TujiViewModel",
            item("a", "4", extra = """"live":{"status":1,"cover":"c","url":"l"}""") to "VideoViewModel",
            item("a", uiType = "6", extra = """"data":[${item("b")}]""") to "BannerViewModel",
            item("a", uiType = "6") to "null",
            item("a", "3") to "NewsNormalViewModel",
            item("a", "10") to "NewsNormalViewModel",
            item("a", "9", extra = topic("1")) to "ZhuantiQuickViewModel",
            item("a", uiType = "98") to "TitleLabelViewModel",
            item("a", uiType = "1") to "NoPictureViewModel",
            item("a", uiType = "2") to "BigPictureViewModel",
            item("a", uiType = "3") to "PictureViewModel",
            item("a", uiType = "4", extra = """"thumb_pictures":["1","2"]""") to "MultiplePicturesViewModel",
            item("a", uiType = "5") to "MultiplePicturesViewModel",
        ) + (1..7).map { item("a", listOf("3", "7", "8")[it % 3], extra = topic("$it")) to (zhuanti + "JingXuanViewModel")[it - 1] } +
            (0..8).map { item("a", "10", extra = collection(it)) to
                (listOf("NewsNormalViewModel") + zhuanti + "JingXuanViewModel" + "JingXuanVerticalViewModel")[it] }
        // A null result is written as "null", so failed conversions also line up with the expected
        // names.
        val seen = cases.map { XhnRmtNewsListConverterUtil.convertToViewModel(bean(it.first), "7")?.javaClass?.simpleName ?: "null" }
        assertEquals(cases.map { it.second }, seen)
        // Type-2 videos play inline only inside a video collection.
        assertEquals("VideoViewModel", XhnRmtNewsListConverterUtil.convertToViewModel(bean(item("a", "5", extra = video(2))),
            "7", false, true)!!.javaClass.simpleName)
    }

    @Test fun buildBannerTakesVideoCoverAndRatio() {
        // An item with video takes its banner image and miniUrl from the video's cover and
        // mini_url; a plain item keeps its picture and a null miniUrl, and an empty list gives no
        // banner.
        val banner = XhnRmtNewsListConverterUtil.buildBanner(listOf(bean(item("1")), bean(item("2", extra = video(1)))), "c5", 11)
            as BannerViewModel
        assertEquals(11, banner.bannerRatio)
        assertEquals(listOf("1 http://p/1.jpg null", "2 vc vm"), banner.adList.map { "${it.adID} ${it.ImgUrl} ${it.miniUrl}" })
        assertEquals("标题2", banner.adList[1].router.title)
        assertNull(XhnRmtNewsListConverterUtil.buildBanner(listOf(), "c5", 11))
    }

    @Test fun buildLocalLeaderListMarksTheLast() {
        // Only the last entry is marked isLast, and newsListString holds the item's JSON, which
        // parses back to the same tid; an empty list gives null.
        val leaders = XhnRmtNewsListConverterUtil.buildLocalLeaderList(listOf(bean(item("1")), bean(item("2"))))!!
        assertEquals(listOf("标题1 false", "标题2 true"), leaders.map { "${it.title} ${it.isLast}" })
        assertEquals("2", bean(leaders[1].newsListString).tid)
        assertNull(XhnRmtNewsListConverterUtil.buildLocalLeaderList(listOf()))
    }

    @Test fun buildRouterFillsMediaOnlyForMediaItems() {
        val media = """"media":{"account_id":5,"account_name":"号","avatar":"av"}"""
        // The router copies title, id and class from the item, and is_media 1 fills the media
        // fields from the media object; news type "2" becomes TUJI.
        val r = XhnRmtNewsListConverterUtil.buildRouter(bean(item("1", "2", extra = """"is_media":1,$media""")))!!
        assertEquals(listOf<Any?>("标题1", "1", "7", "1", 1, 5, "号", "av"),
            listOf(r.title, r.newsId, r.classId, r.didForAiRefresh, r.isMedia, r.mediaId, r.mediaName, r.mediaAvatar))
        assertEquals("TUJI", r.newsType.name)
        val plain = XhnRmtNewsListConverterUtil.buildRouter(bean(item("2", extra = """"is_media":0,$media""")))!!
        // With is_media 0 the media object is ignored, leaving mediaId -1 and an empty mediaName.
        assertEquals(listOf<Any?>(0, -1, ""), listOf(plain.isMedia, plain.mediaId, plain.mediaName))
    }

    @Test fun saveMenusReplacesTheColumnsMenus() {
        fun menu(id: String) = MenuForXhnRmt().apply { this.id = id; title = "菜单$id"; isAtlas = 1 }
        XhnRmtNewsListConverterUtil.saveMenus(listOf(menu("1"), menu("2")), "c1")
        XhnRmtNewsListConverterUtil.saveMenus(listOf(menu("3")), "c2")
        // Saving again for "c1" replaces its menus rather than adding to them, "c2" is untouched,
        // and saving null clears the column.
        XhnRmtNewsListConverterUtil.saveMenus(listOf(menu("4")), "c1")
        assertEquals(listOf("菜单4") to listOf("菜单3"), menus("c1") to menus("c2"))
        XhnRmtNewsListConverterUtil.saveMenus(null, "c1")
        assertTrue(menus("c1").isEmpty())
    }

    @Test fun keptMoshiAdaptersReadAndWrite() {
        val moshi = MoshiUtils.getMoshiBuild()
        // The Moshi adapter is a NullSafeJsonAdapter wrapping the generated
        // XhnRmtNewsItemJsonAdapter, so a generated class is expected to be what reads and writes
        // items.
        assertTrue((itemAdapter as NullSafeJsonAdapter).delegate() is XhnRmtNewsItemJsonAdapter)
        val recommendAdapter = moshi.adapter(XinHuNanHaoRecommendItem::class.java)
        assertTrue((recommendAdapter as NullSafeJsonAdapter).delegate() is XinHuNanHaoRecommendItemJsonAdapter)
        // The unknown field "x" is skipped, and a missing avatar is read as null.
        val read = bean(item("1", extra = """"is_media":1,"media":{"account_id":5,"account_name":"号"},"x":[1]"""))
        assertEquals(listOf<Any?>("1", 1700000000000L, 5, "号", null), listOf(read.tid, read.publishTime, read.media!!.account_id,
            read.media!!.account_name, read.media!!.avatar))
        // Writing an item out and reading it back gives an equal bean.
        assertEquals(read, bean(itemAdapter.toJson(read)))
        assertEquals("""{"account_id":5,"account_name":"号","avatar":null,"describe":"d"}""",
            recommendAdapter.serializeNulls().toJson(XinHuNanHaoRecommendItem(5, "号", null, "d")))
    }
}
