/*
 * Holds the shared base for card view tests and the topic view tests built on it. Before each
 * test, CardViewTestBase writes Lost into ARouter's internal Warehouse maps by reflection as the
 * DegradeService. Every navigation to a path without a route then lands in Lost.seen as a
 * Postcard, whose path and extras tests read through opened(). JSON builders produce news, video,
 * topic and collection items. vm() converts an item with the list converter and module() converts
 * a page module, both with class id "7". View helpers find, read and click views, build
 * RecyclerView rows directly through the adapter, and read the url of the Glide request on an
 * ImageView.
 */
package com.evnedor.wxhn.newslist.basenewslist.views

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.com.elrotor.composebase.autoservice.VocServiceLoader
import cn.com.elrotor.mobile.base.customview.BaseViewModel
import cn.com.elrotor.mobile.base.util.MoshiUtils
import cn.com.elrotor.mobile.base.widget.IHistoryService
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.service.DegradeService
import com.bumptech.glide.request.Request
import com.evnedor.wxhn.newslist.R
import com.evnedor.wxhn.newslist.api.xhnrmt.beans.XhnRmtNewsItem
import com.evnedor.wxhn.newslist.api.xhnrmt.beans.XhnRmtPageNewsListBean
import com.evnedor.wxhn.newslist.basenewslist.views.zhuanti.duotuhenghua.ZhuantiMultiplePictureHorizontalScrollView
import com.evnedor.wxhn.newslist.basenewslist.views.zhuanti.shijianzhou.ZhuantiTimeLineView
import com.evnedor.wxhn.newslist.basenewslist.views.zhuanti.wenzhangdatu.ZhuantiArticalBigPicView
import com.evnedor.wxhn.newslist.basenewslist.views.zhuanti.wenzhangkapian.ZhuantiArticalCardView
import com.evnedor.wxhn.newslist.basenewslist.views.zhuanti.zhuantidatu.ZhuantiBigPicView
import com.evnedor.wxhn.newslist.utils.XhnRmtNewsListConverterUtil
import com.evnedor.wxhn.newslist.utils.XhnRmtNewsModuleListConverterUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.util.ReflectionHelpers

/** Shared set-up of the card view tests: an activity, the pages ARouter was asked for, converted news JSON. */
@RunWith(RobolectricTestRunner::class)
abstract class CardViewTestBase {
    /**
     * A ComponentActivity provides the lifecycle owners that a ComposeView needs, which the
     * Compose tests in subclasses rely on.
     */
    val ctx: ComponentActivity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
    private val moshi = MoshiUtils.getMoshiBuild()

    /** ARouter's fallback for a path with no route (every page outside this module): records the request. */
    class Lost : DegradeService {
        // Needs no set-up: recording postcards uses only the companion list.
        override fun init(context: Context?) {}
        // Records the postcard instead of navigating, so no activity is started.
        override fun onLost(context: Context?, postcard: Postcard) { seen += postcard }
        // Kept in the companion so that the instance ARouter creates and the tests share one list.
        companion object { val seen = mutableListOf<Postcard>() }
    }

    @Before fun watchRoutes() {
        // Cleared first, so opened() lists only the routes of the current test.
        Lost.seen.clear()
        // Describes Lost as a provider at its own path, so ARouter can build it like any other
        // service.
        val meta = RouteMeta.build(RouteType.PROVIDER, Lost::class.java, "/test/lost", "test", -1, 0)
        // Warehouse is looked up by name and its static maps are reached through reflection.
        val warehouse = Class.forName("com.alibaba.android.arouter.core.Warehouse")
        // Maps the DegradeService interface name to Lost, so ARouter's degrade lookup finds it.
        ReflectionHelpers.getStaticField<MutableMap<String, RouteMeta>>(warehouse, "providersIndex")[DegradeService::class.java.name] = meta
        // Adds Lost's own path, so the provider lookup resolves to the meta above.
        ReflectionHelpers.getStaticField<MutableMap<String, RouteMeta>>(warehouse, "routes")["/test/lost"] = meta
    }

    /** The pages asked for, each as "path extra" with the extra named [key]. */
    fun opened(key: String = "newsId") = Lost.seen.map { "${it.path} ${it.extras.get(key)}" }

    /**
     * Unlike the items in NewsItemViewsTest, these have no counts and no description. The extra
     * text must begin with a comma because it is inserted before the closing brace.
     */
    fun news(tid: String, extra: String = "") = """{"tid":"$tid","title":"标题$tid","class_id":"7","class_name":"要闻",
        "publish_time":1700000000000,"url":"https://n/$tid","picture_url":"https://p/$tid.jpg"$extra}"""
    /**
     * A news_type 5 item with one video lasting 95.7 seconds, shown as "01:35".
     */
    fun video(tid: String) = news(tid, ""","news_type":"5","video":{"video_type":1,"video_list":[{"url":"https://v/$tid","duration":95.7}]}""")
    /**
     * Numbers the items from 1, so rows("h", 2) gives tids h1 and h2.
     */
    fun rows(prefix: String, n: Int) = Array(n) { news("$prefix${it + 1}") }
    /**
     * A news_type 3 topic of the given ui_type with count 12, which the article card shows as
     * "共12篇资讯".
     */
    fun topic(tid: String, ui: String, vararg rows: String) =
        news(tid, ""","news_type":"3","topic":{"ui_type":"$ui","count":12,"news_list":[${rows.joinToString(",")}]}""")
    /**
     * A news_type 10 collection with id "col-" plus the tid, count 30 and no images. Its header
     * and entry clicks open it by that id.
     */
    fun collection(tid: String, ui: Int, vararg rows: String) = news(tid, ""","news_type":"10","collection_id":"col-$tid",
        "collection_title":"合集","collection_url":"https://c/$tid","collection":{"ui_type":$ui,"count":30,"images":[],"news_list":[${rows.joinToString(",")}]}""")

