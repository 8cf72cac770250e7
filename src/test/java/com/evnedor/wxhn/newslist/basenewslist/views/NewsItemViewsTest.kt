/*
 * Robolectric tests for single news list item views. Each test parses news JSON written in the
 * test into XhnRmtNewsItem with Moshi and converts it into a view model and router. It then binds
 * a view and checks texts, visibilities and colors. Clicks are observed only through logs:
 * ARouter.openLog makes ARouter log every route with its path, which routed() searches, and
 * tracking events appear under the "Monitor" tag. Read state is queried from the IHistoryService
 * that VocServiceLoader loads. BaseApplication.sIsXinhunan is a static flag, so it is set back
 * after each test.
 */
package com.evnedor.wxhn.newslist.basenewslist.views

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.com.elrotor.composebase.autoservice.VocServiceLoader
import cn.com.elrotor.composebase.rxbus.RxBus
import cn.com.elrotor.composebase.rxbus.Subscribe
import cn.com.elrotor.mobile.base.application.BaseApplication
import cn.com.elrotor.mobile.base.customview.BaseViewModel
import cn.com.elrotor.mobile.base.customview.RemoveRecyclerviewItemEvent
import cn.com.elrotor.mobile.base.util.MoshiUtils
import cn.com.elrotor.mobile.base.widget.IHistoryService
import cn.com.elrotor.mobile.base.widget.ReadHistoryTextView
import cn.com.elrotor.mobile.common.livedata.ChangeCityColumnLiveData
import cn.com.elrotor.mobile.common.router.newslist.NewsListParams
import com.alibaba.android.arouter.launcher.ARouter
import com.evnedor.wxhn.newslist.R
import com.evnedor.wxhn.newslist.api.xhnrmt.beans.MenuForXhnRmt
import com.evnedor.wxhn.newslist.api.xhnrmt.beans.XhnRmtNewsItem
import com.evnedor.wxhn.newslist.api.xhnrmt.beans.XhnRmtPageNewsListBean
import com.evnedor.wxhn.newslist.basenewslist.HeadViewAndFuncMenuViewAndCityViewUtil
import com.evnedor.wxhn.newslist.basenewslist.views.city.CityView
import com.evnedor.wxhn.newslist.basenewslist.views.city.CityViewModel
import com.evnedor.wxhn.newslist.basenewslist.views.huati.HuatiView
import com.evnedor.wxhn.newslist.basenewslist.views.huati.HuatiViewModel
import com.evnedor.wxhn.newslist.basenewslist.views.listcard.ListCardView
import com.evnedor.wxhn.newslist.basenewslist.views.listcard.ListcardItemViewModel
import com.evnedor.wxhn.newslist.basenewslist.views.listcard.ListcardViewModel
import com.evnedor.wxhn.newslist.basenewslist.views.listcard.TitleCommentView
import com.evnedor.wxhn.newslist.basenewslist.views.localleaderitemview.LocalLeaderItemView
import com.evnedor.wxhn.newslist.basenewslist.views.multiplepictures.MultiplePicturesView
import com.evnedor.wxhn.newslist.basenewslist.views.newsnormal.NewsNormalView
import com.evnedor.wxhn.newslist.basenewslist.views.newsnormal.NewsNormalViewModel
import com.evnedor.wxhn.newslist.basenewslist.views.nopicturenews.NoPictureView
import com.evnedor.wxhn.newslist.basenewslist.views.nopicturenews.NoPictureViewModel
import com.evnedor.wxhn.newslist.basenewslist.views.pictureview.PictureView
import com.evnedor.wxhn.newslist.basenewslist.views.rewen.ReWenView
import com.evnedor.wxhn.newslist.basenewslist.views.rewen.ReWenViewModel
import com.evnedor.wxhn.newslist.basenewslist.views.titlelableview.TitleLabelView
import com.evnedor.wxhn.newslist.basenewslist.views.toppic.TopPicView
import com.evnedor.wxhn.newslist.basenewslist.views.toppic.TopPicViewModel
import com.evnedor.wxhn.newslist.basenewslist.views.tuji.TujiView
import com.evnedor.wxhn.newslist.utils.XhnRmtNewsListConverterUtil
import com.evnedor.wxhn.newslist.utils.XhnRmtNewsModuleListConverterUtil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLog

