/*
 * Turns a page of server news modules into the ordered list of view models that a news list screen
 * renders. convertModules walks the page's modules in order, checks each module's subtype and
 * data, and either hands it to a matching builder or converts it inline. Modules of an unhandled
 * subtype, or without usable data, add nothing. The builders each fill one card view model from
 * its data bean, give every child a router from XhnRmtNewsListConverterUtil.buildRouter, and
 * several keep the child's bean as a JSON string and chain the children's tids into the card
 * router's newsId. Besides its arguments, the code reads only the current city column live data
 * and a boolean resource from the application.
 */
package com.evnedor.wxhn.newslist.utils

import android.text.Html
import android.text.TextUtils

import cn.com.elrotor.mobile.base.application.BaseApplication
import cn.com.elrotor.mobile.base.customview.BaseRouter
import cn.com.elrotor.mobile.base.customview.BaseViewModel
import cn.com.elrotor.mobile.base.customview.NewsType
import cn.com.elrotor.mobile.base.util.GsonUtils
import cn.com.elrotor.mobile.base.util.MoshiUtils
import cn.com.elrotor.mobile.common.beans.Witness
import cn.com.elrotor.mobile.common.commonview.editorview.EditorViewModel
import cn.com.elrotor.mobile.common.commonview.editorview.recyclerview.EditorBannerItemViewModel
import cn.com.elrotor.mobile.common.db.tables.NewsMenu
import cn.com.elrotor.mobile.common.livedata.ChangeCityColumnLiveData
import cn.com.elrotor.mobile.common.utils.TagUtil

import com.evnedor.wxhn.newslist.R
import com.evnedor.wxhn.newslist.api.xhnrmt.beans.HeXinYaoWenData
import com.evnedor.wxhn.newslist.api.xhnrmt.beans.ListCardData
import com.evnedor.wxhn.newslist.api.xhnrmt.beans.Module
import com.evnedor.wxhn.newslist.api.xhnrmt.beans.XhnRmtNewsItem
import com.evnedor.wxhn.newslist.api.xhnrmt.beans.XhnRmtPageNewsListBean
import com.evnedor.wxhn.newslist.basenewslist.views.benshipin.BenReBangViewModel
import com.evnedor.wxhn.newslist.basenewslist.views.duanshipin.DuanShiPinViewModel
import com.evnedor.wxhn.newslist.basenewslist.views.functionmenu.FunctionMenuViewModel
import com.evnedor.wxhn.newslist.basenewslist.views.gcdt.GcdtItemViewModel
import com.evnedor.wxhn.newslist.basenewslist.views.gcdt.GcdtViewModel
import com.evnedor.wxhn.newslist.basenewslist.views.jingxuan.JingXuanViewModel
import com.evnedor.wxhn.newslist.basenewslist.views.jingxuansmall.JingXuanSmallViewModel
import com.evnedor.wxhn.newslist.basenewslist.views.jingxuanvertical.JingXuanVerticalViewModel
import com.evnedor.wxhn.newslist.basenewslist.views.listcard.ListcardItemViewModel
import com.evnedor.wxhn.newslist.basenewslist.views.listcard.ListcardViewModel
import com.evnedor.wxhn.newslist.basenewslist.views.xinhunanhao.recommend.XinHuNanHaoRecommendItemViewModel
import com.evnedor.wxhn.newslist.basenewslist.views.xinhunanhao.recommend.XinHuNanHaoRecommendViewModel

/**
 * Holds no fields, so its methods depend only on their arguments and the global application state
 * they read, and can be called in any order.
 */
