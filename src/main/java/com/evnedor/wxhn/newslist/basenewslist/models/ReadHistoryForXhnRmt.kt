/*
 * Fetches one page of read history, using the stored oauth token and app id, and turns it into
 * list view models. load calls the read-history endpoint and sends a success to
 * onTransformNetworkData. That method converts each item, attaches a router and hands the list to
 * the listener. API, network and unknown errors, like onFailure, all end in loadFail.
 */
package com.evnedor.wxhn.newslist.basenewslist.models

import cn.com.elrotor.mobile.base.application.BaseApplication
import cn.com.elrotor.mobile.base.customview.BaseViewModel
import cn.com.elrotor.mobile.base.mvvm.model.IBaseModelListener
import cn.com.elrotor.mobile.base.mvvm.model.MvvmBaseModel
import cn.com.elrotor.mobile.base.mvvm.model.ResponseThrowable
import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools
import cn.com.elrotor.network.VocRmtApi
import cn.com.elrotor.network.apiresponse.NetworkResponse
import com.evnedor.wxhn.newslist.api.xhnrmt.NewsListModuleXhnRmtApiInterface
import com.evnedor.wxhn.newslist.api.xhnrmt.beans.XhnRmtNewsListBean
import com.evnedor.wxhn.newslist.utils.XhnRmtNewsListConverterUtil

class ReadHistoryForXhnRmt(private val iBaseModelListener: IBaseModelListener<List<BaseViewModel>>) :
    MvvmBaseModel<XhnRmtNewsListBean, List<BaseViewModel>>(
        showLoadingView = true,
        null,
        null,
        listener = iBaseModelListener
    ) {


    /**
     * A null body or a missing data or list gives an empty list, which is still passed on together
     * with the null body.
     */
    override fun onTransformNetworkData(t: XhnRmtNewsListBean?, isFromCache: Boolean) {
        val viewModels = mutableListOf<BaseViewModel>()
        t?.data?.list?.forEach {
            val viewModel = XhnRmtNewsListConverterUtil.convertToViewModel(it, "")
            viewModel?.router = XhnRmtNewsListConverterUtil.buildRouter(it)
            // Items that convertToViewModel cannot convert are dropped rather than added as nulls.
            viewModel?.let { it1 ->
                viewModels.add(it1)
            }
        }
        notifyResultToListeners(t, viewModels, isFromCache)
    }

    override suspend fun load() {

        val newsListModuleApiInterface =
            VocRmtApi.getService(NewsListModuleXhnRmtApiInterface::class.java)

        // The page argument is the base model's current pageNumber sent as a string, so paging is
        // driven by the base class.
        val response = newsListModuleApiInterface.getReadHistory(
            token=SharedPreferencesTools.getUserInfo("oauth_token"),
            appid = BaseApplication.sAppId,
            page=pageNumber.toString())
        // Only Success reaches the transform; every other result goes to loadFail with the error
        // body or message, which may be null.
        when (response) {
            is NetworkResponse.ApiError -> loadFail(response.body?.toString())
            is NetworkResponse.NetworkError -> loadFail(response.error?.message)
            is NetworkResponse.Success -> onTransformNetworkData(response.body, false)
            is NetworkResponse.UnknownError -> loadFail(response.error?.message)
        }
    }

    override fun onFailure(e: ResponseThrowable) {
        loadFail(e.message)
    }
}
