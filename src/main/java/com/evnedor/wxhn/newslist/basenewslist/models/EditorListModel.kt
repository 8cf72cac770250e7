/*
 * Loads one page of the editor news list from the remote service and turns each returned item into
 * a list view model with its router attached. load asks the service for the page given by the
 * inherited pageNumber and sends a successful body through onTransformNetworkData, which hands the
 * built list to notifyResultToListeners. Every failure kind, and onFailure, ends in loadFail with
 * a message.
 */
package com.evnedor.wxhn.newslist.basenewslist.models

import android.annotation.SuppressLint
import cn.com.elrotor.mobile.base.customview.BaseViewModel
import cn.com.elrotor.mobile.base.mvvm.model.IBaseModelListener
import cn.com.elrotor.mobile.base.mvvm.model.MvvmBaseModel
import cn.com.elrotor.mobile.base.mvvm.model.ResponseThrowable
import cn.com.elrotor.network.VocRmtApi
import cn.com.elrotor.network.apiresponse.NetworkResponse
import com.evnedor.wxhn.newslist.api.xhnrmt.NewsListModuleXhnRmtApiInterface
import com.evnedor.wxhn.newslist.api.xhnrmt.beans.XhnRmtNewsListBean
import com.evnedor.wxhn.newslist.utils.XhnRmtNewsListConverterUtil

class EditorListModel(private val iBaseModelListener: IBaseModelListener<List<BaseViewModel>>) :
    MvvmBaseModel<XhnRmtNewsListBean, List<BaseViewModel>>(true, null, null, listener = iBaseModelListener) {

    override fun onTransformNetworkData(t: XhnRmtNewsListBean, isFromCache: Boolean) {
        val list = mutableListOf<BaseViewModel>()
        // If data or its list is null, nothing is converted and an empty list is still reported.
        t.data?.list?.forEach { json ->
            val vm = XhnRmtNewsListConverterUtil.convertToViewModel(json, "")
            vm?.router = XhnRmtNewsListConverterUtil.buildRouter(json)
            // Items the converter returns as null are dropped, so three JSON items with one
            // unconvertible give a list of two.
            vm?.let { list.add(it) }
        }
        notifyResultToListeners(t, list, isFromCache)
    }


    @SuppressLint("CheckResult")
    override suspend fun load() {
        val service = VocRmtApi.getService(
            NewsListModuleXhnRmtApiInterface::class.java
        )
        val networkResponse = service.getEditorNewsList(
            pageNumber.toString(),
            System.currentTimeMillis().toString(),
            "1",
        )
        // A success body is always passed on as not from cache. The other three outcomes forward
        // the error body text or the exception message, and either may be null.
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