object XhnRmtNewsModuleListConverterUtil {
    /**
     * Builds a list card whose type code comes from the caller (28 or 32 in convertModules), with
     * one child per non-null source item. Despite the nullable return type it always returns a
     * model: with null or empty items the card still carries its title, type and picture, but has
     * no children.
     */
    private fun buildListCardModel(title:String,item: ListCardData,cardType: Int,titlePictureUrl: String): BaseViewModel? {
        val listcardViewModel = ListcardViewModel()
        listcardViewModel.titlePictureUrl = titlePictureUrl
        listcardViewModel.type = cardType
        listcardViewModel.title = title
        val items = item.items
        if (items == null || items.isEmpty()) return listcardViewModel
        for (itemsBean in items) {
            if (itemsBean == null) continue
            val listcardItemViewModel = ListcardItemViewModel()
            // indexOf gives the position in the raw list with nulls counted, so for [a, null, b]
            // item b gets index 2; an item equal to an earlier one gets that earlier position.
            listcardItemViewModel.index = items.indexOf(itemsBean)
            // Each child copies the card's type code, so children and card share the same type.
            listcardItemViewModel.type = listcardViewModel.type
            // formatTitle receives the tag's name and colours together with the title; when
            // titleTag is missing, all three tag values arrive as null.
            listcardItemViewModel.title = TagUtil.formatTitle(itemsBean.titleTag?.name, itemsBean.title, itemsBean.titleTag?.color, itemsBean.titleTag?.backgroundColor)
            listcardItemViewModel.router = XhnRmtNewsListConverterUtil.buildRouter(itemsBean)
            // The whole source item is kept as a Gson JSON string next to its router.
            listcardItemViewModel.newsListString = GsonUtils.toJson(itemsBean)
            listcardViewModel.cards.add(listcardItemViewModel)
        }

        // 32: city list card
        if (32 == listcardViewModel.type) {
            // Requires the city column live data to already hold a value; the !! throws a
            // NullPointerException when it is null.
            listcardViewModel.cityName = ChangeCityColumnLiveData.getInstance().value!!.city
            if (TextUtils.isEmpty(listcardViewModel.cityName)) {
                // A null or empty city name falls back to a fixed default city.
                listcardViewModel.cityName = "长沙"
            }
            // For city cards convertModules already substitutes a fixed default title when the
            // module has none, so this normally reapplies a non-empty title.
            if (!TextUtils.isEmpty(title)) {
                listcardViewModel.title = title
            }
            // The fixed nearby hint text is set for city cards (type 32) only.
            listcardViewModel.nearbyTip.setValue("附近的人都在看")
        }
        return listcardViewModel
    }

    /**
     * Builds the core-news card used when the isBenShiPin resource is false. Returns null when the
     * data has no items, so that module is left out of the page. title and subTitle are
     * overwritten only when non-empty; otherwise the view model keeps its own defaults.
     */
    private fun buildGcdtModel(value: HeXinYaoWenData): GcdtViewModel? {
        val viewModel = GcdtViewModel()
        // The router's newsId collects the children's ids in the loop below.
        viewModel.router = BaseRouter()
        val items= value.items
        if (items == null || items.isEmpty()) return null

        if (!TextUtils.isEmpty(value.title)) {
            viewModel.title = value.title
        }
        if (!TextUtils.isEmpty(value.subTitle)) {
            viewModel.subTitle = value.subTitle
        }
        val itemList = ArrayList<GcdtItemViewModel>()
        for (gcdtItem in items) {
            val item = GcdtItemViewModel()
            item.title = gcdtItem.title
            item.router = XhnRmtNewsListConverterUtil.buildRouter(gcdtItem)
            item.newsListString = GsonUtils.toJson(gcdtItem)
            itemList.add(item)
            // Appends ';' and the item's tid, so items with tids 7 and 9 leave newsId ending in
            // ';7;9' after whatever value the new router started with.
            viewModel.router.newsId += ";" + gcdtItem.tid
        }
        // Clearing before adding makes the items list hold exactly this data's children, in source
        // order.
        viewModel.items.clear()
        viewModel.items.addAll(itemList)
        return viewModel
    }