/** Item views bound to view models the converters build from news JSON the test writes. */
@RunWith(RobolectricTestRunner::class)
class NewsItemViewsTest {
    /**
     * A set-up Activity is enough here because these views need no Compose lifecycle. JUnit makes
     * a new test instance, and with it a new activity, for every test.
     */
    private val ctx: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val moshi = MoshiUtils.getMoshiBuild()

    /** Unknown routes are then logged with their path. */
    @Before fun logRoutes() = ARouter.openLog()

    /**
     * newsNormalModesAndCounts turns this static flag on. Without this reset, its hidden praise
     * count would leak into later tests.
     */
    @After fun reset() { BaseApplication.sIsXinhunan = false }

    /**
     * Every item has read_number 41 and comment_number 3, which the count assertions rely on. The
     * extra text is inserted before the closing brace, so it must begin with a comma.
     */
    private fun news(tid: String, extra: String = "") = """{"tid":"$tid","title":"标题$tid","class_id":"7","class_name":"要闻",
        "read_number":"41","comment_number":"3","publish_time":1700000000000,"url":"https://n/$tid","picture_url":"https://p/$tid.jpg",
        "description":"摘要$tid"$extra}"""

    /**
     * The !! fails the test at once if the JSON does not parse into an item.
     */
    private fun item(json: String) = moshi.adapter(XhnRmtNewsItem::class.java).fromJson(json)!!

    /** Converts one item as the list models do: the view model, then its router. */
    @Suppress("UNCHECKED_CAST")
    private fun <T : BaseViewModel> vm(json: String, tuijian: Boolean = false): T = item(json).let {
        // The class id "7" matches the items' class_id. convertToViewModel leaves the router
        // unset, so it is built from the same item and attached here. With tuijian true, the views
        // show their not_interest button.
        XhnRmtNewsListConverterUtil.convertToViewModel(it, "7", tuijian)!!.apply { router = XhnRmtNewsListConverterUtil.buildRouter(it) } as T
    }

    /**
     * ShadowLog keeps the logs of the current test, so this text grows with each click in the
     * test.
     */
    private fun log(tag: String) = ShadowLog.getLogsForTag(tag).joinToString("\n") { it.msg }
    /**
     * Matches ARouter's "path [...]" log text. The log only grows within a test, so once a path is
     * routed this stays true. A negative check must therefore come before any click that would
     * route to the same path.
     */
    private fun routed(path: String) = log("ARouter::").contains("path [$path]")
    private fun read(id: String) = VocServiceLoader.load(IHistoryService::class.java)!!.isRead(id)
    private fun <T : View> View.v(id: Int): T = findViewById<T>(id)!!
    private fun View.text(id: Int) = v<TextView>(id).text.toString()
    private fun View.shown(id: Int) = v<View>(id).visibility == View.VISIBLE
    /**
     * These item views take clicks on their first child, the root of their inflated layout, not on
     * the outer view.
     */
    private fun View.clickRoot() = (this as ViewGroup).getChildAt(0).performClick()

    @Test
    fun newsNormalShowsItemAndClickOpensItAndMarksItRead() {
        // Live status 1 makes live_tag visible.
        val view = NewsNormalView(ctx).apply { setData(vm(news("1", ""","live":{"status":1}"""))) }
        assertEquals("标题1", view.text(R.id.title))
        // The read_history text view shows the description, not the title.
        assertEquals("摘要1", view.text(R.id.read_history))
        assertTrue(view.shown(R.id.picture_layout) && view.shown(R.id.normal_layout) && view.shown(R.id.live_tag))
        assertFalse(view.shown(R.id.compact_layout) || view.shown(R.id.video_tag) || view.shown(R.id.not_interest))
        view.clickRoot()
        assertTrue(routed("/social_sdk_library/web") && read("1"))
        // Marking the item read on click turns the title gray right away.
        assertEquals(Color.GRAY, view.v<TextView>(R.id.title).currentTextColor)
        // The next bind of the same news shows it read.
        val again = NewsNormalView(ctx).apply { setData(vm(news("1"))) }
        assertEquals(Color.GRAY, again.v<ReadHistoryTextView>(R.id.read_history).currentTextColor)
        // An unread tid keeps its normal color, so the gray above comes from read history and not
        // from the layout.
        assertTrue(NewsNormalView(ctx).apply { setData(vm(news("2"))) }.v<ReadHistoryTextView>(R.id.read_history).currentTextColor != Color.GRAY)
    }