    /** One news item converted as the list models convert it: its view model, then its router. */
    @Suppress("UNCHECKED_CAST")
    fun <T : BaseViewModel> vm(json: String): T = moshi.adapter(XhnRmtNewsItem::class.java).fromJson(json)!!.let {
        // The converter leaves the router unset, so it is built from the same item and attached
        // afterwards.
        XhnRmtNewsListConverterUtil.convertToViewModel(it, "7")!!.apply { router = XhnRmtNewsListConverterUtil.buildRouter(it) } as T
    }

    /** One page module converted as the page models convert it. */
    @Suppress("UNCHECKED_CAST")
    fun <T> module(json: String): T = XhnRmtNewsModuleListConverterUtil.convertModules(
        moshi.adapter(XhnRmtPageNewsListBean::class.java).fromJson("""{"data":{"modules":[$json]}}"""), "7").single() as T

    fun read(id: String) = VocServiceLoader.load(IHistoryService::class.java)!!.isRead(id)
    fun <T : View> View.v(id: Int): T = findViewById(id)!!
    fun View.text(id: Int) = v<TextView>(id).text.toString()
    fun View.shown(id: Int) = v<View>(id).visibility == View.VISIBLE
    fun View.click(id: Int) = v<View>(id).performClick()

    /** The url Glide was asked to load into this picture. */
    fun View.picture(id: Int): Any? = (v<ImageView>(id).getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag) as? Request)
        ?.let { ReflectionHelpers.getField<Any>(it, "model") }

    /** The rows of a list, each made and bound by its adapter. */
    fun View.rows(id: Int): List<View> = v<RecyclerView>(id).let { list ->
        val a = list.adapter!!
        (0 until a.itemCount).map { a.createViewHolder(list, a.getItemViewType(it)).also { h -> a.bindViewHolder(h, it) }.itemView }
    }

    /**
     * The title text of every row, built and bound through rows().
     */
    fun View.titles(id: Int) = rows(id).map { it.text(R.id.title) }

    /**
     * The web page route that news, topics and collections open in these tests.
     */
    companion object { const val WEB = "/social_sdk_library/web" }
}

/** The topic (专题) views, bound to topics and collections the list converter built. */
class TopicViewsTest : CardViewTestBase() {
    @Test
    fun bigPictureShowsTopicAndOpensItAndItsNews() {
        // A topic of ui_type "1" with two news rows.
        val view = ZhuantiBigPicView(ctx, false).apply { setData(vm(topic("t1", "1", *rows("r", 2)))) }
        assertEquals("标题t1", view.text(R.id.title))
        assertEquals("https://p/t1.jpg", view.picture(R.id.picture))
        assertEquals(listOf("标题r1", "标题r2"), view.titles(R.id.recycler_view))
        // The title, the picture and the entry each open the topic, so t1 is recorded three times,
        // before the row's r2.
        listOf(R.id.title, R.id.picture, R.id.topic_entry).forEach { view.click(it) }
        view.rows(R.id.recycler_view)[1].performClick()
        assertEquals(List(3) { "$WEB t1" } + "$WEB r2", opened())
    }

    @Test
    fun bigPictureWithoutNewsOpensOnlyFromItsEntry() {
        // A topic with no news: no picture is requested, so picture() is null.
        val view = ZhuantiBigPicView(ctx, false).apply { setData(vm(topic("t2", "1"))) }
        assertNull(view.picture(R.id.picture))
        // Title and picture clicks open nothing when there is no news. Only topic_entry opens the
        // topic.
        view.click(R.id.title); view.click(R.id.picture)
        assertEquals(listOf<String>(), opened())
        view.click(R.id.topic_entry)
        assertEquals(listOf("$WEB t2"), opened())
    }

    @Test
    fun articleCardShowsFirstNewsAndCountAndOpensIt() {
        // ui_type "2" shows the first news item's title and the topic's count of 12.
        val view = ZhuantiArticalCardView(ctx, false).apply { setData(vm(topic("t3", "2", *rows("a", 2)))) }
        assertEquals(listOf("标题t3", "标题a1", "共12篇资讯"), listOf(R.id.title, R.id.news_title, R.id.news_count).map { view.text(it) })
        assertEquals("https://p/a1.jpg", view.picture(R.id.image))
        // The card opens its first news item, a1, but marks the topic t3 as read and grays the
        // news title.
        view.getChildAt(0).performClick()
        // A topic without news opens nothing.
        ZhuantiArticalCardView(ctx, false).apply { setData(vm(topic("t9", "2"))) }.getChildAt(0).performClick()
        assertEquals(listOf("$WEB a1"), opened())
        assertTrue(read("t3"))
        assertEquals(Color.GRAY, view.v<TextView>(R.id.news_title).currentTextColor)
    }