    /**
     * Picks the layout from data.type: "1" gives the large JingXuan card, "2" the small one and
     * "5" the vertical one. Any other type, or null data, returns null, and convertModules then
     * skips the module. The three branches fill their items the same way and differ only in the
     * view model class and one or two fields.
     */
    private fun buildJingXuanModel(value:Module.JingXuan):BaseViewModel? {
        if ("1" == value.data?.type) {
            val jingXuanViewModel = JingXuanViewModel()
            // The title is parsed as HTML and appended to the text that getTitle returns, so
            // markup such as bold tags becomes styled spans.
            jingXuanViewModel.getTitle().append(Html.fromHtml(value.title))
            jingXuanViewModel.ypic=value.data?.ypic
            // Moshi writes the ids list as a JSON array string, so ["a","b"] becomes ["a","b"] as
            // text; the elvis operator supplies an empty string in place of a null result.
            jingXuanViewModel.id =MoshiUtils.getMoshiBuild().adapter(List::class.java).toJson(value.data?.ids) ?: ""
            jingXuanViewModel.subTitle=value.data?.subTitle
            val items = ArrayList<JingXuanViewModel.JingXuanItemViewModel>()
            value.data?.items?.forEach {
                val jingXuanItemViewModel = JingXuanViewModel.JingXuanItemViewModel()
                // Every item must have a tid; a null tid throws here, and the exception leaves
                // convertModules, ending the conversion of the whole page.
                jingXuanItemViewModel.setNewsId(it.tid!!)
                jingXuanItemViewModel.setTagTitle(TagUtil.formatTitle(it.titleTag?.name, it.title, it.titleTag?.color, it.titleTag?.backgroundColor))
                // Kotlin's toString on a null classId produces the text "null".
                jingXuanItemViewModel.setClassId(it.classId.toString())
                jingXuanItemViewModel.setClassName(it.className ?: "")
                jingXuanItemViewModel.setPic(it.pictureUrl ?: "")
                jingXuanItemViewModel.setUrl(it.url ?: "")
                // Items without a newsType are treated as the NORMAL type.
                jingXuanItemViewModel.setNewsType( NewsType.fromString(it.newsType ?: NewsType.NORMAL.type))
                jingXuanItemViewModel.router = XhnRmtNewsListConverterUtil.buildRouter(it)
                jingXuanItemViewModel.collection_id=it.collection_id
                jingXuanItemViewModel.collection_url=it.collection_url
                jingXuanItemViewModel.collection_title=it.collection_title
                // A nested view model is built through
                // XhnRmtNewsListConverterUtil.convertToViewModel only when classId is non-null;
                // otherwise null is stored.
                val classViewModel=it.classId?.let { classId -> XhnRmtNewsListConverterUtil.convertToViewModel(it, classId, false, true) }
                jingXuanItemViewModel.setViewModel(classViewModel)
                // An item with a null classId, or one for which convertToViewModel yields nothing,
                // has no inner view model. Otherwise the inner view model gets its own router,
                // built from the same item.
                jingXuanItemViewModel.getViewModel()?.router = XhnRmtNewsListConverterUtil.buildRouter(it)
                items.add(jingXuanItemViewModel)
            }
            jingXuanViewModel.setItems(items)
            return  jingXuanViewModel
        }
        if ("2" == value.data?.type) {
            val jingXuanSmallViewModel = JingXuanSmallViewModel()
            jingXuanSmallViewModel.getTitle().append(Html.fromHtml(value.title))
            jingXuanSmallViewModel.ypic=value.data?.ypic
            jingXuanSmallViewModel.id =MoshiUtils.getMoshiBuild().adapter(List::class.java).toJson(value.data?.ids) ?: ""
            jingXuanSmallViewModel.subTitle=value.data?.subTitle
            val items = ArrayList<JingXuanViewModel.JingXuanItemViewModel>()
            value.data?.items?.forEach {
                val jingXuanItemViewModel = JingXuanViewModel.JingXuanItemViewModel()
                jingXuanItemViewModel.setNewsId(it.tid!!)
                jingXuanItemViewModel.setTagTitle(TagUtil.formatTitle(it.titleTag?.name, it.title, it.titleTag?.color, it.titleTag?.backgroundColor))
                jingXuanItemViewModel.setClassId(it.classId.toString())
                jingXuanItemViewModel.setClassName(it.className ?: "")
                jingXuanItemViewModel.setPic(it.pictureUrl ?: "")
                jingXuanItemViewModel.setUrl(it.url ?: "")
                jingXuanItemViewModel.setNewsType( NewsType.fromString(it.newsType ?: NewsType.NORMAL.type))
                // Only the small card copies the item's video.
                jingXuanItemViewModel.video = it.video
                jingXuanItemViewModel.router = XhnRmtNewsListConverterUtil.buildRouter(it)
                val classViewModel=it.classId?.let { classId -> XhnRmtNewsListConverterUtil.convertToViewModel(it, classId, false, true) }
                jingXuanItemViewModel.setViewModel(classViewModel)
                jingXuanItemViewModel.collection_id=it.collection_id
                jingXuanItemViewModel.collection_url=it.collection_url
                jingXuanItemViewModel.collection_title=it.collection_title
                // As in the large card, the nested view model, if present, gets its own router
                // built from the same item.
                jingXuanItemViewModel.getViewModel()?.router = XhnRmtNewsListConverterUtil.buildRouter(it)
                items.add(jingXuanItemViewModel)
            }
            jingXuanSmallViewModel.setItems(items)
            return  jingXuanSmallViewModel
        }
        if ("5" == value.data?.type) {
            val jingXuanVerticalViewModel = JingXuanVerticalViewModel()
            jingXuanVerticalViewModel.getTitle().append(Html.fromHtml(value.title))
            jingXuanVerticalViewModel.ypic=value.data?.ypic
            jingXuanVerticalViewModel.id =MoshiUtils.getMoshiBuild().adapter(List::class.java).toJson(value.data?.ids) ?: ""
            jingXuanVerticalViewModel.subTitle=value.data?.subTitle
            val items = ArrayList<JingXuanViewModel.JingXuanItemViewModel>()
            value.data?.items?.forEach {
                val jingXuanItemViewModel = JingXuanViewModel.JingXuanItemViewModel()
                jingXuanItemViewModel.setNewsId(it.tid!!)
                jingXuanItemViewModel.setTagTitle(TagUtil.formatTitle(it.titleTag?.name, it.title, it.titleTag?.color, it.titleTag?.backgroundColor))
                jingXuanItemViewModel.setClassId(it.classId.toString())
                jingXuanItemViewModel.setClassName(it.className ?: "")
                jingXuanItemViewModel.setPic(it.pictureUrl ?: "")
                jingXuanItemViewModel.setUrl(it.url ?: "")
                // Only the vertical card copies supportNumber, which defaults to an empty string.
                jingXuanItemViewModel.setSupportNumber(it.supportNumber ?: "")
                jingXuanItemViewModel.setNewsType( NewsType.fromString(it.newsType ?: NewsType.NORMAL.type))
                jingXuanItemViewModel.router = XhnRmtNewsListConverterUtil.buildRouter(it)
                val classViewModel=it.classId?.let { classId -> XhnRmtNewsListConverterUtil.convertToViewModel(it, classId, false, true) }
                jingXuanItemViewModel.setViewModel(classViewModel)
                jingXuanItemViewModel.collection_id=it.collection_id
                jingXuanItemViewModel.collection_url=it.collection_url
                jingXuanItemViewModel.collection_title=it.collection_title
                jingXuanItemViewModel.getViewModel()?.router = XhnRmtNewsListConverterUtil.buildRouter(it)
                items.add(jingXuanItemViewModel)
            }
            jingXuanVerticalViewModel.setItems(items)
            return  jingXuanVerticalViewModel
        }
        // Reached for any data type other than "1", "2" or "5".
        return null
    }

