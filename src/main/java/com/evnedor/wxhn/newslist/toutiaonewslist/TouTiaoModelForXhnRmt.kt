/*
 * Loads paged module news for one class id from the VocRmt API, using a lastId cursor. The first
 * request is a refresh and sends no cursor. Its response stores data.lastId, and every later page
 * sends that stored value. A successful response goes straight to onTransformNetworkData, which
 * converts the modules and notifies listeners. Every error branch calls loadFail with whatever
 * message is available.
 */
package com.evnedor.wxhn.newslist.toutiaonewslist

import androidx.compose.runtime.internal.StabilityInferred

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

@StabilityInferred(parameters = 0)
class TouTiaoModelForXhnRmt(
    private val iBaseModelListener: IBaseModelListener<List<BaseViewModel>>,
    private val mClassId: String
) : MvvmBaseModel<XhnRmtPageNewsListBean, List<BaseViewModel>>(
    true, "${PREF_KEY_PREFIX}${mClassId}", null, true, iBaseModelListener
) {

    /**
     * Stays "" until the first refresh response arrives, so a non-refresh load before that would
     * send "".
     */
    private var lastId: String = ""

    override fun onTransformNetworkData(t: XhnRmtPageNewsListBean?, isFromCache: Boolean) {
        // Remember the cursor of the first page for the following page requests
        if (isRefresh()) {
            // Only a refresh resets the cursor; later pages keep it. A missing lastId becomes "".
            lastId = t?.data?.lastId ?: ""
        }
        notifyResultToListeners(
            t,
            XhnRmtNewsModuleListConverterUtil.convertModules(t, mClassId),
            isFromCache
        )
    }

    override suspend fun load() {
        // Each request also carries the app id, the current city column, "0", and the page number.
        val response = VocRmtApi.getService(
            NewsListModuleXhnRmtApiInterface::class.java
        ).getPageNewsList(
            mClassId,
            BaseApplication.sAppId,
            pageNumber.toString(),
            "0",
            ChangeCityColumnLiveData.getCurrentCityColumn(),
            if (isRefresh()) null else lastId
        )
        when (response) {
            is NetworkResponse.ApiError -> {
                loadFail(response.body?.toString())
            }

            is NetworkResponse.NetworkError -> {
                loadFail(response.error?.message)
            }

            is NetworkResponse.Success -> {
                // Network results go through the same transform as other data, flagged as not from
                // cache.
                onTransformNetworkData(response.body, false)
            }

            is NetworkResponse.UnknownError -> {
                loadFail(response.error?.message)
            }
        }
    }

    /**
     * Throwable-based failures are reported the same way as the NetworkResponse error branches.
     */
    override fun onFailure(e: ResponseThrowable) {
        loadFail(e.message)
    }

    companion object {
        private const val PREF_KEY_PREFIX = "xhn_rmt_pref_key_"
    }
}
