/*
 * Loads pages of an AI refresh news feed for one channel id, caching per channel, and converts
 * each page into row view models. Read ids kept by AiRefreshReadDidUtil are split by the
 * isVideoRecommend flag. load sends the first-page or later-page ids with each request;
 * onTransformNetworkData clears them on a fresh first page and saves the converted list
 * afterwards. A per-instance flag marks a page whose last item has the label ui type and whose
 * local leaders list is empty. After that, a page ending in the same type yields an empty list
 * until refresh resets the flag.
 */
package com.evnedor.wxhn.newslist.airefreshnewslist

import cn.com.elrotor.mobile.base.customview.BaseViewModel
import cn.com.elrotor.mobile.base.customview.TopicUiType
import cn.com.elrotor.mobile.base.mvvm.model.IBaseModelListener
import cn.com.elrotor.mobile.base.mvvm.model.MvvmBaseModel
import cn.com.elrotor.mobile.base.mvvm.model.ResponseThrowable
import cn.com.elrotor.mobile.base.util.Tools
import cn.com.elrotor.mobile.common.livedata.ChangeCityColumnLiveData
import cn.com.elrotor.network.VocRmtApi
import cn.com.elrotor.network.apiresponse.NetworkResponse
import com.evnedor.wxhn.newslist.api.xhnrmt.NewsListModuleXhnRmtApiInterface
import com.evnedor.wxhn.newslist.api.xhnrmt.beans.XhnRmtNewsItem
import com.evnedor.wxhn.newslist.utils.AiRefreshReadDidUtil
import com.evnedor.wxhn.newslist.utils.XhnRmtNewsListConverterUtil

class AiRefreshModel(
    private val iBaseModelListener: IBaseModelListener<List<BaseViewModel>>,
    /**
     * 频道id
     */
    private val mClassId: String,
    val isVideoRecommend: Boolean = false,
) : MvvmBaseModel<AiRefreshBean, List<BaseViewModel>>(
    cacheable = true,
    cacheId = "ai_refresh_${mClassId}",
    listener = iBaseModelListener
) {
    // 最后一页时到达时候
    private var isLastPageReached = false
    /**
     * The ui type that, on a page's last item, marks the end of a request stage.
     */
    private val lastPageUiType: String = TopicUiType.AI_REFRESH_LABEL.type

    override fun onTransformNetworkData(
        t: AiRefreshBean,
        isFromCache: Boolean
    ) {
        // A first page from the network clears the stored read ids before new ones are saved; a
        // cached first page leaves them untouched.
        if (pageNumber == 1 && !isFromCache) {
            AiRefreshReadDidUtil.clearCurrentReadDids(isVideoRecommend)
        }
        val data = t.data
        val items: List<XhnRmtNewsItem>? = data?.items
        // Missing or empty items give listeners an empty list, and local leaders are then ignored
        // even if present.
        if (items.isNullOrEmpty()) {
            notifyResultToListeners(t, arrayListOf(), isFromCache)
            return
        }
        // Once the end page has been seen, a further page whose last item also has the label type
        // is reported as empty instead of being shown.
        if (isLastPageReached && lastPageUiType.equals(items.last().uiType, ignoreCase = true)) {
            // 请求过最后一页了，返回空数据
            notifyResultToListeners(t, arrayListOf(), isFromCache)
            return
        }

        val list: ArrayList<BaseViewModel> = arrayListOf()
        // 1、普通列表数据
        data?.items.let { itemList ->
            itemList?.forEach { itemData ->
                XhnRmtNewsListConverterUtil.convertToViewModel(itemData, mClassId, true)?.let {
                    it.router = XhnRmtNewsListConverterUtil.buildRouter(itemData)
                    list.add(it)
                }
            }
        }

        // 2、追加 localLeaders 转换后的数据
        data?.localLeaders?.let { localLeadersList ->
            XhnRmtNewsListConverterUtil.buildLocalLeaderList(localLeadersList)
                ?.takeIf { it.isNotEmpty() }
                ?.let { list.addAll(it) }
        }

        // 如果是从服务端请求最新数据，则将列表中的数据缓存至本地
        if (!isFromCache) {
            // Saved only for network data, after both the items and the local leaders are in the
            // list.
            AiRefreshReadDidUtil.saveReadDids(list, isVideoRecommend)
        }

        notifyResultToListeners(t, list, isFromCache)

        // 3、判断是否该请求阶段的最后一页
        if (!isFromCache) {
            // Set after listeners are notified, so it only affects the next page. Example: last
            // item has the label type and localLeaders is an empty list gives true; localLeaders
            // null gives null == true, which is false.
            isLastPageReached = lastPageUiType.equals(items.last().uiType, ignoreCase = true) &&
                data?.localLeaders?.isEmpty() == true
        }
    }

    override suspend fun load() {
        val adviceId = ChangeCityColumnLiveData.getAdviceId()
        // Page 1 sends the first-page read ids; every later page sends the general read ids.
        val localLeaderTabs = if (pageNumber == 1) {
            AiRefreshReadDidUtil.getFirstPageReadDids(isVideoRecommend)
        } else {
            AiRefreshReadDidUtil.getReadDids(isVideoRecommend)
        }

        val response = VocRmtApi.getService(NewsListModuleXhnRmtApiInterface::class.java).getAiRefreshNewsList(
                deviceId = Tools.getDeviceId(),
                pageNo = pageNumber.toString(),
                districtCode = adviceId,
                classId = mClassId,
                localLeaderTabs = localLeaderTabs
            )
        when (response) {
            is NetworkResponse.ApiError -> {
                loadFail(response.body?.toString())
            }

            is NetworkResponse.NetworkError -> {
                loadFail(response.error?.message)

            }

            is NetworkResponse.Success -> {
                onTransformNetworkData(
                    response.body!!,
                    false
                )
            }

            is NetworkResponse.UnknownError -> {
                loadFail(response.error?.message)
            }
        }
    }

    override fun onFailure(e: ResponseThrowable) {
        loadFail(e.message)
    }

    /**
     * Clears the end flag before the base refresh so the restarted feed is not blocked by the
     * previous end page.
     */
    override fun refresh() {
        isLastPageReached = false
        super.refresh()
    }

}