    /**
     * Follows the same steps as buildGcdtModel but fills a BenReBangViewModel, whose children
     * reuse GcdtItemViewModel. Chosen when the isBenShiPin resource is true. Returns null for null
     * or empty items.
     */
    private fun buildBenReBangModel(value: HeXinYaoWenData): BenReBangViewModel? {
        val viewModel = BenReBangViewModel()
        viewModel.router = BaseRouter()
        val items = value.items
        if (items == null || items.isEmpty()) return null

        if (!TextUtils.isEmpty(value.title)) {
            viewModel.title=value.title
        }
        if (!TextUtils.isEmpty(value.subTitle)) {
            viewModel.subTitle=value.subTitle
        }
        val itemList = ArrayList<GcdtItemViewModel>()
        for (gcdtItem in items) {
            val item = GcdtItemViewModel()
            item.title = gcdtItem.title
            item.router = XhnRmtNewsListConverterUtil.buildRouter(gcdtItem)
            item.newsListString = GsonUtils.toJson(gcdtItem)
            itemList.add(item)
            // Uses the same ';'-joined tid chain as the core-news card.
            viewModel.router.newsId =viewModel.router.newsId + ";" + gcdtItem.tid
        }
        viewModel.items.clear()
        viewModel.items.addAll(itemList)
        return viewModel
    }

