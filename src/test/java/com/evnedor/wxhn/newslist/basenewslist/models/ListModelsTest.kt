/*
 * Runs the shared page-by-page check over each list model, naming the path and parameters it must
 * request. It adds checks for what only some models do: saving menus, sending a stored sign-in
 * token, reading favorites from the local table, carrying a cursor forward, building banner rows,
 * and reporting failures.
 */
package com.evnedor.wxhn.newslist.basenewslist.models

import cn.com.elrotor.mobile.base.application.BaseApplication
import cn.com.elrotor.mobile.base.customview.BaseViewModel
import cn.com.elrotor.mobile.common.db.NewsDBHelper
import cn.com.elrotor.mobile.common.db.tables.Shoucang
import com.evnedor.wxhn.newslist.ModelTestBase
import com.evnedor.wxhn.newslist.TestSupport
import com.evnedor.wxhn.newslist.api.xhnrmt.beans.XhnRmtCollectionVideoData
import com.evnedor.wxhn.newslist.basenewslist.views.banner.BannerViewModel
import com.evnedor.wxhn.newslist.basenewslist.views.banner.models.BannerModel
import com.evnedor.wxhn.newslist.basenewslist.views.banner.models.BannerModelForXhnRmt
import com.evnedor.wxhn.newslist.basenewslist.views.video.VideoViewModel
import com.evnedor.wxhn.newslist.hot24newslist.apimodel.Hot24NewsModel
import com.evnedor.wxhn.newslist.newslistwithbanner.NewsListWithBannerModel
import okhttp3.mockwebserver.MockResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowLooper

class ListModelsTest : ModelTestBase() {
    /**
     * commit() writes synchronously, so the token is stored before the model builds its request.
     */
    private fun signIn() = BaseApplication.INSTANCE.getSharedPreferences("user_info", 0).edit()
        .putString("oauth_token", "tk").commit()

    @Test fun editorListModel() { pages(EditorListModel(l), "/news/editor", "v" to "1") }

    @Test fun juheModel() { pages(JuheModel(l, "c5"), "/news/juhe", "class_id" to "c5", "v" to "1") }

