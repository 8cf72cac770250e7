/*
 * Loads one page of a class's fast news list for this app, converts it into list view models and
 * stores the menus that come with the response. load requests the page for sAppId and mClassId
 * with the inherited pageNumber. A successful body goes through onTransformNetworkData, which
 * records latestId on refresh, saves the menus, builds the items and notifies listeners. Every
 * failure kind reaches loadFail.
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

class FastZhuantiForXhnRmt(
    private val iBaseModelListener: IBaseModelListener<List<BaseViewModel>>,
    private val mClassId: String
) : MvvmBaseModel<XhnRmtNewsListBean, List<BaseViewModel>>(true, null, null, listener = iBaseModelListener) {
    /**
     * Written only while refreshing, from the response's latestId, so later pages leave the first
     * page's value in place.
     */
    private var latestId = ""

    override fun onTransformNetworkData(t: XhnRmtNewsListBean?, isFromCache: Boolean) {
        if (isRefresh()) {
            // A missing data or latestId gives the text "null", since toString on a null receiver
            // returns that string.
            latestId = t?.data?.latestId.toString()
        }

        // Menus are saved under mClassId before any items are built. A null body or null data
        // throws here, so no items are reported for that response.
        XhnRmtNewsListConverterUtil.saveMenus(t!!.data!!.menus, mClassId)
        val list = mutableListOf<BaseViewModel>()
        t.data?.list?.forEach { json ->
            XhnRmtNewsListConverterUtil.convertToViewModel(json, mClassId)?.apply {
                router = XhnRmtNewsListConverterUtil.buildRouter(json)
            }?.let { list.add(it) }
        }

        notifyResultToListeners(t, list, isFromCache)
    }

    override suspend fun load() {
        val service = VocRmtApi.getService(NewsListModuleXhnRmtApiInterface::class.java)
        // Unlike the other lists, this request sends no timestamp, only the app id, the class id
        // and the page number as text.
        val networkResponse = service.getFastZhuantiNewsList(
            BaseApplication.sAppId,
            mClassId,
            pageNumber.toString()
        )
        when (networkResponse) {
            is NetworkResponse.ApiError -> {
                loadFail(networkResponse.body?.toString())
            }
            is NetworkResponse.Success -> {
                onTransformNetworkData(networkResponse.body, false)
            }
            is NetworkResponse.NetworkError -> {
                loadFail(networkResponse.error?.message)
            }
            is NetworkResponse.UnknownError -> {
                loadFail(networkResponse.error?.message)
            }
        }
    }

    override fun onFailure(e: ResponseThrowable) {
        loadFail(e.message)
    }
}
