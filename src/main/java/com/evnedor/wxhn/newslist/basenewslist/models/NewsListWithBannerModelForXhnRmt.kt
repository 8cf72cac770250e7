/*
 * Loads a cursor-paged news list with banner data for a class id, a class id list or both, from
 * the XhnRmt service. It hands the list to the listener through the MvvmBaseModel base, which also
 * receives a cache key built from both ids. load() sends the stored cursor with the page number. A
 * successful body goes to onTransformNetworkData, which keeps the new cursor on refresh, saves the
 * menus and converts the items, while errors go to loadFail.
 */
package com.evnedor.wxhn.newslist.basenewslist.models

import cn.com.elrotor.mobile.base.application.BaseApplication
import cn.com.elrotor.mobile.base.customview.BaseViewModel
import cn.com.elrotor.mobile.base.mvvm.model.IBaseModelListener
import cn.com.elrotor.mobile.base.mvvm.model.MvvmBaseModel
import cn.com.elrotor.mobile.base.mvvm.model.ResponseThrowable
import cn.com.elrotor.network.VocRmtApi
import cn.com.elrotor.network.apiresponse.NetworkResponse
import com.evnedor.wxhn.newslist.api.xhnrmt.NewsListModuleXhnRmtApiInterface
import com.evnedor.wxhn.newslist.api.xhnrmt.beans.XhnRmtNewsListBean
import com.evnedor.wxhn.newslist.utils.XhnRmtNewsListConverterUtil

/**
 * 带轮播图的新闻列表（XhnRmt 接口）。
 *
 * • 类 `: MvvmBaseModel<XhnRmtNewsListBean, List<BaseViewModel>>`；
 * • api service 走 [NewsListModuleXhnRmtApiInterface.getNewsListWithBanner]；
 * • 转换走 [XhnRmtNewsListConverterUtil]；
 * • 缓存 key 以 `xhn_rmt_pref_key_` 为前缀。
 */
class NewsListWithBannerModelForXhnRmt(
    private val iBaseModelListener: IBaseModelListener<List<BaseViewModel>>,
    private val mClassId: String?,
    private val mClassIds: String?
) : MvvmBaseModel<XhnRmtNewsListBean, List<BaseViewModel>>(
    true,
    "$PREF_KEY_PREFIX${mClassId}::${mClassIds}",
    null,
    true,
    iBaseModelListener
) {
    /**
     * Empty until a refresh stores the response cursor. Every later load sends this cursor, so
     * pages that are not refreshes follow the cursor of the most recent refresh.
     */
    private var cursor: String = ""

    override fun onTransformNetworkData(t: XhnRmtNewsListBean?, isFromCache: Boolean) {
        if (isRefresh()) {
            // A missing cursor becomes "", as before the first refresh.
            cursor = t?.data?.cursor ?: ""
        }
        // Menus from every response, cached ones included, are saved under mClassId before the
        // list is built. A response without data gives an empty list.
        XhnRmtNewsListConverterUtil.saveMenus(t?.data?.menus, mClassId)
        // Items are tagged with mClassId, or with mClassIds when mClassId is null, or with "" when
        // both are null. Items whose conversion returns null are dropped.
        val baseViewModels = mutableListOf<BaseViewModel>()
        // 模块内调用模块内部类转成baseModel
        t?.data?.list?.forEach { item ->
            val baseModel = XhnRmtNewsListConverterUtil.convertToViewModel(
                item,
                mClassId ?: mClassIds ?: ""
            )?.apply {
                router = XhnRmtNewsListConverterUtil.buildRouter(item)
            }
            baseModel?.let { baseViewModels.add(it) }
        }
        notifyResultToListeners(t, baseViewModels, isFromCache)
    }

    override suspend fun load() {
        val api = VocRmtApi.getService(NewsListModuleXhnRmtApiInterface::class.java)
        // Arguments go in the order cursor, class id, app id, page number as text, class id list.
        when (val response = api.getNewsListWithBanner(
            cursor, mClassId, BaseApplication.sAppId, pageNumber.toString(), mClassIds
        )) {
            is NetworkResponse.Success -> {
                onTransformNetworkData(response.body, false)
            }
            is NetworkResponse.ApiError -> {
                loadFail(response.body?.toString())
            }
            is NetworkResponse.NetworkError -> {
                loadFail(response.error?.message)
            }
            is NetworkResponse.UnknownError -> {
                loadFail(response.error?.message)
            }
        }
    }

    /**
     * Exceptions reported by the base model share the loadFail path of failed responses.
     */
    override fun onFailure(e: ResponseThrowable) {
        loadFail(e.message)
    }

    companion object {
        /**
         * The cache key is this prefix, then mClassId, "::" and mClassIds, with a null id written
         * as the text "null". For example, ids "12" and null give xhn_rmt_pref_key_12::null.
         */
        private const val PREF_KEY_PREFIX = "xhn_rmt_pref_key_"
    }
}