    /**
     * Builds the editor banner. Returns null only for a null or empty list. A list that holds
     * nothing but nulls yields a view model with no items and a router whose newsId is unchanged.
     */
    fun buildEditorModel(value: List<XhnRmtNewsItem?>?): EditorViewModel? {
        val viewModel = EditorViewModel()
        viewModel.router = BaseRouter()
        if (value == null || value.isEmpty()) return null

        for (newsItem in value) {
            if (newsItem == null) continue
            val item = EditorBannerItemViewModel()
            item.title = TagUtil.formatTitle(newsItem.titleTag?.name, newsItem.title, newsItem.titleTag?.color, newsItem.titleTag?.backgroundColor)
            item.pictureUrl = newsItem.pictureUrl
            // ypic is also filled from pictureUrl, so both fields point to the same image.
            item.ypic = newsItem.pictureUrl
            item.id=newsItem.tid
            item.className=newsItem.className
            item.commentNumber=newsItem.commentNumber
            item.router = XhnRmtNewsListConverterUtil.buildRouter(newsItem)
            item.newsListString = GsonUtils.toJson(newsItem)
            viewModel.items.add(item)
            // Chains tids with ';' in the same way as the core-news builders, one per non-null
            // item.
            viewModel.router.newsId = viewModel.router.newsId + ";" + newsItem.tid
        }
        return viewModel
    }