    @Test
    fun articleCardOfACollectionCountsTheCollectionAndOpensItsFirstVideo() {
        // A collection of ui_type 2 counts the collection's 30, not its two rows.
        val view = ZhuantiArticalCardView(ctx, false).apply { setData(vm(collection("k1", 2, video("v1"), news("n2")))) }
        assertEquals("共30篇资讯", view.text(R.id.news_count))
        // The image click opens the first item, which is the video v1.
        view.click(R.id.image)
        assertEquals(listOf("$WEB v1"), opened())
    }

    @Test
    fun articleBigPictureHeadsWithItsFirstNewsAndListsTheRest() {
        // ui_type "3": b1 heads the card with its picture, and only b2 and b3 are listed.
        val view = ZhuantiArticalBigPicView(ctx, false).apply { setData(vm(topic("t4", "3", *rows("b", 3)))) }
        assertEquals(listOf("标题t4", "标题b1"), listOf(R.id.title_text, R.id.title_picture).map { view.text(it) })
        assertEquals("https://p/b1.jpg", view.picture(R.id.picture))
        assertEquals(listOf("标题b2", "标题b3"), view.titles(R.id.recycler_view))
        // The picture opens b1 and the title opens t4, yet t4 is still unread after both. It is
        // read only after title_and_more and a row click.
        view.click(R.id.picture)
        view.click(R.id.title_text)
        assertFalse(read("t4"))
        view.click(R.id.title_and_more)
        view.rows(R.id.recycler_view)[0].performClick()
        assertEquals(listOf("$WEB b1", "$WEB t4", "$WEB t4", "$WEB b2"), opened())
        assertTrue(read("t4"))
    }

    @Test
    fun timelineShowsThreeNewsOnALineAndOpensTheTopic() {
        // ui_type "6" with four rows, of which the timeline shows only the first three.
        val view = ZhuantiTimeLineView(ctx, false).apply { setData(vm(topic("t5", "6", *rows("l", 4)))) }
        assertEquals("标题t5", view.text(R.id.title_text))
        assertEquals("https://p/t5.jpg", view.picture(R.id.picture))
        val rows = view.rows(R.id.recycler_view)
        assertEquals(listOf("标题l1", "标题l2", "标题l3"), rows.map { it.text(R.id.title) })
        // The line above a row is hidden for the first row and the line below for the last, so the
        // three rows form one line.
        assertEquals(listOf(false, true, true), rows.map { it.shown(R.id.top_line) })
        assertEquals(listOf(true, true, false), rows.map { it.shown(R.id.bottom_line) })
        // The time is checked only against a "MM-dd HH:mm" pattern, since the exact text depends
        // on the clock setting used for formatting.
        assertTrue(rows[0].text(R.id.time).matches(Regex("\\d\\d-\\d\\d \\d\\d:\\d\\d")))
        view.click(R.id.title_and_more)
        rows[2].performClick()
        assertEquals(listOf("$WEB t5", "$WEB l3"), opened())
        assertTrue(read("t5"))
    }

    @Test
    fun multiplePicturesScrollSidewaysAndTitleOpensTheTopic() {
        // ui_type "5" lays its rows out with a horizontal LinearLayoutManager.
        val view = ZhuantiMultiplePictureHorizontalScrollView(ctx, false).apply { setData(vm(topic("t6", "5", *rows("m", 3)))) }
        assertEquals("标题t6", view.text(R.id.title_text))
        assertEquals(LinearLayoutManager.HORIZONTAL, (view.v<RecyclerView>(R.id.recycler_view).layoutManager as LinearLayoutManager).orientation)
        val rows = view.rows(R.id.recycler_view)
        assertEquals(listOf("标题m1", "标题m2", "标题m3"), rows.map { it.text(R.id.title) })
        assertEquals("https://p/m2.jpg", rows[1].picture(R.id.image))
        view.click(R.id.title_and_more)
        rows[1].performClick()
        assertEquals(listOf("$WEB t6", "$WEB m2"), opened())
        assertTrue(read("t6"))
    }

    @Test
    fun multiplePicturesOfACollectionKeepItsVideosAndOpenTheCollection() {
        // A ui_type 5 collection with video, news, video. Only the two videos are listed.
        val view = ZhuantiMultiplePictureHorizontalScrollView(ctx, false).apply { setData(vm(collection("k2", 5, video("v2"), news("n3"), video("v4")))) }
        assertEquals(listOf("标题v2", "标题v4"), view.titles(R.id.recycler_view))
        view.click(R.id.title_and_more)
        // title_and_more opens the collection by its id, and the collection's own tid k2 is marked
        // read.
        assertEquals(listOf("$WEB col-k2"), opened("id"))
        assertTrue(read("k2"))
    }
}