    @Test fun fastZhuantiSavesMenus() {
        pages(FastZhuantiForXhnRmt(l, "c5"), "/news/fast_zhuanti", "class_id" to "c5", "appid" to "1",
            extra = """"menus":[${menu("1")}],"latest_id":"99"""")
        assertEquals(listOf("菜单1"), menus("c5"))
    }

    @Test fun leaderRelatedForXhnRmt() {
        pages(LeaderRelatedNewsAndZhuantiTagNewsListModelForXhnRmt(l, "c5"), "/news/leader_related", "class_id" to "c5")
    }

    @Test fun readHistorySendsToken() {
        signIn()
        pages(ReadHistoryForXhnRmt(l), "/user/read_history", "token" to "tk", "appid" to "1")
    }

    @Test fun myFavoriteFromServer() {
        // This test sets the BaseApplication flag and signs in, and favorites come from the
        // server. The table test below does neither and expects no request at all.
        BaseApplication.sIsXinhunan = true
        signIn()
        pages(MyFavoriteNewsListForXhnRmt(l), "/user/favorite", "token" to "tk", "appid" to "1")
    }

    @Test fun myFavoriteFromShoucangTable() {
        val dao = NewsDBHelper.getInstance(BaseApplication.INSTANCE).getRuntimeDao(Shoucang::class.java)
        // This stores 21 rows, and only the last one has video JSON.
        for (i in 1..21) dao.create(Shoucang().apply {
            tid = "s$i"; title = "收藏$i"; ClassID = "7"
            if (i == 21) video = """{"video_list":[{"url":"v.mp4","duration":5}]}"""
        })
        val m = MyFavoriteNewsListForXhnRmt(l)
        l.await { m.getCachedDataAndLoad() }
        // Rows come newest first, twenty to a page. Row 21, with video, becomes a VideoViewModel
        // and rows 20 down to 2 fill the rest, leaving row 1 for the second page and nothing for
        // the third.
        assertEquals(listOf("VideoViewModel 收藏21") + (20 downTo 2).map { "NewsNormalViewModel 收藏$it" }, seen(l.data))
        assertEquals("收藏21", (l.data!![0] as VideoViewModel).videoPackage.title)
        l.await { m.loadNextPage() }
        assertEquals(listOf("NewsNormalViewModel 收藏1"), seen(l.data))
        l.await { m.loadNextPage() }
        assertTrue(l.data!!.isEmpty())
        assertEquals(0, server.requestCount)
    }

    @Test fun newsListWithBannerForXhnRmtCursorAndMenus() {
        val m = NewsListWithBannerModelForXhnRmt(l, "c5", "c6,c7")
        // The cursor from the first answer, cur9, goes out with the next request.
        pages(m, "/news/with_banner", "cursor" to "", "class_id" to "c5", "class_ids" to "c6,c7",
            extra = """"cursor":"cur9","menus":[${menu("1")},${menu("2")}]""").check("/news/with_banner", "cursor" to "cur9")
        assertEquals(listOf("菜单1", "菜单2"), menus("c5"))
        // A response without data is an empty list.
        send("""{"data":null}""") { m.refresh() }
        assertTrue(l.fail == null && l.data!!.isEmpty())
    }

    @Test fun videoCollectionModel() {
        val vl = TestSupport.Listener<List<XhnRmtCollectionVideoData>>()
        val m = VideoCollectionModelForXhnRmt(vl, "t9", "k3")
        // The whole response becomes a single list element, with the news read from
        // video.news.news_list.
        send("""{"video":{"news":{"news_list":[${item("1")},${item("2", "5")}]}}}""", vl) { m.getCachedDataAndLoad() }
            .check("/news/video_collection", "class_id" to "t9", "choice_id" to "k3", "page" to "1", "appid" to "1")
        assertEquals(listOf("标题1", "标题2"), vl.data!!.single().video.news.newsList.map { it.title })
    }

    @Test fun bannerModelForXhnRmt() {
        val m = BannerModelForXhnRmt(l, "b3", true)
        val r = send(list(item("1"), item("2"))) { m.getCachedDataAndLoad() }
        // The request body is compared rather than the query, because this model sends its
        // parameters form-encoded in the body, with an empty cursor on the first page.
        assertEquals("/news/column_tabs" to "cursor=&class_id=b3&appid=1&page=1", r.requestUrl!!.encodedPath to r.body.readUtf8())
        val banner = l.data!!.single() as BannerViewModel
        // Two items become one banner row that holds both as ads.
        assertEquals(listOf("标题1", "标题2") to -1, banner.adList.map { it.ADName } to banner.bannerRatio)
        send(list()) { m.refresh() }
        assertTrue(l.data!!.isEmpty())
        // An empty class id loads nothing.
        BannerModelForXhnRmt(l, "", true).refresh()
        // Any work posted by the refresh() above runs before counting. An empty class id sends
        // nothing and calls no listener, so both counts stay at the two earlier answers.
        ShadowLooper.idleMainLooper()
        assertEquals(2 to 2, l.calls to server.requestCount)
    }

    @Test fun bannerModel() {
        val bl = TestSupport.Listener<List<BaseViewModel?>?>()
        // A fresh BannerModel is used for each load, so nothing carries over between them.
        send(list(item("1"), item("2")), bl) { BannerModel(bl, "b3", "home", true).refresh() }
            .check("/news/banner", "class_id" to "b3", "from" to "home")
        assertEquals(listOf("标题1", "标题2"), (bl.data!!.single() as BannerViewModel).adList.map { it.ADName })
        send(list(), bl) { BannerModel(bl, "b3", "home", true).refresh() }
        assertTrue(bl.data!!.isEmpty())
    }

    /** The other list models NewsListWithBannerComposableModel creates, each loaded page by page. */
    @Test fun modelsOfTheBannerListScreen() {
        // Each model is paged in turn on the same listener and server.
        pages(Hot24NewsModel(l, "热点"), "/news/hot24", "keyword" to "热点")
        pages(NewsListWithBannerModel(l, "c6", "c5", "home"), "/news/list", "class_id" to "c5", "class_ids" to "c6",
            "from" to "home", extra = """"menus":[${menu("1")}]""")
        assertEquals(listOf("菜单1"), menus("c5"))
        pages(LeaderRelatedNewsAndZhuantiTagNewsListModel(l, "c5", "home"), "/news/leader", "class_id" to "c5", "from" to "home")
        pages(HuatiModel(l, "c5"), "/news/huati", "class_id" to "c5")
        pages(XiangxiangLeaderNewsModel(l, "c5"), "/news/xiangxiang_leader", "class_id" to "c5")
        pages(BenVideoLiveHomeModelV2(l, "c5"), "/news/ben_video_live", "class_id" to "c5")
    }

    /** API error (500), unknown error (malformed JSON) and network error (server gone) all reach onLoadFail. */
    @Test fun failuresReachOnLoadFail() {
        val m = EditorListModel(l)
        server.enqueue(MockResponse().setResponseCode(500).setBody("""{"msg":"坏了"}"""))
        l.await { m.refresh() }
        // The 500's body reaches the listener as its message, in a map's text form.
        assertEquals("{msg=坏了}", l.fail!!.message)
        // A failed refresh still reports its paging as the first page.
        assertTrue(l.paging!!.isFirstPage)
        // This body is JSON cut off mid-object.
        server.enqueue(MockResponse().setBody("""{"data":{"list":[{"tid":"""))
        l.await { m.refresh() }
        // With the server shut down, the next refresh fails on the network.
        server.shutdown()
        l.await { m.refresh() }
        // There were three failures and never a success, so data was never set.
        assertEquals(3 to null, l.calls to l.data)
        assertTrue(l.fail!!.message!!.isNotEmpty())
    }
}
