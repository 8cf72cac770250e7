/*
 * Fetches the XiangWen channel home page and turns the response into an ordered list of row view
 * models for display, with caching turned off. load sends the request with the current time in
 * milliseconds as a timestamp. It routes each error variant to loadFail and passes a successful
 * body to onTransformNetworkData, which builds the rows and notifies listeners. Banner, menu and
 * video rows are added only when their data exists. The complaint entry and headline rows are
 * added every time, even when the response data is null.
 */
package cn.com.elrotor.mobile.xiangwen.xiangwenchannel.models

import cn.com.elrotor.mobile.base.customview.BaseViewModel
import cn.com.elrotor.mobile.base.mvvm.model.IBaseModelListener
import cn.com.elrotor.mobile.base.mvvm.model.MvvmBaseModel
import cn.com.elrotor.mobile.base.mvvm.model.ResponseThrowable
import cn.com.elrotor.mobile.base.util.GsonUtils
import cn.com.elrotor.mobile.common.db.tables.NewsMenu
import cn.com.elrotor.mobile.common.utils.TagUtil
import cn.com.elrotor.mobile.xiangwen.api.XhnRmtXiangWenApiInterface
import cn.com.elrotor.mobile.xiangwen.xiangwenchannel.views.gotocomplaint.GoToComplaintViewModel
import cn.com.elrotor.mobile.xiangwen.xiangwenchannel.views.xiangwentoutiao.XiangWenTouTiaoListItemViewModel
import cn.com.elrotor.mobile.xiangwen.xiangwenchannel.views.xiangwentoutiao.XiangWenTouTiaoViewModel
import cn.com.elrotor.mobile.xiangwen.xiangwenchannel.views.xiangwenvideoview.XiangWenVideoViewModel
import cn.com.elrotor.network.VocRmtApi
import cn.com.elrotor.network.apiresponse.NetworkResponse
import com.evnedor.wxhn.newslist.basenewslist.views.functionmenu.FunctionMenuViewModel
import com.evnedor.wxhn.newslist.utils.XhnRmtNewsListConverterUtil

class XiangWenChannelHomeCgiModel(
    private val iBaseModelListener: IBaseModelListener<List<BaseViewModel>>
) : MvvmBaseModel<XiangWenChannelHomeBean, List<BaseViewModel>>(
    cacheable = false,
    cacheId = "xiangwen_channel_home_cgi",
    listener = iBaseModelListener
) {
    /**
     * Returns null when the section or its item list is missing. Otherwise it fills at most two
     * slots: with three items, the first goes left, the second goes right and the third is
     * dropped; with one item, the right slot keeps its defaults.
     */
    private fun buildVideoViewModel(item: Shipin?): BaseViewModel? {
        
        val items = item?.items
        if (item == null || items == null) {
            return null
        }
        return XiangWenVideoViewModel().apply {
            title = item.title

            // 左侧视频
            if (items.isNotEmpty()) {
                // Inside with, bare title and pictureUrl resolve to the item's fields, since the
                // with receiver is innermost, while left refers to the view model's own slot.
                with(items[0]) {
                    left.title = title
                    left.pictureUrl = pictureUrl
                    left.router = XhnRmtNewsListConverterUtil.buildRouter(items[0])
                }
            }
            // 右侧视频
            if (items.size > 1) {
                with(items[1]) {
                    right.title = title
                    right.pictureUrl = pictureUrl
                    right.router = XhnRmtNewsListConverterUtil.buildRouter(items[1])
                }
            }
        }

    }

    /**
     * Always returns a headline row. For a null section, title, subtitle and list keep their
     * defaults, and each item in the section adds one list entry.
     */
    private fun buildHeadlineViewModel(item: Toutiao?): BaseViewModel {
        return XiangWenTouTiaoViewModel().apply {
            title = item?.title
            subtitle = item?.subtitle

            val headlineList = item?.items
            headlineList?.takeIf { it.isNotEmpty() }?.forEach {
                list.add(XiangWenTouTiaoListItemViewModel().apply {
                    // 标签
                    titleLabel = TagUtil.buildTagTitle(
                        tagName = it.titleTag?.text,
                        title = it.title,
                        tagFgColor = it.titleTag?.textColor,
                        tagBgColor = it.titleTag?.bgColor
                    )

                    router = XhnRmtNewsListConverterUtil.buildRouter(it)
                    // Each entry keeps the whole source item serialized as JSON next to its
                    // router.
                    newsListString = GsonUtils.toJson(it)
                })
            }

        }
    }

    override fun onTransformNetworkData(
        t: XiangWenChannelHomeBean,
        isFromCache: Boolean
    ) {
        // The order in which rows are added is the display order: banner, menu, complaint,
        // headline, video.
        val list = ArrayList<BaseViewModel>()

        val data = t.data
        // 轮播
        val bannerList = data?.lunbotu?.items
        val bannerTitle = data?.lunbotu?.title
        // The banner row is optional; a null result from buildBanner adds nothing to the list.
        val bannerViewModel = XhnRmtNewsListConverterUtil.buildBanner(
            bannerList,
            bannerTitle,
            -1
        )
        bannerViewModel?.let { list.add(it) } // 轮播

        // 功能菜单
        val menus = data?.menus
        // A null or empty menu list produces no menu row at all. A missing newsType on an entry
        // becomes -1.
        if (menus != null && menus.isNotEmpty()) {
            val fmViewModel = FunctionMenuViewModel().apply {
                // Inside apply, bare menus still means the local response list, because locals
                // shadow receiver members; this.menus is the view model's own list, freshly
                // created here.
                this.menus = ArrayList<NewsMenu>()
                menus.forEach {
                    this.menus.add(NewsMenu().apply {
                        Url = it.url
                        ClassID = it.classId
                        toppic = it.topPic
                        ID = it.id
                        pic = it.pic
                        Title = it.title
                        newsType = it.newsType ?: -1
                    })
                }
            }
            list.add(fmViewModel)
        }

        // 立即投诉
        val gotoComplain = GoToComplaintViewModel()
        // Added with no condition, so it appears even when data is null.
        list.add(gotoComplain)

        // 头条
        list.add(buildHeadlineViewModel(data?.toutiao))

        // 视频
        buildVideoViewModel(data?.shipin)?.let {
            list.add(it)
        }

        // 将数据列表，通知给监听者
        notifyResultToListeners(t, list, isFromCache)
    }

    /**
     * A successful body is transformed with isFromCache false. The three error variants each call
     * loadFail with a message that may be null.
     */
    override suspend fun load() {
        val request = VocRmtApi.getService(XhnRmtXiangWenApiInterface::class.java).getHomePage(
            timestamp = System.currentTimeMillis().toString()
        )
        when (request) {
            is NetworkResponse.ApiError -> {
                loadFail(request.body?.toString())
            }

            is NetworkResponse.NetworkError -> {
                loadFail(request.error?.message)

            }

            is NetworkResponse.Success -> {
                onTransformNetworkData(
                    request.body!!,
                    false
                )
            }

            is NetworkResponse.UnknownError -> {
                loadFail(request.error?.message)
            }
        }
    }

    /**
     * Failures reported as a ResponseThrowable go through the same loadFail path, using their
     * message.
     */
    override fun onFailure(e: ResponseThrowable) {
        loadFail(e.message)
    }

}
