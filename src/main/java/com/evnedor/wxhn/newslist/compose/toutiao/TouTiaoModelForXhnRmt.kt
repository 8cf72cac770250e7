/*
 * Fetches one page of the news list for a class id from the VocRmtApi service, turns it into list
 * view models and reports them to the listener given at construction. The base model gets a
 * preference key built from a fixed prefix plus the class id. Each request sends the page number,
 * the current city column and a cursor taken from the last refresh. Every failure branch ends in
 * loadFail with whatever error text is available.
 */
package com.evnedor.wxhn.newslist.compose.toutiao

import cn.com.elrotor.mobile.base.application.BaseApplication
import cn.com.elrotor.mobile.base.customview.BaseViewModel
import cn.com.elrotor.mobile.base.mvvm.model.IBaseModelListener
import cn.com.elrotor.mobile.base.mvvm.model.MvvmBaseModel
import cn.com.elrotor.mobile.base.mvvm.model.ResponseThrowable
import cn.com.elrotor.mobile.common.livedata.ChangeCityColumnLiveData
import cn.com.elrotor.network.VocRmtApi
import cn.com.elrotor.network.apiresponse.NetworkResponse
import com.evnedor.wxhn.newslist.api.xhnrmt.NewsListModuleXhnRmtApiInterface
import com.evnedor.wxhn.newslist.api.xhnrmt.beans.XhnRmtPageNewsListBean
import com.evnedor.wxhn.newslist.utils.XhnRmtNewsModuleListConverterUtil

class TouTiaoModelForXhnRmt(private val iBaseModelListener: IBaseModelListener<List<BaseViewModel>>, private val mClassId: String) :
    MvvmBaseModel<XhnRmtPageNewsListBean, List<BaseViewModel>>(
        true,
        PREF_KEY_PREFIX + mClassId,
        null,
        true, iBaseModelListener
    ) {

    /**
     * Empty until the first successful refresh, so the first request sends an empty cursor.
     */
    private var nextPageId: String = ""


    override fun onTransformNetworkData(
        t: XhnRmtPageNewsListBean?,
        isFromCache: Boolean
    ) {
        // The cursor changes only on refresh, so later pages reuse the one from the last refresh.
        // A null body or lastId stores the text "null".
        if (isRefresh()) {
            nextPageId = t?.data?.lastId.toString()
        }
        // Listeners get both the raw bean and the converted modules; the cache flag tells them
        // where the data came from.
        notifyResultToListeners(
            t,
            XhnRmtNewsModuleListConverterUtil.convertModules(t, mClassId), isFromCache
        )
    }

    override suspend fun load() {
        when (val response =
            VocRmtApi.getService(NewsListModuleXhnRmtApiInterface::class.java)
                .getPageNewsList(
                    mClassId,
                    BaseApplication.sAppId, pageNumber.toString(), "0",
                    ChangeCityColumnLiveData.getCurrentCityColumn(), nextPageId
                )
        ) {
            is NetworkResponse.ApiError -> {
                // An API error reports the string form of its error body, or null when there is
                // none.
                loadFail(response.body?.toString())
            }
            is NetworkResponse.NetworkError -> {
                loadFail(response.error?.message)
            }
            is NetworkResponse.Success -> {
                // 请求成功
                onTransformNetworkData(response.body, false)
            }
            is NetworkResponse.UnknownError -> {
                loadFail(response.error?.message)
            }
        }
    }

    override fun onFailure(e: ResponseThrowable) {
        // Failures raised outside load reach listeners the same way as response errors.
        loadFail(e.message)
    }

    companion object {
        private const val PREF_KEY_PREFIX = "xhn_rmt_pref_key_"
    }
}