    /**
     * Returns an empty list when the page, its data or its modules are null. The output holds at
     * most one view model per module, in the modules' order.
     */
    fun convertModules(page: XhnRmtPageNewsListBean?, classId: String): List<BaseViewModel> {
        val resultList = ArrayList<BaseViewModel>()
        if (page?.data?.modules == null) return resultList

        for (module in page.data!!.modules!!) {
            if (module is Module.News && module.item != null) {
                // convertToViewModel may return null, in which case the safe call skips the router
                // and nothing is added. Otherwise the router is replaced with one built from the
                // module's item.
                val item = XhnRmtNewsListConverterUtil.convertToViewModel(module.item!!, classId)
                item?.router = XhnRmtNewsListConverterUtil.buildRouter(module.item!!)
                if (item != null) {
                    resultList.add(item)
                }
            } else if (module is Module.BannerBean && module.banner!=null && !module.banner!!.items.isNullOrEmpty()) {
                // bannerType 4 is passed on as 11, and every other bannerType as -1.
                val item = XhnRmtNewsListConverterUtil.buildBanner(module.banner!!.items, classId, if (module.banner!!.bannerType == 4) 11 else -1)
                if (item != null) {
                    resultList.add(item)
                }
            } else if (module is Module.HeXinYaoWen && module.data!=null) {
                // Reads a boolean resource through BaseApplication.INSTANCE, which must be set
                // before this runs or the !! throws.
                if (BaseApplication.INSTANCE!!.resources.getBoolean(R.bool.isBenShiPin)) {
                    val item = buildBenReBangModel(module.data!!)
                    if (item != null) {
                        resultList.add(item)
                    }
                } else {
                    val item = buildGcdtModel(module.data!!)
                    if (item != null) {
                        resultList.add(item)
                    }
                }
            } else if (module is Module.TwentyForHoursListCard && module.data!=null) {
                // 28: 24-hours list card
                val item = buildListCardModel(module.title?:"",module.data!!, 28,module.data!!.titlePicUrl ?:"")
                if (item != null) {
                    resultList.add(item)
                }
            } else if (module is Module.MainEditorCard && module.data!=null) {
                val item = buildEditorModel(module.data!!.items)
                if (item != null) {
                    resultList.add(item)
                }
            } else if (module is Module.CityListCard && module.data!=null) {
                // A city card without a module title gets a fixed default title; its type code is
                // 32.
                val item = buildListCardModel((module.title ?:"市州精选"),module.data!!, 32,module.data!!.titlePicUrl ?:"")
                if (item != null) {
                    resultList.add(item)
                }
            } else if (module is Module.JingXuan && module.data!=null) {
                val item = buildJingXuanModel(module)
                if (item != null) {
                    resultList.add(item)
                }
            }    else if (module is Module.FunctionEntrances && module.data!=null &&module.data!!.items!=null&& module.data!!.items!!.isNotEmpty()) {
                // Needs a non-empty item list. Each entry becomes one NewsMenu, in the same order,
                // and the menu model is always added once the check passes.
                val item = FunctionMenuViewModel()
                module.data!!.items!!.forEach { it1 ->
                    val menu = NewsMenu().apply {
                        // A null newsType becomes -1.
                        newsType = it1.newsType?.toInt() ?: -1
                        Url = it1.url
                        Title = it1.title
                        pic = it1.pic
                        ClassID = it1.classId
                        ID = it1.id
                    }
                    item.menus().add(menu)
                }
                resultList.add(item)
            }  else if (module is Module.DuanShiPin && module.data!=null && module.data!!.items!=null&& module.data!!.items!!.isNotEmpty()) {
                // Needs a non-empty item list. The header fields come from the module itself, and
                // each item is copied field by field into a Witness.
                val item = DuanShiPinViewModel()
                item.setContent(module.content)
                item.setId(module.id)
                item.setCover(module.cover)
                item.setTotal(module.data!!.total)
                item.setJumpUrl(module.jumpUrl)
                item.setTitle(module.title)
                module.data!!.items!!.forEach { it1 ->
                    val witness= Witness()
                    witness.id=it1.id
                    witness.addtime=it1.addtime
                    witness.avator=it1.avator
                    witness.title=it1.title
                    witness.picture=it1.picture
                    witness.classid=it1.classid
                    witness.classname=it1.classname
                    witness.comment=it1.comment
                    witness.content=it1.content
                    // Every Witness built here is flagged as coming from the news list.
                    witness.isFromNewsList=true
                    witness.is_vip=it1.isVip
                    witness.is_jing=it1.isJing
                    witness.url=it1.url
                    witness.userid=it1.userid
                    witness.username=it1.username
                    witness.upvote=it1.upvote
                    // A missing publish time becomes 0, and so does a missing duration further
                    // down.
                    witness.PublishTime= it1.publishTime ?:0
                    witness.video=it1.video
                    witness.is_top=it1.isTop
                    witness.class_ids=it1.classIds
                    witness.order=it1.order
                    witness.duration=it1.duration ?:0
                    item.datas.add(witness)
                }
                resultList.add(item)
            }
            else if (module is Module.XinHuNanHaoRecommend && module.data!=null && !module.data!!.items.isNullOrEmpty()) {
                // Needs a non-empty item list. Each item becomes a recommend item carrying its
                // account id, name, avatar and description.
                val item = XinHuNanHaoRecommendViewModel()
                item.setTitle(module.data!!.title)
                module.data!!.items?.forEach { it1 ->
                    val recommend= XinHuNanHaoRecommendItemViewModel()
                    recommend.account_id = it1.account_id
                    recommend.account_name = it1.account_name
                    recommend.avatar = it1.avatar
                    recommend.describe = it1.describe
                    item.itemList.add(recommend)
                }
                resultList.add(item)
            }
        }

        // Modules with an unhandled subtype, or whose data fails its check, contributed nothing to
        // this list.
        return resultList
    }
}