    @Test
    fun newsNormalModesAndCounts() {
        // Every bind uses news_type 6, so video_tag can show. The optional block changes the view
        // model before setData reads it.
        fun bind(view: NewsNormalView, set: NewsNormalViewModel.() -> Unit = {}) = view.apply { setData(vm<NewsNormalViewModel>(news("3", ""","news_type":"6"""")).apply(set)) }
        // The second constructor argument true picks the compact layout instead of the normal one.
        val compact = bind(NewsNormalView(ctx, true))
        assertTrue(compact.shown(R.id.compact_layout) && !compact.shown(R.id.normal_layout) && compact.shown(R.id.video_tag))
        // A topic id alone also gives the compact layout. The click then logs a zhuanti_news event
        // with title, topic id, news id and class id.
        val topic = bind(NewsNormalView(ctx, false, "z9"))
        assertTrue(topic.shown(R.id.compact_layout) && !topic.shown(R.id.normal_layout))
        topic.clickRoot()
        assertTrue(log("Monitor").contains("onEvent zhuanti_news {title=标题3, topic_id=z9, news_id=3, class_id=7}"))
        // The read count shows beside a left picture, else the praise count (not for sIsXinhunan).
        val picLeft = bind(NewsNormalView(ctx)) { isPicLeft = true; showReadCount = 1 }
        assertTrue(picLeft.shown(R.id.pic_left_count_layout) && !picLeft.shown(R.id.count_layout) && picLeft.shown(R.id.view_pic_left))
        // "41" comes from read_number, with the read suffix added.
        assertEquals("41阅读", picLeft.text(R.id.pic_left_count_text))
        val praise = bind(NewsNormalView(ctx)) { praiseCount = "5" }
        assertTrue(praise.shown(R.id.count_layout) && !praise.shown(R.id.pic_left_count_layout) && !praise.shown(R.id.view_pic_left))
        // The praiseCount of 5 set on the model is shown with the praise suffix.
        assertEquals("5赞", praise.text(R.id.count_text))
        // Set back to false by reset() after the test.
        BaseApplication.sIsXinhunan = true
        assertFalse(bind(NewsNormalView(ctx)) { praiseCount = "5" }.shown(R.id.count_layout))
    }

    @Test
    fun noPictureShowsItemAndOnlyNewsClicksMarkRead() {
        val view = NoPictureView(ctx).apply { setData(vm(news("4", ""","ui_type":"1""""))) }
        assertEquals("标题4", view.text(R.id.title))
        assertTrue(!view.shown(R.id.picture_layout) && view.shown(R.id.normal_layout))
        view.clickRoot()
        assertTrue(routed("/social_sdk_library/web") && read("4"))
        // A collection item opens the collection and records no read history.
        NoPictureView(ctx, true).apply { setData(vm(news("5", ""","ui_type":"1","collection_id":"c5""""))) }.clickRoot()
        assertFalse(read("5"))
        // isWZ is set on the router after conversion. It sends the click to /zhengwu/detail
        // instead of the web page, and the item is still marked read.
        val wz = NoPictureView(ctx).apply { setData(vm<NoPictureViewModel>(news("6", ""","ui_type":"1"""")).apply { router.isWZ = true }) }
        wz.clickRoot()
        assertTrue(routed("/zhengwu/detail") && read("6"))
    }

    /**
     * An RxBus subscriber that collects the view model of each RemoveRecyclerviewItemEvent it
     * receives.
     */
    class Removed { val got = mutableListOf<BaseViewModel>(); @Subscribe fun on(e: RemoveRecyclerviewItemEvent) { got += e.baseViewModel } }

    @Test
    fun notInterestChoiceRemovesTheItem() {
        // The subscriber is registered before the click, so it cannot miss the event.
        val removed = Removed()
        RxBus.getInstance().register(removed)
        // tuijian true is what makes not_interest visible on the bound view.
        val model = vm<BaseViewModel>(news("7"), tuijian = true)
        val view = NewsNormalView(ctx).apply { setData(model as NewsNormalViewModel) }
        assertTrue(view.shown(R.id.not_interest))
        view.v<View>(R.id.not_interest).performClick()
        // Choosing the first entry of the dialog posts the removal event for the bound model.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0)
        // Unregistering before the assertion keeps this subscriber from receiving events in later
        // tests.
        RxBus.getInstance().unregister(removed)
        assertEquals(listOf(model), removed.got)
    }

    @Test
    fun multiplePicturesShowsThreePicturesAndClickMarksRead() {
        // ui_type 5 with three thumb pictures, converted with tuijian true so that not_interest
        // shows.
        val view = MultiplePicturesView(ctx, false).apply { setData(vm(news("8", ""","ui_type":"5","thumb_pictures":["a","b","c"]"""), true)) }
        // In this view the read_history text holds the title.
        assertEquals("标题8", view.text(R.id.read_history))
        assertTrue(view.shown(R.id.second_pic) && view.shown(R.id.third_pic) && view.shown(R.id.not_interest))
        // The info line joins class name, read count and comment count with two spaces each. It
        // ends with a time text that is not checked, so only the prefix is compared.
        assertTrue(view.text(R.id.info).startsWith("要闻  41阅读  3评论  "))
        view.clickRoot()
        assertTrue(routed("/social_sdk_library/web") && read("8"))
    }

    @Test
    fun pictureClickOpensTheNews() {
        // ui_type 3 converts to the model that PictureView binds.
        PictureView(ctx).apply { setData(vm(news("9", ""","ui_type":"3""""))) }.clickRoot()
        assertTrue(routed("/social_sdk_library/web"))
    }

    @Test
    fun tujiShowsGalleryAndClickMarksRead() {
        // news_type 2 with two gallery pictures.
        val view = TujiView(ctx, false).apply { setData(vm(news("10", ""","news_type":"2","tuji":[{"pic_url":"a"},{"pic_url":"b"}]"""))) }
        assertEquals("标题10", view.text(R.id.news_title))
        // Exactly one of big_pic and pics_layout is visible. The test does not fix which one.
        assertTrue(view.shown(R.id.big_pic) != view.shown(R.id.pics_layout))
        // "3" comes from comment_number.
        assertEquals("3评论", view.text(R.id.comment_count))
        view.clickRoot()
        assertTrue(routed("/social_sdk_library/web") && read("10"))
    }

    @Test
    fun titleLabelShowsTitleAndIgnoresClicks() {
        val view = TitleLabelView(ctx, false).apply { setData(vm(news("11", ""","ui_type":"98""""))) }
        assertEquals("标题11", view.text(R.id.title))
        view.clickRoot()
        // No route has been logged earlier in this test, so a false result means the click opened
        // nothing.
        assertFalse(routed("/social_sdk_library/web"))
    }

    /** The head rows of city column 77, from a menu saved as the list models save them. */
    private fun headRows(): List<BaseViewModel> {
        // The city column must be set first, since the head models read city 77 from it. The menu
        // is saved under class id 77 with a top_pic, so getHeadViewModels for classId 77 yields
        // exactly one TopPicViewModel and one CityViewModel.
        ChangeCityColumnLiveData.getInstance().value = ChangeCityColumnLiveData.CityColumn("岳阳", "77", "a1")
        XhnRmtNewsListConverterUtil.saveMenus(listOf(moshi.adapter(MenuForXhnRmt::class.java)
            .fromJson("""{"id":"m1","title":"菜单","top_pic":"https://p/top.jpg"}""")!!), "77")
        return HeadViewAndFuncMenuViewAndCityViewUtil.getHeadViewModels(NewsListParams().apply { classId = "77" })
    }

    @Test
    fun topPictureSpansTheScreenAndIgnoresClicks() {
        // single() fails if the head yields no top-picture row or more than one.
        val top = TopPicView(ctx, false).apply { setData(headRows().filterIsInstance<TopPicViewModel>().single()) }
        val image = top.v<View>(R.id.image_view)
        // The image spans the screen width, with a height of 9/16 of it under integer division.
        // For example, a width of 320 gives a height of 180.
        assertEquals(listOf(ctx.resources.displayMetrics.widthPixels, ctx.resources.displayMetrics.widthPixels * 9 / 16),
            listOf(image.layoutParams.width, image.layoutParams.height))
        top.clickRoot()
        // Matches any path starting with /social, so no web route of any kind was opened.
        assertFalse(log("ARouter::").contains("path [/social"))
    }

    @Test
    fun cityShowsTheCityAndOpensTheColumnPanelOrCitySelection() {
        val city = CityView(ctx, false).apply { setData(headRows().filterIsInstance<CityViewModel>().single()) }
        assertEquals("岳阳", city.text(R.id.title))
        // The city title opens the column panel, and the web route is checked as absent before
        // select_city is clicked, since routed() results persist.
        city.clickRoot()
        assertTrue(routed("/xhnnews/dingyue/panel") && !routed("/social_sdk_library/web"))
        city.v<View>(R.id.select_city).performClick()
        assertTrue(routed("/social_sdk_library/web"))
        // Both clicks log the city selector event, so it appears twice.
        assertEquals(2, ShadowLog.getLogsForTag("Monitor").count { it.msg == "onEvent CITY_SELECTOR_CLICK" })
    }

    @Test
    fun huatiShowsTitleAndClickOpensIt() {
        // HuatiViewModel is built by hand rather than by the converter. Only its title and router
        // come from the test.
        val view = HuatiView(ctx, false).apply { setData(HuatiViewModel().apply { title = "话题"; router = XhnRmtNewsListConverterUtil.buildRouter(item(news("12"))) }) }
        assertEquals("话题", view.text(R.id.title))
        view.clickRoot()
        assertTrue(routed("/social_sdk_library/web"))
    }

    @Test
    fun localLeaderShowsCountsAndClickMarksRead() {
        // Converts both items into local-leader rows in one call. The !! fails the test if the
        // converter returns null.
        val rows = XhnRmtNewsListConverterUtil.buildLocalLeaderList(listOf(item(news("13")), item(news("14"))))!!
        val first = LocalLeaderItemView(ctx, false).apply { setData(rows[0]) }
        assertEquals("标题13", first.text(R.id.title))
        // Comment count then read count, each with its suffix, from comment_number 3 and
        // read_number 41.
        assertEquals("3评论 41阅读", first.text(R.id.comment_number) + " " + first.text(R.id.read_number))
        // Only the last row hides its divider: the first row shows one and the second does not.
        assertTrue(first.shown(R.id.divider) && !LocalLeaderItemView(ctx, false).apply { setData(rows[1]) }.shown(R.id.divider))
        first.clickRoot()
        assertTrue(routed("/social_sdk_library/web") && read("13"))
    }

    @Test
    fun reWenClickAddsOneToTheReadCount() {
        // Wraps a converted news model in a ReWenViewModel. hideBottomLine true hides the bottom
        // line.
        fun rewen(json: String) = ReWenView(ctx).apply { setData(ReWenViewModel().apply { newsViewModel = vm(json); hideBottomLine = true }) }
        val view = rewen(news("15"))
        assertEquals("标题15", view.text(R.id.title))
        assertFalse(view.shown(R.id.bottom_line) || view.shown(R.id.tag_view))
        view.clickRoot()
        // The click raises the shown read count by one, from 41 to 42, in place without a rebind.
        assertEquals("42", view.text(R.id.news_item_read_count))
        assertTrue(routed("/social_sdk_library/web") && read("15"))
        // A zero count stays as it is.
        val zero = rewen(news("16").replace("\"41\"", "\"0\""))
        zero.clickRoot()
        assertEquals("0", zero.text(R.id.news_item_read_count))
    }

    /**
     * Builds a page with one module of the given type holding news items c1 to cN. The module
     * converter must return exactly one ListcardViewModel for it.
     */
    private fun card(type: String, count: Int): ListcardViewModel {
        val items = (1..count).joinToString(",") { news("c$it") }
        val page = moshi.adapter(XhnRmtPageNewsListBean::class.java).fromJson("""{"data":{"modules":[{"type":"$type","data":{"items":[$items]}}]}}""")
        return XhnRmtNewsModuleListConverterUtil.convertModules(page, "7").single() as ListcardViewModel
    }

    @Test
    fun hot24CardPagesThreeAtATimeAndOpensItsChannel() {
        val view = ListCardView(ctx).apply { setData(card("hot24", 4)) }
        val flipper = view.v<ViewGroup>(R.id.card_flipper)
        // Four items are split into flipper pages of three and one.
        assertEquals(listOf(3, 1), (0 until flipper.childCount).map { (flipper.getChildAt(it) as RecyclerView).adapter!!.itemCount })
        assertTrue(view.shown(R.id.hot_more_view))
        // more_view opens the channel route and tracks 24hot_card_more. hot_more_view is only
        // checked for visibility.
        view.v<View>(R.id.more_view).performClick()
        assertTrue(routed("/xhnnews/channel") && log("Monitor").contains("trackEvent 24hot_card_more"))
        // A row of the card opens its news and reports it.
        val page = flipper.getChildAt(0) as RecyclerView
        // A fresh holder bound to position 1 shows index "2", because the index is one-based.
        val holder = page.adapter!!.createViewHolder(page, 0).also { page.adapter!!.bindViewHolder(it, 1) }
        assertEquals("2", holder.itemView.text(R.id.index))
        holder.itemView.clickRoot()
        assertTrue(log("Monitor").contains("trackEvent 24hot_card_list {news_title=标题c2, news_id=c2}"))
    }

    @Test
    fun cityCardUsesItsTitleAndOpensCitySelection() {
        // The location text comes from this city column, so it must be set before the card is
        // bound.
        ChangeCityColumnLiveData.getInstance().value = ChangeCityColumnLiveData.CityColumn("岳阳", "77", "a1")
        val model = card("city_list", 2)
        val view = ListCardView(ctx).apply { setData(model) }
        // The module JSON has no title, and the card still shows its own fixed heading.
        assertEquals("市州精选", view.text(R.id.title_text))
        assertEquals("岳阳", view.text(R.id.location_view))
        view.v<View>(R.id.location_view).performClick()
        // Checked before the title click, since routed() stays true once the web route is logged.
        assertFalse(routed("/social_sdk_library/web"))
        view.v<View>(R.id.title_view).performClick()
        assertTrue(routed("/social_sdk_library/web"))
        view.v<View>(R.id.more_view).performClick()
        assertTrue(log("Monitor").contains("trackEvent city_card_more"))
        // City rows: cityFlag 0 opens the city page (is_city_h5 1), others the news (0).
        val row = model.cards[0] as ListcardItemViewModel
        val rowView = TitleCommentView(ctx).apply { setData(row) }
        rowView.clickRoot()
        // The flag is changed on the already bound model, and the second click reports the other
        // is_city_h5 value. The row therefore reads cityFlag when clicked, not when bound.
        row.cityFlag = 1
        rowView.clickRoot()
        // The first match is loose because that event may carry fields other than the news title.
        // The second match is exact.
        assertTrue(log("Monitor").contains("news_id=c1, is_city_h5=1}") && log("Monitor").contains("{news_title=标题c1, news_id=c1, is_city_h5=0}"))
    }
}
