/*
 * Checks how the JingXuan card variants, the short-video card and two XinHuNanHao composables
 * display converted news JSON, and what each click opens. Each test builds JSON with the base
 * class's builders or the local jingxuan and duanShiPin builders, and binds it through module() or
 * vm(). It then reads the bound views' texts, Glide pictures and visibilities, clicks, and reads
 * back the routes that Lost recorded through opened() or witnesses(). Compose content is put into
 * a ComposeView inside the test activity and read back from its semantics tree. Lost.seen is
 * cleared before every test, so each compared list holds only that test's routes.
 */
package com.evnedor.wxhn.newslist.basenewslist.views

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.recyclerview.widget.RecyclerView
import cn.com.elrotor.mobile.base.customview.BaseViewModel
import cn.com.elrotor.mobile.common.beans.Witness
import com.evnedor.wxhn.newslist.R
import com.evnedor.wxhn.newslist.basenewslist.views.duanshipin.DuanShiPinView
import com.evnedor.wxhn.newslist.basenewslist.views.jingxuan.JingXuanView
import com.evnedor.wxhn.newslist.basenewslist.views.jingxuansmall.JingXuanSmallView
import com.evnedor.wxhn.newslist.basenewslist.views.jingxuanvertical.JingXuanVerticalView
import com.evnedor.wxhn.newslist.basenewslist.views.xinhunanhao.head.XinHuNanHaoHeadComposable
import com.evnedor.wxhn.newslist.basenewslist.views.xinhunanhao.recommend.XinHuNanHaoRecommendComposable
import com.evnedor.wxhn.newslist.basenewslist.views.xinhunanhao.recommend.XinHuNanHaoRecommendViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** The JingXuan cards, the short-video card and the XinHuNanHao composables, bound to converted news JSON. */
class JingXuanViewsTest : CardViewTestBase() {
    /**
     * Wraps the item JSON strings into one jingxuan page module. The type goes into both the title
     * and data.type, so type "1" gives the title "精选1", which the tests check to tell the modules
     * apart.
     */
    private fun jingxuan(type: String, vararg items: String) =
        """{"type":"jingxuan","title":"精选$type","data":{"type":"$type","sub_title":"副标题","ids":["x"],"items":[${items.joinToString(",")}]}}"""
    /**
     * Drops the item's closing brace and appends collection fields, which makes the item part of
     * collection col-i. The input must end in its own "}", as news() output does.
     */
    private fun inCollection(json: String) = json.dropLast(1) + ""","collection_id":"col-i","collection_title":"合","collection_url":"https://c/i"}"""
    /**
     * Flattens the view tree depth-first, each parent before its children. This lets every title
     * TextView inside the pager be found, whatever nesting the pages use.
     */
    private fun View.all(): List<View> = listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).all() } } ?: emptyList())
    /**
     * Makes the view the activity's content and idles the main looper, so layout and posted work
     * run before the test inspects the view.
     */
    private fun <T : View> show(view: T) = view.also { ctx.setContentView(it); ShadowLooper.idleMainLooper() }

    @Test
    fun jingXuanPagesPicturesAndOpensEachItsWay() {
        // The third item is written by hand with only tid and title. Its page still shows a title,
        // and it proves that a bare item converts.
        val view = show(JingXuanView(ctx).apply { setData(module(jingxuan("1", news("j1"), inCollection(news("j2")), """{"tid":"j3","title":"标题j3"}"""))) })
        assertEquals(listOf("精选1", "副标题"), listOf(R.id.title, R.id.sub_title).map { view.text(it) })
        // Maps each page's title text to its TextView. The title's parent is the page view, which
        // the next lines read and click.
        val pages = view.v<View>(R.id.ultra_view_pager).all().filter { it.id == R.id.title }.associateBy { (it as TextView).text.toString() }
        assertEquals(setOf("标题j1", "标题j2", "标题j3"), pages.keys)
        assertEquals("https://p/j1.jpg", (pages["标题j1"]!!.parent as View).picture(R.id.image))
        (pages["标题j1"]!!.parent as View).performClick()
        (pages["标题j2"]!!.parent as View).performClick()
        // The plain item passes its tid as newsId. The collection item passes no newsId, so its
        // entry reads null, and the next assertion finds the collection id in its "id" extra
        // instead.
        assertEquals(listOf("$WEB j1", "$WEB null"), opened())
        assertEquals("$WEB col-i", opened("id")[1])
    }

    @Test
    fun jingXuanHeaderOpensItsCollectionElseItsNews() {
        // A topic header opens the topic itself by newsId. A collection header opens the web page
        // with only the collection id, so its newsId reads null.
        val topic = JingXuanView(ctx).apply { setData(vm(topic("t7", "7", *rows("h", 2)))) }
        topic.click(R.id.header_view)
        val collection = JingXuanView(ctx).apply { setData(vm(collection("k7", 7, video("v7")))) }
        collection.click(R.id.header_view)
        assertEquals(listOf("$WEB t7", "$WEB null"), opened())
        assertEquals("$WEB col-k7", opened("id")[1])
    }

    @Test
    fun jingXuanSmallShowsItemsAndMarksTheOpenedOneRead() {
        val view = JingXuanSmallView(ctx).apply { setData(module(jingxuan("2", news("s1"), news("s2", ""","news_type":"6"""")))) }
        assertEquals("精选2", view.text(R.id.title))
        // Each row is created and bound by the adapter itself, so all rows exist even though the
        // card was never laid out.
        val items = view.rows(R.id.recycler_view)
        assertEquals(listOf("标题s1", "标题s2"), items.map { it.text(R.id.click_target) })
        assertEquals("https://p/s2.jpg", items[1].picture(R.id.image))
        assertEquals(listOf(false, true), items.map { it.shown(R.id.vod_badge) })
        (items[0] as ViewGroup).getChildAt(0).performClick()
        assertTrue(read("s1") && !read("s2"))
        // A card from a page module has no router: its header and "more" open nothing.
        view.click(R.id.header_view)
        view.click(R.id.more_view)
        // Only the item click reached ARouter, so exactly one route is recorded.
        assertEquals(listOf("$WEB s1"), opened())
    }

    @Test
    fun jingXuanVerticalShowsCoversWithDurationsAndOpensTheCollection() {
        // A collection of ui_type 8 holding one video and one news item. The card title comes from
        // the collection item.
        val view = JingXuanVerticalView(ctx).apply { setData(vm(collection("k8", 8, video("v8"), news("n8")))) }
        assertEquals("标题k8", view.text(R.id.title))
        val items = view.rows(R.id.recycler_view)
        assertEquals(listOf("标题v8", "标题n8"), items.map { it.text(R.id.title) })
        assertEquals("https://p/v8.jpg", items[0].picture(R.id.image_view))
        // The video's duration of 95.7 seconds is shown as whole minutes and seconds: 95 s is 1
        // min 35 s, so "01:35", with the fraction dropped.
        assertEquals("01:35", items[0].text(R.id.duration_text))
        assertEquals(listOf(true, false), items.map { it.shown(R.id.duration_layout) })
        // A recycled cover that showed a duration hides it for a news item.
        val list = view.v<RecyclerView>(R.id.recycler_view)
        // One holder is bound first to the video row (position 0), then to the news row (position
        // 1), which mimics a recycled cover being rebound.
        val holder = list.adapter!!.createViewHolder(list, 0).also { list.adapter!!.bindViewHolder(it, 0); list.adapter!!.bindViewHolder(it, 1) }
        assertFalse(holder.itemView.shown(R.id.duration_layout))
        (items[1] as ViewGroup).getChildAt(0).performClick()
        // The item click opens n8 by newsId. The content_view click opens the collection with no
        // newsId. The more_view click opens k8 by newsId.
        view.click(R.id.content_view)
        view.click(R.id.more_view)
        assertEquals(listOf("$WEB n8", "$WEB null", "$WEB k8"), opened())
        // Keeps only the "id" extra of the second route, after the path and its space.
        assertEquals("col-k8", opened("id")[1].substringAfter(' '))
    }

    /**
     * A duanshipin module with id w9, two videos s1 and s2, and the given jump_url.
     */
    private fun duanShiPin(jump: String) = """{"type":"duanshipin","title":"短视频","id":"w9","jump_url":"$jump","data":{"total":2,"items":[
        {"id":"s1","title":"视频s1","picture":"https://p/s1.jpg"},{"id":"s2","title":"视频s2","picture":"https://p/s2.jpg"}]}}"""

    /**
     * Each recorded route as its path, its witnessId extra and the ids in its serialized
     * videoList. The cast is unchecked because getSerializable returns a plain Serializable.
     */
    @Suppress("UNCHECKED_CAST")
    private fun witnesses() = Lost.seen.map { "${it.path} ${it.extras.getString("witnessId")} ${(it.extras.getSerializable("videoList") as List<Witness>).map { w -> w.id }}" }

    @Test
    fun duanShiPinShowsVideosAndOpensTheirDetail() {
        // An empty jump_url means the header click goes to the video detail page, not to a url.
        val view = DuanShiPinView(ctx).apply { setData(module(duanShiPin(""))) }
        assertEquals("短视频", view.text(R.id.title))
        val rows = view.rows(R.id.recycler_view)
        assertEquals(listOf("视频s1", "视频s2"), rows.map { it.text(R.id.title) })
        assertEquals("https://p/s2.jpg", rows[1].picture(R.id.image))
        // The header click opens the first video with witnessId w9. The row click opens its own
        // video with no witnessId.
        view.click(R.id.header_view)
        rows[1].performClick()
        assertEquals(listOf("/video/witness/detail w9 [s1]", "/video/witness/detail null [s2]"), witnesses())
    }

    @Test
    fun duanShiPinHeaderFollowsItsJumpUrl() {
        // An https jump_url opens the in-app web page, with the url in the "url" extra.
        DuanShiPinView(ctx).apply { setData(module(duanShiPin("https://j/9"))) }.click(R.id.header_view)
        assertEquals(listOf("$WEB https://j/9"), opened("url"))
        DuanShiPinView(ctx).apply { setData(module(duanShiPin("xhn://live/9"))) }.click(R.id.header_view)
        assertEquals(Intent.ACTION_VIEW to "xhn://live/9", shadowOf(ctx).nextStartedActivity.let { it.action to it.dataString })
    }

    /** The texts a composition shows, in order. */
    private fun texts(content: @Composable () -> Unit): List<String> {
        // show() attaches the ComposeView and idles the looper, so the composition exists before
        // its semantics are read.
        val view = show(ComposeView(ctx).apply { setContent(content) })
        // Walks the semantics tree in pre-order and collects each node's own Text values before
        // those of its children, which keeps the texts in display order.
        fun texts(n: SemanticsNode): List<String> = n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + n.children.flatMap { texts(it) }
        // The ComposeView's first child is the Compose host, which implements ViewRootForTest. The
        // unmerged root keeps every Text node separate.
        return texts((view.getChildAt(0) as ViewRootForTest).semanticsOwner.unmergedRootSemanticsNode)
    }

    @Test
    fun xinHuNanHaoHeadShowsTheMediaOnlyForMediaNews() {
        // Only the converted router is passed to the head composable. The media fields on an
        // is_media item carry the account name and avatar.
        val media = vm<BaseViewModel>(news("x1", ""","is_media":1,"media":{"account_id":5,"account_name":"湖南号","avatar":"https://p/a.jpg"}""")).router
        // The account name is shown before the content slot.
        assertEquals(listOf("湖南号", "正文"), texts { XinHuNanHaoHeadComposable(media, Color.White) { Text("正文") } })
        val plain = vm<BaseViewModel>(news("x2")).router
        // An item without media shows only the content slot.
        assertEquals(listOf("正文"), texts { XinHuNanHaoHeadComposable(plain, Color.White) { Text("正文") } })
    }

    @Test
    fun recommendCardShowsTheAccounts() {
        val model = module<XinHuNanHaoRecommendViewModel>(
            """{"type":"xinhunanhao_recommend","data":{"title":"推荐","items":[{"account_id":1,"account_name":"号一","avatar":"a","describe":"描述一"},
            {"account_id":2,"account_name":"号二","avatar":"b"}]}}""")
        // The card shows the fixed heading "新湖南号推荐", not the module's "推荐", followed by "更多". The
        // second account has no describe, so its description text is empty.
        assertEquals(listOf("新湖南号推荐", "更多", "号一", "描述一", "号二", ""), texts { XinHuNanHaoRecommendComposable(model) })
    }
}
